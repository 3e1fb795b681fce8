/*
 * Keeps one process-wide switch that says whether SDK view-click collection is on. The switch is
 * set either directly or from a string result, and click handlers read it. The switch starts off.
 */
package com.jalvivel.foundation.collection;

import android.text.TextUtils;

import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.HttpUtility;

public class FoundationCollection {

    private final String TAG = FoundationCollection.class.getCanonicalName();
    /**
     * 是否打开 sdk 点击事件收集
     */
    private boolean isOpenViewClickCollection = false;

    private static FoundationCollection foundationCollection = null;

    private FoundationCollection() {
    }

    /**
     * Creates the single instance lazily, locking on HttpUtility's class object. The second null
     * check inside the lock stops two threads that both passed the first check from each creating
     * an instance.
     */
    public static FoundationCollection getInstance() {
        if (foundationCollection == null) {
            synchronized (HttpUtility.class) {
                if (foundationCollection == null) {
                    foundationCollection = new FoundationCollection();
                }
            }
        }
        return foundationCollection;
    }

    public void setIsOpenViewClickCollection(boolean isOpenViewClickCollection) {
        this.isOpenViewClickCollection = isOpenViewClickCollection;
    }

    public boolean getIsOpenViewClickCollection() {
        return isOpenViewClickCollection;
    }

    /**
     * Only "1" turns the switch on and only "0" turns it off. Null, empty or any other value, such
     * as "2", leaves the current setting unchanged.
     */
    public void setIsOpenSdkBehaviourCollect(String result) {
        LogProxy.d(TAG, "is open sdk behaviour :" + result);
        //1表示打开，0表示关闭。其他值不处理
        if (!TextUtils.isEmpty(result)) {
            if (result.equals("1")) {
                setIsOpenViewClickCollection(true);
            }
            if (result.equals("0")) {
                setIsOpenViewClickCollection(false);
            }
        }
    }
}
