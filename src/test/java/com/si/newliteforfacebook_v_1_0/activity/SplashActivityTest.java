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

public class SplashActivityTest extends AppTestBase {

    @Test
    public void firstOfflineLaunchShowsTheInternetDialogWhoseButtonEndsTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(splash.getString(R.string.Admob_int_id), prefs().getString("admobinter", null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(withText(dialog.getWindow().getDecorView(), "Internet is not working.\nStart your Internet and restart app.") != null);
        click(dialog.findViewById(R.id.yes));
        assertTrue(splash.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void laterOfflineLaunchOpensFirstActivityAfterTwoAndAHalfSeconds() {
        prefs().edit().putBoolean("isFirstTime", false).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(2400);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idle(100);
        assertEquals(FirstActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverConfigIsStoredThenFirstActivityOpens() throws Exception {
        HttpServer server = AdConfigServer.start(new File("stubs/adconfig"), 8765);
        try {
            askServer();
        } finally {
            server.stop(0);
        }
        assertEquals("admob-banner-from-server", prefs().getString("admobbanner", null));
        assertEquals("fb-nativebanner-from-server", prefs().getString("fbnativebanner", null));
        assertEquals("com.si.newliteforfacebook_v_1_0", prefs().getString("packagename", null));
        assertEquals("http://localhost:8765/privacy", prefs().getString("privacy", null));
        assertFalse(prefs().getBoolean("isFirstTime", true));
        List<AdAppModel> apps = new Gson().fromJson(prefs().getString("moreAppList", ""), new TypeToken<List<AdAppModel>>() {}.getType());
        assertEquals(2, apps.size());
        assertEquals("Torch", apps.get(1).getApp_name());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.torch", apps.get(1).getApp_url());
    }

    @Test
    public void anUnknownPackageOrNoServerMovesOnWithTheDefaults() throws Exception {
        HttpServer server = AdConfigServer.start(Files.createTempDirectory("adconfig").toFile(), 8765);
        try {
            askServer();
        } finally {
            server.stop(0);
        }
        askServer();
        assertEquals("admob-banner-placeholder", prefs().getString("admobbanner", null));
        assertTrue(prefs().getBoolean("isFirstTime", true));
    }

    /** Runs the online path and waits until it has opened FirstActivity. */
    private static void askServer() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.getAdAppList();
        assertEquals(FirstActivity.class.getName(), awaitStarted(splash, 0).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
