/*
 * Implements the splash protocol, with cocos2d and Unity entry points that both use 1.5 seconds.
 * showSplash starts a one-second counter and asks the channel for splash image names. It takes the
 * landscape or portrait set by screen orientation and hands them to BJMSplashFunction.
 * dissmissSplash stops the counter, closes the splash and sends onSdkSplashFinished to the engine.
 * It then reports collection events if a collection plugin was found in initApplication.
 */
package sdk.proxy.mediator;

import android.os.Handler;

import com.dratetor.proxy.utils.GameProxyUtil;
import com.dratetor.proxy.utils.LogUtil;
import com.dratetor.proxy.utils.ScreenUtil;

import gf.roundtable.util.FTMediator;

import java.util.ArrayList;
import java.util.List;

import sdk.protocol.ICollectProtocol;
import sdk.protocol.ISplashProtocol;
import sdk.protocol.base.RTPlugin;
import sdk.protocol.listener.SplashListener;
import sdk.protocol.model.CollectInfo;
import sdk.protocol.model.Params;

public class BJMSplashMediator extends RTPlugin implements ISplashProtocol {

    /**
     * Created at construction, so it runs on the constructing thread's looper.
     */
    private Handler mhandle = new Handler();

    /**
     * Counts whole seconds since showSplash, one tick per timeRunable run, until dissmissSplash
     * removes it.
     */
    private int currentSecond = 0;
    private ICollectProtocol collectPlugin;
    @Override
    public void initApplication(Params params) {
        collectPlugin = FTMediator.getInstance().navigation(ICollectProtocol.class);
    }

    public void cocos2dShowSplash(Params params) {
        showSplash(1.5f);
    }

    public void cocos2dCloseSplash(Params params) {
        dissmissSplash("");
    }

    public void u3dShowSplash() {
        showSplash(1.5f);
    }

    public void u3dCloseSplash() {
        dissmissSplash("");
    }

    @Override
    public void showSplash(float v) {
        LogUtil.i("show splash");

        // The counter starts before the channel replies, so it includes the channel's delay.
        mhandle.post(timeRunable);

        FTMediator.getInstance().getChannel().startSplash(new SplashListener() {
            @Override
            public void success(String[] landscape, String[] portrait) {

                LogUtil.i("channel return splash");

                List<String> list = new ArrayList<>();

                // A true orientation result selects the landscape names.
                if (ScreenUtil.screenOrientation(getActivity())) {

                    if (landscape.length > 0) {
                        for (String string : landscape) {
                            list.add(string);
                        }
                    }
                } else {

                    if (portrait.length > 0) {
                        for (String string : portrait) {
                            list.add(string);
                        }
                    }
                }

                LogUtil.i("splash plugin start show splash");

                // Uses a fixed 1.5 seconds per image whatever value showSplash received.
                BJMSplashFunction.getInstance().showSplash(1.5f, list, new BJMSplashFunction.Listener() {
                    @Override
                    public void splashStart() {

                    }

                    @Override
                    public void splashComplete() {
                        // The engine gets onSdkSplashFinished when the sequence ends and again
                        // from dissmissSplash.
                        GameProxyUtil.onProxyToEngine("onSdkSplashFinished");
                    }

                    @Override
                    public void dismiss() {
                    }
                });
            }
        });
    }

    @Override
    public void dissmissSplash(String type) {

        try {
            LogUtil.i("dismiss splash");
            if (mhandle != null) {
                mhandle.removeCallbacks(timeRunable);

                // With 3 or more seconds counted the splash closes now; otherwise it waits as many
                // seconds again as were counted, e.g. a count of 2 delays by 2000 ms and a count
                // of 0 posts with no delay.
                if (currentSecond >= 3) {

                    BJMSplashFunction.getInstance().dissmissSplash("");

                    GameProxyUtil.onProxyToEngine("onSdkSplashFinished");
                } else {
                    new Handler(getActivity().getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            BJMSplashFunction.getInstance().dissmissSplash("");

                            GameProxyUtil.onProxyToEngine("onSdkSplashFinished");
                        }
                    }, currentSecond * 1000);
                }
            } else {
                //退出闪屏进入首页
                BJMSplashFunction.getInstance().dissmissSplash("");

                GameProxyUtil.onProxyToEngine("onSdkSplashFinished");
            }

            // Event "-997" is sent only when the enter type is 1; "-994" follows in both cases,
            // reusing the same CollectInfo.
            if (null != collectPlugin){
                CollectInfo collectInfo = new CollectInfo();
                if (projectInfo().getEnterType() == 1){
                    collectInfo.setEventId("-997");
                    collectPlugin.collectApplication(collectInfo);
                }
                collectInfo.setEventId("-994");
                collectPlugin.collectApplication(collectInfo);
            }
        } catch (Exception e) {
            // Even on an exception the splash is closed and the engine notified, so the game is
            // not left waiting.
            e.printStackTrace();

            //退出闪屏进入首页
            BJMSplashFunction.getInstance().dissmissSplash("");

            GameProxyUtil.onProxyToEngine("onSdkSplashFinished");
        }
    }

    /**
     * Reschedules itself every 1000 ms until removed in dissmissSplash.
     */
    private Runnable timeRunable = new Runnable() {
        @Override
        public void run() {
            currentSecond++;
            mhandle.postDelayed(this, 1000);
        }
    };
}
