/*
 * Counts log() calls in a window and, once over a second of nanoTime has passed, logs the count as
 * fps and restarts; the first call opens the window.
 */
package com.telnelor.utils;

public class FPSLog {

    private static final String TAG = "FPSLog";
    private static long time = -1;
    private static int count;

    public static void log() {
        if (time <= 0) {
            time = System.nanoTime();
            count = 0;
        }
        if (System.nanoTime() - time > 1000000000) {
            LogUtil.d(TAG,"fps:" + count);
            time = System.nanoTime();
            count = 0;
        }
        count++;
    }
}
