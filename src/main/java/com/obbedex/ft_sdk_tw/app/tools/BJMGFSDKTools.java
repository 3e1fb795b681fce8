/*
 * Keeps the SDK's shared login and session state in one lazily created instance and offers helpers
 * that read it: recharge, message and online flags, current-passport checks, temporary credentials
 * and the logged-in user's profile. Account type is read from markers in the passport name: "@t"
 * for try-play accounts and "@fb", "@gg" or "@wt" for third-party ones, and the login list icons
 * follow the same markers. Login-response parsing stores the user profile with its face image URL
 * rebuilt from the uid. switchAccountForMoreScene clears that state along with the stored token
 * that isAutoLogin checks. Other helpers build device ids, random account names and dialog or page
 * choices.
 */
package com.obbedex.ft_sdk_tw.app.tools;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltador.collect.info.impl.GameLoginInfo;
import com.facebook.AccessToken;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.bean.UserInfo;
import com.jalvivel.foundation.event.BJMGFSdkEvent;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.BaseDomainUtility;
import com.jalvivel.foundation.utils.StringUtility;
import com.jalvivel.foundation.utils.ToastUtil;
import com.jalvivel.foundation.utils.Utility;
import com.jalvivel.foundation.widget.dialog.BJMGFDialog;
import de.greenrobot.event.EventBus;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.ui.dock.DockManagerBeta;
import com.obbedex.ft_sdk_tw.ui.view.index.impl.IndexView;
import com.obbedex.ft_sdk_tw.ui.view.index.impl.LoginHomeView;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.ft_sdk_tw.utils.SpUtil;
import com.obbedex.http.bean.BackResultBean;

import java.util.Map;
import java.util.Random;

public class BJMGFSDKTools {

    private final static String TAG = BJMGFSDKTools.class.getSimpleName();
    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static BJMGFSDKTools bjmgfsdkTools;
    public GameLoginInfo gameLoginInfo;
    public Map<String, String> giftMap;
    public static boolean mIntentInProgress = false;
    /**
     * Only stored and returned here; isFacebookLoggedIn does not read it and asks the Facebook SDK
     * for its current token instead.
     */
    private AccessToken mFBAccessToken;

    public GameLoginInfo getGameLoginInfo() {
        return gameLoginInfo;
    }

    public void setGameLoginInfo(GameLoginInfo gameLoginInfo) {
        this.gameLoginInfo = gameLoginInfo;
    }

    //是否是注册
    public boolean isRegister = false;
    //是否需要设置用户名
    public boolean isNeedSetAccount = false;
    //是否是通过注册按钮进行注册的
    public boolean isByRegister = false;
    //找回密码通过哪种方式在找回
    public int mPlatform = 0;

    public int clickPositionForExpired = 0;

    // App后台接口 是否使用 默认使用
    private boolean useAppCheck = true;
    private boolean wapRechargeFlag = true;

    //提示用户绑定手机的状态
    private boolean isBindMobileShow;

    //从忘记密码进来 或者 从注册进来
    public String accountFromForget = "";
    //是否支持wap充值
    public boolean isWapRechargeFlag = true;
    //当前用户是否在线
    public boolean isCurrUserStatusOnLine;
    //是否显示用户名
    public boolean isShowUserName;

    //通知和愿望标记
    private String offlineMsgFlag = "";
    private String newWishMsgFlag = "";
    private String offlineTime = "";

    //是否开启短信支付
    public boolean isOpenSmsPay = true;

    //用户VIP信息
    public Map<String, String> userVipInfoMap;

    public boolean isOpenAppCheckUpdate = true;

    public boolean isOpenDataAcquisition;

    public boolean setIsOpenDataAcquisition(boolean isOpen) {
        isOpenDataAcquisition = isOpen;
        return isOpenAppCheckUpdate;
    }

    public void setIsBindMobileShow(boolean isShow) {
        this.isBindMobileShow = isShow;
    }

    public boolean getIsBindMobileShow() {
        return isBindMobileShow;
    }

    //获取SDK版本号
    public String getCurrSDKVersion(Context context) {
        // Looks up the string resource named "bjmgf_sdk_version" by name through
        // ReflectResourceId, so the version text comes from the app's resources.
        return context.getString(ReflectResourceId.getStringId(context, "bjmgf_sdk_version"));
    }

    public String getCurrentUserUUID(Context context) {
        // Reads "uuid" from SpUtil storage, with an empty string as the default.
        return SpUtil.getStringValue(context, "uuid", "");
    }

    public boolean setIsOpenAppCheckUpdate(boolean isOpen) {
        isOpenAppCheckUpdate = isOpen;
        return isOpenAppCheckUpdate;
    }

    /**
     * True only when the stored flag is exactly "1"; the initial "" and any other value give
     * false.
     */
    public boolean getOfflineMsgFlag() {
        return offlineMsgFlag.equals("1");
    }

    public void setOfflineMsgFlag(String offlineMsgFlag) {
        this.offlineMsgFlag = offlineMsgFlag;
    }

    public String getNewWishMsgFlag() {
        return newWishMsgFlag;
    }

    public void setNewWishMsgFlag(String newWishMsgFlag) {
        this.newWishMsgFlag = newWishMsgFlag;
    }

    public String getOfflineTime() {
        return offlineTime;
    }

    public void setOfflineTime(String offlineTime) {
        this.offlineTime = offlineTime;
    }

    /**
     * The class lock is taken only while the instance is still null, and the second null check
     * stops a thread that waited on the lock from creating another instance.
     */
    public static BJMGFSDKTools getInstance() {
        if (bjmgfsdkTools == null) {
            synchronized (BJMGFSDKTools.class) {
                if (bjmgfsdkTools == null) {
                    bjmgfsdkTools = new BJMGFSDKTools();
                }
            }
        }
        return bjmgfsdkTools;
    }

    private BJMGFSDKTools() {
    }

    /**
     * online is separate from isCurrUserStatusOnLine, which switchAccountForMoreScene reads and
     * resets; setting one does not change the other.
     */
    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getScreenOrientation() {
        return AppInfoData.getScreenOrientation();
    }

    public boolean isCurrUserStatusOnLine() {
        return isCurrUserStatusOnLine;
    }

    public void setCurrUserStatusOnLine(boolean currUserStatusOnLine) {
        isCurrUserStatusOnLine = currUserStatusOnLine;
    }

    //当前用户是否是试玩用户
    public boolean isCurrUserTryPlay(Context context) {

        String accountName = "";
        if (BaseSdkTools.getInstance().getCurrentPassPort() != null) {
            accountName = BaseSdkTools.getInstance().getCurrentPassPort().getPp();
            LogProxy.i(TAG, "isCurrUserTryPlay : accountName = " + accountName);
            if (!StringUtility.isEmpty(accountName)) {
                // Compares the last two characters, so "guest@t" counts as a try-play account
                // while "guest@tw" does not. A missing passport or an empty name gives false.
                String postFix = accountName.substring(accountName.length() - 2, accountName.length());
                if (postFix.equals("@t")) {
                    return true;
                }
            }
        }
        return false;
    }

    //当前用户是否是Google账户  or  Facebook账户 or Twitter账户 登录
    public boolean isCurrUserGoogleOrFacebookOrTwitter(boolean isOnlyGoogle) {

        String accountName = "";
        String postFix = "";
        if (BaseSdkTools.getInstance().getCurrentPassPort() != null) {
            accountName = BaseSdkTools.getInstance().getCurrentPassPort().getPp();
            LogProxy.i(TAG, "isCurrUserGoogleOrFacebook : accountName = " + accountName);
            if (!StringUtility.isEmpty(accountName)) {
                // Compares the last three characters. With isOnlyGoogle only "@gg" counts;
                // otherwise "@fb", "@gg" or "@wt" count. Example: "abc@gg" returns true either
                // way, while "abc@fb" returns true only when isOnlyGoogle is false.
                postFix = accountName.substring(accountName.length() - 3, accountName.length());
                LogProxy.i(TAG, "isCurrUserGoogleOrFacebook,postFix= " + postFix);
                if (!isOnlyGoogle ? (("@fb").equals(postFix) || ("@gg").equals(postFix) || ("@wt").equals(postFix)) : (("@gg").equals(postFix))) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isFacebookLoggedIn() {
        // Uses the Facebook SDK's current token, not the one stored by setFBAccessToken.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null;
    }

    /**
     * 充值
     *
     * @param flag 1 ：表示支持wap充值，其他值表示不支持
     */
    public void setWapRecharge(int flag) {
        LogProxy.i(TAG, "wap recharge = " + flag);
        // Only 1 turns wap recharge on; 0, 2 or any other value turns it off.
        if (flag == 1) {
            setWapRechargeFlag(true);
        } else {
            setWapRechargeFlag(false);
        }
    }

    public void setWapRechargeFlag(boolean wapRechargeFlag) {
        isWapRechargeFlag = wapRechargeFlag;
    }

    public boolean isWapRechargeFlag() {
        return isWapRechargeFlag;
    }

    public boolean checkDialogType(com.jalvivel.foundation.widget.dialog.BJMGFDialog mBjmgfDialog, int type) {

        // Requests for types 1, 7 and 8 are never blocked, and nothing is blocked when there is no
        // dialog.
        if (mBjmgfDialog == null || type == 1 || type == 7 || type == 8) {
            return false;
        } else {
            // The same-type check comes before isShowing, so a dialog already set to the requested
            // type blocks the request even when it is hidden.
            if (mBjmgfDialog.getPageType() == type) {
                LogProxy.i(TAG, "has open same dialog " + type);
                return true;
            } else if (mBjmgfDialog.isShowing()) {
                // A showing init (1) or login (7) dialog blocks any other type. A showing type-2
                // dialog is dismissed and the request goes ahead, and other showing types do not
                // block.
                if (mBjmgfDialog.getPageType() == 1) {
                    LogProxy.i(TAG, "has open init dialog");
                    return true;
                } else if (mBjmgfDialog.getPageType() == 7) {
                    LogProxy.i(TAG, "has open login dialog");
                    return true;
                } else if (mBjmgfDialog.getPageType() == 2) {
                    LogProxy.i(TAG, "has open logout dialog");
                    mBjmgfDialog.dismiss();
                    return false;
                }
            }
            return false;
        }
    }

    public String getBJMGFMac(Context context) {
        String mac = Utility.getMac(context);

        if (mac != "") {
            // Splits on runs of non-digits and sums the digit groups; letters in the MAC act as
            // separators too. If the sum is zero, as when every group is "00", the IMEI is
            // returned instead. Example: "02:00:00:00:00:00" sums to 2, so the MAC is kept.
            String[] arrays = mac.split("\\D+");
            int result = 0;
            for (String num : arrays) {
                if (!num.equals("")) {
                    result += Integer.parseInt(num);
                }
            }
            if (result == 0) {
                mac = Utility.getDeviceIMEI(context);
            }
        }
        return mac;
    }

    public String getPFFaceUrl(Context context, long userID, String fileName) {
        // The path has five levels: four directory numbers from dividing the user id by falling
        // powers of 500, then the full id.
        int MODULE = 5;/*默认5层目录因为是多用户*/
        int _UPLOADFACEFILEPATHID = 500;
        StringBuffer rootStr = new StringBuffer(BaseDomainUtility.getInstance().getImageResDomain(context) + "/face");
        long tempuserID = userID;
        long base = 1;
        int MODULECOUNT = MODULE;
        int x = 1;
        // The loop runs four times, so base ends at 500 to the fourth power, 62,500,000,000, which
        // fits in the long.
        while (x < MODULECOUNT) {
            base *= _UPLOADFACEFILEPATHID;
            x++;
        }
        // Example: userID 123456 is below 62.5e9, 125e6 and 250000, giving 0, 0, 0. Then
        // 123456/500 = 246 with remainder 456, then the full id, so the result is domain +
        // "/face/0/0/0/246/123456/" + fileName + "_S.jpg".
        for (int i = 0; i < MODULE; i++) {
            if (MODULE != i + 1) {
                int tempfile = (int) (tempuserID / base);
                tempuserID %= base;
                rootStr.append("").append("/").append(tempfile);
                base /= _UPLOADFACEFILEPATHID;
            } else {
                rootStr.append("").append("/").append(userID);
            }
        }
        rootStr.append("/");
        rootStr.append(fileName).append("_S.jpg");
        return rootStr.toString();
    }

    //当前登录用户的信息
    private UserInfo userData;

    public void setCurrUserData(UserInfo currUserData) {
        userData = currUserData;
    }

    public UserInfo getCurrUserData() {
        return userData;
    }


    /**
     * Copies only nick, birth, sex and face URL into a new UserInfo; any other fields of the
     * source are not carried over. Null input returns null.
     */
    public UserInfo cloneUserData(UserInfo data) {
        UserInfo ud = new UserInfo();
        if (data == null) {
            ud = null;
        } else {
            ud.setNick(data.getNick());
            ud.setBirth(data.getBirth());
            ud.setSex(data.getSex());
            ud.setFaceUrl(data.getFaceUrl());
        }
        return ud;
    }

    public void saveCurrentUserInfo(Context context, BackResultBean backResultBean, String jsonStr) {
        UserInfo ud = new UserInfo();
        // An obj of "{}" means the response holds no user data, and an empty UserInfo is then
        // stored as the current user.
        if (!backResultBean.getObj().equals("{}")) {
            // The profile is parsed from jsonStr, not from backResultBean, so the caller must pass
            // the raw text of the same response, whose obj.userInfo holds baseInfo and uid.
            Map<String, Object> jsParams = JSON.parseObject(jsonStr, Map.class);
            String jsonSt = ((JSONObject) jsParams.get("obj")).getString("userInfo");
            Map<String, String> jsObjParams = JSON.parseObject(jsonSt, Map.class);
            ud = JSON.parseObject(String.valueOf(jsObjParams.get("baseInfo")), UserInfo.class);
            // The faceUrl from baseInfo is used as the file name and replaced by the full URL. For
            // example, uid 123456 and file "f" give ".../face/0/0/0/246/123456/f_S.jpg".
            String url = BJMGFSDKTools.getInstance().getPFFaceUrl(context,
                    Long.parseLong(String.valueOf(jsObjParams.get("uid"))),
                    ud.getFaceUrl());
            ud.setFaceUrl(url);
        } else {
            BaseSdkTools.getInstance().currentPassPort.setUid(BaseSdkTools.getInstance().getCurrentPassPort().getUid());
        }
        BJMGFSDKTools.getInstance().setCurrUserData(ud);
    }

    //切换其他场景时候把账号注销
    public void switchAccountForMoreScene(Context context, int event, DockManagerBeta mDockBable, EventBus eventBus) {
        // Does nothing unless the user is marked online. Otherwise it clears the online flag, the
        // user profile, the current passport and the stored token, so isAutoLogin then reports
        // false, and it closes the dock.
        if (BJMGFSDKTools.getInstance().isCurrUserStatusOnLine) {
            BJMGFSDKTools.getInstance().setCurrUserStatusOnLine(false);
            BJMGFSDKTools.getInstance().setCurrUserData(null);
            BaseSdkTools.getInstance().setCurrentPassPort(null);
            SpUtil.setStringValue(context, "CURRENT_USERA_TOKEN", "");

            mDockBable.closeDock();
            // Event 18 shows the password-changed relogin toast and event 8 is posted as a
            // BJMGFSdkEvent on the given bus. Any other event logs out without notice.
            switch (event) {
                case 18:
                    ToastUtil.showMessage(context, context.getString(ReflectResourceId.getStringId(context, "bjmgf_sdk_floatWindow_accountManager_mofifypwdsuccess_relogin")));
                    break;
                case 8:
                    eventBus.post(new BJMGFSdkEvent(8));
                    break;
            }
        }
    }

    public boolean isAutoLogin(Context context) {
        // Any non-empty token saved under "CURRENT_USERA_TOKEN" means auto login;
        // switchAccountForMoreScene writes "" to that key.
        String token = SpUtil.getStringValue(context, "CURRENT_USERA_TOKEN", "");
        if (!token.equals("")) {
            return true;
        } else {
            return false;
        }
    }

    // 登录类型，有效范围 0 ~ 3，其他值按 1 处理
    private int mType;
    /**
     * Temporary account name and password, only stored and returned here.
     */
    private String mTempPp;
    private String mTempPwd;

    public void setType(int type) {
        if (type >= 0 && type <= 3) {
            mType = type;
        } else {
            mType = 1;
        }
    }

    public int getType() {
        return mType;
    }

    public String getTempPp() {
        return mTempPp;
    }

    public void setTempPp(String pp) {
        this.mTempPp = pp;
    }

    public String getTempPwd() {
        return mTempPwd;
    }

    public void setTempPwd(String pwd) {
        this.mTempPwd = pwd;
    }

    private boolean online;

    private boolean mIsGameLogin = false;

    public boolean isGameLogin() {
        return mIsGameLogin;
    }

    public void setGameLoginStatus(boolean isGameLogin) {
        this.mIsGameLogin = isGameLogin;
    }


    public AccessToken getFBAccessToken() {
        return mFBAccessToken;
    }

    public void setFBAccessToken(AccessToken token) {
        this.mFBAccessToken = token;
    }

    /**
     * Builds an 11-character name from three parts: three lowercase letters other than i, l and o;
     * the last four digits of the current millisecond time; and a four-digit random number.
     */
    public String generateAccount() {
        String account = "";
        try {
            StringBuilder sb = new StringBuilder();
            int len = 0;
            //ASCII码表 97 --> a   i --> 105 l ，3位随机的 小写字母 排除 i，l , o.
            while (len < 3) {
                //这里生成的随机数是 ASCII码 包含区间 [97,122]
                int randomInt = generateNumber(97, 122);
                //ASCII码表 97 --> a   i --> 105 l o 剔除
                if (randomInt != 105 && randomInt != 108 && randomInt != 111) {
                    len++;
                    sb.append((char) randomInt);
                }
            }
            //生成4位 系统当前时间戳 的 后四位
            String currTime = System.currentTimeMillis() + "";
            // For a 13-digit millisecond value, characters 9 to 12 are its last four digits. A
            // shorter value would make substring throw, and the catch then returns the empty
            // account.
            sb.append(currTime.substring(9, 13));

            //4位随机数
            int randNum = generateNumber(1000, 9999);
            sb.append(randNum + "");
            account = sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return account;
    }


    /**
     * 生成指定范围内的随机数
     */

    public int generateNumber(int from, int to) {
        Random rand = new Random();
        // nextInt(to) gives 0 to to-1, the remainder by the width folds that into 0 to to-from,
        // and adding from shifts the result. Example: (97, 122) maps 0..121 mod 26 plus 97 to
        // 97..122, and (1000, 9999) maps 0..9998 mod 9000 plus 1000 to 1000..9999. A new Random is
        // made on each call.
        int number = rand.nextInt(to) % (to - from + 1) + from;
        return number;
    }

    public void setAccountLoginListIconAndTitle(Context context, PassPort passPort, TextView bjmgf_account_indexmainview_name, ImageView bjmgf_index_mainview_question) {

        // Checks run in order, so a name containing "@t" is treated as try-play before the other
        // markers are tested. Only try-play accounts get a title, the try-play label plus the part
        // before the first "@". The other cases change only the icon, and unmarked accounts share
        // the try-play icon.
        if (passPort.getPp().contains("@t")) {
            bjmgf_account_indexmainview_name.setText(context.getString(ReflectResourceId.getStringId(context, "bjmgf_sdk_account_role_try_name")) + " " + passPort.getPp().substring(0, passPort.getPp().indexOf("@")));
            bjmgf_index_mainview_question.setImageResource(ReflectResourceId.getDrawableId(context, "bjmgf_sdk_account_list_logo_wish"));
        } else if (passPort.getPp().contains("@gg")) {
            bjmgf_index_mainview_question.setImageResource(ReflectResourceId.getDrawableId(context, "bjmgf_sdk_account_list_logo_google"));
        } else if (passPort.getPp().contains("@fb")) {
            bjmgf_index_mainview_question.setImageResource(ReflectResourceId.getDrawableId(context, "bjmgf_sdk_account_list_logo_fb"));
        } else if (passPort.getPp().contains("@wt")) {
            bjmgf_index_mainview_question.setImageResource(ReflectResourceId.getDrawableId(context, "bjmgf_sdk_account_list_logo_twitter"));
        } else {
            bjmgf_index_mainview_question.setImageResource(ReflectResourceId.getDrawableId(context, "bjmgf_sdk_account_list_logo_wish"));
        }
    }

    public boolean checkCurrentPp() {
        // Returns false only when a passport exists and its name holds none of "@gg", "@fb" or
        // "@wt". No passport, a third-party name or any exception during the check leaves true.
        boolean flag = true;
        try {

            if (BaseSdkTools.getInstance().getCurrentPassPort() != null) {
                String accountName = BaseSdkTools.getInstance().getCurrentPassPort().getPp();
                if (!accountName.contains("@gg") && !accountName.contains("@fb") && !accountName.contains("@wt"))
                    flag = false;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return flag;

    }

    public void switchIndexView(Context context, PageManager mPageManager, BJMGFDialog tempDialog) {
        // Product id "38" gets LoginHomeView and every other id gets IndexView; either one
        // replaces the pages on top through clearTopPage.
        switch (AppInfoData.productId) {
            case "38":
                LoginHomeView loginHomeView = new LoginHomeView(context,
                        mPageManager, tempDialog);
                mPageManager.clearTopPage(loginHomeView);
                break;
            default:
                IndexView indexView = new IndexView(context,
                        mPageManager, tempDialog);
                mPageManager.clearTopPage(indexView);
                break;
        }
    }


    public void isShowCloseDialogView(View view, Context context) {
        if (view != null) {
            String isShow = BaseDomainUtility.getInstance().getIsSmallButtonClose(context);
            // Only "0" hides the view and any other value shows it; a null view is left alone.
            if (isShow.equals("0")) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
