/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members that
 * the app calls. Every load reports no fill.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
