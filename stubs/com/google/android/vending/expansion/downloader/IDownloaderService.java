/*
 * Stand-in for IDownloaderService of Google's APK expansion downloader library (not served): what a
 * client asks of the download service.
 */
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

public interface IDownloaderService {
    /** From now on the service reports its state to this client messenger, starting with the current one. */
    void onClientUpdated(Messenger clientMessenger);
}
