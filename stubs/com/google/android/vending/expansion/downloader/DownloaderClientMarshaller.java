/*
 * Stand-in for DownloaderClientMarshaller of Google's APK expansion downloader library (not
 * served): starts the download service, and gives the client a stub that binds to the service and
 * turns the service's messages into the client's callbacks.
 */
package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

public class DownloaderClientMarshaller {
    public static final int MSG_ONDOWNLOADSTATE_CHANGED = 10;
    /** Extra of the service's start intent: what a tap on its notification opens. */
    public static final String EXTRA_PENDING_INTENT = "EPI";

    /** Starts the download service, which checks the licence and then fetches the files. */
    public static void startDownloadServiceIfRequired(Context context, PendingIntent notificationClient, Class<?> serviceClass) {
        Intent intent = new Intent(context, serviceClass);
        intent.putExtra(EXTRA_PENDING_INTENT, notificationClient);
        context.startService(intent);
    }

    public static IStub CreateStub(final IDownloaderClient itf, final Class<?> downloaderService) {
        return new IStub() {
            private boolean mBound;
            private final Messenger mMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Only state changes are passed on, so onDownloadProgress is never called; the
                    // library forwards progress too.
                    if (msg.what == MSG_ONDOWNLOADSTATE_CHANGED) {
                        itf.onDownloadStateChanged(msg.arg1);
                    }
                }
            });
            private final ServiceConnection mConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    itf.onServiceConnected(new Messenger(service));
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            };

            @Override
            public Messenger getMessenger() {
                return mMessenger;
            }

            @Override
            public void connect(Context c) {
                mBound = c.bindService(new Intent(c, downloaderService), mConnection, Context.BIND_AUTO_CREATE);
            }

            @Override
            public void disconnect(Context c) {
                if (mBound) {
                    c.unbindService(mConnection);
                    mBound = false;
                }
            }
        };
    }
}
