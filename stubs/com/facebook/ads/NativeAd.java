/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): only the
 * members that the app calls. Every load reports no fill.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {

    private NativeAdListener listener;

    /**
     * The context and placement ID are ignored here.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdError.postNoFill(this, listener);
    }
}
