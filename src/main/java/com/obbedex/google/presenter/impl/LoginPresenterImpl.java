/*
 * Turns a Google sign-in token into a server login and passes the outcome to an IGoogleLogin view.
 * requestGooglePlayLogin hands the token to a LoginModelImpl and passes this object as the network
 * callback, so the reply arrives in onSuccess or onError. A code-0 reply for session event 52000
 * is parsed into a passport. That passport becomes the current one, the user is marked online, the
 * saved account for that uid is replaced and a login event is reported before the view is
 * notified. A non-zero code or a network failure goes to the view's onError.
 */
package com.obbedex.google.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.zaltador.collect.tools.AcquisitionTools;
import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.utils.AccountUtil;
import com.jalvivel.foundation.utils.SpUtil;
import com.alibaba.fastjson.JSON;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.google.app.tools.SDKTools;
import com.obbedex.google.model.ILoginModel;
import com.obbedex.google.model.impl.LoginModelImpl;
import com.obbedex.google.presenter.ILoginPresenter;
import com.obbedex.google.ui.IGoogleLogin;
import com.obbedex.http.bean.BackResultBean;
import com.obbedex.http.callback.BaseResultCallbackListener;
import okhttp3.Call;

/**
 * 进行登录的请求
 */
public class LoginPresenterImpl implements ILoginPresenter, BaseResultCallbackListener {
    private static final String TAG = LoginPresenterImpl.class.getSimpleName();
    private ILoginModel iLoginModel;
    private IGoogleLogin iGoogleLogin;
    /**
     * Kept from construction and used for preferences, account storage and event reporting; the
     * context given to requestGooglePlayLogin is used only for the request itself.
     */
    private Context context;
    public LoginPresenterImpl(Context context, IGoogleLogin iGoogleLogin) {
        this.iGoogleLogin = iGoogleLogin;
        this.context=context;
        iLoginModel = new LoginModelImpl();
    }

    @Override
    public void requestGooglePlayLogin(Context context, String token, boolean is_purchase) {
        iLoginModel.requestGoogleLogin(context, token, this,is_purchase);
    }


    @Override
    public void onSuccess(Object resultJSON, int sessionEvent, String apiName) {
        //解析后台返回的json数据
        BackResultBean backResultBean = JSON.parseObject((String) resultJSON, BackResultBean.class);

        // A code-0 reply whose session event is not 52000 matches no case, so the view gets
        // neither callback.
        if (backResultBean.getCode() == 0) {
            switch (sessionEvent) {
                case 52000:
                    LogProxy.i(TAG, "GOOGLE login success");
                    PassPort passPort = JSON.parseObject(backResultBean.getObj(), PassPort.class);
                    SpUtil.setStringValue(context, "CURR_PASSPORT_IS_EXPIRED", "");
                    BaseSdkTools.getInstance().setCurrentPassPort(passPort);
                    SDKTools.getInstance().setCurrUserStatusOnLine(true);
                    // Removing before saving keeps one stored entry per uid, holding the raw obj
                    // string from the reply.
                    AccountUtil.remove(context, passPort.getUid());
                    AccountUtil.saveAccount(context, passPort.getUid(), backResultBean.getObj().toString());
                    // An empty or null isFirst reports login event "19"; any other value reports
                    // "12".
                    if (TextUtils.isEmpty(passPort.getIsFirst())) {
                        AcquisitionTools.getInstance().collectSDKLogin(context,"19");
                    } else {
                        AcquisitionTools.getInstance().collectSDKLogin(context,"12");
                    }
                    iGoogleLogin.onSuccess();
                    break;
            }
        } else {
            iGoogleLogin.onError(backResultBean.getMsg());
        }

    }

    @Override
    public void onError(Call call, String errorCode, Exception e, int sessionEvent, String apiName) {
        // The exception's message is used both for the report and for the view, so e must not be
        // null here.
        AcquisitionTools.getInstance().collectNetWorkError(context, apiName, "3", String.valueOf(errorCode), e.getMessage());
        iGoogleLogin.onError(e.getMessage());
    }

}
