/*
 * A started service that only logs its lifecycle, except that removing the app's task from recents
 * closes the xlog through the UpLoadUtils singleton. It offers no binding.
 */
package com.zaltador.collect.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zaltador.collect.utils.UpLoadUtils;
import com.obbedex.ft_logger.LogProxy;

import org.jetbrains.annotations.Nullable;

public class DaqServices extends Service {

    private final String TAG = DaqServices.class.getCanonicalName();

    @Override
    public void onCreate() {
        super.onCreate();
        LogProxy.d(TAG, "onCreate() executed");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogProxy.d(TAG, "onStartCommand() executed");
        // START_NOT_STICKY tells Android not to recreate the service after the process is killed,
        // unless a new start intent arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogProxy.d(TAG, "onDestroy() executed");

    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // The xlog is closed before the superclass call, while the service is still alive.
        UpLoadUtils.getInstance().closeXLog();
        super.onTaskRemoved(rootIntent);
        LogProxy.d(TAG, "onTaskremoved");
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes bindService calls fail; the service is only usable through
        // startService.
        return null;
    }
}
