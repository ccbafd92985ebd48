/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): only the
 * members that the app calls. Every load reports no fill.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Has no getErrorCode or getErrorMessage, unlike the SDK's AdError.
 */
public class AdError {

    public static final AdError NO_FILL = new AdError();

    /**
     * Reports no fill on the main thread, after the load call has returned, as the SDK does.
     */
    static void postNoFill(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ad, NO_FILL);
            }
        });
    }
}
