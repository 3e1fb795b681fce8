/*
 * Opens Facebook share dialogs for links and photos, and the app-invite dialog, then forwards
 * their outcomes to a FacebookShareCallBack. Each call replaces mFacebookShareCallBack, so only
 * the latest caller's listener receives results. Every dialog registers on one CallbackManager
 * created in the private constructor. The host activity must pass its results to onActivityResult
 * so that manager can dispatch them. Results with request code 64213 that the manager does not
 * consume are turned into invite success or failure there.
 */
package com.obbedex.ft_sdk_tw.utils.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.internal.ShareInternalUtility;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.utils.SdkDialogUtils;

import java.io.File;

/**
 * facebook分享相关的工具类
 */
public class FacebookShareUtil {
    /**
     * 日志标签
     */
    private static final String TAG = FacebookShareUtil.class.getSimpleName();
    /**
     * fb分享相关接口回调
     */
    private FacebookShareCallBack mFacebookShareCallBack;
    /**
     * 单例
     */
    private static FacebookShareUtil facebookShareUtil;

    /**
     * A single manager for the singleton's lifetime; every dialog registers on it, and
     * onActivityResult feeds it.
     */
    private CallbackManager callbackManager;
    /**
     * Link and photo shares report their result to mFacebookShareCallBack through this callback.
     */
    private final FacebookCallback<Sharer.Result> mShareCallback = new FacebookCallback<Sharer.Result>() {

        @Override
        public void onSuccess(Sharer.Result result) {
            LogProxy.d(TAG, "fb share success,in fbshareutil class");
            mFacebookShareCallBack.onFBShareSuccess();
        }

        @Override
        public void onCancel() {
            LogProxy.d(TAG, "fb share cancel,in fbshareutil class");
            mFacebookShareCallBack.onFBShareCancel();

        }

        @Override
        public void onError(FacebookException e) {
            LogProxy.d(TAG, "fb share error,in fbshareutil class");
            mFacebookShareCallBack.onFBShareFailed();
        }
    };
    /**
     * 获取单例
     */
    public static FacebookShareUtil getInstance() {
        // Rechecks after taking the class lock, so a thread that waited does not build a second
        // instance.
        if (null == facebookShareUtil) {
            synchronized (FacebookShareUtil.class) {
                if (null == facebookShareUtil) {
                    facebookShareUtil = new FacebookShareUtil();
                }
            }
        }
        return facebookShareUtil;
    }

    private FacebookShareUtil() {
        // Created once here, so dialogs opened by different calls all dispatch through the same
        // manager.
        callbackManager = CallbackManager.Factory.create();
    }


    /**
     * 分享
     */
    public void share(Context context,
                      String title,
                      String strImageUrl,
                      String strLink,
                      FacebookShareCallBack facebookShareCallBack) {
        LogProxy.i(TAG, "share : title = " + title + "; imageurl = " + strImageUrl + ";strLink = " + strLink);
        mFacebookShareCallBack = facebookShareCallBack;
        // The dialog is attached to the SDK's current activity, not to the context argument.
        ShareDialog mShareDialog = new ShareDialog(BJMGFSdk.getDefault().getActivity());
        ShareLinkContent mShareLinkContent = new ShareLinkContent.Builder()

                .setContentUrl(Uri.parse(strLink))
                .build();

        mShareDialog.registerCallback(callbackManager, mShareCallback);

        // If the dialog cannot show this content, nothing is shown and the listener is never
        // called.
        if (mShareDialog.canShow(mShareLinkContent)) {
            mShareDialog.show(mShareLinkContent);
        }

    }

    public void sharePhoto(String filePath, Activity activity, FacebookShareCallBack facebookShareCallBack) {
        File shareFile = new File(filePath);
        // A missing file returns without calling the listener.
        if (!shareFile.exists()) {
            LogProxy.i(TAG, "sharePhoto: file not exists !");
            return;
        }
        Bitmap image = BitmapFactory.decodeFile(filePath);
        sharePhoto(image, activity, facebookShareCallBack);
    }

    /**
     * 分享图片
     */
    public void sharePhoto(Bitmap image, Activity activity, FacebookShareCallBack facebookShareCallBack) {
        mFacebookShareCallBack = facebookShareCallBack;
        SharePhoto sharePhoto = new SharePhoto.Builder().setBitmap(image).build();
        SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(sharePhoto).build();
        // Photo-share results reach facebookShareCallBack through the callback registered
        // on this dialog.
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, mShareCallback);
        // When canShow is false, no dialog opens and the listener gets no result.
        boolean can = shareDialog.canShow(content);
        LogProxy.d(TAG, "share dialog can show ? " + can);
        if (can) {
            shareDialog.show(content);
        }
    }

    /**
     * 分享转发给朋友
     */
    public void shareToFriend(Context context, String appLink, String strImageUrl,
                              FacebookShareCallBack facebookShareCallBack) {
        LogProxy.i(TAG, "shareToFriend : appLink = " + appLink + "; strImageUrl = " + strImageUrl);
        mFacebookShareCallBack = facebookShareCallBack;
        AppInviteDialog appInviteDialog = new AppInviteDialog(BJMGFSdk.getDefault().getActivity());
        AppInviteContent mAppInviteContent = new AppInviteContent.Builder()
                .setApplinkUrl(appLink)
                .setPreviewImageUrl(strImageUrl)
                .build();

        // Invites use their own callback instead of mShareCallback; a cancel is reported as
        // onFBInviteFailed("User Canceled").
        appInviteDialog.registerCallback(callbackManager, new FacebookCallback<AppInviteDialog.Result>() {

            @Override
            public void onSuccess(AppInviteDialog.Result result) {
                LogProxy.d(TAG, "invite Success!");
                mFacebookShareCallBack.onFBInviteSuccess();
            }

            @Override
            public void onCancel() {
                LogProxy.d(TAG, "Canceled");
                mFacebookShareCallBack.onFBInviteFailed("User Canceled");
            }

            @Override
            public void onError(FacebookException error) {
                LogProxy.d(TAG, String.format("Error: %s", error.toString()));
                mFacebookShareCallBack.onFBInviteFailed(error.getMessage());
            }
        });

        // When invites cannot be shown, no dialog opens and the listener is not called.
        if (AppInviteDialog.canShow()) {
            appInviteDialog.show(mAppInviteContent);
        }
    }

    /**
     * 分享回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data may be null, so it is only read when present.
        LogProxy.i(TAG, " : requestCode = " + requestCode + "resultCode = " + resultCode + "data = " + (data == null ? null : data.getDataString()));
        // The progress dialog is dismissed for every result, before any dispatch.
        SdkDialogUtils.dismissProgressDialog();
        if (callbackManager != null) {
            // Once the manager handles a result, the registered dialog callbacks have run;
            // returning here keeps the fallback below from calling the invite listener a second
            // time.
            if (callbackManager.onActivityResult(requestCode, resultCode, data)) {
                return;
            }
        }
        // For request code 64213 the invite listener is called once, from resultCode and the
        // completion gesture together.
        if (requestCode == 64213) {
            // Handles the AppInviteDialog results
            String gesture =
                    ShareInternalUtility.getNativeDialogCompletionGesture(data.getExtras());
            LogProxy.d(TAG, "gesture" + gesture);
            // Success needs both RESULT_OK and a gesture other than "cancel"; RESULT_OK with
            // gesture "cancel" is reported as a failure.
            if (resultCode == Activity.RESULT_OK && !"cancel".equalsIgnoreCase(gesture)) {
                mFacebookShareCallBack.onFBInviteSuccess();
            } else {
                mFacebookShareCallBack.onFBInviteFailed("User Canceled");
            }
        }
    }

}
