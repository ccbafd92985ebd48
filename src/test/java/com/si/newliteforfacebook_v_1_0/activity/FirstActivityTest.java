/*
 * Tests FirstActivity's consent flow. Accepting stores ISAGREE and opens the button chain to
 * SecondActivity, ThirdActivity and StartActivity; cancelling finishes the screen without storing
 * anything; a stored ISAGREE skips the dialog. Preferences written earlier in a test are still
 * there for a later launch in the same test.
 */
package com.si.newliteforfacebook_v_1_0.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.si.newliteforfacebook_v_1_0.AppTestBase;
import com.si.newliteforfacebook_v_1_0.R;
import com.si.newliteforfacebook_v_1_0.videoDownloader.Shared;

import org.junit.Test;

public class FirstActivityTest extends AppTestBase {

    @Test
    public void acceptStoresConsentAndTheButtonsLeadOnToStartActivity() throws Exception {
        FirstActivity first = start(FirstActivity.class);
        // alertDialog is read directly. It is null when the dialog was never built, which the
        // later asserts use to tell a first launch from a later one.
        assertTrue(first.alertDialog.isShowing());
        click(first.alertDialog.findViewById(R.id.accept));
        assertFalse(first.alertDialog.isShowing());
        assertTrue(Shared.getInstance().getBooleanValueFromPreference("ISAGREE", false, first));
        // Accepting leaves an animation set on the first button.
        assertNotNull(first.findViewById(R.id.btn1).getAnimation());

        click(first.findViewById(R.id.btn1));
        Activity second = next(first);
        assertEquals(SecondActivity.class, second.getClass());
        click(second.findViewById(R.id.btn2));
        Activity third = next(second);
        assertEquals(ThirdActivity.class, third.getClass());
        // ISAPP is already true by the time ThirdActivity is open.
        assertTrue(Shared.getInstance().getBooleanValueFromPreference("ISAPP", false, third));
        click(third.findViewById(R.id.btn3));
        assertEquals(StartActivity.class, next(third).getClass());
        // ThirdActivity stays open after starting StartActivity.
        assertFalse(third.isFinishing());

        // A new launch now goes straight to StartActivity.
        FirstActivity again = start(FirstActivity.class);
        assertNull(again.alertDialog);
        // With consent stored, creating FirstActivity starts StartActivity at once.
        assertEquals(StartActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelEndsTheApp() {
        FirstActivity first = start(FirstActivity.class);
        click(first.alertDialog.findViewById(R.id.cancel));
        assertTrue(first.isFinishing());
        assertFalse(Shared.getInstance().getBooleanValueFromPreference("ISAGREE", false, first));
    }

    @Test
    public void laterLaunchSkipsTheDialog() throws Exception {
        // Storing ISAGREE first makes this a later launch, and the first button still leads to
        // SecondActivity.
        Shared.getInstance().saveBooleanToPreferences("ISAGREE", true, com.si.newliteforfacebook_v_1_0.MyApp.getAppContext());
        FirstActivity first = start(FirstActivity.class);
        assertNull(first.alertDialog);
        click(first.findViewById(R.id.btn1));
        assertEquals(SecondActivity.class, next(first).getClass());
    }
}
