/*
 * Asks the platform ConnectivityManager directly whether the active network is metered.
 */
package ru.truba.touchgallery.v4.net;

import android.net.ConnectivityManager;

class ConnectivityManagerCompatJellyBean {
    public static boolean isActiveNetworkMetered(ConnectivityManager cm) {
        return cm.isActiveNetworkMetered();
    }
}
