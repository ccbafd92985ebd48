/*
 * Base for the Robolectric tests. Before each test it resets, through reflection, the state that
 * the app's singletons keep, then launches SplashActivity and waits for its ping, so preferences
 * hold the default ids. The static helpers drive screens as the system would: start builds an
 * activity and runs due looper tasks, next follows the last started intent, and click performs a
 * click and runs what it posted. await polls in real time while stepping the main looper, to catch
 * answers from other threads.
 */
package com.si.newliteforfacebook_v_1_0;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.si.newliteforfacebook_v_1_0.activity.SplashActivity;
import com.si.newliteforfacebook_v_1_0.utils.AdmobGeneral;
import com.si.newliteforfacebook_v_1_0.utils.FbGeneral;
import com.si.newliteforfacebook_v_1_0.videoDownloader.Shared;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Every test starts as the app does: SplashActivity has run once and written the default ad ids.
 * The app's singletons outlive Robolectric's application between tests, so they start afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * The resets run before launch so SplashActivity works on fresh state. The names must match
     * the declared fields of Shared, AdmobGeneral and FbGeneral, or getDeclaredField throws and
     * every test fails in setup.
     */
    @Before
    public void launchApp() throws Exception {
        set(Shared.getInstance(), "sharedPreferences", null);
        set(AdmobGeneral.getInstance(), "isfbNative", false);
        set(AdmobGeneral.getInstance(), "mInterstitialAd", null);
        set(FbGeneral.getInstance(), "interstitialAd", null);
        set(FbGeneral.getInstance(), "onClosed", null);
        launch();
    }

    /** Starts SplashActivity as the launcher does. */
    public static SplashActivity launch() throws Exception {
        // The count is taken before the build, so a dialog shown during setup still counts as new.
        int dialogs = ShadowDialog.getShownDialogs().size();
        return awaitPing(Robolectric.buildActivity(SplashActivity.class).setup().get(), dialogs);
    }

    /**
     * Waits up to 10 s until the answer of the launch screen's ping, which comes off the main
     * thread, has shown one more dialog than before or set a screen to open.
     */
    public static <T extends Activity> T awaitPing(T splash, int dialogsBefore) throws Exception {
        // Any of three signs ends the wait: a new dialog, a task queued on the main looper for
        // later (a non-zero next task time), or an intent already recorded. Idling 0 ms between
        // looks runs only due tasks, so a delayed start stays queued where the check can see it.
        await(() -> ShadowDialog.getShownDialogs().size() != dialogsBefore
                || !shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero() || shadowOf(splash).peekNextStartedActivity() != null, 0);
        return splash;
    }

    /**
     * Waits up to 10 s for work off the main thread until done holds, letting the main looper run
     * for the given time between looks.
     */
    public static void await(BooleanSupplier done, long idleMillisPerWait) throws Exception {
        // 200 looks at 50 ms each give the 10 s limit. On timeout it returns quietly, so callers
        // assert afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(idleMillisPerWait);
        }
    }

    public static void set(Object target, String field, Object value) throws Exception {
        // getDeclaredField looks only at the runtime class itself, and setAccessible opens private
        // fields. A primitive field such as isfbNative accepts the boxed value.
        Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    public static SharedPreferences prefs() {
        return MyApp.getInstance().sharedpreferences;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // idle(0) runs the main-looper tasks that are already due, such as posts from onCreate,
        // but not delayed ones.
        idle(0);
        return activity;
    }

    public static <T extends Activity> T start(Class<T> screen) {
        // An explicit intent naming the screen's own class, as a launch with no extras would give.
        return start(screen, new Intent(MyApp.getAppContext(), screen));
    }

    /** Opens the screen that the activity started last, as the system would. */
    public static Activity next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the shadow's queue, so two calls follow
        // two different starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Waits up to 10 s for work off the main thread to make the activity start another. */
    public static Intent awaitStarted(Activity from, long idleMillisPerWait) throws Exception {
        // peek leaves the intent queued for the wait, then getNextStartedActivity takes it.
        await(() -> shadowOf(from).peekNextStartedActivity() != null, idleMillisPerWait);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    public static View withText(View view, String text) {
        // contentEquals compares characters, so styled text matches as well. The search is
        // depth-first and returns the first match, or null when there is none.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void click(View view) {
        // performClick calls the listener at once, and idle(0) then runs whatever it posted.
        view.performClick();
        idle(0);
    }
}
