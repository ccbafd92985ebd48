/*
 * Singleton that loads and shows Google Mobile Ads banner, native and interstitial ads, reading
 * unit ids and the on switch from the app's preferences on every call. At most one AdMob
 * interstitial is held between a load and the next show. When none is ready, showfullscreenads
 * hands the caller's callback to FbGeneral, or else runs it at once. A screen can therefore put
 * its next step in that callback. Banner and native loads put new views into the layouts they are
 * given and hide a container when the load fails.
 */
package com.si.newliteforfacebook_v_1_0.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.si.newliteforfacebook_v_1_0.MyApp;

/**
 * AdMob banner, native and interstitial ads with the ids that SplashActivity stores in MyApp's
 * preferences. Ads run only while the stored adstatus is "1".
 */
public class AdmobGeneral {

    /**
     * Created eagerly when the class loads, so getInstance never returns null; what it holds lasts
     * as long as the process.
     */
    private static AdmobGeneral ourInstance = new AdmobGeneral();

    /**
     * The screens flip this on every native load when both networks are set: true shows Facebook
     * next, false AdMob.
     */
    public boolean isfbNative = false;

    /**
     * Set by the load callback and cleared on a failed load or when shown; null means no AdMob
     * interstitial is ready.
     */
    InterstitialAd mInterstitialAd;

    public interface MyCallbackreturn {
        void callbackCallreturn();
    }

    private AdmobGeneral() {}

    public static AdmobGeneral getInstance() {return ourInstance;}

    /**
     * Read on every call rather than cached, so ids or switch values stored later take effect at
     * the next load.
     */
    static SharedPreferences preferences() {
        return MyApp.getInstance().sharedpreferences;
    }

    /**
     * A missing key (the default is "") and any value other than "1" both count as off.
     */
    static boolean isAdOn() {
        return preferences().getString("adstatus", "").equals("1");
    }

    /**
     * Only starts an asynchronous load. A show called before onAdLoaded fires finds
     * mInterstitialAd null and falls through to the Facebook branch or the callback.
     */
    public void loadAdmobIntertialads(Activity activity) {
        if (!isAdOn()) {
            return;
        }
        // With no stored "admobinter" id, the unit id passed is the empty string.
        InterstitialAd.load(activity, preferences().getString("admobinter", ""), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load also clears an earlier ad, so no older ad survives a failed
                // reload.
                mInterstitialAd = null;
            }
        });
    }

    /**
     * Shows the loaded AdMob interstitial, else the loaded Facebook one, and runs the callback once
     * when it closes. With none loaded, or with ads off, the callback runs at once.
     */
    public void showfullscreenads(Activity activity, final MyCallbackreturn callback) {
        if (!isAdOn()) {
            callback.callbackCallreturn();
        } else if (mInterstitialAd != null) {
            // The local keeps the ad so the callback can be attached and the ad shown after the
            // field has been cleared.
            InterstitialAd interstitialAd = mInterstitialAd;
            // An interstitial shows only once.
            mInterstitialAd = null;
            // Both a dismissal and a failed show run the caller's callback, so the next step
            // happens either way.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    callback.callbackCallreturn();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    callback.callbackCallreturn();
                }
            });
            interstitialAd.show(activity);
        } else if (!FbGeneral.getInstance().showFBInterstitial(callback)) {
            callback.callbackCallreturn();
        }
    }

    /**
     * Puts a banner into the layout; the layout is hidden when no ad comes.
     */
    public void loadbanner(Activity activity, final LinearLayout bannerLayout) {
        if (!isAdOn()) {
            bannerLayout.setVisibility(View.GONE);
            return;
        }
        // A new AdView is built on every call with the stored banner unit id ("" when none is
        // stored).
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(preferences().getString("admobbanner", ""));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                bannerLayout.setVisibility(View.GONE);
            }
        });
        // Clearing the layout first means a repeated call replaces the earlier banner instead of
        // stacking a second one.
        bannerLayout.removeAllViews();
        bannerLayout.addView(adView);
        // loadAd is asynchronous. The layout stays visible while the request runs and is hidden
        // only by onAdFailedToLoad.
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Fills the frame with a native ad; rlNative, the box around both native slots, is hidden when
     * no ad comes.
     */
    public void loadAdmobNativeWithLoader(final Activity activity, final FrameLayout frameLayout, final RelativeLayout rlNative) {
        if (!isAdOn()) {
            rlNative.setVisibility(View.GONE);
            return;
        }
        AdLoader adLoader = new AdLoader.Builder(activity, preferences().getString("admobnative", ""))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // The ad view is built in code with a single headline TextView. It is
                        // registered through setHeadlineView before setNativeAd, which attaches
                        // the ad to the view.
                        NativeAdView adView = new NativeAdView(activity);
                        TextView headline = new TextView(activity);
                        headline.setText(nativeAd.getHeadline());
                        adView.addView(headline);
                        adView.setHeadlineView(headline);
                        adView.setNativeAd(nativeAd);
                        // Removing earlier children means repeated loads replace the previous ad
                        // rather than adding to it.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failure hides the whole rlNative box, not only this frame.
                        rlNative.setVisibility(View.GONE);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
