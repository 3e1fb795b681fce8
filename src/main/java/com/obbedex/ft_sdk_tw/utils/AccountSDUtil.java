/*
 * Persists two JSON maps as files in a "hwy" folder under FileUtil.SDCardRoot, and each file name
 * starts with the app's package name. One map holds uid to PassPort accounts and the other holds
 * string keys to SDK config values. writeFile and getFiles do all the file I/O, and each account
 * or config method reads the whole map, changes it and writes it back in full. Account entries are
 * mirrored in SharedPreferences through AccountSharePUtils, and config values through SpUtil; some
 * methods copy entries in either direction when one side is empty. Most methods catch and print
 * exceptions, so failures show up as empty or null results rather than thrown errors.
 */
package com.obbedex.ft_sdk_tw.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.zaltador.collect.tools.AcquisitionTools;
import com.zaltador.collect.utils.Utils;
import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.utils.AccountSharePUtils;
import com.jalvivel.foundation.utils.FileUtil;
import com.jalvivel.foundation.utils.SpUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.obbedex.ft_logger.LogProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: AccountSDUtil.java
 * @Description: sd 卡读写数据操作类
 */
public class AccountSDUtil {

    private static final String TAG = "AccountSDUtil";

    /**
     * Suffix added to the package name for the account file, which holds a JSON object of uid to
     * PassPort.
     */
    private static final String FILE_NAME_ACCOUNT = ".obbedex";

    /**
     * Suffix for the config file, which holds a JSON object of string keys to string values.
     */
    private static final String FILE_SDK_CONFIG = ".ftconfig";

    /**
     * Lazily created shared instance returned by getInstance; the class keeps no other instance
     * state.
     */
    private static AccountSDUtil accountSDUtil;

    public static AccountSDUtil getInstance() {
        // The second null check inside the class lock stops two threads that both saw null from
        // each constructing an instance.
        if (accountSDUtil == null) {
            synchronized (AccountSDUtil.class) {
                if (accountSDUtil == null) {
                    accountSDUtil = new AccountSDUtil();
                }
            }
        }
        return accountSDUtil;
    }


    private AccountSDUtil() {
    }

    /**
     *
     * @Description: 将离线内构账号文件保存
     * @param context
     * @param file
     * @param fileName
     * @return void
     */
    public void writeFile(Context context, String file, String fileName) {
        LogProxy.d(TAG, "start write file");
        try {
            // 如果SD卡已存在
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                // mkdir creates only this last folder, so it relies on SDCardRoot already
                // existing; its result is not checked, and a missing folder surfaces when the
                // stream is opened and lands in the outer catch.
                File hwyDir = new File(FileUtil.SDCardRoot + "hwy");
                if (!hwyDir.exists()) {
                    hwyDir.mkdir();
                }
                // The package name prefix separates the files of different apps that share the
                // same folder.
                File accountFile = new File(hwyDir, Utils.getCurrentAppPackageName(context) + fileName);
                if (!accountFile.exists()) {
                    try {
                        accountFile.createNewFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // FileOutputStream truncates the file, so each call replaces the whole content
                // instead of appending; getBytes uses the platform default charset.
                FileOutputStream stream = new FileOutputStream(accountFile);
                stream.write((file).getBytes());
                stream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     *
     * @Description: 获取离线内构账号文件
     * @param context
     * @param fileName
     * @return String
     */
    public String getFiles(Context context, String fileName) {
        LogProxy.d(TAG, "start write file");
        // Stays "" when storage is unmounted, the file is missing or reading fails, and callers
        // treat "" as "no data".
        String filecontent = "";
        try {
            // 如果SD卡已存在
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                // Reading also creates the folder if it is absent, using the same setup as
                // writeFile.
                File hwyDir = new File(FileUtil.SDCardRoot + "hwy");
                if (!hwyDir.exists()) {
                    hwyDir.mkdir();
                }
                File accountFile = new File(hwyDir, Utils.getCurrentAppPackageName(context) + fileName);
                if (accountFile.exists()) {
                    try {
                        InputStream instream = new FileInputStream(accountFile);
                        if (instream != null) {
                            InputStreamReader inputreader = new InputStreamReader(instream);
                            BufferedReader buffreader = new BufferedReader(inputreader);
                            String line = "";
                            // Every line, the last one included, gets a trailing "\n", so any
                            // non-empty file comes back ending in a newline.
                            while ((line = buffreader.readLine()) != null) {
                                filecontent += line + "\n";
                            }
                            instream.close();
                        }
                    } catch (java.io.FileNotFoundException e) {
                        LogProxy.d(TAG, "The File doesn't not exist.");
                    } catch (IOException e) {
                        LogProxy.d(TAG, e.getMessage());
                    }
                    LogProxy.i(TAG + ".....", filecontent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filecontent;
    }

    /**
     * @param activity
     * @Description: 获得账号信息
     * @return: void
     */
    public void initAccountInfo(Activity activity) {
        // First checks whether the account file has disappeared since it was last seen.
        uploadFileStatus(activity);
        List<PassPort> usersList = AccountSharePUtils.getLocalAccountList(activity);
        Map<String, PassPort> map = getInstance().getAccountList(activity);
        // Accounts are copied from the file into SharedPreferences only when the file has a map
        // and SharedPreferences has no list; in every other case nothing changes.
        if (usersList != null || map != null) {
            if (map != null && usersList == null) {
                int count = 0;
                try {
                    for (String uid : map.keySet()) {
                        // Adding count to the current time gives each copied account a distinct,
                        // increasing login value in map order; for example, uids copied at time T
                        // get T, T+1 and T+2 when the clock does not tick between them.
                        saveAccountToSP(activity, uid, JSON.toJSONString(map.get(uid)), (System.currentTimeMillis() + count) + "");
                        count++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * @param context
     */
    public void uploadFileStatus(Context context) {
        try {
            File dir = new File(FileUtil.SDCardRoot + "hwy");
            if (!dir.exists()) {
                dir.mkdir();
            }
            File file = new File(dir, Utils.getCurrentAppPackageName(context) + FILE_NAME_ACCOUNT);
            // The preference flag records that the account file was seen once. If the file is now
            // missing while the flag is "1", a deletion event is reported. The flag is never reset
            // here, so every later call reports again while the file stays missing.
            if (!file.exists() && SpUtil.getStringValue(context, "LOCAL_ACCOUNT_FILE_EXIST", "").equals("1")) {
            	LogProxy.d(TAG, "BASE_ACCOUNT_FILE_NOT_EXIST");
            	AcquisitionTools.getInstance().collectNetWorkError(context, "deleteBaseAccountFile", "100", "003", "base account file has been deleted");
            }else if(file.exists()){
            	SpUtil.setStringValue(context, "LOCAL_ACCOUNT_FILE_EXIST", "1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }


    /**
     * @param context
     * @param uid
     * @param loginObj
     * @param userLoginInfo
     * @Description: 将账号保存到sp
     * @return: void
     */
    public static void saveAccountToSP(Context context, String uid, String loginObj, String userLoginInfo) {
        // Entries with an empty uid or login object are dropped without notice; the stored value
        // is the login JSON and the extra info joined by a comma.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(loginObj)) {
            LogProxy.d(TAG, userLoginInfo);
            AccountSharePUtils.put(context, uid, loginObj + "," + userLoginInfo);
        }
    }
    /**
     * @Description: 将账号从sp转到sd
     * @param context
     * @return: void
     */
    public void tranSPToSD(Context context) {
        List<PassPort> usersList = AccountSharePUtils.getLocalAccountList(context);
        Map<String, PassPort> map = getInstance().getAccountList(context);

        // A null SharedPreferences list leaves the file untouched; otherwise that list fully
        // replaces the file content.
        if (usersList != null) {
            try {
                if (map != null) {
                    map.clear();
                } else {
                    map = new LinkedHashMap<String, PassPort>();
                }
                // The list is reversed in place before insertion, so the file's order is the
                // opposite of the list order; if a uid repeats, the later entry's value wins but
                // keeps the earlier position.
                Collections.reverse(usersList);
                for (PassPort user : usersList) {
                    map.put(user.getUid(), user);
                }
                getInstance().setAccountList(context, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * @param context
     * @Description: 更新账号列表
     * @return: void
     */
    public void updateAccountList(Context context) {
        try {
            PassPort mLoginInfo = BaseSdkTools.getInstance().getCurrentPassPort();
            // With no current passport nothing is written.
            if (mLoginInfo != null) {
                Map<String, PassPort> map = getInstance().getAccountList(context);
                if (map != null) {
                    // Removing before putting again moves the uid to the end of the LinkedHashMap
                    // insertion order, because a plain put of an existing key keeps its old
                    // position; the account just updated ends up last in the file.
                    if (map.containsKey(mLoginInfo.getUid())) {
                        map.remove(mLoginInfo.getUid());
                        map.put(mLoginInfo.getUid(), mLoginInfo);
                    } else {
                        map.put(mLoginInfo.getUid(), mLoginInfo);
                    }
                    writeFile(context, JSON.toJSONString(map), FILE_NAME_ACCOUNT);
                } else {
                    // When the file is missing, empty or storage is unmounted, the file is rebuilt
                    // from the SharedPreferences list instead of from the current passport.
                    tranSPToSD(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return
     * @Description: 获得账号列表
     * @return: Map<String, PassPort>
     */
    public Map<String, PassPort> getAccountList(Context context) {
        Map<String, PassPort> map = null;
        // Returns null, not an empty map, when getFiles yields ""; fastjson's parseObject throws
        // on malformed content, and this method does not catch it.
        String accountJosn = getFiles(context, FILE_NAME_ACCOUNT);
        if (!TextUtils.isEmpty(accountJosn)) {
            map = JSON.parseObject(accountJosn,
                    new TypeReference<LinkedHashMap<String, PassPort>>() {});
        }
        return map;
    }

    /**
     * @param map
     * @Description: 保存账号信息
     * @return: void
     */
    public void setAccountList(Context context, Map<String, PassPort> map) {
        // A null map is ignored and the file stays as it was.
        if (map != null) {
            writeFile(context, JSON.toJSONString(map), FILE_NAME_ACCOUNT);
        }

    }

    /**
     * @param loginInfo
     * @Description: 删除帐号信息
     * @return: void
     */
    public void removeAccount(Context context, PassPort loginInfo) {
        try {
            Map<String, PassPort> map = getAccountList(context);
            if (loginInfo != null && map != null) {
                // The file is rewritten only when the uid is present, so removing an unknown
                // account does no write.
                if (map.containsKey(loginInfo.getUid())) {
                    map.remove(loginInfo.getUid());
                    writeFile(context, JSON.toJSONString(map), FILE_NAME_ACCOUNT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param key
     * @Description: 处理SDK信息
     * @return: String
     */
    public String dealSDKInfo(Context context, String key) {
        try {
            // Reconciles one key between the config file and the SpUtil preferences. A file value
            // fills an empty preference, and a preference value fills an empty file entry; when
            // both are set they are left alone even if they differ. For example, file "x" with
            // preference "" sets the preference to "x" and returns "x", and if both are empty the
            // result is "".
            String value = getSDKConfigForKey(context, key);
            if (!TextUtils.isEmpty(value)) {
                if (SpUtil.getStringValue(context, key, "").equals("")) {
                    SpUtil.setStringValue(context, key, value);
                }
            } else {
                if (!SpUtil.getStringValue(context, key, "").equals("")) {
                    savaSDKConfigForKey(context, key, SpUtil.getStringValue(context, key, ""));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return SpUtil.getStringValue(context, key, "");
    }

    /**
     * @param key
     * @param value
     * @Description: 比较传入的值和sd中保存的值，如果不一致以传入的值为准（写入sd）
     * @return: void
     */
    public void compareSPAndSD(Context context, String key, String value) {
        try {
            String sdValue = getSDKConfigForKey(context, key);
            // An empty incoming value changes nothing. An empty file value takes the incoming one,
            // and a different file value is overwritten, so afterwards the file matches value.
            if (!TextUtils.isEmpty(value)) {
                if (TextUtils.isEmpty(sdValue)) {
                    savaSDKConfigForKey(context, key, value);
                }else if (!value.equals(sdValue)) {
                    forceSaveSDKConfigForKey(context, key, value);
                } 
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param key
     * @return
     * @Description: 获得SDK配置
     * @return: String
     */
    public String getSDKConfigForKey(Context context, String key) {
        Map<String, String> map = getSDKConfig(context);
        if (map != null) {
            // A missing key yields "" rather than null, the same as an empty value elsewhere.
            return map.containsKey(key) ? map.get(key) : "";
        } else {
            return "";
        }
    }

    /**
     * @param key
     * @param value
     * @Description: 保存SDK信息到SD卡
     * @return: void
     */
    public void savaSDKConfigForKey(Context context, String key, String value) {
        try {
            Map<String, String> map = getSDKConfig(context);

            // An existing key keeps its stored value, so this call can only add; the file is
            // rewritten even when nothing was added.
            if (!map.containsKey(key) && !TextUtils.isEmpty(value)) {
                map.put(key, value);
            }
            setSDKConfig(context, map);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @param key
     * @param value
     * @Description: 强制保存SDK信息到SD卡
     * @return: void
     */
    public void forceSaveSDKConfigForKey(Context context, String key, String value) {
        try {
            Map<String, String> map = getSDKConfig(context);
            // Unlike savaSDKConfigForKey, this overwrites an existing key, but it still skips
            // empty values.
            if (!TextUtils.isEmpty(value)) {
                map.put(key, value);
            }
            setSDKConfig(context, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param map
     * @Description: 保存SDKconfig到sd卡中
     * @return: void
     */
    private void setSDKConfig(Context context, Map<String, String> map) {
        if (map != null) {
            writeFile(context, JSON.toJSONString(map), FILE_SDK_CONFIG);
        }
    }

    /**
     * @Description: 获得SDK配置文件
     * @return: Map<String, String>
     */
    private Map<String, String> getSDKConfig(Context context) {
        String accountJosn = "";
        // Starts as an empty map, so a missing file or a parse failure returns an empty map
        // instead of null and callers can put into it directly.
        Map<String, String> map = new LinkedHashMap<String, String>();
        try {
            accountJosn = getFiles(context, FILE_SDK_CONFIG);
            if (!TextUtils.isEmpty(accountJosn)) {
                map = JSON.parseObject(accountJosn, new TypeReference<LinkedHashMap<String, String>>() {});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
