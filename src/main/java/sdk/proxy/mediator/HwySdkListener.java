/*
 * Receives numbered events from the foundation SDK and turns them into EventManage calls, Unity
 * messages or collection events. Login events build an AccountInfo from the SDK's current
 * passport, while logout and exit events pass straight through. Init success (15) publishes the
 * current area data to the game in several forms before reporting init finished for the mediator
 * given to the constructor. Unlisted event ids are ignored.
 */
package sdk.proxy.mediator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.jalvivel.foundation.bean.AppGameInfo;
import com.jalvivel.foundation.event.SdkListenter;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.dratetor.proxy.utils.ApplicationUtil;
import com.dratetor.proxy.utils.GameProxyUtil;
import com.dratetor.proxy.utils.LogUtil;

import gf.roundtable.manage.EventManage;
import gf.roundtable.util.FTMediator;

import sdk.protocol.ICollectProtocol;
import sdk.protocol.base.RTGlobal;
import sdk.protocol.model.AccountInfo;
import sdk.protocol.model.CollectInfo;
import sdk.protocol.model.Params;

public class HwySdkListener implements SdkListenter {
    /**
     * Area JSON from the latest init success event, replaced each time event 15 arrives.
     */
    private String sendGameAreaData = "";
    private BJMMysGoogleplayMediator channelObj;

    public HwySdkListener(BJMMysGoogleplayMediator val) {
        this.channelObj = val;
    }

    @Override
    public void onBJMGFEvent(int eventId, String info) {
        LogUtil.i("BJMEngine", "event throw,eventId=" + eventId + ",eventValue=" + info);

        switch (eventId) {
            case 3:
                // The passport token is used as both password and token, and the passport field is
                // left empty.
                String strToken=BaseSdkTools.getInstance().getCurrentPassPort().getToken();
                AccountInfo accountInfo = new AccountInfo();
                accountInfo.setPassport("");
                accountInfo.setPassword(strToken);
                accountInfo.setUid(BaseSdkTools.getInstance().getCurrentPassPort().getUid());
                accountInfo.setToken(strToken);
                accountInfo.setLoginType(info);
                accountInfo.setPp(BaseSdkTools.getInstance().getCurrentPassPort().getPp());
                EventManage.getInstance().login(accountInfo);

                break;
            case 4:
                EventManage.getInstance().logout();

                break;
            case 5:
                LogUtil.i("BJMEngine", "exit game");
                ApplicationUtil.exitGame(RTGlobal.getInstance().getActivity());
                break;
            case 7:
                // Event 7 reports a login carrying an empty AccountInfo.
                EventManage.getInstance().login(new AccountInfo());
                break;
            case 8:
                EventManage.getInstance().logout();
                break;
            case 42:
                LogUtil.i("BJMEngine", "try change succes," + info);
                AccountInfo tryChangeInfo = new AccountInfo();
                tryChangeInfo.setUid(BaseSdkTools.getInstance().getCurrentPassPort().getUid());
                tryChangeInfo.setLoginType(info);
                tryChangeInfo.setPp(BaseSdkTools.getInstance().getCurrentPassPort().getPp());
                // tryChange is sent only when a collection plugin is registered.
                ICollectProtocol iGoogleAnalyticsUtilProtocol =FTMediator.getInstance().navigation(ICollectProtocol.class);
                if (null != iGoogleAnalyticsUtilProtocol){
                    iGoogleAnalyticsUtilProtocol.tryChange(tryChangeInfo,new CollectInfo());
                }
                // 继续执行注册成功的处理
            case 10:
                LogUtil.i("BJMEngine", "app register success");
                EventManage.getInstance().sdkRegisterFinish(new AccountInfo());
                break;
            case 15: {

                // Must be JSON object text, because it is parsed with JSON.parseObject below.
                sendGameAreaData = AppGameInfo.getInstance().getCurrAreaDataJson();

                LogUtil.i("initSuccess curr AreaInfo Dat:" + sendGameAreaData);

                GameProxyUtil.onProxyToGame(RTGlobal.getInstance().getActivity(), "sendGameAreaData", sendGameAreaData);

                JSONObject areaJson = new JSONObject();
                JSONObject areaJsonData = new JSONObject();
                areaJsonData.put("areaInfo", JSON.parseObject(sendGameAreaData));
                // Unity receives {code "100", obj {areaInfo ...}, msg ""}, wrapped as a
                // doForeignGameAreaInfo event.
                areaJson.put("code", "100");
                areaJson.put("obj", areaJsonData);
                areaJson.put("msg", "");

                JSONObject json = GameProxyUtil.createEvent("doForeignGameAreaInfo", areaJson);

                GameProxyUtil.callUnity(json.toString());

                GameProxyUtil.onProxyToGame(RTGlobal.getInstance().getActivity(), "event_area_data", areaJsonData);

                // The area data is stored on the game info before initFinish is reported.
                RTGlobal.getInstance().getGameInfo().setAreaInfo(sendGameAreaData);
                EventManage.getInstance().initFinish(channelObj,new Params(),true);
            }
            break;
            case 43: {

                LogUtil.i("onFbOnlyLogin");

                JSONObject dataJson = new JSONObject();
                dataJson.put("code", "100");
                dataJson.put("obj", new JSONObject());
                dataJson.put("msg", "");
                // Unity gets a doForeignFBLoginCallBack event with code "100" and an empty obj,
                // then the game gets event_fblogin_success.
                JSONObject jsonObject = GameProxyUtil.createEvent("doForeignFBLoginCallBack", dataJson);
                GameProxyUtil.callUnity(jsonObject.toString());
                GameProxyUtil.onProxyToGame(RTGlobal.getInstance().getActivity(),"event_fblogin_success","event_fblogin_success");
            }
            break;

            default:
                break;
        }
    }
}
