/*
 * Decides from the active network's type whether it counts as metered: Wi-Fi, Bluetooth and
 * Ethernet do not, while mobile or any other type does, and so does having no active network at
 * all.
 */
package ru.truba.touchgallery.v4.net;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class ConnectivityManagerCompatHoneycombMR2 {
    public static boolean isActiveNetworkMetered(ConnectivityManager cm) {
        final NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            return true;
        }

        final int type = info.getType();
        switch (type) {
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_BLUETOOTH:
            case ConnectivityManager.TYPE_ETHERNET:
                return false;
            default:
                return true;
        }
    }
}
