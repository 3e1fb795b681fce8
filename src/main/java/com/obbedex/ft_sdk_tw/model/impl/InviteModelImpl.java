/*
 * Sends the invite feature's four requests, all as POSTs to /gf/invitesdk/invite.do on the SDK
 * service domain. Each method copies its arguments into the foundation parameter map and sets the
 * "m" key to pick the action: inviteinfo, active, awardinfo or takeaward. Results go to the
 * caller's BaseResultCallbackListener tagged with events 53 to 56 in that order, and
 * InvitePresenterImpl switches on these to decide how to parse the body. Every action shares one
 * path and one API label, so only the event number tells the responses apart.
 */
package com.obbedex.ft_sdk_tw.model.impl;

import android.content.Context;

import com.jalvivel.foundation.utils.BaseDomainUtility;
import com.obbedex.ft_sdk_tw.app.tools.ParamsTools;
import com.obbedex.ft_sdk_tw.event.BaseResultCallbackListener;
import com.obbedex.ft_sdk_tw.model.IInviteModel;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;
import okhttp3.Call;
import okhttp3.Response;

import java.util.Map;

public class InviteModelImpl implements IInviteModel {
    private static final String TAG = InviteModelImpl.class.getSimpleName();

    /**
     * Asks for the invite details of one role and reports event 53. Argument names are sent in
     * lowercase, so roleId goes out as roleid.
     */
    @Override
    public void getInviteInfo(Context context, String uid, String gamecode, String roleId, final BaseResultCallbackListener callbackListener) {
        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(context);

        // "m" is the only field that separates this call from the other three on the same path.
        params.put("m", "inviteinfo");
        params.put("uid", uid);
        params.put("gamecode", gamecode);
        params.put("roleid", roleId);
        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/invitesdk/invite.do", params, new StringCallback() {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    // HTTP errors pass the status code as text, and failures without a response
                    // pass "001"; the other three methods map errors the same way.
                    callbackListener.onError(call, String.valueOf(response.code()), e, 53, "/gf/invitesdk/invite.do");
                }

                @Override
                public void onError(Call call, Exception e) {
                    callbackListener.onError(call, "001", e, 53, "/gf/invitesdk/invite.do");
                }

                @Override
                public void onResponse(String response) {
                    callbackListener.onSuccess(response, 53,"/gf/invitesdk/invite.do");
                }
            });
        } catch (Exception e) {
            // Exceptions thrown during setup are only printed, and callbackListener gets no call
            // in that case.
            e.printStackTrace();
        }
    }

    /**
     * Submits an invite code for a role together with its level and name, and reports event 54.
     */
    @Override
    public void activeInviteEvent(Context context, String uid, String gamecode, String roleId,String inviteCode,String level,String roleName, final BaseResultCallbackListener callbackListener) {
        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(context);

        params.put("m", "active");
        params.put("uid", uid);
        params.put("gamecode", gamecode);
        params.put("roleid", roleId);
        params.put("invitecode", inviteCode);
        // The level argument is sent under the key grade, and roleName under rolename.
        params.put("grade", level);
        params.put("rolename", roleName);
        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/invitesdk/invite.do", params, new StringCallback() {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    callbackListener.onError(call, String.valueOf(response.code()), e, 54, "/gf/invitesdk/invite.do");
                }

                @Override
                public void onError(Call call, Exception e) {
                    callbackListener.onError(call, "001", e, 54, "/gf/invitesdk/invite.do");
                }

                @Override
                public void onResponse(String response) {
                    callbackListener.onSuccess(response, 54,"/gf/invitesdk/invite.do");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches award status for a role and reports event 55; it sends the same parameters as
     * getInviteInfo apart from m.
     */
    @Override
    public void getAwardInfo(Context context, String uid, String gamecode, String roleId, final BaseResultCallbackListener callbackListener) {
        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(context);

        params.put("m", "awardinfo");
        params.put("uid", uid);
        params.put("gamecode", gamecode);
        params.put("roleid", roleId);
        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/invitesdk/invite.do", params, new StringCallback() {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    callbackListener.onError(call, String.valueOf(response.code()), e, 55, "/gf/invitesdk/invite.do");
                }

                @Override
                public void onError(Call call, Exception e) {
                    callbackListener.onError(call, "001", e, 55, "/gf/invitesdk/invite.do");
                }

                @Override
                public void onResponse(String response) {
                    callbackListener.onSuccess(response, 55,"/gf/invitesdk/invite.do");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Claims the award for one task, sending taskId as taskid, and results carry event 56.
     */
    @Override
    public void takeAwardEvent(Context context, String uid, String gamecode, String roleId,String taskId,  final BaseResultCallbackListener callbackListener) {
        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(context);

        params.put("m", "takeaward");
        params.put("uid", uid);
        params.put("gamecode", gamecode);
        params.put("roleid", roleId);
        params.put("taskid",taskId);
        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/invitesdk/invite.do", params, new StringCallback() {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    callbackListener.onError(call, String.valueOf(response.code()), e, 56, "/gf/invitesdk/invite.do");
                }

                @Override
                public void onError(Call call, Exception e) {
                    callbackListener.onError(call, "001", e, 56, "/gf/invitesdk/invite.do");
                }

                @Override
                public void onResponse(String response) {
                    // The body is forwarded unparsed, and the listener decodes the result code.
                    callbackListener.onSuccess(response, 56,"/gf/invitesdk/invite.do");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
