/*
 * Forwards an activity onCreate to a plugin through the Consumer interface, then reports the call
 * by plugin title to CheckTool.
 */
package gf.roundtable.consumer;

import android.app.Activity;

import gf.roundtable.event.consumer.Consumer;
import gf.roundtable.util.CheckTool;

import sdk.protocol.IActivityLifecycleProtocol;
import sdk.protocol.base.RTBasePlugin;
import sdk.protocol.model.Params;

/**
 * 生命周期消费者
 */
public class ActivityLifecycleConsumer {
    /**
     * Non-static inner class, so it is created from an ActivityLifecycleConsumer instance. accept
     * needs the value to also be an RTBasePlugin, and the cast happens only after onCreate has
     * run.
     */
    public class OnCreateConsumer implements Consumer<IActivityLifecycleProtocol>{

        private Activity activity;
        private Params params;

        public OnCreateConsumer( Activity activity, Params params) {
            this.activity = activity;
            this.params = params;
        }

        @Override
        public void accept(IActivityLifecycleProtocol value) {

            value.onCreate(activity);
            RTBasePlugin plugin = (RTBasePlugin) value;
            CheckTool.nktCheck(plugin.getTitle(),"onCreate","");
        }
    }
}
