/*
 * Produces the list of Facebook friends who have game accounts. requestFriendList asks the model
 * for the Graph friends, joins their ids with commas and sends them with the caller's url and
 * params to the server lookup. On success it passes on the server's obj text, otherwise a failure
 * message. requestPureFBFriendList hands the raw Graph response to the caller's own callback.
 */
package com.obbedex.fb.presenter.impl;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.obbedex.fb.callback.FBRequestFriendListCallback;
import com.obbedex.fb.presenter.IFriendListPresenter;
import com.obbedex.fb.model.IFriendListModel;
import com.obbedex.fb.model.impl.FriendListModelImpl;
import com.obbedex.http.callback.BaseResultCallbackListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

import okhttp3.Call;

/**
 * The friends list: the Graph me/friends ids, joined with commas, go to facebookfind.do, whose
 * obj [{fid, uid}] goes to the callback.
 */
public class FriendListPresenterImpl implements IFriendListPresenter {

    /**
     * The same model serves both the Graph step and the server step.
     */
    private final IFriendListModel model = new FriendListModelImpl();

    @Override
    public void requestPureFBFriendList(GraphRequest.Callback callback) {
        model.requestFriendList(callback);
    }

    @Override
    public void requestFriendList(final String url, final Map<String, String> params, final FBRequestFriendListCallback callback) {
        model.requestFriendList(new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                // A response with no JSON or no data array is handled like an empty list.
                JSONArray data = response.getJSONObject() == null ? null : response.getJSONObject().optJSONArray("data");
                if (data == null || data.length() == 0) {
                    // Both a failed Graph request and an account with no friends end here. The
                    // message is the Graph error's text when there is one, else "no friends".
                    callback.onFail(response.getError() != null ? response.getError().getErrorMessage() : "no friends");
                    return;
                }
                StringBuilder ids = new StringBuilder();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject friend = data.optJSONObject(i);
                    if (friend != null) {
                        // A comma goes only before the second and later ids, so friends 1, 2 and 3
                        // give "1,2,3". Entries that are not objects are skipped, and an entry
                        // without an id adds "".
                        ids.append(ids.length() > 0 ? "," : "").append(friend.optString("id"));
                    }
                }
                model.fbIdToUid(ids.toString(), url, params, new BaseResultCallbackListener<String>() {
                    @Override
                    public void onSuccess(String result, int sessionEvent, String apiName) {
                        try {
                            JSONObject answer = new JSONObject(result);
                            // A missing code defaults to -1, so only an explicit 0 counts as
                            // success.
                            if (answer.optInt("code", -1) == 0) {
                                callback.onSuccess(answer.optString("obj"));
                            } else {
                                callback.onFail(answer.optString("msg"));
                            }
                        } catch (Exception e) {
                            // A result that is not JSON ends here, with the parse error's message.
                            callback.onFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, String errorCode, Exception e, int sessionEvent, String apiName) {
                        // The errorCode is sent when there is no exception to describe the
                        // failure.
                        callback.onFail(e == null ? errorCode : e.getMessage());
                    }
                });
            }
        });
    }
}
