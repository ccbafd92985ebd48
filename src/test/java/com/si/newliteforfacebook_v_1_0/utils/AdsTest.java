/*
 * Checks the ad helpers AdmobGeneral and FbGeneral through the screens that use them: which
 * network fills a native slot, how native slots and the banner hide when no ad comes, what
 * adstatus "0" switches off, and how showfullscreenads runs the caller's next step exactly once
 * whether or not an interstitial shows. Slots start VISIBLE and are expected GONE only after
 * idle(0) has run the no-fill reports queued on the main looper. Both helpers are reached through
 * getInstance, and tests set their fields (isfbNative, mInterstitialAd, interstitialAd) directly
 * to put them in a known state.
 */
package com.si.newliteforfacebook_v_1_0.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.si.newliteforfacebook_v_1_0.AppTestBase;
import com.si.newliteforfacebook_v_1_0.R;
import com.si.newliteforfacebook_v_1_0.activity.MainActivity;
import com.si.newliteforfacebook_v_1_0.activity.SecondActivity;
import com.si.newliteforfacebook_v_1_0.activity.StartActivity;
import com.si.newliteforfacebook_v_1_0.activity.ThirdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

public class AdsTest extends AppTestBase {

    /**
     * steps[0] counts how many times the caller's next step has run; the array form lets the
     * lambda in step increment it.
     */
    private final int[] steps = {0};
    /**
     * step is passed to showfullscreenads as the next step the helper must continue with.
     */
    private final AdmobGeneral.MyCallbackreturn step = () -> steps[0]++;

    /**
     * Asserts that the slot with id shown is VISIBLE and the one with id hidden is GONE.
     */
    private static void assertSlot(Activity activity, int shown, int hidden) {
        assertEquals(View.VISIBLE, activity.findViewById(shown).getVisibility());
        assertEquals(View.GONE, activity.findViewById(hidden).getVisibility());
    }

    @Test
    public void nativeSlotsHideAfterNoFillAndTheNetworksTakeTurns() {
        // create() runs only onCreate, so the slot choice is checked before any start, resume or
        // queued ad callbacks.
        Activity main = Robolectric.buildActivity(MainActivity.class).create().get();
        assertSlot(main, R.id.admobNativeLarge, R.id.fbNativeLarge);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlNative).getVisibility());
        idle(0);
        assertEquals(View.GONE, main.findViewById(R.id.rlNative).getVisibility());

        // The test expects the networks to alternate between screens: MainActivity shows the AdMob
        // slot, SecondActivity the Facebook one, and isfbNative is false after the second.
        Activity second = Robolectric.buildActivity(SecondActivity.class).create().get();
        assertSlot(second, R.id.fbNativeLarge, R.id.admobNativeLarge);
        idle(0);
        assertEquals(View.GONE, second.findViewById(R.id.rlNative).getVisibility());
        assertFalse(AdmobGeneral.getInstance().isfbNative);
    }

    @Test
    public void anEmptyIdForcesTheOtherNetwork() {
        // With isfbNative true but an empty fbnative id, StartActivity must use AdMob and leave
        // the flag true; with an empty admobnative id and the flag false it must use Facebook and
        // leave it false, so an empty id picks the other network without using up the turn.
        AdmobGeneral.getInstance().isfbNative = true;
        prefs().edit().putString("fbnative", "").commit();
        assertSlot(start(StartActivity.class), R.id.admobNativeLarge, R.id.fbNativeLarge);
        assertTrue(AdmobGeneral.getInstance().isfbNative);
        prefs().edit().putString("fbnative", "fb").putString("admobnative", "").commit();
        AdmobGeneral.getInstance().isfbNative = false;
        assertSlot(start(StartActivity.class), R.id.fbNativeLarge, R.id.admobNativeLarge);
        assertFalse(AdmobGeneral.getInstance().isfbNative);
    }

    @Test
    public void bannerGoesIntoItsLayoutAndHidesWhenNoAdComes() {
        // The banner layout must hold an AdView as its first child and stay VISIBLE until queued
        // work runs, then turn GONE.
        LinearLayout banner = Robolectric.buildActivity(ThirdActivity.class).create().get().findViewById(R.id.admobBanner);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        idle(0);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void withAdsOffNothingLoadsAndTheAdStepGoesOnAtOnce() {
        // setup() runs create, start and resume; with adstatus "0" the banner gets no child,
        // rlNative is already GONE without any idle, no Facebook interstitial is created, and even
        // a loaded interstitial is not shown while the step runs at once.
        prefs().edit().putString("adstatus", "0").commit();
        Activity third = Robolectric.buildActivity(ThirdActivity.class).setup().get();
        LinearLayout banner = third.findViewById(R.id.admobBanner);
        assertEquals(0, banner.getChildCount());
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rlNative).getVisibility());
        FbGeneral.getInstance().loadFBInterstitial(third);
        assertNull(FbGeneral.getInstance().interstitialAd);

        FakeInterstitial loaded = new FakeInterstitial();
        AdmobGeneral.getInstance().mInterstitialAd = loaded;
        AdmobGeneral.getInstance().showfullscreenads(third, step);
        assertEquals(1, steps[0]);
        assertEquals(0, loaded.shows);
    }

    @Test
    public void aLoadedAdmobInterstitialShowsAndTheStepRunsOnceWhenItCloses() {
        Activity third = start(ThirdActivity.class);
        FakeInterstitial loaded = new FakeInterstitial();
        AdmobGeneral.getInstance().mInterstitialAd = loaded;
        // Showing hands the ad a callback through setFullScreenContentCallback; the step must wait
        // for onAdDismissedFullScreenContent on it, which is why steps[0] is still 0 here.
        AdmobGeneral.getInstance().showfullscreenads(third, step);
        assertEquals(1, loaded.shows);
        assertEquals(0, steps[0]);
        loaded.callback.onAdDismissedFullScreenContent();
        assertEquals(1, steps[0]);
        // An interstitial shows once: the next step goes on at once.
        AdmobGeneral.getInstance().showfullscreenads(third, step);
        assertEquals(2, steps[0]);
        assertEquals(1, loaded.shows);
    }

    @Test
    public void aLoadedFacebookInterstitialShowsWhenAdmobHasNone() throws Exception {
        Activity third = start(ThirdActivity.class);
        FbGeneral.getInstance().loadFBInterstitial(third);
        // Loading a Facebook interstitial registers a listener on it; the private listener field
        // is read by reflection, so this test depends on that field name in the InterstitialAd
        // class on the test classpath.
        Field field = com.facebook.ads.InterstitialAd.class.getDeclaredField("listener");
        field.setAccessible(true);
        InterstitialAdListener listener = (InterstitialAdListener) field.get(FbGeneral.getInstance().interstitialAd);
        final int[] shows = {0};
        // The replacement reports itself loaded and counts show calls, while the dismiss events
        // still go through the listener captured from the first ad.
        FbGeneral.getInstance().interstitialAd = new com.facebook.ads.InterstitialAd(third, "fb") {
            @Override
            public boolean isAdLoaded() {
                return true;
            }

            @Override
            public boolean show() {
                return ++shows[0] > 0;
            }
        };
        AdmobGeneral.getInstance().showfullscreenads(third, step);
        assertEquals(1, shows[0]);
        assertEquals(0, steps[0]);
        // Two dismiss events must still run the step only once.
        listener.onInterstitialDismissed(null);
        listener.onInterstitialDismissed(null);
        assertEquals(1, steps[0]);
        AdmobGeneral.getInstance().showfullscreenads(third, step);
        assertEquals(2, steps[0]);
        assertEquals(1, shows[0]);
    }

    /**
     * Keeps the callback it is given and counts show calls instead of displaying anything.
     */
    static class FakeInterstitial extends InterstitialAd {
        int shows;
        FullScreenContentCallback callback;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            shows++;
        }
    }
}
