/*
 * Collects static helpers for the SDK layer. Most methods forward unchanged to the proxy utility
 * classes. Others build plugins and call methods by reflection, read XML and JSON from assets,
 * show the exit dialog, and start permission, OBB and recording queries through RTEvent. Many
 * methods read RTGlobal.INSTANCE for the context, activity, project info or SDK parameter map, so
 * that singleton must be set up before they are called.
 */
package sdk.roundtable.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;

import com.dratetor.proxy.utils.AppUtil;
import com.dratetor.proxy.utils.ApplicationUtil;
import com.dratetor.proxy.utils.DiskUtil;
import com.dratetor.proxy.utils.FileUtil;
import com.dratetor.proxy.utils.GameProxyUtil;
import com.dratetor.proxy.utils.JsonUtil;
import com.dratetor.proxy.utils.ScreenUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import sdk.roundtable.base.RTBasePlugin;
import sdk.roundtable.base.RTEvent;
import sdk.roundtable.base.RTGlobal;
import sdk.roundtable.command.base.Command;
import sdk.roundtable.listener.IObbCallback;
import sdk.roundtable.listener.IRequestPermissionCallback;

public class Util {


    public static String getValue(String json, String key) {
        return JsonUtil.getValue(json, key);
    }

    /**
     * Treats title as a full class name. Returns null for an empty name and for any failure, such
     * as an unknown class, no public constructor without arguments, or a type other than
     * RTBasePlugin; the exception is discarded. The cast to E is unchecked.
     */
    public static <E extends RTBasePlugin> E getObject(String title) {
        RTBasePlugin plugin = null;
        try {
            plugin = StringUtil.isEmpty(title) ? null : (RTBasePlugin) Class
                    .forName(title).newInstance();
        } catch (Exception ex) {

        }
        return (E) plugin;
    }

    public static boolean screenOrientation(Activity activity) {
        return ScreenUtil.screenOrientation(activity);
    }

    public static String getAppVersionName(Context context) {
        return AppUtil.getAppVersionName(context);
    }

    public static String getAppVersionCode(Context context) {
        return AppUtil.getAppVersionCode(context);
    }

    /**
     * Builds a two-button exit dialog on the RTGlobal activity. The confirm button exits through
     * exitGame; the cancel button only closes the dialog.
     */
    public static void showExitGame() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                RTGlobal.INSTANCE.getActivity());
        String title;
        String message;
        String confirm;
        String cancel;

        // A String switch throws NullPointerException on a null language name. "kr" picks the kr_
        // resources, while "cn" and every other value use the cn_ ones.
        switch (RTGlobal.INSTANCE.getProjectInfo().getLanguageName()) {

            case "cn":
                title = RTGlobal.INSTANCE.getContext().getString(ReflectUtil.getStringId(RTGlobal.INSTANCE.getContext(), "cn_exit_title"));
                message = RTGlobal.INSTANCE.getContext().getString(ReflectUtil.getStringId(RTGlobal.INSTANCE.getContext(), "cn_exit_message"));
                confirm = RTGlobal.INSTANCE.getContext().getString(ReflectUtil.getStringId(RTGlobal.INSTANCE.getContext(), "cn_exit_confirm"));
                cancel = RTGlobal.INSTANCE.getContext().getString(ReflectUtil.getStringId(RTGlobal.INSTANCE.getContext(), "cn_exit_cancel"));
                break;

            case "kr":
                title = RTGlobal.INSTANCE.getContext().getString(ReflectUtil.getStringId(RTGlobal.INSTANCE.getContext(), "kr_exit_title"));
                message = RTGlobal.INSTANCE.getContext().getString(ReflectUtil.getStringId(RTGlobal.INSTANCE.getContext(), "kr_exit_message"));
                confirm = RTGlobal.INSTANCE.getContext().getString(ReflectUtil.getStringId(RTGlobal.INSTANCE.getContext(), "kr_exit_confirm"));
                cancel = RTGlobal.INSTANCE.getContext().getString(ReflectUtil.getStringId(RTGlobal.INSTANCE.getContext(), "kr_exit_cancel"));
                break;

            default:
                title = RTGlobal.INSTANCE.getContext().getString(ReflectUtil.getStringId(RTGlobal.INSTANCE.getContext(), "cn_exit_title"));
                message = RTGlobal.INSTANCE.getContext().getString(ReflectUtil.getStringId(RTGlobal.INSTANCE.getContext(), "cn_exit_message"));
                confirm = RTGlobal.INSTANCE.getContext().getString(ReflectUtil.getStringId(RTGlobal.INSTANCE.getContext(), "cn_exit_confirm"));
                cancel = RTGlobal.INSTANCE.getContext().getString(ReflectUtil.getStringId(RTGlobal.INSTANCE.getContext(), "cn_exit_cancel"));
                break;
        }

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        exitGame(RTGlobal.INSTANCE.getActivity());
                    }
                }).create();

        builder.setNegativeButton(cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).create();
        builder.show();
    }

    /**
     * Reads "String" elements from an assets file (or a raw resource as fallback)
     * into a map of name to value/type params.
     */
    public static Map<String, Params> resolveClassXml(Context context,
                                                      String fileName) {
        // The name is tried first as an asset path, then as a raw resource name through getRawId.
        // If neither opens, an empty map is returned.
        InputStream is;
        try {
            is = context.getResources().getAssets().open(fileName);
        } catch (Exception e1) {
            try {
                is = context.getResources().openRawResource(
                        getRawId(context, fileName));
            } catch (Exception e2) {
                e2.printStackTrace();
                return new HashMap<String, Params>();
            }
        }

        Map<String, Params> map;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document dom = builder.parse(is);

            // Matches String elements at any depth, in document order.
            NodeList children = dom.getElementsByTagName("String");
            int count = children.getLength();

            map = new HashMap<String, Params>();
            for (int i = 0; i < count; i++) {
                Element c = (Element) children.item(i);
                String name = c.getAttribute("Name");
                String value = c.getAttribute("Value");
                String type = c.getAttribute("Type");
                // getAttribute gives "" for an absent attribute. So an element like <String
                // Name="k" Type="t">v</String> falls back to its text and stores the value "v".
                if (StringUtil.isEmpty(value)) {
                    value = c.getTextContent();
                }

                Params params = new Params();
                params.put("value", value);
                params.put("type", type);

                // A repeated Name overwrites the earlier entry, so the last element wins.
                map.put(name, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure discards the entries read so far and returns an empty map, so this
            // method never returns null.
            map = new HashMap<String, Params>();
        }
        return map;
    }

    public static int getRawId(Context context, String name) {
        return getResourceId(context, name, "raw");
    }

    /**
     * Android's getIdentifier returns 0 when no resource of that name and type exists in the app
     * package; PermissionUtil checks for a positive id.
     */
    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type,
                context.getPackageName());
    }


    public static Map<String, Command> getCommandMap(List<Command> commands) {
        Map<String, Command> map = new HashMap<String, Command>();
        for (Command command : commands) {
            // Keys are simple class names, so two commands with the same class name keep only the
            // last. A null list throws NullPointerException.
            map.put(command.getClass().getSimpleName(), command);
        }
        return map;
    }


    public static void callLuaFunction(String functionName, String json) {
        GameProxyUtil.callLuaFunction(functionName, json);
    }

    /**
     * Looks up a method declared on the object's own class, not an inherited one, that takes
     * exactly one String. value is passed as the argument array, so it must hold a single String.
     * Any failure, such as an unknown method or a wrong argument count, is printed and ignored.
     */
    public static void setInvoke(Object obj, String methodName, Object... value) {
        try {
            obj.getClass().getDeclaredMethod(methodName, String.class)
                    .invoke(obj, value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Calls a declared method without arguments and casts its result to String. On any failure,
     * including a non-String result, the empty string is returned.
     */
    public static String getInvoke(Object obj, String methodName) {
        String s = "";
        try {
            s = (String) obj.getClass()
                    .getDeclaredMethod(methodName).invoke(obj);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return s;
    }


    public static void exitGame(Activity activity) {
        ApplicationUtil.exitGame(activity);
    }

    public static String getAssetsFiel(Activity activity, String fileName) {
        return FileUtil.getAssetsFiel(activity, fileName);
    }

    public static String getDeviceImei(Context context) {
        // Game area "cn", in any case, reads the identifier from the device; every other area
        // returns the value stored in project info. A null game area throws NullPointerException.
        return !RTGlobal.INSTANCE.getProjectInfo().getGameArea().equalsIgnoreCase("cn")
                ? RTGlobal.INSTANCE.getProjectInfo().getImei()
                : AppUtil.getDeviceImei(context);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String MD5(String value) {
        return com.dratetor.proxy.utils.StringUtil.MD5(value);
    }

    public static String getModel() {
        return AppUtil.getModel();
    }

    public static String getScreen(Activity activity) {
        return ScreenUtil.getScreen(activity);
    }

    public static String getCurNetworkType(Activity activity) {
        return AppUtil.getCurNetworkType(activity);
    }

    public static String getMetaData(Context context, String key) {
        return AppUtil.getMetaData(context, key);
    }

    public static void showToast(Context context, String msg) {
        ApplicationUtil.showToast(context, msg);
    }

    public static String readFromAssets(Context context, String fileName) {
        return FileUtil.getAssetsFiel(context, fileName);
    }

    /**
     * Merges the JSON object from the asset file into the given params, overwriting equal keys,
     * and returns that same instance. An empty read leaves params unchanged, while malformed JSON
     * throws from parseObject because nothing here catches it.
     */
    public static Params convertParams(Activity activity, Params params, String fileName) {
        String paramsJson = readFromAssets(activity, fileName);
        if (!StringUtil.isEmpty(paramsJson)) {
            Map<String, Object> infos = JSON.parseObject(paramsJson, Map.class);
            params.setParams(infos);
        }
        return params;
    }

    public static boolean isClassFounded(String className) {
        return ApplicationUtil.isClassFounded(className);
    }

    public static int getTargetSdkVersion() {
        return AppUtil.getTargetSdkVersion();
    }

    public static void checkPermission(Activity activity, String[] permissions, IRequestPermissionCallback callback) {
        // Each checkPermission overload builds a command on RTEvent, hands it the callback and
        // runs it at once with exec.
        RTEvent.INSTANCE.checkPermission(permissions, callback).exec();
    }

    public static void checkPermission(PermissionGuideEnum permissionGuideEnum, IRequestPermissionCallback callback) {
        RTEvent.INSTANCE.checkPermission(permissionGuideEnum, callback).exec();
    }

    public static boolean hasSelfPermissions(String[] permissionName) {
        return RTEvent.INSTANCE.hasSelfPermissions(permissionName);
    }

    public static String getMac(Activity activity) {
        return AppUtil.getMac(activity);
    }


    public static String getGameVersion(Context context) {
        return AppUtil.getAppVersionName(context);
    }


    public static void runOnMain(Context context, Runnable run) {
        ApplicationUtil.runOnMain(context, run);
    }

    public static String getRoundtableVersion(Context context) {
        return context.getString(ReflectUtil.getStringId(context, "roundtable_version"));
    }

    public static String getSDTotalSize(final Context context) {
        // The DiskUtil value divided by 1024.0f, returned as float text; for example, 2048 gives
        // "2.0".
        return String.valueOf((DiskUtil.totalSpace(true) / 1024.0f));
    }

    public static String getSDAvailableSize(final Context context) {
        return String.valueOf((DiskUtil.availableSpace(true) / 1024.0f));
    }

    public static void checkPermission(Activity activity, String language, String[] permissions, IRequestPermissionCallback callback) {
        LogProxy.i("check permission start -- language:" + language);
        RTEvent.INSTANCE.checkPermission(language, permissions, callback).exec();
    }



    public static Params getParams(String title) {
        // Returns null for an unknown title; a stored value that is not a Params throws
        // ClassCastException.
        return (Params) RTGlobal.INSTANCE.getSdkMapParams().get(title);
    }

    public static Params getChannelParams() {
        // The key is the channel code from project info, the same code Factory matches channel
        // titles against.
        return (Params) RTGlobal.INSTANCE.getSdkMapParams().get(RTGlobal.INSTANCE.getProjectInfo().getChannelCode());
    }

    public static <T> T[] concat(T[] A, T[] B) {
        return ApplicationUtil.concat(A, B);
    }

    public static void checkObb(final IObbCallback callback) {
        // The callback is stored in RTGlobal before the permission request starts. The OBB check
        // runs only after success, and only when the downloader class is on the class path.
        // Otherwise, and on failure, nothing happens here beyond a log line, so this method does
        // not call the callback.
        RTGlobal.INSTANCE.setObbCallback(callback);
        checkPermission(null,
                new String[]{"android.permission.READ_PHONE_STATE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"},
                new IRequestPermissionCallback() {
                    @Override
                    public void requestSuccess(String permission) {
                        LogProxy.i("check obb permission request success");
                        if (Util.isClassFounded("com.plugin.downloader.ObbUtil"))
                            RTEvent.INSTANCE.checkObb(callback).exec();
                    }

                    @Override
                    public void requestError(String permission) {
                        LogProxy.i("check obb permission request fail : " + permission);
                    }
                });
    }


    public static boolean isEmulator(Context context) {
        return AppUtil.isEmulator(context);
    }

    public static String getIconName(Context context) {
        return getMetaData(context, "bjm_icon_name");
    }


    public static String getCurProcessName(Context context) {
        return AppUtil.getCurProcessName(context);
    }

    public static String getGameVersionCode(Context context) {
        return getMetaData(context, "bjm_game_version_code");
    }

    /**
     * 获取当前录屏状态
     */
    public static String getRecRecordState() {
        return RTEvent.INSTANCE.getRecRecordState();
    }

    /**
     * 获取上次录的视频片段的视频时长
     */
    public static String getRecLastVideoDuration() {
        return RTEvent.INSTANCE.getRecLastVideoDuration();
    }

    /**
     * 获取上次录的视频片段的文件大小
     */
    public static String getRecLastVideoFileSize() {
        return RTEvent.INSTANCE.getRecLastVideoFileSize();
    }

    /**
     * 获取某个上传任务的进度
     */
    public static String getRecUploadProgress(String handle) {
        return RTEvent.INSTANCE.getRecUploadProgress(handle);
    }
}
