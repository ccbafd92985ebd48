/*
 * Singleton that holds one Facebook Audience Network interstitial and loads native ads. Like
 * AdmobGeneral, it is gated by isAdOn and reads its ids from the same preferences.
 * AdmobGeneral.showfullscreenads calls showFBInterstitial when it has no AdMob ad, and the
 * callback it passes is parked in onClosed until the interstitial's dismiss listener runs it. A
 * show can succeed only after loadFBInterstitial has been called and its load has finished.
 */
package com.si.newliteforfacebook_v_1_0.utils;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

/**
 * Facebook Audience Network native and interstitial ads with the ids stored in MyApp's
 * preferences, under the same adstatus switch as AdmobGeneral.
 */
public class FbGeneral {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static FbGeneral ourInstance = new FbGeneral();

    /**
     * Replaced by each load and set to null once shown. A null or still-loading value makes
     * showFBInterstitial return false.
     */
    InterstitialAd interstitialAd;
    /**
     * The ad step waiting for the shown interstitial to close.
     */
    AdmobGeneral.MyCallbackreturn onClosed;

    private FbGeneral() {}

    public static FbGeneral getInstance() {return ourInstance;}

    public void loadFBInterstitial(Activity activity) {
        if (!AdmobGeneral.isAdOn()) {
            return;
        }
        // Each call makes a new ad object with its own listener, replacing whatever an earlier
        // call left here.
        interstitialAd = new InterstitialAd(activity, AdmobGeneral.preferences().getString("fbinter", ""));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The callback is read and onClosed cleared before it runs. A dismissal therefore
                // fires it at most once, and a dismissal with nothing parked does nothing.
                AdmobGeneral.MyCallbackreturn callback = onClosed;
                onClosed = null;
                if (callback != null) {
                    callback.callbackCallreturn();
                }
            }

            // A load error changes nothing here; a later show relies on the isAdLoaded check
            // instead.
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Shows the loaded interstitial and keeps the callback for its closing. False when none is
     * loaded.
     */
    boolean showFBInterstitial(AdmobGeneral.MyCallbackreturn callback) {
        // Covers both a missing ad and one whose load has not finished.
        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
            return false;
        }
        // onClosed is set before show, so the dismiss listener finds the callback however soon the
        // ad is closed.
        onClosed = callback;
        interstitialAd.show();
        // After this, the next show needs a fresh load. The listener of the shown ad still reaches
        // onClosed through this singleton.
        interstitialAd = null;
        return true;
    }

    /**
     * Renders a native ad into the layout; rlNative is hidden when no ad comes.
     */
    public void loadFbAdNativeWithLoader(final Activity activity, final NativeAdLayout nativeAdLayout, final RelativeLayout rlNative) {
        if (!AdmobGeneral.isAdOn()) {
            rlNative.setVisibility(View.GONE);
            return;
        }
        // Final so the load listener can render this same object.
        final NativeAd nativeAd = new NativeAd(activity, AdmobGeneral.preferences().getString("fbnative", ""));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // An error hides the whole rlNative box.
                rlNative.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Earlier content is removed so a repeated load replaces the ad.
                // NativeAdView.render builds the SDK's default layout for the loaded ad.
                nativeAdLayout.removeAllViews();
                nativeAdLayout.addView(NativeAdView.render(activity, nativeAd));
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }
}
