/*
 * Decides from the active network's type alone whether it counts as metered: only Wi-Fi is
 * unmetered, and every other type counts as metered, as does having no active network.
 */
package ru.truba.touchgallery.v4.net;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class ConnectivityManagerCompatGingerbread {
    public static boolean isActiveNetworkMetered(ConnectivityManager cm) {
        final NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            return true;
        }

        final int type = info.getType();
        switch (type) {
            case ConnectivityManager.TYPE_WIFI:
                return false;
            default:
                return true;
        }
    }
}
