/*
 * Stand-in for impl.DownloaderService of Google's APK expansion downloader library (not served).
 * Started, it checks the app's licence through the licensing library and tells the bound client
 * each state. The licence server's stand-in always refuses, so a start ends in
 * STATE_FAILED_UNLICENSED; no file is fetched and no notification is shown.
 */
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.Settings;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.APKExpansionPolicy;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;

public abstract class DownloaderService extends Service {
    /** Kept for the process, not per instance, as the library keeps it in its download database. */
    private static int sState;
    private static Messenger sClient;

    private final Messenger mServiceMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DownloaderServiceMarshaller.MSG_REQUEST_CLIENT_UPDATE) {
                sClient = msg.replyTo;
                if (sState != 0) {
                    notifyClient();
                }
            }
        }
    });

    /** Salt of the obfuscator that keeps the licence server's last answer. */
    public abstract byte[] getSALT();

    @Override
    public IBinder onBind(Intent intent) {
        return mServiceMessenger.getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        setState(IDownloaderClient.STATE_FETCHING_URL);
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        APKExpansionPolicy policy = new APKExpansionPolicy(this, new AESObfuscator(getSALT(), getPackageName(), deviceId));
        new LicenseChecker(policy).checkAccess(new LicenseCheckerCallback() {
            @Override
            public void allow(int reason) {
                // the licence server's reply would name the files' URLs; this stand-in has no host for them
                setState(IDownloaderClient.STATE_FAILED_FETCHING_URL);
                stopSelf(startId);
            }

            @Override
            public void dontAllow(int reason) {
                setState(IDownloaderClient.STATE_FAILED_UNLICENSED);
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    private void setState(int state) {
        sState = state;
        notifyClient();
    }

    private static void notifyClient() {
        if (sClient == null) {
            return;
        }
        try {
            sClient.send(Message.obtain(null, DownloaderClientMarshaller.MSG_ONDOWNLOADSTATE_CHANGED, sState, 0));
        } catch (RemoteException e) {
            sClient = null;
        }
    }
}
