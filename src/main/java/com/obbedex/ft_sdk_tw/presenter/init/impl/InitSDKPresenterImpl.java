/*
 * Drives the SDK start-up sequence by sending requests through an InitSDKModelImpl and handling
 * every reply in one callback pair, keyed by a request event number. A reply for event 37 saves
 * the raw CDN JSON, runs a domain check and then asks the model to initialise. Event 1 stores the
 * uuid, area and URL settings in the shared AppInfoData and AppGameInfo holders and announces the
 * outcome on the default EventBus. Event 2 chooses between the success view, an error and the
 * update screen. An exception while handling a reply, or a failed event-37 request, can switch
 * once to a backup collocation request.
 */
package com.obbedex.ft_sdk_tw.presenter.init.impl;

import android.content.Context;
import android.text.TextUtils;

import com.zaltador.collect.ZaltadorCollect;
import com.zaltador.collect.tools.AcquisitionTools;
import com.jalvivel.foundation.bean.AppGameInfo;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.bean.AreaInfo;
import com.jalvivel.foundation.bean.UpdateBean;
import com.jalvivel.foundation.event.BaseReceiveEvent;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.ui.IBaseView;
import com.jalvivel.foundation.utils.AccountSDFileUtil;
import com.jalvivel.foundation.utils.BaseDomainUtility;
import com.jalvivel.foundation.utils.Utility;
import de.greenrobot.event.EventBus;
import com.alibaba.fastjson.JSON;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.api.BaseApi;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.event.BaseResultCallbackListener;
import com.obbedex.ft_sdk_tw.model.IInitSDKModel;
import com.obbedex.ft_sdk_tw.model.impl.InitSDKModelImpl;
import com.obbedex.ft_sdk_tw.presenter.init.IInitPresenter;
import com.obbedex.ft_sdk_tw.ui.view.init.IInitView;
import com.obbedex.ft_sdk_tw.utils.SpUtil;
import com.obbedex.http.bean.BackResultBean;
import okhttp3.Call;

import java.util.List;
import java.util.Map;

public class InitSDKPresenterImpl implements IInitPresenter, BaseResultCallbackListener {
    /**
     * 事件总汇
     */
    EventBus eventBus = EventBus.getDefault();
    /**
     * 日志TAG
     */
    private final String TAG = InitSDKPresenterImpl.class.getSimpleName();
    /**
     * 数据请求
     */
    private IInitSDKModel initSDKModel = new InitSDKModelImpl();
    /**
     * Context given to the constructor; every callback uses this one rather than the context
     * passed to the request methods.
     */
    Context context;
    /**
     * Set once the backup collocation request has been made and never cleared, so each presenter
     * retries with the backup at most once.
     */
    private boolean isUseBackup;
    /**
     * Cast to IInitView when an update reply carries an error or a forced update, so a view used
     * for that flow must implement IInitView.
     */
    private IBaseView iBaseView;

    public InitSDKPresenterImpl(Context context, IBaseView iBaseView) {
        this.iBaseView = iBaseView;
        this.context = context;
    }


    /**
     * Starts with the collocation request on the main source (backup flag false); the model's
     * initSDK is called only from the event-37 branch of onSuccess.
     */
    @Override
    public void initSDK(Context context) {
        initSDKModel.getAppCollocation(context, false, this);
    }

    /**
     * Replies come back through onSuccess or onError, with this presenter as the listener.
     */
    @Override
    public void appCheck(Context context) {
        initSDKModel.appCheck(context, this);
    }

    /**
     * Sends the same request as initSDK, also on the main source.
     */
    @Override
    public void appCollocation(Context context) {
        initSDKModel.getAppCollocation(context, false, InitSDKPresenterImpl.this);
    }


    /**
     * 接口请求成功的回调
     *
     * @param response   返回的数据
     * @param requestSessionEvent  标记
     * @param requestApiName 接口名称
     */
    @Override
    public void onSuccess(Object response, int requestSessionEvent, String requestApiName) {
        try {
            // Every reply is parsed as a BackResultBean first, even for event 37, whose raw text
            // is also saved unchanged below; a parse failure lands in the outer catch.
            BackResultBean backResultBean = JSON.parseObject((String) response, BackResultBean.class);
            switch (requestSessionEvent) {
                case 1:
                    if (backResultBean.getCode() == 0) {
                        Map paramsMap = JSON.parseObject(backResultBean.getObj(), Map.class);
                        // The raw obj text is checked for "uuid", so a key or value that merely
                        // contains the word also passes; the uuid is stored only when the key
                        // holds a value.
                        if (backResultBean.getObj().indexOf("uuid") > -1 && paramsMap.get("uuid") != null) {
                            String cUUID = paramsMap.get("uuid").toString();
                            SpUtil.setStringValue(context, "uuid", cUUID);
                        }
                        // Read back from preferences, so the app-wide uuid keeps the previously
                        // stored value when this reply carries none.
                        AppInfoData.setUuid(SpUtil.getStringValue(context, "uuid",""));
                        //本地或sd卡中缺少trykey时重新生成
                        try {

                            // The trykey is regenerated when either the preferences or the SD-card
                            // config lacks it, and the stored uuid is then compared between the
                            // two stores; any failure here is only printed and does not stop the
                            // settings below.
                            if (SpUtil.getStringValue(context, "trykey", "").equals("")||
                                    AccountSDFileUtil.getInstance().getSDKConfigForKey(context, "trykey").equals("")) {
                                LogProxy.i(TAG, "deal trykey info");
                                BaseSdkTools.getInstance().getNewTryKey(context);
                            }
                            AccountSDFileUtil.getInstance().compareSPAndSD(context, "uuid", SpUtil.getStringValue(context, "uuid",""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // Each setting is written only when its key is present, so a missing
                            // key leaves the earlier value in place; for currAreaId, glUrls and
                            // isOpenNewLogin a key with a null value becomes an empty string.
                            if (paramsMap.containsKey("currAreaId"))
                                AppGameInfo.getInstance().setCurrAreaId(paramsMap.get("currAreaId") != null ? paramsMap.get("currAreaId").toString() : "");
                            if (paramsMap.containsKey("areaList")) {
                                List<AreaInfo> list = JSON.parseArray(paramsMap.get("areaList") != null ? paramsMap.get("areaList").toString() : "", AreaInfo.class);
                                AppGameInfo.getInstance().setAreaInfoList(list);
                            }
                            if (paramsMap.containsKey("glUrls"))
                                AppInfoData.setGlUrl(paramsMap.get("glUrls") != null ? paramsMap.get("glUrls").toString() : "");
                            if (paramsMap.containsKey("fbUrl")) {
                                String fbUrl = String.valueOf(paramsMap.get("fbUrl"));
                                if (TextUtils.isEmpty(fbUrl)) {
                                    fbUrl = "";
                                }
                                // A value whose text is "{}" is stored as an empty URL.
                                if (fbUrl.equals("{}")) {
                                    fbUrl = "";
                                }
                                AppInfoData.setFbUrl(fbUrl);
                            }
                            if (paramsMap.containsKey("isOpenNewLogin"))
                                AppInfoData.setIsOpenNewLogin(paramsMap.get("isOpenNewLogin") != null ? String.valueOf(paramsMap.get("isOpenNewLogin")) : "");

                            if (paramsMap.containsKey("isOpenSelfSdkEvent")) {
                                String isOpenSelfSdkEvent = String.valueOf(paramsMap.get("isOpenSelfSdkEvent"));
                                if (TextUtils.isEmpty(isOpenSelfSdkEvent)) {
                                    isOpenSelfSdkEvent = "";
                                }
                                AppInfoData.setIsOpenSelfSdkEvent(isOpenSelfSdkEvent);
                            }

                            AppGameInfo.getInstance().setCurrAreaDataJson("");
                            String areaInfo = AppGameInfo.getInstance().getCurrAreaDataJson();
                            LogProxy.d(TAG, "curr area data:" + areaInfo);
                            // If gcState is present but null, toString throws and the catch below
                            // swallows it, after the settings above are already applied.
                            ZaltadorCollect.getInstance().init(context, paramsMap.containsKey("gcState") ? paramsMap.get("gcState").toString() : "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Posted after both guarded blocks whether or not they failed, so
                        // listeners of event 1 read the settings already stored; a non-zero code
                        // posts event 2 with the server message instead.
                        eventBus.post(new BaseReceiveEvent<>(1, ""));
                    } else {
                        eventBus.post(new BaseReceiveEvent<>(2, backResultBean.getMsg()));
                    }

                    break;
                case 2://游戏热更新信息拉取完毕
                    // A non-zero code shows the server message and returns without posting any
                    // event.
                    if (backResultBean.getCode() != 0) {
                        ((IInitView) iBaseView).showError(backResultBean.getMsg());
                        return;
                    }
                    UpdateBean updateBean = JSON.parseObject(backResultBean.getObj(), UpdateBean.class);
                    if (updateBean != null) {
                        // An IsForceUpdate of 0 reports success; any other value opens the update
                        // view with the parsed bean. A null bean does neither.
                        if (updateBean.getIsForceUpdate() == 0) {
                            iBaseView.showSuccess();
                        } else {
                            ((IInitView) iBaseView).openUpdateView(updateBean);
                        }
                    }
                    break;
                case 37:
                    //将CDN信息保存到本地配置中
                    SpUtil.setStringValue(context, "BJGMSDK_CDN_JSON", response.toString());

                    // The domain check reads its on/off switch and domain list from
                    // BaseDomainUtility after the CDN JSON has been saved; model initialisation
                    // follows with this presenter as the listener.
                    ZaltadorCollect.getInstance().checkDomain(context, BaseDomainUtility.getInstance().getIsOpenCheckDomain(context), BaseDomainUtility.getInstance().getCheckDomainList(context), BJMGFSDKTools.getInstance().getCurrSDKVersion(context));
                    initSDKModel.initSDK(context, this);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
            // For any API other than init.do and appCheck.do, the first failure records a type-1
            // error and re-requests the collocation with the backup flag; later failures, or
            // failures on those two APIs, only record a type-3 error.
            if (!isUseBackup && !requestApiName.equals("/gf/app/sdk/init.do") && !requestApiName.equals("/gf/app/sdk/appCheck.do")) {
                AcquisitionTools.getInstance().collectNetWorkError(context, requestApiName, "1", String.valueOf("404"), Utility.getString("bjmgf_sdk_request_firstpre_not_found_or_file_error", context));
                LogProxy.d(TAG, "current env main domain don't request,check please");
                isUseBackup = true;
                initSDKModel.getAppCollocation(context, isUseBackup, this);
            } else {
                AcquisitionTools.getInstance().collectNetWorkError(context, requestApiName, "3", String.valueOf("404"), e.getMessage());
            }

        }
    }

    /**
     * 接口请求失败的回调
     *
     * @param call                 请求对象
     * @param errorCode            错误码
     * @param exception            错误内容
     * @param requestSessionEvent  标记
     * @param requestApiName 接口名称
     */
    @Override
    public void onError(Call call, String errorCode, Exception exception, int requestSessionEvent, String requestApiName) {
        // A failed event-37 request triggers the single backup retry; event 2 is still posted
        // below even then.
        if (requestSessionEvent == 37 && !isUseBackup) {
            LogProxy.d(TAG, "current env main domain don't request,check please");
            isUseBackup = true;
            initSDKModel.getAppCollocation(context, isUseBackup, this);
        }
        try {
            eventBus.post(new BaseReceiveEvent<>(2, ""));
            // Failures of the collocation root API are recorded as type 1 and all others as type
            // 3; an exception in this block, such as one from a null exception argument, is only
            // logged.
            if (!requestApiName.equals(BaseApi.APP_COLLOCATION_INFO_ROOT_PRODUCE)) {
                AcquisitionTools.getInstance().collectNetWorkError(context, requestApiName, "3", String.valueOf(errorCode), exception.getMessage());
            } else {
                AcquisitionTools.getInstance().collectNetWorkError(context, requestApiName, "1", String.valueOf(errorCode), exception.getMessage());

            }
        } catch (Exception e) {
            LogProxy.e(TAG, e.getMessage());
        }
    }
}
