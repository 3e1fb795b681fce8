/*
 * Keeps a string-to-string config map as JSON in a file under a "hwy" directory below
 * FileUtil.SDCardRoot, and keeps it in step with values held in SpUtil. Reads go
 * getSDKConfigForKey → getSDKInfo → getFiles, which parse the whole file into a LinkedHashMap.
 * Writes go savaSDKConfigForKey or forceSaveSDKConfigForKey → setSDKInfo → writeFile, which
 * rewrite the whole file. dealSDKInfo and compareSPAndSD decide which side copies into the other.
 * Most methods catch and print their exceptions, returning an empty string or map instead of
 * throwing.
 */
package com.jalvivel.foundation.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zaltador.collect.utils.Utils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.obbedex.ft_logger.LogProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;

public class AccountSDFileUtil {

    private static final String TAG = "AccountSDFileUtil";
    private String lastCurrentMills;

    /**
     * Shared instance, created lazily by getInstance.
     */
    private static AccountSDFileUtil accountSDFileUtil;

    private AccountSDFileUtil() {

    }

    public static AccountSDFileUtil getInstance() {
        // Double-checked creation: the second null test inside the lock stops two threads that
        // both saw null from each creating an instance.
        if (accountSDFileUtil == null) {
            synchronized (AccountSDFileUtil.class) {
                if (accountSDFileUtil == null) {
                    accountSDFileUtil = new AccountSDFileUtil();
                }
            }
        }
        return accountSDFileUtil;
    }

    /**
     * 写文件
     *
     * @param context
     * @param content
     * @param callBackSitime
     */
    public void writeFile(Context context, String content, String callBackSitime) {
        LogProxy.d(TAG, "start write file");
        try {
            // Writes only when the external storage state is MEDIA_MOUNTED; otherwise the call
            // does nothing.
            if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {

                // mkdir creates only the last path level, so this relies on FileUtil.SDCardRoot
                // already existing.
                File sdDir = new File(FileUtil.SDCardRoot + "hwy");
                if (!sdDir.exists()) {
                    sdDir.mkdir();
                }

                // The file name is the Utils.getCurrentAppPackageName value followed by the
                // suffix, so each suffix such as ".ftconfig" maps to its own file; getFiles and
                // deleteFile build the same name.
                File file = new File(sdDir, Utils.getCurrentAppPackageName(context)
                        + callBackSitime);

                if (!file.exists()) {
                    try {

                        file.createNewFile();
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
                // FileOutputStream truncates the file, so the new content replaces all old
                // content; getBytes uses the platform default charset.
                FileOutputStream outStream = new FileOutputStream(file);
                outStream.write(content.getBytes());
                outStream.close();

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 读文件
     */
    public String getFiles(Context context, String callBackSitime) {
        // Stays "" when storage is not mounted, the file is missing or reading fails before any
        // line.
        String res = "";
        try {
            if(android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                File sdDir = new File(FileUtil.SDCardRoot + "hwy");

                if (!sdDir.exists()) {
                    sdDir.mkdir();
                }

                File saveFile = new File(sdDir, Utils.getCurrentAppPackageName(context)
                        + callBackSitime);
                if (saveFile.exists()) {
                    try {

                        FileInputStream fis = new FileInputStream(saveFile);
                        if (fis != null) {
                            InputStreamReader inputreader = new InputStreamReader(fis);
                            BufferedReader buffreader = new BufferedReader(inputreader);
                            String line = "";
                            while((line = buffreader.readLine()) != null) {
                                // Each line gets a trailing newline, so a one-line file "{...}"
                                // comes back as "{...}\n".
                                res += line + "\n";
                            }
                            fis.close();
                        }
                    } catch (FileNotFoundException e) {
                        LogProxy.d(TAG, "The File doesn't not exist.");
                    } catch (IOException e) {
                        LogProxy.d(TAG, e.getMessage());
                    }
                    LogProxy.i(TAG + ".....", res);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Syncs one key in both directions with SpUtil taking precedence: a file value fills SpUtil
     * only when SpUtil holds "", and an SpUtil value is written to the file only when the file has
     * no non-empty value. Returns the SpUtil value afterwards, or "" when neither side has one.
     * Example: file has "a", SpUtil empty → SpUtil becomes "a" and "a" is returned.
     */
    public String dealSDKInfo(Context activity, String key) {
        try {
            String strSDFileInfos = getSDKConfigForKey(activity, key);
            if (!TextUtils.isEmpty(strSDFileInfos)) {//有s/d值
                if (SpUtil.getStringValue(activity, key, "").equals("")) {//如果sp没有值，存入
                    SpUtil.setStringValue(activity, key, strSDFileInfos);
                }
            } else {//没有s/d值
                if (!SpUtil.getStringValue(activity, key, "").equals("")) {//如果sp有值，存入
                    savaSDKConfigForKey(activity, key, SpUtil.getStringValue(activity, key, ""));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return SpUtil.getStringValue(activity, key, "");
    }

    /**
     * Makes the file follow spValue: an empty spValue leaves the file alone, a missing file value
     * is added, a differing one is overwritten through forceSaveSDKConfigForKey, and an equal one
     * causes no write.
     */
    public void compareSPAndSD(Context activity, String key, String spValue) {
        try {
            String sdFileValue = getSDKConfigForKey(activity, key);
            if(!TextUtils.isEmpty(spValue)) {
                if(TextUtils.isEmpty(sdFileValue)) {
                    savaSDKConfigForKey(activity, key, spValue);
                } else {
                    if(!spValue.equals(sdFileValue)) {
                        forceSaveSDKConfigForKey(activity, key, spValue);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes the whole map as one JSON object into the ".ftconfig" file; a null map writes
     * nothing.
     */
    public void setSDKInfo(Context context,
            Map<String, String> mapWrite) {
        if (mapWrite != null) {
            String callBackSitime = ".ftconfig";
            writeFile(context,
                    JSON.toJSONString(mapWrite),
                    callBackSitime);
        }
    }

    /**
     * Adds the pair only when the key is absent and the value non-empty, so an existing entry is
     * never replaced; the file is rewritten with the map even when nothing was added.
     */
    public void savaSDKConfigForKey(Context context,
            String key,String value) {
        try {
            Map<String, String> map = getSDKInfo(context, key);
            if(!map.containsKey(key) && !TextUtils.isEmpty(value)) {
                map.put(key, value);
            }
            setSDKInfo(context, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //若是数据不同，强制更新
    public void forceSaveSDKConfigForKey(Context context,
            String key,String value) {
        try {
            // Unlike savaSDKConfigForKey, put replaces an existing entry; an empty value leaves
            // the map as read, but it is still written back.
            Map<String, String> map = getSDKInfo(context, key);
            if(!TextUtils.isEmpty(value)) {
                map.put(key, value);
            }
            setSDKInfo(context, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得本地sdk信息
     *
     * @return
     */
    public Map<String, String> getSDKInfo(Context context,
            String key) {
        // Starts as an empty mutable map so callers can add to it when the file is absent, empty
        // or unparsable; LinkedHashMap keeps key order stable across rewrites.
        Map<String, String> map = new LinkedHashMap<String, String>();
        try {
            String localAccountList = getFiles(context, ".ftconfig");
            if(!TextUtils.isEmpty(localAccountList)) {
                map =  JSON.parseObject(localAccountList,
                        new TypeReference<LinkedHashMap<String, String>>() {
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure deletes the file, so the next write starts from a fresh map instead
            // of meeting the same bad content again.
            deleteFile(context, ".ftconfig");
        }
        return map;
    }

    public String getSDKConfigForKey(Context context,
            String key) {
        try {
            Map<String, String> map = getSDKInfo(context, key);
            if(map != null) {
                // Returns "" when the key is absent, so callers cannot tell an absent key from a
                // stored empty value.
                if (map.containsKey(key)) {
                    return map.get(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void deleteFile(Context context, String callBackSitime) {
        try {
            // Builds the same path as writeFile and getFiles, so the suffix must match the one
            // used when writing; unlike those, it does not check that storage is mounted.
            File sdDir = new File(FileUtil.SDCardRoot + "hwy");
            if (!sdDir.exists()) {
                sdDir.mkdir();
            }
            File file = new File(sdDir, Utils.getCurrentAppPackageName(context)
                    + callBackSitime);
            if(file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
