/*
 * Static entry points for screen recording, each mapping an action to a numbered event on the
 * inherited BaseFunction helpers. Actions without a result go through doEventOnMain, and queries
 * return the string form of returnEvent's result. The codes are 2 and 3 for start and stop, 4 to 6
 * for state, duration and size, 7 for cancelling an upload, 8 for uploading and 9 for upload
 * progress.
 */
package sdk.roundtable.command;

import sdk.roundtable.function.BaseFunction;

/**
 * <p>录屏模块
 */
public class RecCommand extends BaseFunction {
    private RecCommand(){
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 开始录屏
     */
    public static void startRecRecord(final String pathStr, final String otherStr) {
        doEventOnMain(2,pathStr,otherStr);
    }


    /**
     * 停止录屏
     */
    public static void stopRecRecord() {
        doEventOnMain(3);
    }

    /**
     * 获取录屏状态
     */
    public static String getRecRecordState() {
        return returnEvent(4).toString();
    }

    /**
     * 录屏时长
     */
    public static String getRecLastVideoDuration() {
        return returnEvent(5).toString();
    }

    /**
     * 获取录屏文件大小
     */
    public static String getRecLastVideoFileSize() {
        return returnEvent(6).toString();
    }

    /**
     * 上传录屏文件
     */
    public static void uploadRecRecord(final String uploadStr, final String uploadpathStr) {
        doEventOnMain(8,uploadStr,uploadpathStr);
    }

    /**
     * 取消上传录屏文件
     */
    public static void cancelRecUpload(final String imgToken) {
        doEventOnMain(7,imgToken);
    }

    /**
     * 获取录屏上传进度
     */
    public static String getRecUploadProgress(final String imgToken) {
        return returnEvent(9,imgToken).toString();
    }
}
