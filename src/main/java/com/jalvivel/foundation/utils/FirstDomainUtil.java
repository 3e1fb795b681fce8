package com.jalvivel.foundation.utils;

import android.text.TextUtils;

import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.config.EnvConstants;
import com.jalvivel.foundation.config.NetWorkEnvConstants;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.obbedex.ft_logger.LogProxy;

import java.util.ArrayDeque;
import java.util.Queue;

public class FirstDomainUtil {

    private final static String TAG = "FirstDomainUtil";

    private static FirstDomainUtil initAppCollocationUtil = null;

    /**
     * Null until the first getFirstDomainUrl call, which isCollocationUrlsQueueEmpty depends on
     * having happened.
     */
    public static Queue<String> mAppCollocationUrls;

    public static FirstDomainUtil getInstance() {
        if (initAppCollocationUtil == null) {
            synchronized (FirstDomainUtil.class) {
                if (initAppCollocationUtil == null) {
                    initAppCollocationUtil = new FirstDomainUtil();
                }
            }
        }
        return initAppCollocationUtil;
    }

    /**
     * @param localTestUrls    研发备用环境
     * @param localProduceUrls 研发备用生产
     * @return 依次返回队列中的下一个url，队列取空后重新生成
     */
    public String getFirstDomainUrl(String[] localProduceUrls, String[] localTestUrls) {

        if (mAppCollocationUrls == null) {
            mAppCollocationUrls = getFirstDomainUrlQueue(localProduceUrls, localTestUrls);
        }

        String url;

        // Example with urls A and B: calls return A, then B, then the queue is rebuilt and returns
        // A again. The rebuild rereads the environment, so a switch takes effect at the next wrap.
        // An empty source array gives an empty queue, and poll then returns null.
        if (!mAppCollocationUrls.isEmpty()) {
            url = mAppCollocationUrls.poll();
        } else {
            mAppCollocationUrls = getFirstDomainUrlQueue(localProduceUrls, localTestUrls);
            url = mAppCollocationUrls.poll();
        }

        return url;
    }

    private Queue<String> getFirstDomainUrlQueue(String[] localProduceUrls, String[] localTestUrls) {
        Queue<String> appCollocationUrls = new ArrayDeque<String>();

        boolean isProduce = AppInfoData.getGlobalEnv() == EnvConstants.PRODUCE;
        String[] urls;
        if (isProduce) {
            String[] urlProduce = BaseSdkTools.getInstance().getSdkFirstRequestUrlsForProduce();
            // An array counts as usable when at least one entry is non-empty; {"", null} falls
            // back to the local array. Every entry of the chosen array, empty ones included, is
            // queued.
            if (isStringsNotEmpty(urlProduce)) {
                urls = urlProduce;
            } else {
                urls = localProduceUrls;
            }
        } else {//test
            String[] urlTest = BaseSdkTools.getInstance().getSdkFirstRequestUrlsForTest();
            if (isStringsNotEmpty(urlTest)) {
                urls = urlTest;
            } else {
                urls = localTestUrls;
            }
        }
        if (urls != null) {
            LogProxy.d(TAG, "getAppCollocationUrl length:" + urls.length);
        }
        for (String url : urls) {
            // The scheme is fixed for each entry when the queue is built, not when it is polled.
            appCollocationUrls.add(getHttpOrHttps() + url);
            LogProxy.d(TAG, "getAppCollocationUrl url:" + url);
        }

        return appCollocationUrls;
    }

    private static boolean isStringsNotEmpty(String[] domainArray) {
        boolean isNotEmpty = false;
        int length = 0;
        if (domainArray != null && domainArray.length > 0) {
            for (String domain : domainArray) {
                if (!TextUtils.isEmpty(domain)) {
                    length++;
                }
            }
            if (length > 0) {
                isNotEmpty = true;
            }
        }
        return isNotEmpty;
    }

    public String getHttpOrHttps() {
        return (AppInfoData.getNetWorkEnvConstants() == NetWorkEnvConstants.HTTPS) ? "https://" : "http://";
    }

    /**
     * True once the last poll emptied the queue, meaning the next getFirstDomainUrl call rebuilds
     * it.
     */
    public boolean isCollocationUrlsQueueEmpty() {
        return mAppCollocationUrls.isEmpty();
    }

}
