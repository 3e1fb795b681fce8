package sdk.protocol.base;

import java.util.ArrayList;
import java.util.List;

import sdk.protocol.model.Params;

/**
 * What every plugin has: its title from sdk.xml, the simple names of the protocols it implements,
 * its init and ad-collection state, and the params it keeps (the channel's login fields).
 */
public class RTBasePlugin {
    /**
     * Starts as "", so getTitle gives null only after setTitle(null).
     */
    private String title = "";
    private List<String> protocols = new ArrayList<>();
    private boolean isInit;
    private boolean adCollectionOpen;
    private final Params intentParams = new Params();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getProtocols() {
        // Returns the live list, so a caller's edits change this plugin's protocols.
        return protocols;
    }

    public void setProtocols(List<String> protocols) {
        // Replaces the list reference; the previous list is no longer seen by this plugin.
        this.protocols = protocols;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    public boolean isAdCollectionOpen() {
        return adCollectionOpen;
    }

    public void setAdCollectionOpen(boolean adCollectionOpen) {
        this.adCollectionOpen = adCollectionOpen;
    }

    public Params getIntentParams() {
        return intentParams;
    }

    /**
     * Merges the given params into the kept ones.
     */
    public void putIntentParams(Params params) {
        // intentParams is final, so the object getIntentParams returns stays the same after a
        // merge.
        intentParams.setParams(params);
    }
}
