/*
 * Decides which runtime permissions the app must hold, asks the system for them, and reports the
 * outcome to a listener or as events sent to the game through GameProxyUtil.callUnity. The
 * permission set comes from the "bjm_permission" manifest meta-data as a backtick-separated list,
 * optionally joined with names supplied by the caller. The guide mode chosen in initApplication
 * decides whether a tip dialog appears before the system request and whether a guide dialog
 * follows a refusal. The system's answer comes back through onRequestPermissionsResult, which
 * reads the listener, the permission array, the refused list and the language stored by the
 * preceding checkPermission call. Requests are made only when both the target SDK and the device
 * API are above 22; otherwise success is reported at once.
 */
package sdk.proxy.mediator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.alibaba.fastjson.JSONObject;

import com.dratetor.proxy.utils.AppUtil;
import com.dratetor.proxy.utils.ApplicationUtil;
import com.dratetor.proxy.utils.GameProxyUtil;
import com.dratetor.proxy.utils.LogUtil;
import com.dratetor.proxy.utils.StringUtil;

import gf.roundtable.util.FTMediator;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionUtils;

import sdk.protocol.ICollectProtocol;
import sdk.protocol.IPermissionProtocol;
import sdk.protocol.base.RTGlobal;
import sdk.protocol.base.RTPlugin;
import sdk.protocol.listener.PermissionListener;
import sdk.protocol.model.Params;
import sdk.protocol.model.PermissionGuideEnum;

public class BJMPermissionMediator extends RTPlugin implements IPermissionProtocol {

    /**
     * Set only by initApplication from the project's tips type; checkPermission,
     * requestPermissionResult and the game entry points all read this field.
     */
    private PermissionGuideEnum permissionGuideEnum;
    /**
     * Prefix for text keys such as "cn_permission_tip_msg"; refreshed by getSystemDefaultLanguage
     * before dialogs are built, with "cn" as the fallback.
     */
    private String language = "cn";
    /**
     * Permission set of the current check, kept in a field because dialog and toast callbacks read
     * it later, when they fire.
     */
    private String[] requestPermissions;
    /**
     * Permissions refused in the latest system result, rebuilt by requestPermissionResult and read
     * by the guide dialog and getGuideMsg.
     */
    private List<PermissionElementData> list;
    /**
     * Listener of the most recent check; asynchronous results and dialog buttons report to it, so
     * a new check changes where pending results go.
     */
    private PermissionListener listener;
    /**
     * Request code given to ActivityCompat.requestPermissions; only results carrying it reach
     * requestPermissionResult.
     */
    private static final int permissionCode = 79;
    /**
     * API level of Lollipop MR1; runtime permission requests are made only above it.
     */
    private final int TARGET_VERSION = 22;

    /**
     * 初始化Application.
     *
     * @param application
     */
    @Override
    public void initApplication(Params application) {
        LogUtil.d("权限提示类型:" + RTGlobal.getInstance().getProjectInfo().getPermissionTipsType());
        // Maps "1" to All, "2" to Tip, "3" to Guide and "4" or any other value to None. For
        // example, "3" gives Guide: no tip before the request, but a guide dialog after a refusal.
        switch (RTGlobal.getInstance().getProjectInfo().getPermissionTipsType()) {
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
        }
        LogUtil.d("当前权限请求提示类型为:" + permissionGuideEnum);
    }

    /**
     * hasSelfPermissions.
     *
     * @param permissionName
     */
    @Override
    public boolean hasSelfPermissions(String[] permissionName) {
        String needRequestPermission = AppUtil.getMetaData(getActivity(), "bjm_permission");
        String[] itemPermissions = new String[0];
        // When both the meta-data and permissionName are empty, itemPermissions stays an empty
        // array.
        if (!StringUtil.isEmpty(needRequestPermission) || permissionName.length > 0) {
            // When the meta-data is empty but permissionName is non-empty, no default entries
            // are added, so only permissionName is checked.
            String[] defaultPermissions = StringUtil.isEmpty(needRequestPermission) ? new String[0] : needRequestPermission.split("`");
            itemPermissions = ApplicationUtil.concat(defaultPermissions, permissionName);
        }
        return PermissionUtils.hasSelfPermissions(getContext(), itemPermissions);
    }

    /**
     * 权限校验.
     *
     * @param permissionGuideEnum permissionGuideEnum
     * @param listener            listener
     */
    @Override
    public void checkPermission(PermissionGuideEnum permissionGuideEnum, final PermissionListener listener) {
        // The switch below reads the field set by initApplication, not this parameter.
        PermissionUtil.init(getActivity());
        // Both the app's target SDK and the device API must exceed 22; otherwise the else branch
        // reports success without asking.
        if (AppUtil.getTargetSdkVersion(getContext()) > TARGET_VERSION && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            LogUtil.i("当前运行版本大于22,需要动态申请危险权限.");
            // Stored so that the asynchronous result handler and the dialogs can report to the
            // caller.
            this.listener = listener;
            // Refreshes the language field so the dialogs load text in the system language.
            getSystemDefaultLanguage();
            LogUtil.d("权限检查:语言:" + language);
            this.list = new ArrayList<>();
            list.clear();
            // 获取AndroiManifest中配置的需要申请的权限
            String needRequestPermission = AppUtil.getMetaData(getActivity(), "bjm_permission");
            if (StringUtil.isEmpty(needRequestPermission)) {
                LogUtil.d("没有找到需要请求的权限");
                listener.requestSuccess("");
            } else {
                LogUtil.d("需要检测的权限:" + needRequestPermission);
                // Example: "android.permission.CAMERA`android.permission.RECORD_AUDIO" yields two
                // entries.
                requestPermissions = needRequestPermission.split("`");
                if (requestPermissions != null && requestPermissions.length > 0) {
                    // When every listed permission is already granted, success is reported without
                    // any prompt.
                    if (PermissionUtils.hasSelfPermissions(getActivity(), requestPermissions)) {
                        listener.requestSuccess("");
                        LogUtil.d("所有需要申请的权限,均已授权");
                    } else {
                        LogUtil.d("发现需要申请的权限,即将开始申请");
                        // None and Guide go straight to the system request; Tip and All show the
                        // tip dialog first. Guide and All also show the guide dialog after a
                        // refusal, in requestPermissionResult.
                        switch (this.permissionGuideEnum) {
                            case None:
                            case Guide:
                                onRequestPermission(requestPermissions);
                                break;
                            case Tip:
                            case All:
                                showTip();
                                break;
                            default:
                        }
                    }
                } else {
                    LogUtil.d("获取需要请求的权限时,出现异常.");
                    listener.requestSuccess("");
                }
            }
        } else {
            listener.requestSuccess("");
        }
    }

    /**
     * 权限校验.
     *
     * @param appLanguage    appLanguage
     * @param permissionList permissionList
     * @param listener       listener
     */
    @Override
    public void checkPermission(String appLanguage, String[] permissionList, final PermissionListener listener) {
        // Uses the same version gate as the other overloads; below it, success is reported at
        // once.
        if (AppUtil.getTargetSdkVersion(getContext()) > TARGET_VERSION && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            String needRequestPermission = AppUtil.getMetaData(getActivity(), "bjm_permission");
            // Success without a request happens only when both sources are empty.
            if (StringUtil.isEmpty(needRequestPermission) && permissionList.length <= 0) {
                LogUtil.i("not found permission");
                listener.requestSuccess("");
            } else {
                String[] defaultPermissions = needRequestPermission.split("`");
                // Meta-data entries are used only when the first one is not blank. Example:
                // meta-data " " splits into [" "], which trims to empty, so only permissionList is
                // requested.
                if (defaultPermissions.length > 0 && defaultPermissions[0].trim().length() != 0) {
                    requestPermissions = ApplicationUtil.concat(defaultPermissions, permissionList);
                } else {
                    requestPermissions = permissionList;
                }
                if (!PermissionUtils.hasSelfPermissions(getActivity(), requestPermissions)) {
                    // Shows a notice in appLanguage first; its click hands the stored set to the
                    // two-argument checkPermission, which makes the request through
                    // PermissionUtil.
                    PermissionUtil.showPermissionBeforeToast(appLanguage, new PermissionUtil.IPermissionToastCallback() {
                        @Override
                        public void click() {
                            checkPermission(requestPermissions, listener);
                        }
                    });
                } else {
                    LogUtil.i("permission pass");
                    listener.requestSuccess("");
                }
            }
        } else {
            listener.requestSuccess("");
        }
    }

    /**
     * 权限校验.
     *
     * @param permissionList permissionList
     * @param listener       listener
     */
    @Override
    public void checkPermission(String[] permissionList, final PermissionListener listener) {
        // Stored before the version gate, so this listener replaces the previous one even when no
        // request is made.
        this.listener = listener;
        if (AppUtil.getTargetSdkVersion(getContext()) > TARGET_VERSION && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            LogUtil.i("check permission begin");
            // PermissionUtil is bound to the current activity before it requests anything.
            PermissionUtil.init(getActivity());
            String needRequestPermission = AppUtil.getMetaData(getActivity(), "bjm_permission");
            if (!StringUtil.isEmpty(needRequestPermission) || permissionList.length > 0) {
                String[] defaultPermissions = needRequestPermission.split("`");
                // Same merge rule as the three-argument overload: meta-data entries come first,
                // and only when the first entry is not blank.
                if (defaultPermissions.length > 0 && defaultPermissions[0].trim().length() != 0) {
                    permissionList = ApplicationUtil.concat(defaultPermissions, permissionList);
                }
            }
            // An empty merged list means there is nothing to ask for, so success is reported
            // directly.
            if (permissionList.length > 0) {
                // PermissionUtil makes the request; its result reaches it through the forwarding
                // call in onRequestPermissionsResult and is passed on to the listener unchanged.
                PermissionUtil.checkPermission(permissionList, new PermissionUtil.IRequestPermissionCallback() {
                    @Override
                    public void requestSuccess(String message) {
                        listener.requestSuccess(message);
                    }

                    @Override
                    public void requestError(String message) {
                        listener.requestError(message);
                    }
                });
            } else {
                if (listener != null) {
                    LogUtil.i("permission pass a");
                    listener.requestSuccess("");
                }
            }
        } else {
            if (listener != null) {
                LogUtil.i("permission pass b");
                listener.requestSuccess("");
            }
        }
    }

    /**
     * 回调.
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.d("请求权限结果:requestCode:" + requestCode);
        // Only results carrying this class's request code go to the built-in flow.
        if (BJMPermissionMediator.permissionCode == requestCode) {
            requestPermissionResult(permissions, grantResults);
        }
        // Every result is also forwarded to PermissionUtil, so the PermissionUtil-based overloads
        // share this entry point.
        PermissionUtil.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
    }

    // =================================================================================================================
    //
    //                                                       Game Call
    //
    // =================================================================================================================

    /**
     * 检测游戏必须权限.
     */
    public void gameCheckRequisitePermissions() {
        // Runs the guide-mode check and reports it to the game as a "doCheckRequisitePermissions"
        // event.
        this.checkPermission(permissionGuideEnum, new PermissionListener() {
            @Override
            public void requestSuccess(String message) {
                // On success with target SDK 23 or above, the collect protocol found through
                // FTMediator is activated and then started. This is skipped when no implementation
                // is returned.
                if (AppUtil.getTargetSdkVersion(getContext()) >= 23) {
                    ICollectProtocol collectProtocol = FTMediator.getInstance().navigation(ICollectProtocol.class);
                    if (collectProtocol != null) {
                        collectProtocol.activate();
                        collectProtocol.start();
                    }
                }
                GameProxyUtil.callUnity(
                        GameProxyUtil.createEventWithSuccess("doCheckRequisitePermissions", "").toString());
            }

            @Override
            public void requestError(String message) {
                // The last comma-separated part of the failure message becomes "neverNotify". This
                // flow sends "0", "1" or ""; for example, "1" gives neverNotify "1", which means a
                // refused permission can no longer be asked for.
                String[] baseInfos = message.split(",");
                JSONObject objJson = new JSONObject();
                objJson.put("neverNotify", baseInfos[baseInfos.length - 1]);
                GameProxyUtil.callUnity(
                        GameProxyUtil.createEventWithFail("doCheckRequisitePermissions", objJson, "").toString());
            }
        });
    }

    /**
     * 检测游戏启动后权限.
     */
    public void gameCheckPermission(Params gameMeta) {
        // Same check as gameCheckRequisitePermissions, but it sends a "doCheckPermissions" event
        // with no payload and does not start collection.
        this.checkPermission(permissionGuideEnum, new PermissionListener() {
            @Override
            public void requestSuccess(String s) {
                GameProxyUtil.callUnity(
                        GameProxyUtil.createEventWithSuccess("doCheckPermissions", "").toString());
            }

            @Override
            public void requestError(String s) {
                GameProxyUtil.callUnity(
                        GameProxyUtil.createEventWithFail("doCheckPermissions", "").toString());
            }
        });
    }

    /**
     * 打开游戏权限设置页.
     */
    public void gameOpenPermissionSettingActivity() {
        // Opens the app's permission settings page through ApplicationUtil.
        ApplicationUtil.openPermissionSettingActivity(getActivity());
    }

    // =================================================================================================================
    //
    //                                                 OnRequestPermission
    //
    // =================================================================================================================

    /**
     * 请求权限.
     *
     * @param requestPermission requestPermission
     */
    private void onRequestPermission(String[] requestPermission) {
        LogUtil.d("开始请求注册权限:");
        for (int i = 0; i < requestPermission.length; i++) {
            LogUtil.d("需要检测的权限有:" + requestPermission[i]);
        }
        // Returns at once; the answer arrives later in onRequestPermissionsResult under the same
        // request code.
        ActivityCompat.requestPermissions(getActivity(), requestPermission, BJMPermissionMediator.permissionCode);
    }

    private void showTip() {
        LogUtil.d("权限检查-显示提示框");
        // The tip is only informational: both a click and a failure to load its text lead to the
        // same system request.
        showDialog(1, new ICheckPermissionDialogCallback() {
            @Override
            public void loadMessageFailed() {
                onRequestPermission(requestPermissions);
            }

            @Override
            public void dialogClick(int action) {
                onRequestPermission(requestPermissions);
            }
        });
    }

    /**
     * 弹窗显示.
     *
     * @param type          type
     * @param dialogCallback dialogCallback
     */
    private void showDialog(int type, final ICheckPermissionDialogCallback dialogCallback) {
        // Type 1 builds the tip (a message and one button); type 2 builds the guide (a message
        // listing refused permissions, plus exit and agree buttons). Any other type reports
        // loadMessageFailed without showing a dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        String message = "";
        String button1 = "";
        String button2 = "";
        if (type == 1) {
            message = PermissionUtil.getString(language + "_permission_tip_msg");
            button1 = PermissionUtil.getString(language + "_permission_tip_ok");
            LogUtil.d("读取tip文字:msg:" + message + "  button:" + button1);
        } else if (type == 2) {
            message = getGuideMsg();
            button2 = PermissionUtil.getString(language + "_permission_guide_exitGame");
            button1 = PermissionUtil.getString(language + "_permission_guide_agree");
            // The exit label is checked before the neutral button is added, so the guide never
            // shows without it.
            if (StringUtil.isEmpty(button2)) {
                LogUtil.d("权限检查-读取相应配置文字信息错误.");
                dialogCallback.loadMessageFailed();
                return;
            }
            alertDialog.setNeutralButton(button2, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The neutral (exit) button reports action 1.
                    dialogCallback.dialogClick(1);
                }
            });
            LogUtil.d("读取guide文字:msg:" + message + "  button1:" + button1 + "  button2:" + button2);
        } else {
            LogUtil.d("权限检查-引导窗口未能识别显示类型");
            dialogCallback.loadMessageFailed();
            return;
        }
        // Missing message or main button text reports loadMessageFailed instead of showing an
        // incomplete dialog.
        if (StringUtil.isEmpty(message) || StringUtil.isEmpty(button1)) {
            LogUtil.d("权限检查-读取相应配置文字信息错误.");
            dialogCallback.loadMessageFailed();
            return;
        }
        alertDialog.setNegativeButton(button1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The negative button, labelled OK or agree, reports action 2.
                dialogCallback.dialogClick(2);
            }
        });
        alertDialog.setMessage(message);
        // Not cancelable, so the dialog closes only through a button, and a button always fires a
        // callback.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * 获取权限描述信息.
     *
     * @return return
     */
    private String getGuideMsg() {
        int size = 0;
        String permissionMsg = "";
        if (list != null) {
            size = list.size();
        }
        // An empty refused list returns "", which makes showDialog report loadMessageFailed.
        if (size > 0) {
            permissionMsg = getAppName(getActivity()) + "\n";
            for (int i = 0; i < list.size(); i++) {
                // Skips descriptions already in the text. Example: two refused permissions that
                // share a description give "《Name》\nDesc\n" once.
                if (!permissionMsg.contains(list.get(i).getPermissionDesc())) {
                    permissionMsg += list.get(i).getPermissionDesc() + "\n";
                }
            }
        }
        return permissionMsg;
    }

    /**
     * 获取游戏名称.
     *
     * @param context context
     * @return return
     */
    private String getAppName(Activity context) {
        String appName = "";
        PackageManager packManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packManager.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo == null) {
                return "";
            }
            // The label is wrapped in 《》; if the package lookup fails, "" is returned.
            appName = "《" + packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString() + "》";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * 权限申请结果.
     *
     * @param permissions permissions
     * @param resultCode  resultCode
     */
    private void requestPermissionResult(String[] permissions, int[] resultCode) {
        // Drops refusals from the previous round before recording the new ones.
        list.clear();
        LogUtil.d("注册权限结果准备清空拒绝权限数组");
        try {
            // All granted: success is reported and the refused list stays empty.
            if (PermissionUtils.verifyPermissions(resultCode)) {
                LogUtil.d("权限全部授权成功");
                listener.requestSuccess("");
            } else {
                for (int i = 0; i < permissions.length; i++) {
                    // A non-zero result means denied, since PackageManager.PERMISSION_GRANTED is
                    // 0.
                    if (resultCode[i] != 0) {
                        LogUtil.d("权限未授权:" + permissions[i] + " " + resultCode[i]);
                        // true means the user refused but can still be asked; false typically
                        // follows a "don't ask again" refusal. The value is stored as unLock.
                        boolean unLock = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i]);
                        PermissionElementData item = new PermissionElementData(getActivity(), permissions[i], unLock);
                        item.setLanguage(language);
                        list.add(item);
                    } else {
                        LogUtil.d("权限:" + permissions[i] + " 是否授权:" + (resultCode[i] == 0));
                    }
                }
                // Guide and All go on to the guide dialog; Tip and None report the refusal
                // straight away.
                if (this.permissionGuideEnum == PermissionGuideEnum.Guide || this.permissionGuideEnum == PermissionGuideEnum.All) {
                    showGuide();
                } else {
                    // "1" if any refused permission cannot be asked again, otherwise "0". Example:
                    // CAMERA refused with rationale true and RECORD_AUDIO with false gives "1".
                    String message = "0";
                    for (PermissionElementData item : list) {
                        if (!item.getUnLock()) {
                            message = "1";
                            break;
                        }
                    }
                    listener.requestError(message);
                }
            }
        } catch (Exception ex) {
            // Any exception while processing the result is reported as a refusal with "0".
            listener.requestError("0");
        }
    }

    /**
     * 弹窗引导.
     */
    private void showGuide() {
        LogUtil.d("权限检查-显示引导框");
        showDialog(2, new ICheckPermissionDialogCallback() {
            @Override
            public void loadMessageFailed() {
                // When the guide text cannot be loaded, the refusal is reported with an empty
                // message.
                listener.requestError("");
            }

            @Override
            public void dialogClick(int action) {
                // Action 1 is the exit button, reported as refusal "0".
                if (action == 1) {
                    listener.requestError("0");
                } else {
                    LogUtil.d("拒绝权限信息数组:" + list.size());
                    boolean isHasUnLock = false;
                    String message = "";
                    // Both branches append the name, so message ends up holding every refused
                    // permission, backtick-terminated.
                    for (PermissionElementData x : list) {
                        if (x.getUnLock()) {
                            LogUtil.d("用户拒绝了权限:" + x.getPermissionName());
                            message += x.getPermissionName() + "`";
                            isHasUnLock = true;
                        } else {
                            message += x.getPermissionName() + "`";
                            LogUtil.d("用户拒绝了权限:" + x.getPermissionName() + " 且勾选了不在提示");
                        }
                    }
                    LogUtil.d("用户拒绝了且没有勾选不在提示的权限有:" + message);
                    // If at least one permission can still be asked for, all refused ones are
                    // asked again. Example: "a`b`" loses the trailing backtick, giving "a`b",
                    // which splits into [a, b].
                    if (isHasUnLock) {
                        message = message.substring(0, message.length() - 1);
                        onRequestPermission(message.split("`"));
                    } else {
                        LogUtil.d("玩家拒绝了全部的权限,并且已经勾选了不在提示");
                        Intent mIntent = new Intent();
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // API 9 and above use the app-details settings action for this package;
                        // the older branch opens the legacy settings activity instead.
                        if (Build.VERSION.SDK_INT >= 9) {
                            mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            mIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= 8) {
                            mIntent.setAction(Intent.ACTION_VIEW);
                            mIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                            mIntent.putExtra("com.android.settings.ApplicationPkgName", getActivity().getPackageName());
                        }
                        getActivity().startActivity(mIntent);
                        // The wait dialog gives the user a way back after changing settings.
                        waitUserOpenPermission();
                    }
                }
            }
        });
    }

    /**
     * 等待使用者开启权限.
     */
    private void waitUserOpenPermission() {
        AlertDialog.Builder ab = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        String message = PermissionUtil.getString(language + "_permission_wait_msg");
        String buttonText1 = PermissionUtil.getString(language + "_permission_wait_open");
        String buttonText2 = PermissionUtil.getString(language + "_permission_wait_no");
        // If any wait-dialog text is missing, the check ends as refused instead of leaving the
        // player with no way to continue.
        if (StringUtil.isEmpty(message) || StringUtil.isEmpty(buttonText1) || StringUtil.isEmpty(buttonText2)) {
            LogUtil.d("读取等待信息出错,重启游戏");
            listener.requestError("0");
            return;
        }
        ab.setMessage(message);
        ab.setNeutralButton(buttonText1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reruns the full guide-mode check with the stored listener, so permissions
                // granted in settings are picked up.
                checkPermission(permissionGuideEnum, listener);
            }
        });
        ab.setNegativeButton(buttonText2, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining ends the check as refusal "0".
                listener.requestError("0");
            }
        });
        ab.setCancelable(false);
        ab.show();
    }

    /**
     * 获取本地系统默认语言.
     *
     * @return return
     */
    private String getSystemDefaultLanguage() {
        try {
            // Expects a "language-REGION" value: "zh-CN" gives "cn", "zh-TW" gives "tw", and
            // "en-US" gives "en". A null or a value without a hyphen throws, and the language
            // falls back to "cn".
            String str = this.mGlobal.getGameInfo().getSystemDefaultLanguage();
            String[] systemLang = str.split("-");
            LogUtil.d(String.format("系统默认语言:%s,地区:%s", systemLang[0], systemLang[1]));
            if ("CN".equals(systemLang[1])) {
                this.language = "cn";
                LogUtil.d("中国大陆");
            } else if ("TW".equals(systemLang[1])) {
                this.language = "tw";
                LogUtil.d("中国台湾");
            } else {
                this.language = systemLang[0];
            }
        } catch (Exception e) {
            LogUtil.d("获取系统默认语言出错:" + e.getMessage());
            this.language = "cn";
        }
        return this.language;
    }

    /**
     * Lets showDialog report either that its text could not be loaded or which button was pressed:
     * 1 for neutral (exit), 2 for negative (confirm).
     */
    private interface ICheckPermissionDialogCallback {
        void loadMessageFailed();

        void dialogClick(int action);
    }
}
