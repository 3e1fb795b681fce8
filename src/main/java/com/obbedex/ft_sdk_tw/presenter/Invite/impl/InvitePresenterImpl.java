/*
 * Presenter linking an invite view to InviteModelImpl: its request methods forward to the model
 * with itself as listener, and onSuccess and onError turn the replies into view calls. Replies are
 * parsed as BackResultBean. Code 0 is routed by event number (53 to 56) to the matching view
 * method, 1616 clears the stored token and signals expiry, and any other code shows the server
 * message and records it. The view passed in must also implement INetExceptionView and IAuthView,
 * because the error and expiry paths cast it to those types.
 */
package com.obbedex.ft_sdk_tw.presenter.Invite.impl;

import android.content.Context;

import com.zaltador.collect.tools.AcquisitionTools;
import com.jalvivel.foundation.ui.IAuthView;
import com.jalvivel.foundation.ui.INetExceptionView;
import com.alibaba.fastjson.JSON;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.event.BaseResultCallbackListener;
import com.obbedex.ft_sdk_tw.model.IInviteModel;
import com.obbedex.ft_sdk_tw.model.entity.AwardInfoData;
import com.obbedex.ft_sdk_tw.model.entity.InviteInfoData;
import com.obbedex.ft_sdk_tw.model.impl.InviteModelImpl;
import com.obbedex.ft_sdk_tw.presenter.Invite.IInvitePresenter;
import com.obbedex.ft_sdk_tw.ui.view.Invite.IInviteView;
import com.obbedex.ft_sdk_tw.utils.SpUtil;
import com.obbedex.http.bean.BackResultBean;
import okhttp3.Call;

public class InvitePresenterImpl implements IInvitePresenter, BaseResultCallbackListener{
    private final String TAG = InvitePresenterImpl.class.getSimpleName();
    private Context mContext;
    private IInviteView iInviteView;
    /**
     * Created in the constructor, so each presenter has its own model instance.
     */
    private IInviteModel iInviteModel;

    public InvitePresenterImpl(Context context, IInviteView iInviteView) {
        this.mContext = context;
        this.iInviteView = iInviteView;
        this.iInviteModel = new InviteModelImpl();
    }

    /**
     * Any transport or HTTP error shows the network-exception view and records the failure against
     * the request path. Here e is the code string from the model, such as a status code or "001".
     */
    @Override
    public void onError(Call call, String e, Exception errorMsg, int sessionEvent, String requestApi) {
        ((INetExceptionView)iInviteView).showNetExceptionView();
        AcquisitionTools.getInstance().collectNetWorkError(mContext, requestApi,"3", String.valueOf(e), errorMsg.getMessage());
    }

    /**
     * jsonText must be a String holding a BackResultBean, because the cast and parse below fail
     * otherwise and control drops into the catch.
     */
    @Override
    public void onSuccess(Object jsonText, int sessionEvent,String api) {
        try {

            BackResultBean backResultBean = JSON.parseObject((String) jsonText, BackResultBean.class);

            switch (backResultBean.getCode()){
                case 0:
                    // A code-0 reply whose event falls outside 53 to 56 is ignored.
                    switch (sessionEvent){
                        case 53:
                            InviteInfoData inviteInfoData = JSON.parseObject(backResultBean.getObj(), InviteInfoData.class);
                            iInviteView.onInviteInfoSuccess(inviteInfoData.getMyInviteCode(),inviteInfoData.getActiveInviteCode(),
                                    inviteInfoData.getDesc(),inviteInfoData.getShareDesc());
                            break;
                        case 54:
                            // For the activation reply, obj is passed to the view as a raw string.
                            iInviteView.onInviteActiveSuccess(backResultBean.getObj());
                            break;
                        case 55:
                            AwardInfoData awardInfoData = JSON.parseObject(backResultBean.getObj(), AwardInfoData.class);
                            iInviteView.onAwardIndoSuccess(awardInfoData.getNum(),awardInfoData.getActive(),awardInfoData.getDesc(),awardInfoData.getInvite());
                            break;
                        case 56:
                            // Parsed the same way as case 55, but delivered to onTakeAwardSuccess.
                            AwardInfoData awardInfoData00 = JSON.parseObject(backResultBean.getObj(), AwardInfoData.class);
                            iInviteView.onTakeAwardSuccess(awardInfoData00.getNum(),awardInfoData00.getActive(),awardInfoData00.getDesc(),awardInfoData00.getInvite());
                            break;
                    }
                    break;

                // passport expired
                case 1616:
                    // Sets the flag to show the user name, marks the passport expired in
                    // preferences and blanks the stored token, all before telling the view.
                    BJMGFSDKTools.getInstance().isShowUserName=true;
                    SpUtil.setStringValue(mContext,"CURR_PASSPORT_IS_EXPIRED","1");
                    SpUtil.setStringValue(mContext, "CURRENT_USERA_TOKEN", "");
                    ((IAuthView)iInviteView).tokenExpired(backResultBean.getMsg());
                    break;

                default:
                    iInviteView.showError(backResultBean.getMsg());
                    // Any code other than 0 or 1616 is recorded with the server code and message
                    // alongside the API path.
                    AcquisitionTools.getInstance().collectNetWorkError(mContext, api,"98", String.valueOf(backResultBean.getCode()), backResultBean.getMsg());
                    break;
            }
        } catch (Exception e) {
            // Exceptions from parsing or from the view calls end here and show the exception
            // message.
            iInviteView.showError(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void getInviteInfo(Context context, String uid, String gamecode, String roleId) {
        // Each request method passes this presenter as the listener, so replies come back through
        // onSuccess and onError above.
        iInviteModel.getInviteInfo(context, uid, gamecode, roleId,this);
    }

    @Override
    public void activeInviteEvent(Context context, String uid, String gamecode, String roleId,String inviteCode,String level,String roleName) {
        iInviteModel.activeInviteEvent(context, uid, gamecode, roleId, inviteCode, level, roleName,this);
    }

    @Override
    public void getAwardInfo(Context context, String uid, String gamecode, String roleId) {
        iInviteModel.getAwardInfo(context, uid, gamecode, roleId,this);
    }

    @Override
    public void takeAwardEvent(Context context, String uid, String gamecode, String roleId, String taskId) {
        iInviteModel.takeAwardEvent(context, uid, gamecode, roleId, taskId,this);
    }
}
