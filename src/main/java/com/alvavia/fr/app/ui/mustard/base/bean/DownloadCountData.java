/*
 * Process-wide tally of download outcomes, kept in one lazily created instance. The increment
 * methods and the reset hold the instance lock, because ++ on a volatile field is not atomic. The
 * getters read the volatile fields without the lock, so three separate reads can straddle an
 * increment.
 */
package com.alvavia.fr.app.ui.mustard.base.bean;

public class DownloadCountData {

    private volatile int mSuccessCount;
    private volatile int mErrorCount;
    private volatile int mStopCount;

    private DownloadCountData() {
    }

    private static volatile DownloadCountData mInstance;

    /**
     * Double-checked locking: mInstance is volatile, so a thread outside the lock never sees a
     * partly built object.
     */
    public static DownloadCountData getInstance() {
        if (mInstance == null) {
            synchronized (DownloadCountData.class) {
                if (mInstance == null) {
                    mInstance = new DownloadCountData();
                }
            }
        }

        return mInstance;
    }

    public synchronized void downloadSuccess() {
        mSuccessCount++;
    }

    public synchronized void downloadError() {
        mErrorCount++;
    }

    public synchronized void downloadError(int errorCount) {
        mErrorCount += errorCount;
    }

    public synchronized void downloadStop() {
        mStopCount++;
    }

    public int getSuccessCount() {
        return mSuccessCount;
    }

    public int getErrorCount() {
        return mErrorCount;
    }

    public int getStopCount() {
        return mStopCount;
    }

    /**
     * Holds the instance lock while zeroing, the same lock the increment methods take.
     */
    public synchronized void resetCount() {
        mSuccessCount = 0;
        mErrorCount = 0;
        mStopCount = 0;
    }


}
