/*
 * Drives StartActivity under Robolectric and checks what each view shows and what each tap starts:
 * the strip of other apps read from the "moreAppList" preference, the share and rate buttons, the
 * runtime permission request, the exit dialog on back, and the start button that leads into
 * MainActivity and its three screens. Any preference a test needs is written with commit before
 * start is called, so the new activity already sees it while it is created. Started intents are
 * read back with getNextStartedActivity, which hands out each recorded intent once, so every click
 * must be followed by its own read in the same order.
 */
package com.si.newliteforfacebook_v_1_0.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.si.newliteforfacebook_v_1_0.AppTestBase;
import com.si.newliteforfacebook_v_1_0.R;
import com.si.newliteforfacebook_v_1_0.videoDownloader.FileManagerActivity;
import com.si.newliteforfacebook_v_1_0.videoDownloader.MainPage;

import org.junit.Test;

import java.util.Arrays;

public class StartActivityTest extends AppTestBase {

    @Test
    public void storedAppsFillTheStripAndATapOpensTheAppLink() {
        // The stored value is a JSON array holding one app; the test expects its app_name as the
        // first row's tvAppName text and its app_url as the data of the ACTION_VIEW intent that
        // tapping the row starts.
        prefs().edit().putString("moreAppList", "[{\"id\":\"1\",\"app_name\":\"Notes\",\"app_icon\":\"http://localhost/n.png\",\"app_url\":\"https://example.com/notes\"}]").commit();
        StartActivity start = start(StartActivity.class);
        RecyclerView strip = start.findViewById(R.id.rvAdListView);
        assertEquals(View.VISIBLE, strip.getVisibility());
        View item = strip.getChildAt(0);
        assertEquals("Notes", ((TextView) item.findViewById(R.id.tvAppName)).getText().toString());
        click(item);
        Intent open = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.com/notes", open.getDataString());
    }

    @Test
    public void stripIsHiddenWhenTheListIsMissingNullOrEmpty() {
        // Three stored forms are tried: an empty string, the literal text null, and an empty JSON
        // array; each must leave the strip GONE, and the stored value is the assertion message so
        // a failure names its case.
        for (String stored : new String[]{"", "null", "[]"}) {
            prefs().edit().putString("moreAppList", stored).commit();
            assertEquals(stored, View.GONE, start(StartActivity.class).findViewById(R.id.rvAdListView).getVisibility());
        }
    }

    @Test
    public void shareRateAndPermissions() {
        StartActivity start = start(StartActivity.class);
        // Both sides become lists so the comparison covers the order of the requested permissions
        // as well as the set.
        assertEquals(Arrays.asList(start.PERMISSIONS), Arrays.asList(shadowOf(start).getLastRequestedPermission().requestedPermissions));

        click(start.iv_share);
        Intent share = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("I suggest this app for you : https://play.google.com/store/apps/details?id=" + start.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        click(start.iv_rate);
        assertEquals("market://details?id=" + start.getPackageName(), shadowOf(start).getNextStartedActivity().getDataString());

        // Without a store app, the web page opens.
        String web = "http://play.google.com/store/apps/details?id=" + start.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(start.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(start.getApplication()).checkActivities(true);
        click(start.iv_rate);
        assertEquals(web, shadowOf(start).getNextStartedActivity().getDataString());
    }

    @Test
    public void permissionsAreNotAskedWhenAllAreGranted() {
        // All five permissions are granted on the application before the activity starts; the test
        // expects that no request is made at all, so the last requested permission stays null.
        shadowOf(com.si.newliteforfacebook_v_1_0.MyApp.getInstance()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_SMS, Manifest.permission.CAMERA);
        assertEquals(null, shadowOf(start(StartActivity.class)).getLastRequestedPermission());
    }

    @Test
    public void backOpensTheExitDialogWhoseNoClosesItAndYesEndsTheApp() {
        StartActivity start = start(StartActivity.class);
        start.onBackPressed();
        // The dialog's rlNative ad slot is expected to be GONE once queued main-looper work has
        // run, as the native slots in AdsTest go GONE when no ad arrives.
        idle(0);
        assertTrue(start.alertDialog.isShowing());
        assertEquals(View.GONE, start.alertDialog.findViewById(R.id.rlNative).getVisibility());
        click(start.alertDialog.findViewById(R.id.no));
        assertFalse(start.alertDialog.isShowing());
        assertFalse(start.isFinishing());
        // A second back press must show the dialog again through the same alertDialog field; yes
        // then finishes the activity, whereas no only dismissed the dialog.
        start.onBackPressed();
        click(start.alertDialog.findViewById(R.id.yes));
        assertTrue(start.isFinishing());
    }

    @Test
    public void startOpensMainActivityWhoseButtonsOpenTheirScreens() throws Exception {
        StartActivity start = start(StartActivity.class);
        click(start.iv_start);
        Activity main = next(start);
        assertEquals(MainActivity.class, main.getClass());
        // Parallel arrays: the button at index i must start the screen at index i, compared by
        // component class name because only the intent is recorded, not a created activity.
        int[] buttons = {R.id.iv_litefacebook, R.id.iv_videoDownloader, R.id.mycreation};
        Class<?>[] screens = {FacebookActivity.class, MainPage.class, FileManagerActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(main.findViewById(buttons[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
