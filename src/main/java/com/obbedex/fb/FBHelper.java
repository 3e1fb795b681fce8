/*
 * Wraps the Facebook SDK behind one process-wide object for link and photo sharing, app invites,
 * game requests, login through a LoginButton, friend-list queries and opening the game's Facebook
 * page. Each method that opens a dialog or arms the login button does two things first: it sets
 * fbEventType and stores a newly created CallbackManager in the shared CallbackManagerInfo.
 * onActivityResult later reads fbEventType to choose which manager receives the activity result,
 * so only the most recently started flow gets it. init must run before the friend-list and
 * presenter-backed login calls, because it creates the two presenters those calls delegate to.
 */
package com.obbedex.fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.obbedex.fb.callback.FBRequestFriendListCallback;
import com.obbedex.fb.callback.FBRequestLoginCallback;
import com.obbedex.fb.model.entity.CallbackManagerInfo;
import com.obbedex.fb.presenter.IFriendListPresenter;
import com.obbedex.fb.presenter.ILoginPresenter;
import com.obbedex.fb.presenter.impl.FriendListPresenterImpl;
import com.obbedex.fb.presenter.impl.LoginPresenterImpl;
import com.obbedex.ft_logger.LogProxy;

import java.io.File;
import java.util.List;
import java.util.Map;

/**  
 * FBHelper  
 * FB的助手
 */
public class FBHelper {

    private static final String TAG = "FBHelper";
    /**
     * Stays null until the first getDefaultInstance call creates it.
     */
    private static FBHelper INSTANCE = null;

    /**
     * 投递到系统分发的 FB事件的 操作类型
     * 1:分享 2:邀请 3:登录 4:SDK登录 5:图片分享
     */
    private int fbEventType;

    /**
     * Private so that instances come only from getDefaultInstance.
     */
    private FBHelper(){
    }

    /**
     * FBHelper的提供方法
     * */
    public static FBHelper getDefaultInstance() {
        // 双重校验
        if(null == INSTANCE){
            // The outer null check skips locking once the instance exists. The inner check under
            // the class lock stops two threads that both saw null from each creating one.
            synchronized(FBHelper.class){
                if(INSTANCE == null){
                    INSTANCE = new FBHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 初始化方法
     * */
    public void init(){
        // With the type reset to 0, a result that arrives before any flow starts falls to the
        // default branch of onActivityResult and is dropped. Each call also replaces both
        // presenters.
        fbEventType = 0;
        mFriendListPresenter = new FriendListPresenterImpl();
        mILoginPresenter = new LoginPresenterImpl();
    }


    /**
     * Created on first use and then reused. The share, invite, photo and login methods replace the
     * manager fields inside this holder, never the holder itself.
     */
    public CallbackManagerInfo getCallbackManagerInfo(){
        if(mCallbackManagerInfo == null){
            mCallbackManagerInfo = new CallbackManagerInfo();
        }
        return mCallbackManagerInfo;
    }

    // 是否支持打印log
    public void setIsDebugEnabled(boolean debugEnabled) {
        FacebookSdk.setIsDebugEnabled(debugEnabled);
    }

    /*
     * 投递onActivityResult
     * */
    public void onActivityResult(final int requestCode, final int resultCode, Intent data){

        Log.i(TAG,"onActivityResult: fbEventType=" + fbEventType);
        CallbackManager callbackManager = null;
        // Maps the last event type to its manager. For example, after sharePhoto sets 5, the
        // result goes to sharePhotoCallbackManager. Any other value leaves callbackManager null,
        // as does a type whose manager was never created.
        switch (fbEventType){
            case 1:
                callbackManager = getCallbackManagerInfo().shareCallbackManager;
                break;
            case 2:
                callbackManager = getCallbackManagerInfo().inviteCallbackManager;
                break;
            case 3:
                callbackManager = getCallbackManagerInfo().loginCallbackManager;
                break;
            case 4:
                // Type 4 is set by initFacebookLoginWithSdk, which creates no manager itself, so
                // this field is read as it already stands in CallbackManagerInfo.
                callbackManager =  getCallbackManagerInfo().loginWithSDKCallbackManager;
                break;
            case 5:
                callbackManager = getCallbackManagerInfo().sharePhotoCallbackManager;
                break;
            default:
                break;
        }
        // A result with no matching manager is logged and ignored rather than raising an error.
        if(callbackManager == null){
            Log.e(TAG,"onActivityResult: callbackManager is null return !");
            return;
        }
        // The SDK manager hands the result to the callback registered on the dialog or button that
        // started the flow.
        callbackManager.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * 获取AccessToken 用来拉取资料
     * */
    public AccessToken getAccessToken(){
        // Returns the SDK's current token, which is null while no user is logged in.
        return AccessToken.getCurrentAccessToken();
    }

    /**
     * 链接的Fb分享
      * */
    @Deprecated
    public void share(Activity activity, String contentUrl, String quote, String contentDescription, FacebookCallback<Sharer.Result> facebookCallback){
        // Sets the type before the dialog opens, so the coming onActivityResult is routed to the
        // share manager created next.
        fbEventType = 1;
        // A new manager on each call replaces the previous one, so callbacks registered by an
        // earlier share stop receiving results.
        getCallbackManagerInfo().shareCallbackManager = CallbackManager.Factory.create();
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(contentUrl)).build();
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(getCallbackManagerInfo().shareCallbackManager, facebookCallback);
        // When canShow is false, nothing is shown and facebookCallback is never called.
        boolean isCanShow = shareDialog.canShow(content);
        Log.d(TAG, "share dialog can show ? " + isCanShow);
        if (isCanShow) {
            shareDialog.show(content);
        }
    }
    /**
     * Delegates with a null quote and description.
     */
    public void share(Activity activity, String contentUrl, FacebookCallback<Sharer.Result> facebookCallback){
        share(activity,contentUrl,null,null,facebookCallback);
    }

    /**
     * 朋友邀请
     * */
    public void inviteFriend(Activity activity, String appLinkUrl, String previewImageUrl,
                             FacebookCallback<AppInviteDialog.Result> facebookCallback) {
        // Type 2 routes the invite dialog's result to inviteCallbackManager, which is recreated on
        // every call.
        fbEventType = 2;
        getCallbackManagerInfo().inviteCallbackManager = CallbackManager.Factory.create();
        AppInviteDialog appInviteDialog = new AppInviteDialog(activity);
        AppInviteContent appInviteContent = new AppInviteContent.Builder()
                .setApplinkUrl(appLinkUrl)
                .setPreviewImageUrl(previewImageUrl)
                .build();
        appInviteDialog.registerCallback(getCallbackManagerInfo().inviteCallbackManager, facebookCallback);
        // As with sharing, nothing happens and the callback is not called when the dialog cannot
        // show this content.
        boolean isCanShow = appInviteDialog.canShow(appInviteContent);
        Log.d(TAG, "invite friend can show?" + isCanShow);
        if (isCanShow) {
            appInviteDialog.show(appInviteContent);
        }
    }

    /**
     * 图片分享的接口
     * */
    public void sharePhoto(String imgUrlPath, Activity activity, FacebookCallback<Sharer.Result> facebookCallback){
        // 判断图片文件是否存在
        File imgUrlFile = new File(imgUrlPath);
        // A missing file is only logged: the callback is not called and fbEventType keeps its
        // previous value.
        if (!imgUrlFile.exists()) {
            Log.i(TAG, "sharePhoto: file not exists !");
        } else {
            //创建Bitmap对象
            Bitmap imageUrlBitmap = BitmapFactory.decodeFile(imgUrlPath);
            sharePhoto(imageUrlBitmap,activity,facebookCallback);
        }
    }
    public void sharePhoto(Bitmap imageUrlBitmap, Activity activity, FacebookCallback<Sharer.Result> facebookCallback){
        // Type 5 sends the photo dialog's result to the sharePhotoCallbackManager created on the
        // next line.
        fbEventType = 5;
        getCallbackManagerInfo().sharePhotoCallbackManager = CallbackManager.Factory.create();
        // 图片构造
        SharePhoto sharePhoto = new SharePhoto.Builder()
                .setBitmap(imageUrlBitmap)
                .build();
        //分享内容构造
        SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder()
                .addPhoto(sharePhoto)
                .build();
        // 分享对象构建
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(getCallbackManagerInfo().sharePhotoCallbackManager, facebookCallback);
        boolean isCanShow = shareDialog.canShow(sharePhotoContent);
        Log.d(TAG, "share dialog can show ? " + isCanShow);
        if (isCanShow) {
            shareDialog.show(sharePhotoContent);
        }
    }

    /**
     * 请求Fb 好友列表
     * */
    public void requestPureFbFriendList(GraphRequest.Callback callback){
        // Relies on the presenter that init creates.
        mFriendListPresenter.requestPureFBFriendList(callback);
    }
    public void requestInvitableFriends(GraphRequest.Callback callback){

        // Sends an asynchronous GET for /me/invitable_friends with the current token and no
        // parameters. The response goes straight to the caller's callback.
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/invitable_friends", null,HttpMethod.GET,callback).executeAsync();
    }

    /**
     * 请求fb与游戏进行交互
     * */
    public void requestFriendWithUid(Activity activity, List<String> recipients, String message, String objectId){
        // Shows a game request dialog with no callback registered and without changing
        // fbEventType. Any result passing through onActivityResult therefore goes to whichever
        // manager the last flow set up.
        GameRequestDialog gameRequestDialog = new GameRequestDialog(activity);
        GameRequestContent gameRequestContent = new GameRequestContent.Builder()
                .setMessage(message)
                .setRecipients(recipients)
                .setActionType(GameRequestContent.ActionType.SEND)
                .setObjectId(objectId)
                .build();
        gameRequestDialog.show(gameRequestContent);
    }

    /**
     * 将FaceBook的好友些ID传个服务，将其转化成游戏的UId
     * */
    public void requestFriendList(String url, Map<String,String> params, FBRequestFriendListCallback callback){
        // Asks the game server, through the presenter created in init, to turn Facebook ids into
        // game uids.
        mFriendListPresenter.requestFriendList(url,params,callback);
    }

    /**
     * 初始化FaceBook登录按钮：按逗号拆分设置读权限并注册回调
     * */
    public void initFacebookLogin(String facebookPermisson,
                                  LoginButton loginButton,
                                  FacebookCallback<LoginResult> facebookCallback) {
        // Type 3 sends the button's login result to loginCallbackManager.
        fbEventType = 3;
        getCallbackManagerInfo().loginCallbackManager = CallbackManager.Factory.create();
        // TextUtils.isEmpty treats null as empty, so a null or empty permission string skips
        // setReadPermissions entirely.
        if (!TextUtils.isEmpty(facebookPermisson)) {
            // A string such as "public_profile,email" yields two entries; all are passed in a
            // single setReadPermissions call.
            String[] permissons = facebookPermisson.split(",");
            // Logs each permission only; it does not change what is passed on.
            for (int i = 0; i < permissons.length; i++) {
                LogProxy.d(TAG,"facebook permisson:"+permissons[i]);
            }
            loginButton.setReadPermissions(permissons);
        }
        // The callback fires only once the host forwards its activity result to onActivityResult.
        loginButton.registerCallback(getCallbackManagerInfo().loginCallbackManager, facebookCallback);
    }

    /**
     * Set by init; requestPureFbFriendList and requestFriendList delegate to it.
     */
    private IFriendListPresenter mFriendListPresenter;
    /**
     * Set by init; initFacebookLoginWithSdk and requestFacebookTryChange delegate to it.
     */
    private ILoginPresenter mILoginPresenter;
    /**
     * Created lazily by getCallbackManagerInfo.
     */
    private CallbackManagerInfo mCallbackManagerInfo;

    public void requestFbLoginImmediately(final Context context ,
                                          String facebookPermisson,
                                          final FBRequestLoginCallback callback){
        // A LoginButton built only to drive the login flow; it is never added to a layout here.
        final LoginButton loginButton = new LoginButton(context);
        // Reusing initFacebookLogin applies event type 3 and a fresh loginCallbackManager. The
        // result therefore reaches this callback through onActivityResult.
        initFacebookLogin(facebookPermisson, loginButton, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken =  loginResult.getAccessToken();
                // A success without a token is reported to the caller as a failure.
                if(accessToken == null){
                    Log.i(TAG, "fb login fail accessToken is null" );
                    callback.onFail("fb login fail accessToken is null");
                }else {
                    // Passes on only the token string, not the whole AccessToken.
                    callback.onSuccess(accessToken.getToken());
                }
            }

            @Override
            public void onCancel() {
                callback.onFail("user cancel");
            }

            @Override
            public void onError(FacebookException error) {
                // Prefixes the SDK's error message so the caller gets a single string.
                callback.onFail("fb login exception :"+error.getMessage());
            }
        });
        // callOnClick runs the button's click listener as if it had been tapped, which starts
        // login straight away.
        loginButton.callOnClick();
    }

    /**
     *向sdk注册一个fb登录
     * @param loginButton 登录按钮
     * @param url  访问的地址
     * @param passportToken 当前的passport token
     * @param isChange 是否尝试换绑
     * @param channel 渠道
     * @param baseFoundationParamsMap 基础参数 map
     * @param callback 回调函数
     * */
    public void initFacebookLoginWithSdk(LoginButton loginButton,
                                         String url,
                                         String passportToken,
                                         boolean isChange,
                                         String channel,
                                         Map<String, String> baseFoundationParamsMap,
                                         FBRequestLoginCallback callback) {
        // Set before delegating, so later activity results go to loginWithSDKCallbackManager.
        fbEventType = 4;
        mILoginPresenter.initFacebookLogin(loginButton,url,passportToken,
                isChange,channel,baseFoundationParamsMap,callback);
    }

    /**
     * 登出 fb
     * */
    public void logout(){
        // Clears the SDK's login session; afterwards getAccessToken returns null.
        LoginManager.getInstance().logOut();

    }

    /*
     * 请求FaceBook登录
     * */
    public void requestFacebookTryChange(String url,
                                         String token,
                                         boolean isChange,
                                         String channel,
                                         Map<String, String> params,
                                         FBRequestLoginCallback callback) {
        // Delegates the server request as is and leaves fbEventType unchanged.
        mILoginPresenter.requestFacebookTryChange(url,token,isChange,
                channel,params,callback);

    }

    /**
     * 打开FB游戏主页：安装了FaceBook用应用打开，否则用浏览器
     * */
    public void openFbGameHomePage(Context context ,String home,String page){
        // getLaunchIntentForPackage returns null when the package com.facebook.katana is not
        // installed or has no launch activity, and that null decides between app and browser.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.facebook.katana");
        Uri openFbGameHomePageUri = null;
        if (intent != null) {
            Log.i(TAG, "openFaceBook: app");
            // 如果安装了FaceBook，则用应用打开
            openFbGameHomePageUri = Uri.parse(page);
        } else {
            Log.i(TAG, "openFaceBook: browser");
            // 没有安装FaceBook
            openFbGameHomePageUri = Uri.parse(home);
        }
        // page is opened when the app check succeeded, and home otherwise; either way the system
        // picks the handler for the URI.
        Intent linkIntent = new Intent(Intent.ACTION_VIEW,
                openFbGameHomePageUri);
        context.startActivity(linkIntent);
    }
}
