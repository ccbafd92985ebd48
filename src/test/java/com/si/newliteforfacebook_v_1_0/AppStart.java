/*
 * Follows the app with Robolectric from its launcher activity through each screen it opens by
 * itself, until an activity starts nothing more. Each hop builds the activity from the recorded
 * intent, waits briefly for off-thread work, and runs three seconds of looper time so delayed
 * starts can fire. Then it dumps the final screen's visible texts and a picture of it, and does
 * the same for a dialog if one is showing.
 */
package com.si.newliteforfacebook_v_1_0;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command, not a test of the suite: launches the manifest's MAIN/LAUNCHER
 * activity, lets the looper run, follows the screens it opens, prints the activity in front and the
 * texts that it and a showing dialog show, and writes their PNGs to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // The launch intent carries the launcher activity as its component, whose class name each
        // pass loads and builds.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        Activity activity = null;
        while (intent != null) {
            // setup drives create, start, resume and making the window visible, so onCreate's work
            // and the first layout happen here.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Gives work off the main thread, such as the launch screen's ping, up to 5 s to answer.
            for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                // Polling stops as soon as the main looper has a task, which is once some answer
                // has posted work to it.
                Thread.sleep(50);
            }
            // Three seconds of simulated time lets delayed posts run before checking for a started
            // activity, such as the splash screen's 2.5 s start of FirstActivity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // getNextStartedActivity removes the intent it returns, so each started screen is
            // followed once.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        File folder = new File("target/screens");
        folder.mkdirs();
        System.out.println("Activity in front: " + activity.getClass().getName());
        // The file is named after the activity's simple name, so a later run overwrites the
        // earlier picture.
        show(activity.getWindow().getDecorView(), new File(folder, activity.getClass().getSimpleName() + ".png"));
        // The latest dialog may already be dismissed, which is why isShowing is checked before
        // dumping it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog showing:");
            show(dialog.getWindow().getDecorView(), new File(folder, "dialog.png"));
        }
    }

    private static void show(View root, File png) throws Exception {
        printTexts(root);
        // createBitmap rejects a zero width or height, so an unmeasured view gives a 1×1 picture
        // instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Prints only non-empty texts that are shown, which requires every ancestor to be visible
        // as well. The walk is depth-first in child order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
