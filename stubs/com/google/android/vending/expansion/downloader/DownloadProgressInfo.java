/*
 * Stand-in for DownloadProgressInfo of Google's APK expansion downloader library (not served): the
 * progress of a download.
 */
package com.google.android.vending.expansion.downloader;

public class DownloadProgressInfo {
    /** Bytes of all files, and bytes downloaded so far. */
    public long mOverallTotal;
    public long mOverallProgress;
    /** KB per second. */
    public float mCurrentSpeed;

    public DownloadProgressInfo(long overallTotal, long overallProgress, float currentSpeed) {
        mOverallTotal = overallTotal;
        mOverallProgress = overallProgress;
        mCurrentSpeed = currentSpeed;
    }
}
