package com.obbedex.ft_sdk_tw.app.tools;

/**
 * Holds the SDK type that the game passes to initSdk (gf_sdk_type in sdk.xml).
 */
public class DockTypeTools {

    private static DockTypeTools instance;
    /**
     * Stays 0 until setSdkType is called.
     */
    private int sdkType;

    public static DockTypeTools getInstance() {
        if (instance == null) {
            synchronized (DockTypeTools.class) {
                if (instance == null) {
                    instance = new DockTypeTools();
                }
            }
        }
        return instance;
    }

    private DockTypeTools() {
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    /**
     * Returns 0 if setSdkType was never called.
     */
    public int getSdkType() {
        return sdkType;
    }
}
