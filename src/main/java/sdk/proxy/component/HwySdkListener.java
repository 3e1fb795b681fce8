/*
 * Receives numeric SDK events and routes each one to the proxy layer: login, logout, exit,
 * registration, area data and Facebook-only login. Login data is read from the current passport in
 * BaseSdkTools and wrapped in a ChannelInfo for EventManage. Area data is forwarded to the game in
 * several forms before init is reported as finished.
 */
package sdk.proxy.component;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.jalvivel.foundation.bean.AppGameInfo;
import com.jalvivel.foundation.event.SdkListenter;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.dratetor.proxy.utils.ApplicationUtil;
import com.dratetor.proxy.utils.GameProxyUtil;
import com.dratetor.proxy.utils.LogUtil;
import com.dratetor.router.helper.ChannelHelper;
import com.dratetor.router.internal.EventManage;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.utils.Params;

public class HwySdkListener implements SdkListenter {

    /**
     * Holds the latest area JSON, which is replaced each time event 15 arrives.
     */
    private String sendGameAreaData = "";
    @Override
    public void onBJMGFEvent(int eventId, String value) {
        LogUtil.i("BJMEngine", "event throw,eventId=" + eventId + ",eventValue=" + value);
        // Event ids that are not listed fall through to default and are ignored.
        switch (eventId) {
            case 3://登录
                String strToken = BaseSdkTools.getInstance().getCurrentPassPort().getToken();
                ChannelInfo channelInfo = new ChannelInfo();
                // The passport is left empty and the token is stored as both password and token.
                channelInfo.setPassport("");
                channelInfo.setPassword(strToken);
                channelInfo.setUid(BaseSdkTools.getInstance().getCurrentPassPort().getUid());
                channelInfo.setToken(strToken);
                // The event value is passed through as the login type.
                channelInfo.setLoginType(value);
                channelInfo.setPp(BaseSdkTools.getInstance().getCurrentPassPort().getPp());
                EventManage.getInstance().login(channelInfo);
                break;
            case 4://注销
                EventManage.getInstance().logout();
                break;
            case 5://退出游戏
                LogUtil.i("BJMEngine", "exit game");
                // The proxy context is cast to Activity, so this requires the pool to hold an
                // Activity.
                ApplicationUtil.exitGame((Activity) ProxyPool.getInstance().getContext());
                break;
            case 7:
                // Logs in with a ChannelInfo that has no passport, token or uid set.
                ChannelInfo channelInfo1 = new ChannelInfo();
                EventManage.getInstance().login(channelInfo1);
                break;
            case 8://注销
                EventManage.getInstance().logout();
                break;
            case 42:
                LogUtil.i("BJMEngine", ("try change succes," + value));
                // This login carries uid, login type and pp, but no token.
                ChannelInfo info = new ChannelInfo();
                info.setUid(BaseSdkTools.getInstance().getCurrentPassPort().getUid());
                info.setLoginType(value);
                info.setPp(BaseSdkTools.getInstance().getCurrentPassPort().getPp());
                EventManage.getInstance().login(info);
                // 继续执行下面的注册上报
            //注册账号
            case 10:
                LogUtil.i("BJMEngine", "app register success");
                ChannelHelper.getInstance().sdkAccountRegister(new ChannelInfo());
                break;
            //区域信息
            case 15:
                // The area JSON is read once and used in each of the four forwards below.
                sendGameAreaData = AppGameInfo.getInstance().getCurrAreaDataJson();
                LogUtil.i("initSuccess curr AreaInfo Dat:" + sendGameAreaData);
                GameProxyUtil.onProxyToGame((Activity) ProxyPool.getInstance().getContext(), "sendGameAreaData", sendGameAreaData);

                JSONObject jsObj = new JSONObject();
                JSONObject areaInfo = new JSONObject();
                // The area string is parsed into an object so the Unity event nests real JSON
                // instead of a quoted string.
                areaInfo.put("areaInfo", JSON.parseObject(sendGameAreaData));

                jsObj.put("code", "100");
                jsObj.put("obj", areaInfo);
                jsObj.put("msg", "");

                JSONObject jsObject = GameProxyUtil.createEvent("doForeignGameAreaInfo", jsObj);
                GameProxyUtil.callUnity(jsObject.toString());

                //给运营事件发送区服数据
                GameProxyUtil.onProxyToGame((Activity) ProxyPool.getInstance().getContext(), "event_area_data", areaInfo);

                // The raw area string is stored on the project info as well.
                ProxyPool.getInstance().getProjectInfo().setArea(sendGameAreaData);


                //上报代理SDK初始化成功
                EventManage.getInstance().initFinish(new Params(),true);
                break;
            case 43:
                LogUtil.i("onFbOnlyLogin");
                // Facebook-only login sends the same code "100" envelope with an empty obj.
                JSONObject dataJson = new JSONObject();
                dataJson.put("code", "100");
                dataJson.put("obj", new JSONObject());
                dataJson.put("msg", "");
                JSONObject jsonObject = GameProxyUtil.createEvent("doForeignFBLoginCallBack", dataJson);

                GameProxyUtil.callUnity(jsonObject.toString());
                GameProxyUtil.onProxyToGame((Activity) ProxyPool.getInstance().getContext(), "event_fblogin_success", "event_fblogin_success");

                break;
            default:
                break;
        }

    }
}
