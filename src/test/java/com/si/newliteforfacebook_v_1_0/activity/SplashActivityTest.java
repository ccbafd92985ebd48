/*
 * Tests SplashActivity's launch paths. An offline first launch shows the internet dialog, and an
 * offline later launch opens FirstActivity after 2.5 s. The ping runs off the main thread, and
 * online launches either store what a local ad-config server returns or keep the defaults. That
 * server runs on port 8765 and serves a folder of JSON files. Each test begins after AppTestBase's
 * own launch, so the default ids are already stored.
 */
package com.si.newliteforfacebook_v_1_0.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.si.newliteforfacebook_v_1_0.AppTestBase;
import com.si.newliteforfacebook_v_1_0.MyApp;
import com.si.newliteforfacebook_v_1_0.R;
import com.si.newliteforfacebook_v_1_0.utils.AdAppModel;
import com.sun.net.httpserver.HttpServer;

import adconfig.AdConfigServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void firstOfflineLaunchShowsTheInternetDialogWhoseButtonEndsTheApp() throws Exception {
        SplashActivity splash = launch();
        // The default interstitial id from resources is stored on launch, before any server
        // answer.
        assertEquals(splash.getString(R.string.Admob_int_id), prefs().getString("admobinter", null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(withText(dialog.getWindow().getDecorView(), "Internet is not working.\nStart your Internet and restart app.") != null);
        // The dialog's yes button finishes the splash screen and closes the dialog.
        click(dialog.findViewById(R.id.yes));
        assertTrue(splash.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void laterOfflineLaunchOpensFirstActivityAfterTwoAndAHalfSeconds() throws Exception {
        // isFirstTime false selects the later-launch path.
        prefs().edit().putBoolean("isFirstTime", false).commit();
        SplashActivity splash = launch();
        // At 2400 ms nothing has started yet; 100 ms more reaches 2500 ms, when FirstActivity's
        // start is due.
        idle(2400);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idle(100);
        assertEquals(FirstActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** Its ping stands for one that takes a while to answer. */
    public static class SlowPingSplash extends SplashActivity {
        /**
         * Holds the ping back until the test counts down, or for 5 s at most.
         */
        final CountDownLatch answer = new CountDownLatch(1);

        @Override
        public Boolean isOnline() {
            try {
                answer.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Always false, so once released the ping takes the offline path and shows the dialog.
            return false;
        }
    }

    @Test
    public void theLaunchScreenDoesNotWaitForThePing() throws Exception {
        int dialogs = ShadowDialog.getShownDialogs().size();
        SlowPingSplash splash = Robolectric.buildActivity(SlowPingSplash.class).setup().get();
        // No new dialog while the ping is held shows that setup returned without waiting for it.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        splash.answer.countDown();
        awaitPing(splash, dialogs);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void serverConfigIsStoredThenFirstActivityOpens() throws Exception {
        // The folder path is relative to the working directory the tests run in.
        askServer(new File("stubs/adconfig"));
        assertEquals("admob-banner-from-server", prefs().getString("admobbanner", null));
        assertEquals("fb-nativebanner-from-server", prefs().getString("fbnativebanner", null));
        assertEquals("com.si.newliteforfacebook_v_1_0", prefs().getString("packagename", null));
        assertEquals("http://localhost:8765/privacy", prefs().getString("privacy", null));
        assertFalse(prefs().getBoolean("isFirstTime", true));
        // moreAppList holds the list as JSON, read back here with a Gson list type.
        List<AdAppModel> apps = new Gson().fromJson(prefs().getString("moreAppList", ""), new TypeToken<List<AdAppModel>>() {}.getType());
        assertEquals(2, apps.size());
        assertEquals("Torch", apps.get(1).getApp_name());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.torch", apps.get(1).getApp_url());
    }

    @Test
    public void anUnknownPackageAnUnreadableReplyOrNoServerMovesOnWithTheDefaults() throws Exception {
        // An empty temporary folder has no file for the package, which stands for an unknown
        // package.
        File folder = Files.createTempDirectory("adconfig").toFile();
        askServer(folder);
        // Next, a file in which appdetail and adsdetail are strings instead of an object and a
        // list gives an unreadable reply. The askServer(null) call after it runs with no server at
        // all.
        Files.write(new File(folder, MyApp.getAppContext().getPackageName() + ".json").toPath(), "{\"appdetail\":\"{}\",\"adsdetail\":\"[]\"}".getBytes());
        askServer(folder);
        askServer(null);
        // After all three cases, the placeholder default remains and isFirstTime is still true.
        assertEquals("admob-banner-placeholder", prefs().getString("admobbanner", null));
        assertTrue(prefs().getBoolean("isFirstTime", true));
    }

    /** Runs the online path, with the ad-config server on the folder if one is given, and waits until it has opened FirstActivity. */
    private static void askServer(File folder) throws Exception {
        // The server listens on port 8765, the same port that the stored privacy URL names.
        HttpServer server = folder == null ? null : AdConfigServer.start(folder, 8765);
        try {
            SplashActivity splash = launch();
            // Calling getAdAppList directly takes the online path, whatever the ping answered.
            splash.getAdAppList();
            // Idling 0 ms per look runs only due tasks while the request runs off the main thread.
            assertEquals(FirstActivity.class.getName(), awaitStarted(splash, 0).getComponent().getClassName());
            assertTrue(splash.isFinishing());
        } finally {
            if (server != null) {
                // stop(0) closes the server without delay, so the next askServer can bind the port
                // again.
                server.stop(0);
            }
        }
    }
}
