/*
 * Copies a video file into the device's camera folders and asks the media scanner to index each
 * copy so it appears in the gallery. insertVideoIntoPhoto picks the destinations, and copyFile
 * does the byte copy and the scan broadcast.
 */
package com.dratetor.proxy.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class MediaUtil {

    private MediaUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Both copies share one millisecond timestamp as their file name. A folder that does not exist
     * is skipped, so with neither present nothing is written, and an exception from the first copy
     * stops the second.
     */
    public static void insertVideoIntoPhoto(Context context, String vidoPath) throws Exception {
        Long nowTime = System.currentTimeMillis();
        String newPath = Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + nowTime + ".mp4";
        String newPath1 = Environment.getExternalStorageDirectory() + "/相机/" + nowTime + ".mp4";
        File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
        File file1 = new File(Environment.getExternalStorageDirectory() + "/相机");
        if (file.exists()) {
            Log.i("MediaUtil", "存在/DCIM/Camera目录:" + newPath);
            copyFile(context, vidoPath, newPath);
        }
        if (file1.exists()) {
            Log.i("MediaUtil", "存在相册目录" + newPath1);
            copyFile(context, vidoPath, newPath1);
        }
    }

    private static void copyFile(Context context, String videoPath, String newPath) throws Exception {
        InputStream inputStream = new FileInputStream(new File(videoPath));
        FileOutputStream fileOutputStream = new FileOutputStream(newPath);
        byte[] buffer = new byte[1024];
        int count;
        // read returns -1 at end of file, which ends the loop. Each pass writes only the count
        // bytes actually read, so the last partial chunk is not padded.
        while ((count = inputStream.read(buffer)) > 0) {
            fileOutputStream.write(buffer, 0, count);
        }
        fileOutputStream.flush();
        fileOutputStream.close();
        inputStream.close();
        // The scan broadcast runs after the streams are closed, so the scanner sees the finished
        // file.
        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(newPath))));
    }
}
