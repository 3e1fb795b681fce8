/*
 * Provides device checks and a screenshot helper. It reports whether a package is installed and
 * whether external storage is mounted, and it saves a view's rendering as a PNG under the external
 * storage root, in a folder named after the app's package. The screenshot runs only when
 * isSDCardEnable reports mounted storage; otherwise it shows a localized message.
 */
package com.obbedex.ft_sdk_tw.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jalvivel.foundation.utils.ToastUtil;
import com.obbedex.ft_logger.LogProxy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

/**
 * 
 * @ClassName: DeviceUtil
 */
public class DeviceUtil {

    private static final String TAG = DeviceUtil.class.getSimpleName();

    /**
     * 
     * @Description: 判断当前被融合sdk包名对应的app是否安装
     * @param context
     * @param packageNameStr
     * @return
     */
    public static boolean isAppInstall(Context context, String packageNameStr) {
        // A null or empty name returns false without querying the package manager.
        if (!TextUtils.isEmpty(packageNameStr)) {
            boolean isAppInstall = false;
            packageNameStr = packageNameStr.trim();

            // get a list of installed apps.
            PackageManager packageManager = context.getPackageManager();
            // Flag 0 requests basic package info only; the scan is linear and stops at the first
            // package whose trimmed name equals the trimmed input.
            List<PackageInfo> packageList = packageManager.getInstalledPackages(0);

            // 遍历所有的app，看是否存在packageNameStr对应的包
            for (int i = 0; i < packageList.size(); i++) {
                PackageInfo pak = (PackageInfo) packageList.get(i);
                // 相同返回true
                if (packageNameStr.equals(pak.packageName.trim())) {
                    isAppInstall = true;
                    return isAppInstall;
                } else {
                    isAppInstall = false;
                }
            }
            return isAppInstall;
        } else {
            return false;
        }

    }


    public static void screenshot(View view, Context context) {

        if (isSDCardEnable()) {
            LogProxy.i(TAG, "screenshot(View view)" + isSDCardEnable());
            UUID uuid = UUID.randomUUID();
            Bitmap bmp;
            // The drawing cache supplies a bitmap of the view's current content; if no bitmap is
            // produced, nothing is saved and no message is shown.
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            bmp = view.getDrawingCache();
            if (bmp != null) {
                FileOutputStream outStream = null;
                try {
                    String packageName = context.getPackageName();
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + packageName + "/";
                    // A random UUID plus the current time in milliseconds keeps file names
                    // distinct, in the form "<uuid>_<millis>.png".
                    String name = uuid + "_" + String.valueOf(System.currentTimeMillis()) + ".png";
                    LogProxy.i(TAG, "pictrue name is" + uuid + ".png");
                    File dirFile = new File(path);

                    if (!dirFile.exists()) {
                        // mkdirs also creates any missing parent folders along the package path.
                        dirFile.mkdirs();
                    }

                    File file = new File(dirFile.getAbsolutePath(), name);
                    if (!file.exists()) {
                        file.createNewFile();
                    }

                    outStream = new FileOutputStream(file);
                    // PNG is lossless, so the encoder ignores the quality value of 100.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                    LogProxy.i(TAG, "file.getPath is" + file.getPath());
                    // The media scanner broadcast makes the new file visible to gallery apps
                    // without waiting for a rescan.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
                    LogProxy.i(TAG + "filepath", file.getPath());
                    Toast.makeText(context, SdkUtils.getString(context, "bjmgf_sdk_regist_shoot"), Toast.LENGTH_SHORT).show();
                    outStream.flush();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (outStream != null) {
                            // Closing in finally releases the file even when compression, the
                            // broadcast or the toast throws.
                            outStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

		}else{
			ToastUtil.showMessage(context, SdkUtils.getString(context, "bjmgf_sdk_checkSD"));
		}
       
    }
    
    public static boolean isSDCardEnable() {
        // Only MEDIA_MOUNTED counts, so read-only or removed storage returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
