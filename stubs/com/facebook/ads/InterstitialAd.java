/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): only the
 * members that the app calls. Every load reports no fill.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdError.postNoFill(this, listener);
    }

    public boolean isAdLoaded() {
        // Always false in this stub; in the SDK it turns true after a load succeeds.
        return false;
    }

    public boolean show() {
        return false;
    }
}
