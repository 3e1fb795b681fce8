/*
 * Started Android service that does no work of its own beyond logging its lifecycle; its one
 * action is closing the collector's XLog when the app's task is removed.
 */
package com.obbedex.ft_sdk_tw.support.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.zaltador.collect.utils.UpLoadUtils;
import com.obbedex.ft_logger.LogProxy;

/**
 * <p>服务类</p>
 *
 */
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
        // With START_NOT_STICKY, the system does not recreate the service after killing it unless
        // new start intents are pending.
        return START_NOT_STICKY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogProxy.d(TAG, "onDestroy() executed");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Runs before super, so the log is closed as soon as the task is removed.
        UpLoadUtils.getInstance().closeXLog();
        super.onTaskRemoved(rootIntent);
        LogProxy.d(TAG, "onTaskremoved");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service can only be started.
        return null;
    }

  
}
