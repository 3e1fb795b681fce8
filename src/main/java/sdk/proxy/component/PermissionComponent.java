/*
 * Runs Android runtime permission requests for the game and decides whether a tip dialog comes
 * before the system prompt and a guide dialog after a refusal. initApplication turns the project's
 * tips type into a PermissionGuideEnum. checkPermission reads the backtick-separated
 * "bjm_permission" meta-data and either reports success at once or requests the missing
 * permissions with request code 79, showing the tip dialog first when the mode calls for it. The
 * result arrives in onRequestPermissionsResult, which records refusals in list and then either
 * reports an error carrying a neverNotify flag or shows the guide dialog. The fields listener,
 * list, requestPermissions and language carry state between these steps, and initApplication must
 * run before checkPermission because switching on a null permissionGuideEnum throws.
 */
package sdk.proxy.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.v4.app.ActivityCompat;

import com.alibaba.fastjson.JSONObject;

import com.dratetor.proxy.utils.AppUtil;
import com.dratetor.proxy.utils.ApplicationUtil;
import com.dratetor.proxy.utils.GameProxyUtil;
import com.dratetor.proxy.utils.StringUtil;
import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.helper.CollectionHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.listener.PermissionListener;
import com.dratetor.router.protocol.function.PermissionProtocol;
import com.dratetor.router.utils.Params;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionUtils;

public class PermissionComponent extends ServiceComponent implements PermissionProtocol {
    /**
     * The check is strictly greater-than, so only a target SDK of 23 or above turns on runtime
     * requests.
     */
    private final int TARGET_VERSION = 22;//(安卓6.0): 判断手机版本是否在6.0以上的目标api,如果为23,则使用动态权限管理.
    /**
     * Holds the listener from the latest checkPermissions or checkPermission call; later results
     * and dialog clicks report through it, so a new call replaces the receiver of any pending
     * result.
     */
    private PermissionListener listener;
    /**
     * Request code passed to ActivityCompat.requestPermissions; only results carrying this code
     * reach requestPermissionResult.
     */
    private static final int permissionCode = 79;
    /**
     * Prefix for PermissionUtil.getString keys, e.g. "cn" gives "cn_permission_tip_msg";
     * getSystemDefaultLanguage resets it on each checkPermission.
     */
    private String language = "cn";
    /**
     * Permissions refused in the most recent result; getGuideMsg and the guide dialog's click
     * handler read it.
     */
    private List<PermissionElementData> list;
    private PermissionGuideEnum permissionGuideEnum;
    /**
     * Split from bjm_permission in checkPermission and reused when the tip dialog goes on to make
     * the request.
     */
    private String[] requestPermissions;//所有请求的权限

    @Override
    public void initApplication(Params params) {
        Debugger.d("权限提示类型:" + projectInfo().getPermissionTipsType());
        // "1" means tip and guide, "2" tip only, "3" guide only; "4" and any other value mean no
        // dialogs.
        switch (projectInfo().getPermissionTipsType()) {
            case "1":
                permissionGuideEnum = PermissionGuideEnum.All;
                break;
            case "2":
                permissionGuideEnum = PermissionGuideEnum.Tip;
                break;
            case "3":
                permissionGuideEnum = PermissionGuideEnum.Guide;
                break;
            case "4":
                permissionGuideEnum = PermissionGuideEnum.None;
                break;
            default:
                permissionGuideEnum = PermissionGuideEnum.None;
                break;
        }
        Debugger.d("当前权限请求提示类型为:" + permissionGuideEnum);
    }


    /**
     * Public entry that merges the caller's names with bjm_permission and hands them to
     * PermissionUtil, so it never shows the tip or guide dialogs; if no runtime check is needed,
     * or nothing is left to request, success is reported with "".
     */
    @Override
    public void checkPermissions(String[] permissionName, final PermissionListener listener) {
        this.listener = listener;


        // Both the app's target SDK and the device SDK must be 23 or higher; below that,
        // permissions are granted at install, so there is nothing to ask for.
        boolean isNeedCheck;//是否需要动态权限申请
        //目标sdk大于6.0且系统版本大于6.0
        if (AppUtil.getTargetSdkVersion(getContext()) > TARGET_VERSION && android.os.Build.VERSION.SDK_INT > 22) {
            Debugger.d("check permission begin");
            isNeedCheck = true;
        } else {
            isNeedCheck = false;
        }

        if (!isNeedCheck) {
            if (listener != null) {
                Debugger.d("permission pass b");
                listener.requestSuccess("");
            }
        } else {
            // PermissionUtil gets the current activity before each request.
            PermissionUtil.init(getActivity());

            //bjm需要申请的权限
            String bjmPermission = AppUtil.getMetaData(getActivity(), "bjm_permission");
            // The meta-data is split on backticks and merged only when its first entry is
            // non-blank, so a value such as " `X" adds nothing.
            if (!StringUtil.isEmpty(bjmPermission) || permissionName.length > 0) {
                String[] bjmPermissions = bjmPermission.split("`");
                if (bjmPermissions.length > 0 && bjmPermissions[0].trim().length() != 0) {
                    permissionName = ApplicationUtil.concat(bjmPermissions, permissionName);
                }
            }

            // When both sources are empty, no request is made and success is reported.
            if (permissionName.length > 0) {
                // PermissionUtil's result strings are passed on to the listener unchanged.
                PermissionUtil.checkPermission(permissionName, new PermissionUtil.IRequestPermissionCallback() {
                    @Override
                    public void requestSuccess(String result) {
                        listener.requestSuccess(result);
                    }

                    @Override
                    public void requestError(String result) {
                        listener.requestError(result);
                    }
                });
            } else {
                if (listener != null) {
                    Debugger.d("permission pass a");
                    listener.requestSuccess("");
                }
            }
        }
    }

    //检查填写的动态权限
    private void checkPermission(PermissionListener listener) {
        // Unlike checkPermissions, this path uses only bjm_permission, shows the configured
        // dialogs and gets its result through onRequestPermissionsResult with permissionCode.
        PermissionUtil.init(getActivity());

        boolean isNeedCheck;//是否需要动态权限申请
        //目标sdk大于6.0且系统版本大于6.0
        if (AppUtil.getTargetSdkVersion(getContext()) > TARGET_VERSION && android.os.Build.VERSION.SDK_INT > 22) {
            isNeedCheck = true;
            Debugger.i("当前运行版本大于22,需要动态申请危险权限.");
        } else {
            isNeedCheck = false;
        }
        if (isNeedCheck) {
            // Kept so that requestPermissionResult and the dialog callbacks can report back later.
            this.listener = listener;

            // The language is refreshed before any dialog text is looked up.
            getSystemDefaultLanguage();

            Debugger.d("权限检查:语言:" + language);

            list = new ArrayList<>();
            list.clear();

            //检查所需要检测的权限,是否已经全部申请
            String needRequestPermission = AppUtil.getMetaData(getActivity(), "bjm_permission");//需要检测的权限
            if (StringUtil.isEmpty(needRequestPermission)) {
                Debugger.d("没有找到需要请求的权限");
                listener.requestSuccess("");
            } else {
                Debugger.d("需要检测的权限:" + needRequestPermission);
                // e.g. "android.permission.CAMERA`android.permission.READ_PHONE_STATE" becomes two
                // entries.
                requestPermissions = needRequestPermission.split("`");
                if (requestPermissions != null && requestPermissions.length > 0) {
                    // If every listed permission is already granted, neither a dialog nor a system
                    // prompt appears.
                    if (PermissionUtils.hasSelfPermissions(getActivity(), requestPermissions)) {//已经全部申请
                        listener.requestSuccess("");
                        Debugger.d("所有需要申请的权限,均已授权");
                    } else {
                        Debugger.d("发现需要申请的权限,即将开始申请");
                        // All and Tip show the tip dialog, which requests the permissions
                        // whichever way it ends; Guide and None request at once, and they differ
                        // only in how a refusal is handled.
                        switch (permissionGuideEnum) {
                            case All:
                            case Tip:
                                //显示提示框,提示玩家,准备申请权限
                                showTip();
                                break;
                            case Guide:
                            case None:
                                onRequestPermission(requestPermissions);
                                break;
                        }
                    }
                } else {
                    Debugger.d("获取需要请求的权限时,出现异常.");
                    listener.requestSuccess("");
                }
            }
        } else {
            listener.requestSuccess("");
        }
    }

    /**
     * Reports whether every permission from bjm_permission plus permissionName is granted; when
     * both are empty, the checked array stays empty.
     */
    @Override
    public boolean hasSelfPermissions(String[] permissionName) {
        String bjmPermission = AppUtil.getMetaData(getActivity(), "bjm_permission");
        String[] permissions = new String[0];
        if (!StringUtil.isEmpty(bjmPermission) || permissionName.length > 0) {
            String[] bjmPermissions = bjmPermission.split("`");
            permissions = ApplicationUtil.concat(bjmPermissions, permissionName);
        }
        return PermissionUtils.hasSelfPermissions(getContext(), permissions);
    }

    //请求权限结果回调 (该方法根据用户行为,做出对应的反应)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        Debugger.d("请求权限结果:requestCode:" + requestCode);
        // Only requests with permissionCode go through the tip/guide handling; every result, these
        // included, is then also passed to PermissionUtil.
        if (permissionCode == requestCode) {//业务需要申请的危险权限
            requestPermissionResult(permission, grantResults);
        }


        PermissionUtil.onRequestPermissionsResult(getActivity(), requestCode, permission, grantResults);
    }

    /**
     * Callback for showDialog: loadMessageFailed when the type or text can't be used,
     * dialogClick(1) for the neutral button and dialogClick(2) for the negative button.
     */
    private interface ICheckPermissionDialogCallback {
        //加载消息失败
        void loadMessageFailed();

        void dialogClick(int position);
    }

    /**
     * Game-facing entry that runs checkPermission and returns the outcome as a
     * "doCheckRequisitePermissions" event through GameProxyUtil.callUnity.
     */
    public void gameCheckRequisitePermissions() {
        checkPermission(new PermissionListener() {
            @Override
            public void requestSuccess(String msg) {

                //上传行为
                if (AppUtil.getTargetSdkVersion(getContext()) >= 23) {//申请了权限
                    // Collection runs whenever the target SDK is 23 or above, even on a device too
                    // old to have made a request.
                    CollectionHelper.collectActive();
                    CollectionHelper.collecStart();
                }
                String eventSuccess = GameProxyUtil.createEventWithSuccess("doCheckRequisitePermissions", "").toString();
                GameProxyUtil.callUnity(eventSuccess);
            }

            @Override
            public void requestError(String result) {
                // The last comma-separated part of the error becomes neverNotify; this class sends
                // "0", "1" or "", and "" splits to [""], which gives neverNotify "".
                String[] resultArray = result.split(",");
                String neverNotify = resultArray[resultArray.length - 1];
                JSONObject objJson = new JSONObject();
                objJson.put("neverNotify",neverNotify);
                String eventError = GameProxyUtil.createEventWithFail("doCheckRequisitePermissions", objJson, "").toString();
                GameProxyUtil.callUnity(eventError);
            }
        });
    }

    /**
     * Reads the backtick-separated "permissions" string from params, runs checkPermissions and
     * returns "doCheckPermissions" success or failure with no detail.
     */
    public void gameCheckPermission(Params params){
        // If "permissions" is missing, permission stays empty and only bjm_permission is
        // checked.
        String[] permission = new String[0];
        try {
            String permissions = params.getString("permissions");
            permission = permissions.split("`");
        } catch (Exception e) {
            e.printStackTrace();
        }
        checkPermissions(permission, new PermissionListener() {
            @Override
            public void requestSuccess(String msg) {
                GameProxyUtil.callUnity(GameProxyUtil.createEventWithSuccess("doCheckPermissions", "").toString());
            }

            @Override
            public void requestError(String result) {
                GameProxyUtil.callUnity(GameProxyUtil.createEventWithFail("doCheckPermissions", "").toString());
            }
        });

    }

    /**
     * 打开权限设置界面
     */
    public void gameOpenPermissionSettingActivity(){
        ApplicationUtil.openPermissionSettingActivity(getActivity());
    }

    //开始申请权限
    private void onRequestPermission(String[] requestPermission) {
        Debugger.d("开始请求注册权限:");
        for (int i = 0; i < requestPermission.length; i++) {
            Debugger.d("需要检测的权限有:" + requestPermission[i]);
        }
        // The result comes back through onRequestPermissionsResult with permissionCode.
        ActivityCompat.requestPermissions(getActivity(), requestPermission, permissionCode);
    }

    //显示提示
    private void showTip() {
        Debugger.d("权限检查-显示提示框");

        // Both outcomes of the tip dialog, including unreadable text, lead to the same system
        // request, so the dialog only informs the user.
        showDialog(1, new ICheckPermissionDialogCallback() {
            @Override
            public void loadMessageFailed() {
                onRequestPermission(requestPermissions);
            }

            @Override
            public void dialogClick(int position) {
                onRequestPermission(requestPermissions);
            }
        });

    }

    /**
     * Type 1 (tip) has one button; type 2 (guide) adds a neutral exit button; an unknown type or
     * missing text calls loadMessageFailed instead of showing anything.
     */
    private void showDialog(int type, final ICheckPermissionDialogCallback dialogCallback) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), 5);
        String msg = "";
        String button1 = "";
        String button2 = "";
        if (type == 1) { // tip 提示
            msg = PermissionUtil.getString(language + "_permission_tip_msg");
            button1 = PermissionUtil.getString(language + "_permission_tip_ok");
            Debugger.d("读取tip文字:msg:" + msg + "  button:" + button1);
        } else if (type == 2) { // guide 引导
            msg = getGuideMsg();
            button2 = PermissionUtil.getString(language + "_permission_guide_exitGame");
            button1 = PermissionUtil.getString(language + "_permission_guide_agree");
            // The exit text is checked first so a guide without it fails before the shared checks.
            if (StringUtil.isEmpty(button2)) {
                Debugger.d("权限检查-读取相应配置文字信息错误.");
                dialogCallback.loadMessageFailed();
                return;
            }
            alertDialog.setNeutralButton(button2, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialogCallback.dialogClick(1);
                }
            });

            Debugger.d("读取guide文字:msg:" + msg + "  button1:" + button1 + "  button2:" + button2);
        } else {
            Debugger.d("权限检查-引导窗口未能识别显示类型");
            dialogCallback.loadMessageFailed();
            return;
        }

        // Applies to both types; for the guide, an empty refusal list gives an empty msg and so
        // ends in loadMessageFailed.
        if (StringUtil.isEmpty(msg) || StringUtil.isEmpty(button1)) {
            Debugger.d("权限检查-读取相应配置文字信息错误.");
            dialogCallback.loadMessageFailed();
            return;
        }

        // button1 is the negative button and reports position 2: "ok" in the tip dialog, "agree"
        // in the guide dialog.
        alertDialog.setNegativeButton(button1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogCallback.dialogClick(2);
            }
        });
        alertDialog.setMessage(msg);
        // Not cancelable, so the flow can only go on through one of the button callbacks.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    //获取提示消息
    private String getGuideMsg() {
        // Builds the app-name line followed by one description per refused permission, skipping
        // text already present; both storage permissions share the "sdcard" text, so it appears
        // once, and empty descriptions are never added because every string contains "".
        String msg = "";
        if (list != null && list.size() > 0) {
            msg = getAppName(getActivity()) + "\n";
            for (int i = 0; i < list.size(); i++) {//遍历请求权限时,用户不同意的权限项,并且生成相对应的提示语.
                if (!msg.contains(list.get(i).getPermissionDesc())) {
                    msg = msg + list.get(i).getPermissionDesc() + "\n";
                }
            }
        }
        return msg;
    }

    //获取应用名称
    private String getAppName(Activity activity) {
        // Returns the app label wrapped in 《》, or "" when the package lookup fails.
        String appName = "";
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            if (packageInfo == null) {
                appName = "";
            } else {
                appName = "《" + packageInfo.applicationInfo.loadLabel(activity.getPackageManager()).toString() + "》";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    //处理权限请求结果
    private void requestPermissionResult(String[] permission, int[] resutlCode) {
        // Reset on each result, so list holds only the refusals from this request.
        list.clear();
        Debugger.d("注册权限结果准备清空拒绝权限数组");
        try {
            // verifyPermissions is true only when every result is a grant.
            if (PermissionUtils.verifyPermissions(resutlCode)) {
                Debugger.d("权限全部授权成功");
                listener.requestSuccess("");
            } else {
                for (int i = 0; i < permission.length; i++) {
                    boolean isSuccess = resutlCode[i] == PackageManager.PERMISSION_GRANTED;
                    if (resutlCode[i] == PackageManager.PERMISSION_GRANTED) {
                        Debugger.d("权限:" + permission[i] + " 是否授权:" + isSuccess);
                    } else {
                        Debugger.d("权限未授权:" + permission[i] + " " + resutlCode[i]);
                        // shouldShowRequestPermissionRationale returns false once the user has
                        // chosen not to be asked again; the value is stored as the element's lock
                        // and read back by getUnLock, so true means the permission can still be
                        // requested.
                        boolean isLock = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission[i]);
                        PermissionElementData permissionElementData = new PermissionElementData(getActivity(), permission[i], isLock);
                        permissionElementData.setLanguage(language);
                        list.add(permissionElementData);//这边是记录有用户拒绝了的权限
                    }
                }
                // Becomes "1" if any refused permission can no longer be requested; it is sent
                // only in Tip and None modes, since Guide and All leave the rest to the guide
                // dialog.
                String neverNotify = "0";
                if (permissionGuideEnum == PermissionGuideEnum.Guide || permissionGuideEnum == PermissionGuideEnum.All) {
                    //有用户拒绝了,给出引导(里边包括了提示用语,然后有"退出"和"同意"按钮,根据玩家的选择做出不同的反应.)
                    showGuide();
                } else {
                    for (PermissionElementData permissionData : list) {
                        if (!permissionData.getUnLock()) {//有勾选不在提示的权限
                            neverNotify = "1";
                            break;
                        }
                    }
                    listener.requestError(neverNotify);
                }
            }
        } catch (Exception e) {
            // Any exception while processing the result is reported as "0".
            listener.requestError("0");
        }
    }

    //显示引导弹窗
    private void showGuide() {
        Debugger.d("权限检查-显示引导框");
        // The neutral button reports error "0"; the negative button asks again if any refusal can
        // still be requested, and otherwise opens the app settings page and waits.
        showDialog(2, new ICheckPermissionDialogCallback() {
            @Override
            public void loadMessageFailed() {
                listener.requestError("");
            }

            @Override
            public void dialogClick(int position) {
                if (position == 1) {
                    listener.requestError("0");
                } else {
                    Debugger.d("拒绝权限信息数组:" + list.size());
                    String strForNextRequest = "";
                    boolean isHasUnLock = false;
                    for (PermissionElementData x : list) {
                        if (x.getUnLock()) {
                            Debugger.d("用户拒绝了权限:" + x.getPermissionName());
                            // Both branches add the name, so a repeated request covers every
                            // refused permission; isHasUnLock alone decides between asking again
                            // and opening settings.
                            strForNextRequest += x.getPermissionName() + "`";//记录需要重新申请的权限
                            isHasUnLock = true;
                        } else {
                            strForNextRequest += x.getPermissionName() + "`";
                            Debugger.d("用户拒绝了权限:" + x.getPermissionName() + " 且勾选了不在提示");
                        }
                    }

                    Debugger.d("用户拒绝了且没有勾选不在提示的权限有:" + strForNextRequest);

                    if (isHasUnLock) {
                        // Removes the trailing backtick before splitting, e.g. "A`B`" becomes
                        // "A`B" and then [A, B].
                        strForNextRequest = strForNextRequest.substring(0, strForNextRequest.length() - 1);
                        onRequestPermission(strForNextRequest.split("`"));//重新向用户申请权限
                    } else {//用户拒绝了全部的权限，并且已经勾选，不再提示
                        Debugger.d("玩家拒绝了全部的权限,并且已经勾选了不在提示");
                        Intent mIntent = new Intent();
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // On API 9 and above this opens this package's application-details
                        // settings screen.
                        if (Build.VERSION.SDK_INT >= 9) {
                            mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            mIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= 8) {
                            mIntent.setAction(Intent.ACTION_VIEW);
                            mIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                            mIntent.putExtra("com.android.settings.ApplicationPkgName", getActivity().getPackageName());
                        }
                        getActivity().startActivity(mIntent);
                        // The wait dialog lets the user run the check again after coming back from
                        // settings.
                        waitUserOpenPermission();
                    }
                }
            }
        });
    }

    //等待玩家开启权限设置
    private void waitUserOpenPermission() {
        // If any text is missing the process exits; otherwise the neutral button runs
        // checkPermission again with the same listener, which rereads the grants, and the negative
        // button reports "0".
        AlertDialog.Builder ab = new AlertDialog.Builder(getActivity(), 5);
        String msg = PermissionUtil.getString(language + "_permission_wait_msg");
        String btn1 = PermissionUtil.getString(language + "_permission_wait_open");
        String btn2 = PermissionUtil.getString(language + "_permission_wait_no");
        if (StringUtil.isEmpty(msg) || StringUtil.isEmpty(btn1) || StringUtil.isEmpty(btn2)) {
            Debugger.d("读取等待信息出错,重启游戏");
            System.exit(0);
        } else {
            ab.setMessage(msg);

            ab.setNeutralButton(btn1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkPermission(listener);
                }
            });

            ab.setNegativeButton(btn2, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.requestError("0");
                }
            });

            ab.setCancelable(false);
            ab.show();
        }
    }

    /**
     * Maps a "lang-REGION" locale: CN gives "cn", TW gives "tw", anything else the language part,
     * e.g. "en-US" gives "en"; a value without a region throws on lans[1] and falls back to "cn".
     */
    private String getSystemDefaultLanguage() {
        try {
            String[] lans = AppUtil.getSystemLanguageWithArea().split("-");
            Debugger.d(String.format("系统默认语言:%s,地区:%s", lans[0], lans[1]));
            String country = lans[1];
            if ("CN".equals(country)) {
                Debugger.d("中国大陆");
                language = "cn";
            } else if ("TW".equals(country)) {
                Debugger.d("中国台湾");
                language = "tw";
            } else {
                language = lans[0];
            }
        } catch (Exception e) {
            Debugger.d("获取系统默认语言出错:" + e.getMessage());
            language = "cn";
        }


        return language;
    }

}
