/*
 * Wraps the Twitter Kit SDK in one process-wide instance that sets up the SDK, runs login, logs
 * out and opens the tweet composer with an image. The instance fields carry state between calls.
 * initTwitter stores the Activity and consumer credentials and creates the auth client, which
 * twitterLogin and onActivityResult then dereference, so it must run first. A completed login
 * caches the user name, id, token and secret for the getters. share either downloads a web URL on
 * a worker thread or copies a local file, writes a copy under external storage, re-decodes it
 * down-sampled, re-encodes it at JPEG quality 80 and passes that file to shareTwitterApi.
 */
package com.twitter.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class TwitterLoginUtil {
    private static final String TAG = TwitterLoginUtil.class.getSimpleName();
    /**
     * Set by share and returned by its getter; no code in this class calls the listener itself.
     */
    private ShareCallBackListener shareCallBackListener;
    /**
     * Path of the latest full-size copy; both share paths overwrite it before decoding from it.
     */
    private String outputFileName = "";
    /**
     * Stays null until initTwitter runs, and twitterLogin and onActivityResult call it without a
     * null check.
     */
    private TwitterAuthClient twitterAuthClient = null;
    private static TwitterLoginUtil twitterPlusUtil = null;
    /**
     * Token, secret, name and id start as empty strings and change only inside the login success
     * callback.
     */
    private String twitterToken = "";
    private String twitterSecret = "";
    private Activity mActivity = null;
    private String userName = "";
    private String userId = "";
    /**
     * Filled by setTwitterParams or initTwitter; initTwitter overwrites each value only with a
     * non-empty argument, so values set earlier survive empty arguments.
     */
    private String consumerKey = "";
    private String consumerSecret = "";
    /***
     *
     * @param key   Twitter的key
     * @param secret    Twitter的secret
     */
    public void setTwitterParams(String key, String secret){
        // Only stores the values; they reach the SDK only if initTwitter runs afterwards, because
        // the auth config is built there.
        consumerKey = key;
        consumerSecret = secret;
    }
    /**
     * 获取TwitterLoginUtil
     * ================================
     */
    public static TwitterLoginUtil getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer check from creating two instances.
        if (twitterPlusUtil == null) {
            synchronized (TwitterLoginUtil.class) {
                if (twitterPlusUtil == null) {
                    twitterPlusUtil = new TwitterLoginUtil();
                }
            }
        }
        return twitterPlusUtil;
    }

    /**
     * 初始化twitter
     * @param activity 推特所调用在UI的Activity
     */

    public void initTwitter(Activity activity,String twitterConsumerKey,String twitterConsumerSecret) {
        mActivity = activity;
        Log.d(TAG, "twitterConsumerKey ="+twitterConsumerKey);

        // A null or empty argument keeps the previous value, which is empty if setTwitterParams
        // was never called.
        if(!TextUtils.isEmpty(twitterConsumerKey)){
            consumerKey = twitterConsumerKey;
        }else{
            Log.d(TAG, "twitterConsumerKey is null");
        }
        if(!TextUtils.isEmpty(twitterConsumerSecret)){
            consumerSecret = twitterConsumerSecret;
        }else{
            Log.d(TAG, "consumerSecret is null");
        }
        Log.d(TAG, "consumerKey = "+consumerKey);
        // The config is built from whatever the credential fields hold at this point, with SDK
        // debug logging turned on.
        TwitterConfig config = new TwitterConfig.Builder(activity).
                logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(new TwitterAuthConfig(consumerKey,consumerSecret))
                .debug(true)
                .build();
        Twitter.initialize(config);
        Log.d(TAG, "init twitter success");
        // Created after Twitter.initialize so the SDK core exists when the client is built; each
        // call replaces the previous client.
        twitterAuthClient = new TwitterAuthClient();
    }

    /**
     * Twitter登陆
     * @param activity      Activity
     * @param twitterCallBackListener    回调接口
     */
    public void twitterLogin(Activity activity,
                             final TwitterCallBackListener twitterCallBackListener) {
        // authorize completes through the Activity result, so the host Activity must forward its
        // results to onActivityResult or neither callback method runs.
        twitterAuthClient.authorize(activity, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                TwitterAuthToken authToken = result.data.getAuthToken();
                userName = result.data.getUserName();
                Long uid = result.data.getUserId();
                if (uid != null) {
                    userId = String.valueOf(uid);
                }
                twitterToken = authToken.token;
                twitterSecret = authToken.secret;
                Log.d("twitter",
                        "login success username =" + userName+ "userid="+uid);
                // The fields are already updated at this point, but if any value is empty the
                // caller gets neither loginSuccess nor loginError, only a log line.
                if(userName.isEmpty()||userId.isEmpty()||twitterToken.isEmpty()||twitterSecret.isEmpty()){
                    Log.d(TAG, "please check all every params is not empty!");
                } else {
                    twitterCallBackListener.loginSuccess(userId, userName, twitterToken, twitterSecret);
                }
            }

            @Override
            public void failure(TwitterException e) {
                // Failure passes only the exception message to the listener, which may be null.
                twitterCallBackListener.loginError(e.getMessage());
                Log.d(TAG, "twitter login fail the fail message is " + e.getMessage());
            }
        });
    }

    /**
     * 登陆回调
     * @param requestCode
     * @param resultCode
     * @param data
     */

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Must be called from the host Activity's onActivityResult so the auth client can finish a
        // pending authorize call and invoke its callback.
        twitterAuthClient.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG,"onActivityResult");
    }

    /**
     * 登出
     */
    public void exitTwitter() {
        // Logout removes every WebView cookie, not only Twitter's, and then clears the SDK's
        // active session; the cached token and secret fields are left as they were.
        if (mActivity != null) {
            // Starting sync, removing cookies, then stopping and calling sync() pushes the cleared
            // cookie state to storage.
            CookieSyncManager cookieSyncMngr = CookieSyncManager
                    .createInstance(mActivity);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager
                    .getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
            TwitterCore.getInstance().getSessionManager().clearActiveSession();
        } else {
            Log.d(TAG, "mActivity is null");
        }
    }

    /**
     * 返回token
     * @return mTwitterToken
     */
    public String getTwitterToken() {
        String mTwitterToken = twitterToken;
        // Returns an empty string until a login has succeeded.
        if (mTwitterToken.isEmpty()) {
            Log.d(TAG, "twitterToken is null");
            return "";
        }
        return mTwitterToken;
    }

    /**
     * 返回secret
     * @return mTwitterSecret
     */

    public String getTwitterSecret() {
        String mTwitterSecret = twitterSecret;
        if (mTwitterSecret.isEmpty()) {
            Log.d(TAG, "twitterSecret is null");
            return "";
        }
        return mTwitterSecret;
    }
    /**
     * Twitter分享
     * share
     * @param sharePath  分享地址
     */
    public void share(final String sharePath,ShareCallBackListener shareCallBackListener) {

        this.shareCallBackListener = shareCallBackListener;
        // The dialog shown here is dismissed in shareTwitterApi, when a download fails, or when
        // the fallback login fails.
        SdkDialogUtils.showProgressDialog(mActivity);
        TwitterSession session = TwitterCore.getInstance().getSessionManager()
                .getActiveSession();
            // With an active session the image is handled at once; otherwise a login runs first
            // and the same URL-or-file choice is made in loginSuccess.
            if (session != null) {
                //图片分享
                if (Patterns.WEB_URL.matcher(sharePath).matches()) {
                    downloadImage(sharePath);
                    Log.d("twitter","twitter url ");
                } else {
                    shareByImageFileDirectory(sharePath);
                    Log.d("twitter","twitter file path ");
                }
            }else {
                // The fallback login uses the Activity stored by initTwitter, and its result still
                // has to come back through onActivityResult.
                twitterLogin(mActivity, new TwitterCallBackListener() {
                    @Override
                    public void loginSuccess(String userId,String userName,String token,String secret) {
                        if (Patterns.WEB_URL.matcher(sharePath).matches()) {
                            downloadImage(sharePath);
                        } else {
                            shareByImageFileDirectory(sharePath);
                        }
                    }
                    @Override
                    public void loginError(String errCode) {
                        Log.d("twitter", "twitter login error ");
                        SdkDialogUtils.dismissProgressDialog();
                    }
                });
            }
        Log.d(TAG, "shareUrl="+sharePath);
    }

    /**
     * 根据URL 下载图片
     * downloadImage
     * @param pictureUrl    图片地址
     */
    private void downloadImage(final String pictureUrl) {
        // Network I/O runs on a new thread because Android rejects network calls on the main
        // thread; the whole chain that follows, through shareTwitterApi, also runs on this worker
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(pictureUrl);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    // Only the connect timeout is set, at 6000 ms; reading uses the connection's
                    // default.
                    connection.setConnectTimeout(6000);
                    connection.setDoInput(true);
                    connection.setUseCaches(false);
                    InputStream inputStream = connection.getInputStream();
                    Log.d(TAG, "inputStream =" + inputStream);
                    // decodeStream returns null for data it can't decode, and storageImageToSdCard
                    // then skips the compress step.
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    storageImageToSdCard(bitmap);
                    Log.d(TAG, "bitmap " + bitmap);
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The dialog belongs to the UI thread, so on failure its dismissal is posted
                    // there.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SdkDialogUtils.dismissProgressDialog();
                        }
                    });
                }
            }
        }).start();
    }
    /**
     * 将下载的图片存储到SD卡
     * storageImageToSdCard
     * @param bitmap    下载的图片
     */
    private void storageImageToSdCard(Bitmap bitmap) throws IOException {
        FileOutputStream out = null;
        Log.d(TAG, "bitmap1=" + bitmap);
        // Both share paths use this directory under the external storage root and create it when
        // missing.
        String fileOutputPathString = Environment.getExternalStorageDirectory() + File.separator+ "twitter_share_picture";
        Log.d("ff","fff="+fileOutputPathString);
        File file = new File(fileOutputPathString);
        if (!(file.exists())) {
            file.mkdirs();
        }
        // Named from the current time in milliseconds; the file holds quality-100 JPEG data
        // despite the .png suffix.
        outputFileName = fileOutputPathString + File.separator + System.currentTimeMillis() + ".png";
        try {
            out = new FileOutputStream(outputFileName);
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The "compress" suffix keeps this name distinct from the full-size file even when both
        // timestamps fall in the same millisecond.
        String outputFileNamePress = fileOutputPathString + File.separator + System.currentTimeMillis() + "compress.png";
        // The full-size file is decoded down-sampled toward 600x600 and then re-encoded at quality
        // 80, and that smaller file is what gets shared.
        Bitmap bitmapPress = decodeFixedSizeForResource(outputFileName, 600, 600);
        compressBitmapToFile(bitmapPress, outputFileNamePress);
        shareTwitterApi(outputFileNamePress);
    }

    /**
     * Returns null until share has been called.
     */
    public ShareCallBackListener getShareCallBackListener() {
        return shareCallBackListener;
    }
    /**
     * 通过分享的文件目录分享到其他平台
     * shareByImageFileDirectory
     * @param imagePath  分享地址
     */
    private void shareByImageFileDirectory(String imagePath) {
        File imageFile = new File(imagePath);
        //复制为同目录下的新文件
        int dotIndex = imagePath.lastIndexOf(".");
        String extension = dotIndex > imagePath.lastIndexOf("/") ? imagePath.substring(dotIndex, imagePath.length()) : "";
        String newImageFile = imagePath.substring(0, imagePath.lastIndexOf("/") + 1) + System.currentTimeMillis() + extension;

        // copyFile catches its own errors, so the exists() check below is how a failed copy is
        // noticed.
        copyFile(imageFile, new File(newImageFile));
        imageFile = new File(newImageFile);

        Log.i("BJMShare", "new share image path : " + newImageFile);

        boolean isSharedFileExits = imageFile.exists();
        if (!isSharedFileExits) {
            Log.i("BJMShare", "new share image path is not exists ");
        } else{
            try {
                FileInputStream fis = new FileInputStream(imageFile);
                String fileOutputPathString = Environment.getExternalStorageDirectory() + File.separator+ "twitter_share_picture";

                Log.d("tag","fileOutputPathString ="+fileOutputPathString);
                File file = new File(fileOutputPathString);
                if (!(file.exists())) {
                    file.mkdirs();
                }
                outputFileName = fileOutputPathString + File.separator + System.currentTimeMillis() + ".png";
                File targetFile = new File(outputFileName);
                if(!targetFile.exists()){
                    targetFile.createNewFile();
                }

                FileOutputStream fos = new FileOutputStream(targetFile);

                // The whole image is held in one array sized from available() and read and written
                // in single calls.
                byte[] buffer = new byte[fis.available()];
                fis.read(buffer);
                fos.write(buffer);

                fis.close();
                fos.close();

                // Same naming as the download path: a millis-based name with a "compress" suffix
                // next to the full-size copy.
                String outputFileNamePress = fileOutputPathString + File.separator + System.currentTimeMillis() + "compress.png";

                Bitmap bitmap = decodeFixedSizeForResource(outputFileName, 600, 600);

                compressBitmapToFile(bitmap, outputFileNamePress);
                shareTwitterApi(outputFileNamePress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 复制文件
     * copyFile
     * @param fromFile    要复制的文件
     * @param toFile    复制的目录文件
     */
    private void copyFile(File fromFile,  File toFile){

        try{
            InputStream ins = new FileInputStream(fromFile);
            FileOutputStream out = new FileOutputStream(toFile);
            // Reads 1 KB at a time and writes only the n bytes read, so the last partial chunk is
            // written at its true length.
            byte[] b= new byte[1024];
            int n =0;
            while((n = ins.read(b)) != -1){
                out.write(b, 0, n);
            }

            ins.close();
            out.close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 调用TwitterAPI分享图片
     * shareTwitterApi
     * @param imagePath  图片的路径
     */
    private void shareTwitterApi(String imagePath) {
        // The dialog is dismissed before the session check, so it closes whether or not the
        // composer opens.
        SdkDialogUtils.dismissProgressDialog();
        TwitterSession session = TwitterCore.getInstance().getSessionManager()
                .getActiveSession();
        Log.d(TAG, "twitter login session is " + session);

        if (session != null) {
            // The composer gets the active session and a file Uri for the compressed image, and is
            // started from the stored Activity.
            final Intent intent = new ComposerActivity.Builder(mActivity)
                    .session(session)
                    .image(Uri.fromFile(new File(imagePath)))
                    .createIntent();
            mActivity.startActivity(intent);
        }else{
            Toast.makeText(mActivity,"session 失效，请重新登录！",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 图片采样
     * calculateInSampleSize
     * @param options    BitmapFactory.Options
     * @param reqWidth    大小
     * @param reqHeight    大小
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight) {
        // Returns 1 when the image fits within both limits; otherwise it raises the divisor until
        // either scaled side drops below its limit. For 2000x1500 against 600x600, divisor 2 gives
        // 1000x750, still at or above both limits, and 3 gives 666x500, so it returns 3.
        int targetheight = options.outHeight;
        int targetwidth = options.outWidth;
        int inSampleSize = 1;
        // The outer test uses "or" but the loop uses "and": for 800x500 the outer test passes (800
        // > 600), yet 500 < 600 ends the loop at once, so the result stays 1.
        if (targetheight > reqHeight || targetwidth > reqWidth) {
            while (targetheight >= reqHeight && targetwidth >= reqWidth) {
                inSampleSize++;
                targetheight = options.outHeight / inSampleSize;
                targetwidth = options.outWidth / inSampleSize;
            }
        }

        return inSampleSize;
    }
    /**
     * 按指定大小采样解码图片
     * decodeFixedSizeForResource
     * @param res    图片路径
     * @param reqWidth    图片大小
     * @param reqHeight    图片大小
     */
    private static Bitmap decodeFixedSizeForResource(String res, int reqWidth,int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the image size into outWidth and outHeight, without allocating
        // pixels; the second pass decodes with the computed sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(res, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth,reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(res, options);
    }
    /**
     * 压缩图片
     * compressBitmapToFile
     * @param bitmap    图片资源
     * @param outputPath    输出路径
     */

    private static final boolean compressBitmapToFile(Bitmap bitmap,
												String outputPath) {
        // Because the finally block returns, any exception from the try block is discarded, not
        // only FileNotFoundException; false is returned only when the output file can't be opened.
        boolean compressed =true;
        try {
            FileOutputStream os =  new FileOutputStream(outputPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            compressed = false;
        }finally{
            // The input bitmap is always recycled here, so callers must not use it after this
            // call.
            bitmapRecycle(bitmap);
            return compressed;
        }
    }
    /**
     * 回收图片
     * bitmapRecycle
     * @param bitmap    图片资源
     */
    private static final boolean bitmapRecycle(Bitmap bitmap) {
        boolean flag =false;
        // Does nothing and returns false for a null or already recycled bitmap; returns true only
        // when it recycles one here.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            flag =true;
        }
        return flag;
    }
}
