/*
 * Collects game-behaviour log entries into rotating Mars xlog files under external storage and
 * uploads the finished .xlog files over HTTP. uploadGameBehaviourData sets up xlog on its first
 * non-empty call, merges base parameters into each entry and writes it as JSON through Log.d.
 * initXlog opens the first file and schedules XlogTask through DynamicTaskManager. Each task run
 * closes the current file, opens a new one and uploads every .xlog file in the log directory.
 * mContext, logPath, initialDelay2 and myTask are shared across these calls, and closeXLog ends
 * the cycle.
 */
package com.zaltador.collect.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.zaltador.collect.ZaltadorCollect;
import com.zaltador.collect.config.ApiConstants;
import com.zaltador.collect.config.LocalEnvConstants;
import com.zaltador.collect.task.DynamicTaskManager;
import com.alibaba.fastjson.JSON;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.FileInput;
import okhttp3.Call;
import okhttp3.Response;
import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class UpLoadUtils {

    /**
     * Used as the tag for both LogProxy output and entries written into the xlog file.
     */
    private static final String TAG = UpLoadUtils.class.getCanonicalName();

    //单例
    private static UpLoadUtils upLoadUtils ;

    //现获取sdCard路径。
    final String SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();

    // base params attached to every log entry
    Map<String, String> baseParams;
    /**
     * Holds the last context passed in; XlogTask.run reads it, and uploadGameBehaviourData sets it
     * before initXlog schedules the task.
     */
    private Context mContext;
    //定时器
    ScheduledExecutorService service;
    //是否是第一次初始化 xlog
    boolean isInitXlog = true;
    //log file path
    String rootFilePath;
    //xlog path
    String logPath;
    private int flag = 0;
    /**
     * In milliseconds, and used both as the first delay and as the period; settingTaskRule
     * overwrites it, and initXlog schedules with whatever value it then holds.
     */
    private long initialDelay2 = 300000;
    /**
     * The rotation task currently scheduled; replaced on every reschedule and cancelled by
     * closeXLog.
     */
    XlogTask myTask = null;
    Handler mHandler = null;

    static {
        // Loaded once when the class is initialized so the native Xlog calls can resolve; if a
        // library cannot be loaded, class initialization fails.
        System.loadLibrary("stlport_shared");
        System.loadLibrary("marsxlog");
    }

    /**
     * Created on the first call; every later call returns the same instance.
     */
    public static UpLoadUtils getInstance() {
        if (upLoadUtils == null) {
            synchronized (HttpUtility.class) {
                if (upLoadUtils == null) {
                    upLoadUtils = new UpLoadUtils();
                }
            }
        }
        return upLoadUtils;
    }


    public void uploadGameBehaviourData(Context context, Map<String, String> logParams) {
        try {
            mContext = context;
            // A null or empty map does nothing, not even xlog setup.
            if (logParams != null && logParams.size() > 0) {
                // isInitXlog stays true until initXlog has run, so only the first non-empty call
                // sets up files and the schedule.
                if (isInitXlog)
                    initXlog(context);
                // Refreshed on every entry; because putAll runs after this, a key present in both
                // maps takes the base value and the caller's map is changed in place.
                baseParams = Utils.getBaseDataForGameBehaviour(context, baseParams);
                logParams.putAll(baseParams);
                String data = JSON.toJSONString(logParams);
                LogProxy.d(TAG, "gamebehaviour data" + data);
                // Goes into the current xlog file through the Xlog implementation installed by
                // createXlogFile.
                Log.d(TAG, data);
            }
        } catch (Exception e) {
            // Any failure is swallowed and that entry is lost.
            e.printStackTrace();
        }

    }

    /**
     * 初始化Xlog 日志系统
     */
    private void initXlog(Context context) {
        //xlog 保存到本地的文件夹路径 添加包名来区分
        logPath = SDCARD + "/obbedex_mars/log/" + Utils.getCurrentAppPackageName(context);
        service = Executors.newScheduledThreadPool(10);
        baseParams = new HashMap<>();
        baseParams = Utils.getDeviceInfo(context, baseParams);
        baseParams = Utils.getNativeData1(context, baseParams);
        LogProxy.d(TAG, "initialDelay2 :" + initialDelay2);
        createXlogFile(context);
        // Cleared even if createXlogFile swallowed an error, so setup is never retried by this
        // instance.
        isInitXlog = false;
        myTask = new XlogTask();
        // The first rotation runs initialDelay2 milliseconds after setup, 300000 by default, that
        // is five minutes, and then at the same period; a schedule set by settingTaskRule is
        // replaced, so only one rotation runs.
        DynamicTaskManager.getInstance().stop();
        DynamicTaskManager.getInstance().startTask(myTask, initialDelay2, initialDelay2);
    }


    /**
     * 从服务器接收的日志任务触发规则，第一项为日志上传的时间间隔
     */
    public void settingTaskRule(List<String> taskTimeRule) {
        //服务返回的任务触发规则
        initialDelay2 = Long.valueOf(taskTimeRule.get(0));
        // Parsed from the first element, for example "600000" gives a ten-minute period; a
        // non-numeric value or an empty list throws here before rescheduling.
        LogProxy.d(TAG, "get xlog task rule for oss :" + initialDelay2);
        // Can run before initXlog; initXlog later replaces this schedule with one using the same
        // initialDelay2.
        DynamicTaskManager.getInstance().stop();
        myTask = new XlogTask();
        DynamicTaskManager.getInstance().startTask(myTask, initialDelay2, initialDelay2);
    }

    /**
     * 创建一个文件。
     *
     * @param context
     */
    private void createXlogFile(Context context) {
        try {
            LogProxy.d(TAG, "create xlog file");
            // A null or empty id drops the prefix, so the name is the MAC-based part, an
            // underscore and the current time in milliseconds; the timestamp gives each rotation a
            // distinct file.
            String appId = getProductId(context);
            String rootFileName;
            if (TextUtils.isEmpty(appId)) {
                rootFileName = Utils.getDaqMacParams() + "_" + System.currentTimeMillis();
            } else {
                rootFileName = appId + "_" + Utils.getDaqMacParams() + "_" + System.currentTimeMillis();
            }
            // The current appender, if any, is closed before the new file is opened.
            Log.appenderClose();
            //create xlog file
            Xlog.appenderOpen(1, 0, context.getFilesDir() + "/xlog", logPath, rootFileName);
            //open the console log
            Xlog.setConsoleLogOpen(true);
            rootFilePath = logPath + "/" + rootFileName;
            //use Xlog as the log implementation
            Log.setLogImp(new Xlog());
        } catch (Exception e) {
            // Errors are swallowed, so a failed open leaves logging without a working appender
            // until the next successful call.
            e.printStackTrace();
        }

    }

    //自定义一个任务,（自定义任务 规则）
    public class XlogTask extends TimerTask {
        @Override
        public void run() {
            // Both switches must be on for a rotation; otherwise scheduling stops, and since
            // initXlog runs only once, only settingTaskRule restarts it.
            if (ZaltadorCollect.getInstance().isOpenGameBehaviour && ZaltadorCollect.getInstance().isOpenMainXlogSwitch) {
                LogProxy.d(TAG, "task over,close file,delay" + initialDelay2);
                //close the Xlog
                Log.appenderClose();
                // The new file is opened before scanning so logging continues while the
                // just-closed file is uploaded.
                createXlogFile(mContext);
                //检查本地是否有文件
                checkAndUploadLocalIsHavXLogFils(mContext);
            } else {
                DynamicTaskManager.getInstance().stop();
            }
        }
    }

    /**
     * 获取渠道 key值
     */
    public String getProductId(Context context) {
        Map<String, String> productIDParams = new HashMap<>();
        productIDParams = Utils.getNativeData1(context, productIDParams);
        LogProxy.d(TAG, "productIdParams:" + JSON.toJSONString(productIDParams));
        // Returns the value stored under key "a", or null when absent.
        return productIDParams.get("a");
    }

    /**
     * 删除本地文件
     *
     * @param filePath
     */
    public void deleteXlogFile(String filePath) {
        File file = new File(filePath);
        // Does nothing when the path is missing or is a directory.
        if (file.isFile() && file.exists()) {
            file.delete();
        }
    }

    /**
     * 上传文件
     */
    private void uploadXlogFile(final Context context, final File file) {
        Map<String, String> map = new HashMap<>();
        List<FileInput> list = new ArrayList<>();
        // A directory or missing path is skipped without a request or a callback.
        if(file.isFile()){
            FileInput input = new FileInput("file",file.getPath(),file);
            list.add(input);
            // The overseas environment picks the oversea root domain and any other picks the
            // mainland one; "ad/uploadFile" is appended to it.
            String url = ZaltadorCollect.getInstance().getLocalEnvConstants() == LocalEnvConstants.OVERSEAS ? ApiConstants.Base_Collect_Root_Domain_Oversea : ApiConstants.Behaviour_Collect_Root_Domain_Mainland;
            StringBuilder builder = new StringBuilder();
            builder.append(url);
            builder.append("ad/");
            builder.append("uploadFile");
            String result = builder.toString();
            LogProxy.d(TAG, "upload url:" + result);
            try {
            HttpUtility.getInstance().execute(result,map, list,new StringCallback() {
                @Override
                public void onResponse(String response) {
                    LogProxy.d(TAG,"文件上传" + response +"file name:" + file.getPath());
                    // The file is deleted only after a response; on error it stays, so the next
                    // scan uploads it again.
                    deleteXlogFile(file.getPath());
                    // logPath is set only in initXlog, so without that setup no new xlog file is
                    // opened here.
                    if (!TextUtils.isEmpty(logPath)) {
                        // A fresh Xlog file is opened after every upload reply.
                        createXlogFile(context);
                    }
                }
                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogProxy.d(TAG,"文件上传错误,msg:"+response.message()+ "code:" + response.code());
                    if (!TextUtils.isEmpty(logPath)) {
                        createXlogFile(context);
                    }
                }
            });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 遍历检查是否有本地的xlogs文件夹如果有就检查是否为文件
     * 然后上传文件然后删除文件
     */
    public void checkAndUploadLocalIsHavXLogFils(Context context) {
        mContext = context;
        String fileType = ".xlog";
        // The same directory that initXlog stores in logPath.
        File file = new File(SDCARD + "/obbedex_mars/log/" + Utils.getCurrentAppPackageName(context));
        try {
            if (file.exists()) {
                LogProxy.d(TAG, "local exists  obbedex_mars /log folder");
                File files[] = file.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        File f = files[i];
                        if (f.isFile()) {
                            // Compares the last five characters case-sensitively, so "a.xlog"
                            // matches and "a.XLOG" does not.
                            String fileNameType = f.getPath().substring(f.getPath().length() - fileType.length(), f.getPath().length());
                            if (fileNameType.equals(fileType)) {
                                long fileSize = f.length();
                                LogProxy.d(TAG, "file size :" + fileSize + "KB:" + fileSize + "kb");
                                LogProxy.d(TAG, "local exists .xlog file" + f.getPath());
                                // Each matching file is sent in its own request, and each reply
                                // opens another xlog file.
                                uploadXlogFile(context, f);
                            }
                        }
                    }
                } else {
                    LogProxy.d(TAG, "files is null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //停止task并关闭xlog
    public void closeXLog() {
        // Cancels the current task object but does not call DynamicTaskManager.stop.
        Log.appenderClose();
        if (myTask != null) {
            myTask.cancel();
        }
        LogProxy.d(TAG, "on destory() ,close file ");
    }
}
