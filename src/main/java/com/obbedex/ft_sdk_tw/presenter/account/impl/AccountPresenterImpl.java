/*
 * Turns account requests from the view into model calls, and receives every reply as the model's
 * callback. Each request method passes this object to the model, which later calls onSuccess or
 * onError with the session event number of the request. When the reply code is 0, onSuccess parses
 * the reply with fastjson and switches on that event number: it sets the returned passport as
 * current, marks the user online, replaces the locally saved account for its uid, posts EventBus
 * events and notifies the view. Passwords the user typed are held in fields between a request and
 * its reply so they can be put on the returned passport. Replies with a non-zero code and network
 * errors are shown on the view and reported to the collectors.
 */
package com.obbedex.ft_sdk_tw.presenter.account.impl;

import android.content.Context;
import android.text.TextUtils;

import com.zaltador.collect.config.ViewConstants;
import com.zaltador.collect.tools.AcquisitionTools;
import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.event.BJMGFSdkEvent;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.ui.IAuthView;
import com.jalvivel.foundation.ui.IBaseView;
import com.jalvivel.foundation.ui.INetExceptionView;
import de.greenrobot.event.EventBus;
import com.alibaba.fastjson.JSON;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.event.BaseResultCallbackListener;
import com.obbedex.ft_sdk_tw.model.IAccountModel;
import com.obbedex.ft_sdk_tw.model.impl.AccountModelImpl;
import com.obbedex.ft_sdk_tw.presenter.account.IAccountPresenter;
import com.obbedex.ft_sdk_tw.ui.view.account.findpwd.ISendEmailView;
import com.obbedex.ft_sdk_tw.ui.view.account_center.IGetAccountInfo;
import com.obbedex.ft_sdk_tw.ui.view.login.IAccountLoginListView;
import com.obbedex.ft_sdk_tw.ui.view.login.ILoginInitView;
import com.obbedex.ft_sdk_tw.utils.AccountSDUtil;
import com.obbedex.ft_sdk_tw.utils.AccountSharePUtils;
import com.obbedex.ft_sdk_tw.utils.AccountUtil;
import com.obbedex.ft_sdk_tw.utils.SdkUtils;
import com.obbedex.ft_sdk_tw.utils.SpUtil;
import com.obbedex.ft_sdk_tw.utils.WarnUtil;
import com.obbedex.http.bean.BackResultBean;
import okhttp3.Call;

import java.util.List;

import org.json.JSONObject;

/**
 * Presenter for account login, registration and account center requests.
 */
public class AccountPresenterImpl implements IAccountPresenter, BaseResultCallbackListener {
    /**
     * Default EventBus instance. Events posted here carry a numeric type and, for types 3 and 42,
     * a string code chosen per case.
     */
    EventBus eventBus = EventBus.getDefault();
    private final String TAG = AccountPresenterImpl.class.getSimpleName();
    /**
     * The view that receives results. Some cases cast it to a narrower view interface, so it must
     * implement the interface that a given reply needs; a failed cast in onSuccess is caught and
     * shown as an error.
     */
    private IBaseView iBaseView;
    private int viewFlag = 0;
    /**
     * Password from the latest login call, put on the passport returned for session event 8. A
     * later login call overwrites it even while an earlier reply is still pending.
     */
    private String tempPwd = "";
    /**
     * New password from changeAccountPwd, copied onto the passport returned for session event 15
     * so that the saved account holds it.
     */
    private String updatetempPwd = "";
    /**
     * Password from registerAccount, copied onto the passport returned for session event 3 before
     * it is saved.
     */
    private String registerPwd = "";
    Context context;
    private String mBindEmail = "";

    /**
     * Model layer object.
     */
    private IAccountModel iAccountModel = new AccountModelImpl();

    /**
     * The context kept here is used for storage, preferences and collectors inside the callbacks;
     * each request method takes its own context for the model call.
     */
    public AccountPresenterImpl(Context context, IBaseView iBaseView) {
        this.iBaseView = iBaseView;
        this.context = context;
    }

    /**
     * Expects response to be a JSON string. A non-String or unparsable response throws inside the
     * try and ends in showError with the exception message.
     */
    @Override
    public void onSuccess(Object response, int requestSessionEvent, String requestApiName) {
        try {
            BackResultBean backResultBean = JSON.parseObject(
                    (String) response, BackResultBean.class);
            // Only code 0 runs the switch. An event number that has no case does nothing, not even
            // showSuccess.
            if (backResultBean.getCode() == 0) {
                PassPort passPort = null;
                switch (requestSessionEvent) {
                    case 43:
                        AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(
                                context, "bjmgf_sdk_splash_page", ViewConstants.guest_success, "");
                        // The obj field holds the passport as a JSON string and is parsed a second
                        // time into PassPort.
                        passPort = JSON.parseObject(backResultBean.getObj(), PassPort.class);

                        BaseSdkTools.getInstance().setCurrentPassPort(passPort);
                        BJMGFSDKTools.getInstance().setCurrUserStatusOnLine(true);

                        // Removing the uid's saved entry before saving makes the write replace
                        // whatever was stored for this uid.
                        AccountUtil.remove(context, passPort.getUid());
                        AccountUtil.saveAccount(context, passPort.getUid(),
                                JSON.toJSONString(passPort));

                        // An empty isFirst posts a single type-3 event. A non-empty one first
                        // posts a type-10 event and then a type-3 event with another code. Cases
                        // 52, 51 and 62 repeat this split with their own codes.
                        if (TextUtils.isEmpty(passPort.getIsFirst())) {
                            eventBus.post(new BJMGFSdkEvent(3, "17"));
                        } else {
                            eventBus.post(new BJMGFSdkEvent(10));
                            eventBus.post(new BJMGFSdkEvent(3, "6"));
                        }
                        iBaseView.showSuccess();
                        break;
                    case 8:
                        passPort = JSON.parseObject(backResultBean.getObj(), PassPort.class);
                        // The server passport is stored with the password from login(), so the
                        // saved entry can supply it later; case 9 reads it back.
                        passPort.setPassWord(tempPwd);

                        // Clears the expired flag that the 10001 branch sets to "1".
                        SpUtil.setStringValue(context, "CURR_PASSPORT_IS_EXPIRED", "");

                        BaseSdkTools.getInstance().setCurrentPassPort(passPort);
                        BJMGFSDKTools.getInstance().setCurrUserStatusOnLine(true);

                        AccountUtil.remove(context,
                                passPort.getUid());
                        AccountUtil.saveAccount(context,
                                passPort.getUid(), JSON.toJSONString(passPort));
                        eventBus.post(new BJMGFSdkEvent(3, "5"));
                        iBaseView.showSuccess();
                        break;
                    case 10:
                        iBaseView.showSuccess();
                        break;
                    case 52:

                        AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(
                                context, "bjmgf_sdk_splash_page", ViewConstants.google_success, "");

                        LogProxy.i(TAG, "GOOGLE login success");
                        passPort = JSON.parseObject(backResultBean.getObj(), PassPort.class);
                        SpUtil.setStringValue(context, "CURR_PASSPORT_IS_EXPIRED", "");
                        BaseSdkTools.getInstance().setCurrentPassPort(passPort);
                        BJMGFSDKTools.getInstance().setCurrUserStatusOnLine(true);
                        // 先删除旧的数据
                        AccountUtil.remove(context,
                                passPort.getUid());
                        // Unlike cases 8 and 3, the value saved here is the raw obj string from
                        // the reply rather than the re-serialized passport, so no locally held
                        // password is added.
                        AccountUtil.saveAccount(context,
                                passPort.getUid(), backResultBean.getObj().toString());
                        if (TextUtils.isEmpty(passPort.getIsFirst())) {
                            eventBus.post(new BJMGFSdkEvent(3, "19"));
                        } else {
                            eventBus.post(new BJMGFSdkEvent(10));
                            eventBus.post(new BJMGFSdkEvent(3, "12"));
                        }
                        iBaseView.showSuccess();
                        break;
                    case 51:

                        AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(
                                context, "bjmgf_sdk_splash_page", ViewConstants.Facebook_success, "");

                        LogProxy.i(TAG, "facebook login success");
                        passPort = JSON.parseObject(backResultBean.getObj(), PassPort.class);
                        SpUtil.setStringValue(context, "CURR_PASSPORT_IS_EXPIRED", "");
                        BaseSdkTools.getInstance().setCurrentPassPort(passPort);
                        BJMGFSDKTools.getInstance().setCurrUserStatusOnLine(true);
                        // 先删除旧的数据
                        AccountUtil.remove(context,
                                passPort.getUid());
                        // Same storage as case 52: any old entry for the uid is removed, then the
                        // raw obj string is saved.
                        AccountUtil.saveAccount(context,
                                passPort.getUid(), backResultBean.getObj().toString());
                        if (TextUtils.isEmpty(passPort.getIsFirst())) {
                            eventBus.post(new BJMGFSdkEvent(3, "18"));
                        } else {
                            eventBus.post(new BJMGFSdkEvent(10));
                            eventBus.post(new BJMGFSdkEvent(3, "11"));
                        }
                        iBaseView.showSuccess();
                        break;
                    case 62:
                        AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(
                                context, "bjmgf_sdk_splash_page", ViewConstants.twitter_success, "");
                        LogProxy.i(TAG, "twitter login success");
                        passPort = JSON.parseObject(backResultBean.getObj(), PassPort.class);
                        SpUtil.setStringValue(context, "CURR_PASSPORT_IS_EXPIRED", "");
                        BaseSdkTools.getInstance().setCurrentPassPort(passPort);
                        BJMGFSDKTools.getInstance().setCurrUserStatusOnLine(true);
                        // 先删除旧的数据
                        AccountUtil.remove(context,
                                passPort.getUid());
                        // Same storage as cases 51 and 52, with the raw reply string saved under
                        // the uid.
                        AccountUtil.saveAccount(context,
                                passPort.getUid(), backResultBean.getObj().toString());
                        if (TextUtils.isEmpty(passPort.getIsFirst())) {
                            eventBus.post(new BJMGFSdkEvent(3, "29"));
                        } else {
                            eventBus.post(new BJMGFSdkEvent(10));
                            eventBus.post(new BJMGFSdkEvent(3, "28"));
                        }
                        iBaseView.showSuccess();
                        break;
                    case 3:
                        //注册,设置登录成功
                        passPort = JSON.parseObject(backResultBean.getObj(), PassPort.class);
                        //设置密码
                        passPort.setPassWord(registerPwd);

                        SpUtil.setStringValue(context, "CURR_PASSPORT_IS_EXPIRED", "");
                        // 设置当前对象
                        BaseSdkTools.getInstance().setCurrentPassPort(passPort);
                        // 当前用户被设置为上线状态
                        BJMGFSDKTools.getInstance().setCurrUserStatusOnLine(true);
                        // 删除原有账号
                        AccountUtil.remove(context,
                                passPort.getUid());
                        // 存储账号
                        AccountUtil.saveAccount(context,
                                passPort.getUid(), JSON.toJSONString(passPort));
                        // 登录成功
                        eventBus.post(new BJMGFSdkEvent(10));
                        // Posted after event 10, in the same order as the non-empty isFirst branch
                        // of the other login cases.
                        eventBus.post(new BJMGFSdkEvent(3, "1"));
                        iBaseView.showSuccess();
                        break;
                    case 9:
                        //自动登录
                        passPort = JSON.parseObject(backResultBean.getObj(), PassPort.class);
                        BaseSdkTools.getInstance().setCurrentPassPort(passPort);
                        // 当前用户被设置为上线状态
                        BJMGFSDKTools.getInstance().setCurrUserStatusOnLine(true);
                        //设置当前用户的保存密码
                        if (AccountUtil.getPassportByUid(context, passPort.getUid()) != null) {
                            passPort.setPassWord(
                                    AccountUtil.getPassportByUid(context, passPort.getUid())
                                            .getPassWord());
                        }
                        // 更新原有的数据
                        AccountUtil.remove(context,
                                passPort.getUid());
                        AccountUtil.saveAccount(context,
                                passPort.getUid(), JSON.toJSONString(passPort));

                        eventBus.post(new BJMGFSdkEvent(3, "2"));
                        iBaseView.showSuccess();
                        break;
                    case 45:
                        iBaseView.showSuccess();
                        break;
                    case 46:
                        //发送邮箱
                        String emailKey = backResultBean.getObj();
                        // obj is a JSON object string, and its emailKey field is handed to the
                        // view. A missing field makes getString throw JSONException, which the
                        // outer catch turns into showError.
                        JSONObject emailObj = new JSONObject(emailKey);
                        ((ISendEmailView) iBaseView)
                                .showSendEmailSuccess(emailObj.getString("emailKey"));
                        break;
                    case 15:
                        // 更新密码成功 返回的用户对象
                        passPort = JSON.parseObject(backResultBean.getObj(), PassPort.class);
                        // Unlike the login cases, this case neither marks the user online nor
                        // clears the expired flag.
                        passPort.setPassWord(updatetempPwd);

                        BaseSdkTools.getInstance().setCurrentPassPort(passPort);
                        // 先删除旧的数据
                        AccountUtil.remove(context,
                                passPort.getUid());
                        AccountUtil.saveAccount(context,
                                passPort.getUid(), JSON.toJSONString(passPort));
                        iBaseView.showSuccess();
                        break;
                    case 16:
                        // Reads bindEmail from obj. The view must implement IGetAccountInfo, which
                        // both case 16 and case 59 cast to.
                        JSONObject jsonObject = new JSONObject(backResultBean.getObj());
                        String mPassPortEmail = jsonObject.getString("bindEmail");
                        ((IGetAccountInfo) iBaseView).showAccountInfo(mPassPortEmail);
                        break;
                    case 59:
                        ((IGetAccountInfo) iBaseView).ishowScuess();
                        break;
                    case 44: //自动转正
                        passPort = JSON.parseObject(backResultBean.getObj(), PassPort.class);
                        BaseSdkTools.getInstance().setCurrentPassPort(passPort);
                        // Runs before the uid's entry is removed and saved below.
                        AccountSDUtil.getInstance().updateAccountList(context);

                        // 更新原有的数据
                        AccountUtil.remove(context,
                                passPort.getUid());
                        AccountUtil.saveAccount(context, passPort.getUid(),
                                backResultBean.getObj().toString());

                        BJMGFSDKTools.getInstance().setCurrUserStatusOnLine(true);
                        // Posts a type-42 event instead of the type-3 events used by the login
                        // cases, then clears the stored try warning.
                        eventBus.post(new BJMGFSdkEvent(42, "7"));
                        WarnUtil.clearTryWarn(context);
                        iBaseView.showSuccess();
                        break;
                }
            } else {

                // Code 10001 sets the expired flag to "1" and blanks the stored token before
                // calling tokenExpired. The successful replies in cases 8, 3, 51, 52 and 62 reset
                // the flag to empty.
                if (backResultBean.getCode() == 10001) { // 登录状态失效
                    BJMGFSDKTools.getInstance().isShowUserName = true;
                    // 重新加入本期登录票据失效处理
                    SpUtil.setStringValue(context,
                            "CURR_PASSPORT_IS_EXPIRED", "1");
                    // Token
                    SpUtil.setStringValue(
                            context, "CURRENT_USERA_TOKEN", "");
                    ((IAuthView) iBaseView).tokenExpired(backResultBean.getMsg());
                } else if (backResultBean.getCode() == 25200) {
                    ((ILoginInitView) iBaseView).showNoAccountAndTryChangeSuccess(backResultBean.getMsg());
                } else {
                    // Any other non-zero code shows the server message as it is.
                    iBaseView.showError(backResultBean.getMsg());
                }
                // Runs for every non-zero code after the view has been told. The network collector
                // gets "98" here, while onError passes "3".
                SdkUtils.collectLoginErrors(context, "bjmgf_sdk_splash_page", requestSessionEvent,
                        backResultBean.getMsg());
                AcquisitionTools.getInstance()
                        .collectNetWorkError(context, requestApiName, "98",
                                String.valueOf(backResultBean.getCode()), backResultBean.getMsg());
            }
        } catch (Exception e) {
            // Parsing failures, missing JSON fields and failed view casts all end here, and the
            // view only shows the exception message.
            LogProxy.e(TAG, e.getMessage());
            iBaseView.showError(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Handles transport failures. The view is cast to INetExceptionView inside its own try, so a
     * view without that interface only prints the stack trace. Both collectors still receive the
     * error, with errorCode passed through.
     */
    @Override
    public void onError(Call call, String errorCode, Exception exception, int requestSessionEvent,
            String requestApiName) {
        try {
            ((INetExceptionView) iBaseView).showNetExceptionView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SdkUtils.collectLoginErrors(context, "bjmgf_sdk_splash_page", requestSessionEvent,
                exception.getMessage());
        AcquisitionTools.getInstance()
                .collectNetWorkError(context, requestApiName, "3",
                        errorCode, exception.getMessage());
    }

    @Override
    public void login(Context context, String userName, String passWord) {
        // Saved before the request so that case 8 in onSuccess can attach it to the returned
        // passport.
        tempPwd = passWord;
        iAccountModel.login(context, userName, passWord, this);
    }

    @Override
    public void tryPlay(Context context) {
        // Sends a key from BaseSdkTools.getNewTryKey rather than credentials typed by the user.
        iAccountModel.tryLogin(context,
                BaseSdkTools.getInstance().getNewTryKey(context), this);
    }

    @Override
    public void autoLogin(Context context, int viewFlag, String token) {
        // Only the token goes to the model; viewFlag is kept on this presenter.
        this.viewFlag = viewFlag;
        iAccountModel.autoLogin(context, token, this);
    }

    @Override
    public void loadAccountList(Context context) {
        // Shows the stored accounts with the first one passed as the selected entry. An empty list
        // makes get(0) throw IndexOutOfBoundsException, and nothing here catches it.
        List<PassPort> passPorts = AccountSharePUtils.getLocalAccountList(context);
        ((IAccountLoginListView) iBaseView).loadingAccountList(passPorts, passPorts.get(0));
    }

    @Override
    public void requestFacebookLogin(Context context, String accessToken, boolean isTryChange) {
        // Forwards the token and isTryChange unchanged, with no password kept locally.
        iAccountModel.requestFacebookLogin(context, accessToken, isTryChange, this);
    }

    @Override
    public void requestGooglePlayLogin(Context context, String accessToken, boolean isTryChange) {
        // The model's Google call takes the listener before isTryChange, the reverse of the
        // Facebook and Twitter calls.
        iAccountModel.requestGoogleLogin(context, accessToken, this, isTryChange);
    }

    @Override
    public void registerAccount(Context context, String userName, String pwd, String email) {
        // Kept so that case 3 can save the passport together with the password the user chose.
        registerPwd = pwd;
        iAccountModel.registerAccount(context, userName, pwd, email, this);
    }

    @Override
    public void emailFindPsw(Context context, String account) {
        // Reaches the view through case 46, which casts to ISendEmailView and passes on the
        // emailKey read from the reply.
        iAccountModel.emailFindPsw(context, account, this);
    }

    @Override
    public void emailResetPsw(Context context, String verifyCode, String emailKey, String pwd) {
        // The verify code, key and new password go straight to the model. No password field is set
        // here, so no saved account gets the new password from this call.
        iAccountModel.emailResetPsw(context, verifyCode, emailKey, pwd, this);
    }

    @Override
    public void getAccountInfo(Context context) {
        // The reply reaches the view through case 16, which reads bindEmail from obj.
        iAccountModel.getAccountInfo(context, this);
    }

    @Override
    public void changeAccountPwd(Context context, String oldPwd, String newPwd) {
        // Saved before the request so that case 15 can store the new password with the returned
        // passport; oldPwd is only sent.
        updatetempPwd = newPwd;
        iAccountModel.changeAccountPwd(context, oldPwd, newPwd, this);
    }

    @Override
    public void confirmAccountBindEmailVerifyCode(Context context, String email) {
        // Forwards the email address alone; the reply is handled by the generic success or error
        // path.
        iAccountModel.confirmAccountBindEmailVerifyCode(context, email, this);
    }

    @Override
    public void accountBindEmail(Context context, String verifyCode, String email) {
        // Sends the code together with the email. As with the other account-center calls, nothing
        // is stored locally before the reply.
        iAccountModel.accountBindEmail(context, verifyCode, email, this);
    }

    @Override
    public void tryChange(Context context, String newPP, String passWord) {
        // Unlike login and register, the password given here is not held in a field before the
        // request.
        iAccountModel.tryChange(context, newPP, passWord, this);
    }

    @Override
    public void requsetTwitterLogin(Context context, String userId, String userName,
            String twitterToken, String twitterSecret, boolean isTryChange) {
        // Forwards the user id, name, token, secret and isTryChange. As with the other
        // social-login requests, no password is held locally.
        iAccountModel
                .requestTwitterLogin(context, userId, userName, twitterToken, twitterSecret, isTryChange,
                        this);
    }
}
