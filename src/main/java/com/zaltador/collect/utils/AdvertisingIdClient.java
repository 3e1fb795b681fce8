/*
 * Reads the advertising id and the limit-ad-tracking flag by binding to the Play services
 * advertising-id service and calling it through raw binder transactions. getAdvertisingIdInfo
 * checks the thread and the package, binds, and waits up to ten seconds for the binder through a
 * one-slot queue. It then calls getId and isLimitAdTracking on that binder before unbinding. Every
 * failure ends in an exception rather than a default value.
 */
package com.zaltador.collect.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The Google advertising id (GAID), asked of Google Play services' advertising-id service through
 * its binder. Not on the main thread; throws when the service is not there.
 */
public class AdvertisingIdClient {
    private static final String GMS_PACKAGE = "com.google.android.gms";
    private static final String SERVICE_ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String SERVICE_DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    /**
     * Holds the id and the flag as final fields. The constructor is package-private, so only code
     * in this package builds one.
     */
    public static final class AdInfo {
        private final String advertisingId;
        private final boolean limitAdTrackingEnabled;

        AdInfo(String advertisingId, boolean limitAdTrackingEnabled) {
            this.advertisingId = advertisingId;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return advertisingId;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }

    public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
        // The method blocks while it waits for the service, and onServiceConnected is delivered on
        // the main thread. A wait on the main thread would therefore never receive the binder, so
        // this check fails at once instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        // Throws PackageManager.NameNotFoundException when the Play services package is not
        // installed, before any bind is tried.
        context.getPackageManager().getPackageInfo(GMS_PACKAGE, 0);
        // With capacity one, offer never blocks the main-thread callback; a second connection
        // would simply be dropped.
        final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                queue.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(SERVICE_ACTION).setPackage(GMS_PACKAGE);
        // A false return means nothing matched the intent, so the method stops here.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IllegalStateException("Google Play services not available");
        }
        try {
            // Waits at most ten seconds; null means the callback did not arrive in that time.
            IBinder binder = queue.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                throw new IllegalStateException("Google Play services did not answer");
            }
            return new AdInfo(getId(binder), isLimitAdTracking(binder));
        } finally {
            // Runs in every outcome after a successful bind, including a timeout or a failed
            // transaction, so the connection is not left bound.
            context.unbindService(connection);
        }
    }

    /**
     * Sends transaction code 1 with only the interface token and reads the id string from the
     * reply. readException rethrows any exception the service wrote into the reply.
     */
    private static String getId(IBinder binder) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(SERVICE_DESCRIPTOR);
            binder.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            // Both parcels go back to the pool even when transact or readException throws.
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Same exchange with transaction code 2 and one extra int argument; any nonzero int in the
     * reply counts as true.
     */
    private static boolean isLimitAdTracking(IBinder binder) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(SERVICE_DESCRIPTOR);
            data.writeInt(1);
            binder.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
