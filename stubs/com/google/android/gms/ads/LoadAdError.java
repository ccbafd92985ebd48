/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members that
 * the app calls. Every load reports no fill.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {

    /**
     * Runs the failure on the main thread, after the load call has returned, as the SDK does.
     */
    public static void postNoFill(Runnable failure) {
        new Handler(Looper.getMainLooper()).post(failure);
    }
}
