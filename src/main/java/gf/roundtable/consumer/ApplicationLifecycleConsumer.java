/*
 * Adapts application lifecycle callbacks into Consumer objects, each forwarding one call, with the
 * argument captured at construction, to a plugin implementing IApplicationLifecycleProtocol. All
 * are non-static inner classes created from an ApplicationLifecycleConsumer instance. OnCreate
 * alone reads per-plugin Params through the RTGlobal instance held by that outer object.
 */
package gf.roundtable.consumer;

import android.content.Context;
import android.content.res.Configuration;

import gf.roundtable.event.consumer.Consumer;

import sdk.protocol.IApplicationLifecycleProtocol;
import sdk.protocol.base.RTBasePlugin;
import sdk.protocol.base.RTGlobal;
import sdk.protocol.model.Params;

public class ApplicationLifecycleConsumer {

    /**
     * Fetched once when the outer object is built and shared by every OnCreate created from it.
     */
    private RTGlobal mGlobal = RTGlobal.getInstance();

    /**
     * Typed on RTBasePlugin because it needs getTitle for the Params lookup; the value must also
     * implement IApplicationLifecycleProtocol or the cast below fails.
     */
    public class OnCreate implements Consumer<RTBasePlugin> {

        @Override
        public void accept(RTBasePlugin value) {

            // Params are keyed by the plugin's title, so each plugin receives only the entry
            // stored under its own title.
            Params params = (Params) mGlobal.getSdkMapParams().get(value.getTitle());
            IApplicationLifecycleProtocol protocol = (IApplicationLifecycleProtocol) value;
            protocol.initApplication(params);
        }
    }

    public class AttachBaseContext implements Consumer<IApplicationLifecycleProtocol>{

        private Context context;

        /**
         * The context is captured once, so a single instance hands the same context to every
         * plugin it is applied to.
         */
        public AttachBaseContext(Context context) {
            this.context = context;
        }

        @Override
        public void accept(IApplicationLifecycleProtocol value) {
            value.attachBaseContext(context);
        }
    }


    public class OnConfigurationChanged implements Consumer<IApplicationLifecycleProtocol>{

        private Configuration newConfig;

        /**
         * The configuration is captured at construction and passed unchanged to each plugin.
         */
        public OnConfigurationChanged(Configuration newConfig) {
            this.newConfig = newConfig;
        }

        @Override
        public void accept(IApplicationLifecycleProtocol value) {

            value.onApplicationConfigurationChanged(newConfig);
        }
    }

    public class OnLowMemory implements Consumer<IApplicationLifecycleProtocol>{

        @Override
        public void accept(IApplicationLifecycleProtocol value) {
            value.onLowMemory();
        }
    }

    public class OnTerminate implements Consumer<IApplicationLifecycleProtocol>{

        @Override
        public void accept(IApplicationLifecycleProtocol value) {
            value.onTerminate();
        }
    }

    public class OnTrimMemory implements Consumer<IApplicationLifecycleProtocol>{

        private int level;

        /**
         * The level is captured at construction, so one instance replays the same trim level to
         * every plugin it is applied to.
         */
        public OnTrimMemory(int level) {
            this.level = level;
        }

        @Override
        public void accept(IApplicationLifecycleProtocol value) {
            value.onTrimMemory(level);
        }
    }

}
