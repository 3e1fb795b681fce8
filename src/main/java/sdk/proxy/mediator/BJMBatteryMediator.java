/*
 * Keeps projectInfo's battery level and charging flag current from the system's battery-changed
 * broadcast. init registers two receivers on one ACTION_BATTERY_CHANGED filter: one writes the
 * level as a percentage string and the other writes 1 or 0 for charging. init then reads the
 * sticky broadcast once through getCharging, so the charging flag is set during init itself. Every
 * path catches failures and writes a fallback value instead of throwing.
 */
package sdk.proxy.mediator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.dratetor.proxy.utils.LogUtil;

import sdk.protocol.base.RTPlugin;
import sdk.protocol.model.Params;

public class BJMBatteryMediator extends RTPlugin{

    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);

                // Integer arithmetic: level 45 and scale 50 give 4500 / 50 = 90; a scale of 0
                // throws, and the catch stores 80 instead.
                double batteryLevel = Math.floor(level * 100 / scale);
                LogUtil.i("Roundtable", "battery level : " + ((int)batteryLevel));

                projectInfo().setBatteryLevel(String.valueOf((int)batteryLevel));
            }catch (Exception e){
                e.printStackTrace();
                projectInfo(). setBatteryLevel(String.valueOf(80));
            }
        }
    };

    private BroadcastReceiver powerConnectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Charging means status CHARGING or FULL; a missing extra reads as -1 and so
                // counts as not charging.
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

                boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_FULL;

                LogUtil.i("Roundtable", "battery isCharging : " + isCharging);

                if(isCharging){
                    projectInfo().setIsCharging("1");
                }else {
                    projectInfo().setIsCharging("0");
                }
            }catch (Exception e){
                e.printStackTrace();
                projectInfo(). setIsCharging("0");
            }
        }
    };

    @Override
    public void init(Params params){
        try {
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Both receivers share one filter, so each battery-changed broadcast updates the level
            // and the charging flag together.
            getContext().registerReceiver(batteryReceiver, ifilter);
            getContext().registerReceiver(powerConnectionReceiver, ifilter);
            // If either registration throws, this call is skipped and the exception is only
            // printed.
            getCharging(getContext());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getCharging(Context context){
        try {
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // With a null receiver, registerReceiver registers nothing and returns the current
            // sticky battery intent; if that is null, getIntExtra throws and the catch stores 0.
            Intent batteryStatus = context.registerReceiver(null, ifilter);
            int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL;

            LogUtil.i("Roundtable", "init battery isCharging : " + isCharging);

            if(isCharging){
                projectInfo().setIsCharging("1");
            }else {
                projectInfo().setIsCharging("0");
            }
        }catch (Exception e){
            e.printStackTrace();
            projectInfo().setIsCharging("0");
        }
    }
}
