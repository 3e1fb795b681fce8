/*
 * Keeps the latest battery charge percentage by listening for battery-change broadcasts. init
 * registers the receiver, and getBatteryLevel returns the stored value as a string.
 */
package sdk.proxy.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.utils.Params;

public class BatteryComponent extends ServiceComponent {
    private int batteryPercent = 0; // 默认为0

    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 0);
            // Converts the raw level to a whole percentage. For example, level 57 on scale 100
            // gives 57, and level 1 on scale 3 gives 33.
            batteryPercent = (int) Math.floor(level * 100.0 / scale);
            Debugger.i("battery level = " + batteryPercent);
        }
    };
    @Override
    public void init(Params params) {
        IntentFilter intentFilter=new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // The value only updates after init has registered the receiver. Until then it stays at
        // its default.
        getContext().registerReceiver(batteryReceiver,intentFilter);
    }

    public String getBatteryLevel(){
        return String.valueOf(batteryPercent);
    }
}
