/*
 * Shows the channel's splash images through SplashHelper and reports when they finish to both the
 * game and the engine. The image set depends on screen orientation. onCreate binds dismissal to a
 * lifecycle event, so onCreate must run before that event fires for the splash to close. The
 * cocos2d and u3d methods are entry points that only forward to show and dismiss.
 */
package sdk.proxy.component;

import android.app.Activity;

import com.dratetor.proxy.utils.GameProxyUtil;
import com.dratetor.proxy.utils.ScreenUtil;
import com.dratetor.router.component.ExtendServiceComponent;
import com.dratetor.router.event.function.Action;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.protocol.function.SplashProtocol;
import com.dratetor.router.utils.Params;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SplashComponent extends ExtendServiceComponent implements SplashProtocol {

    /**
     * Display time per image, in seconds; this is the interval showSplash hands to SplashHelper.
     */
    private final float mSecond = 1.5F;

    @Override
    public void onCreate(Activity activity, Params... params) {
        super.onCreate(activity, params);
        // 200: lifecycle event on which the splash is dismissed
        bindLifecyleEvent(200, new Action() {
            @Override
            public void call() {
                SplashComponent.this.dissmissSplash();
            }
        });
    }

    @Override
    public void showSplash(float second) {

        List<String> list = new ArrayList<>();

        // A true result picks the channel's landscape image names; otherwise the portrait names
        // are used.
        if (ScreenUtil.screenOrientation(getActivity())) {
            list.addAll(Arrays.asList(ComponentPool.getInstance().getChannelComponent().landscapeSplash()));
        } else {
            list.addAll(Arrays.asList(ComponentPool.getInstance().getChannelComponent().portraitSplash()));
        }

        SplashHelper.getInstance().showSplash(getActivity(), mSecond, list, new SplashHelper.Listener() {
            @Override
            public void splashStart() {

            }

            @Override
            public void splashComplete() {

                // On completion, Unity is told first through a success event "doSplashFinished",
                // and then the engine through "onSdkSplashFinished".
                GameProxyUtil.callUnity(GameProxyUtil.createEventWithSuccess("doSplashFinished", "").toString());

                GameProxyUtil.onProxyToEngine("onSdkSplashFinished");
            }

            @Override
            public void dismiss() {

            }
        });
    }

    @Override
    public void dissmissSplash() {
        SplashHelper.getInstance().dissmiss();
    }

    public void cocos2dShowSplash() {
        showSplash(mSecond);
    }

    public void cocos2dCloseSplash() {
        dissmissSplash();
    }

    public void u3dShowSplash() {
        showSplash(mSecond);
    }

    public void u3dCloseSplash() {
        dissmissSplash();
    }
}
