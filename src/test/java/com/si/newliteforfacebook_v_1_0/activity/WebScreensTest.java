/*
 * Checks the WebView screens: the three buttons on FacebookActivity and the fixed Facebook pages
 * the screens they open load, plus MessengerActivity's options menu, error panel, scroll-driven
 * action bar, back handling, long-press image download and file chooser. No page is fetched;
 * Robolectric's ShadowWebView records the last URL passed to loadUrl, and the tests call the
 * screen's WebViewClient and WebChromeClient methods directly to fake page starts, load errors and
 * file requests. Outcomes are read from shadows: the started-intent queue, window flags, and the
 * DownloadManager request list.
 */
package com.si.newliteforfacebook_v_1_0.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.view.ContextMenu;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.si.newliteforfacebook_v_1_0.AppTestBase;
import com.si.newliteforfacebook_v_1_0.R;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;

public class WebScreensTest extends AppTestBase {

    /**
     * Finds the WebView by id and returns the last URL loaded through it, so each check sees only
     * the most recent load.
     */
    private static String loaded(Activity activity, int webView) {
        return shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl();
    }

    @Test
    public void facebookScreenButtonsOpenTheThreeWebScreensOnTheirPages() throws Exception {
        FacebookActivity facebook = start(FacebookActivity.class);
        View root = facebook.findViewById(android.R.id.content);
        // No moreAppList is stored in this test, so the Facebook screen's app strip is expected
        // GONE.
        assertEquals(View.GONE, facebook.findViewById(R.id.rvAdListView).getVisibility());

        click(withText(root, "Lite"));
        Activity lite = next(facebook);
        assertEquals(Webactivity.class, lite.getClass());
        assertEquals("http://mbasic.facebook.com", loaded(lite, R.id.webView));

        click(withText(root, "Messages"));
        assertEquals("https://touch.facebook.com/messages", loaded(next(facebook), R.id.web1));

        click(withText(root, "Normal"));
        NormalmodeActivity normal = (NormalmodeActivity) next(facebook);
        WebView webView = normal.findViewById(R.id.webView);
        assertEquals("http://touch.facebook.com", shadowOf(webView).getLastLoadedUrl());
        // The progress bar shows while a page loads.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://touch.facebook.com", null);
        assertEquals(View.VISIBLE, normal.loadingProgressBar.getVisibility());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://touch.facebook.com");
        assertEquals(View.GONE, normal.loadingProgressBar.getVisibility());
    }

    @Test
    public void messengerMenuItemsDoWhatTheirBranchesSay() throws Exception {
        MessengerActivity messenger = start(MessengerActivity.class);
        // Each pair holds a menu item id, kept as a string and turned back with parseInt, and the
        // URL expected in web1 right after clicking it; reload is expected to load a javascript:
        // URL that reloads the page. Each result is checked before the next click, so the order of
        // pairs does not matter.
        String[][] pages = {{"" + R.id.home1, "https://touch.facebook.com/"}, {"" + R.id.gsearch, "http://www.google.com/"},
                {"" + R.id.reload, "javascript:window.location.reload(true)"}, {"" + R.id.msgact, "https://touch.facebook.com/messages"}};
        for (String[] page : pages) {
            shadowOf(messenger).clickMenuItem(Integer.parseInt(page[0]));
            assertEquals(page[1], loaded(messenger, R.id.web1));
        }
        shadowOf(messenger).clickMenuItem(R.id.shareapp);
        assertEquals(Intent.ACTION_SEND, shadowOf(messenger).getNextStartedActivity().getAction());
        shadowOf(messenger).clickMenuItem(R.id.hidetbar);
        // Hiding the title bar is expected to set FLAG_FULLSCREEN on the window attributes.
        assertTrue((messenger.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // The mode item must finish this screen and start one whose webView loads the same mbasic
        // page the Lite button opened in the Facebook test.
        shadowOf(messenger).clickMenuItem(R.id.mode);
        assertTrue(messenger.isFinishing());
        Activity lite = next(messenger);
        assertEquals("http://mbasic.facebook.com", loaded(lite, R.id.webView));

        // A fresh activity is used for exit because the first one is already finishing after the
        // mode item.
        MessengerActivity other = start(MessengerActivity.class);
        shadowOf(other).clickMenuItem(R.id.exit);
        assertTrue(other.isFinishing());
    }

    @Test
    public void errorPanelRetryScrollAndBack() {
        MessengerActivity messenger = start(MessengerActivity.class);
        ShadowWebView web = shadowOf(messenger.webView);
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; the description passed in is expected verbatim in
        // errtxt, and the retry button newbtn must hide the panel again.
        web.getWebViewClient().onReceivedError(messenger.webView, -2, "net::ERR_NAME_NOT_RESOLVED", "https://touch.facebook.com/messages");
        assertEquals(View.VISIBLE, messenger.errorlayt.getVisibility());
        assertEquals("net::ERR_NAME_NOT_RESOLVED", messenger.errtxt.getText().toString());
        click(messenger.findViewById(R.id.newbtn));
        assertEquals(View.GONE, messenger.errorlayt.getVisibility());

        // Scrolling up must hide the support action bar and scrolling down must show it again.
        messenger.onUpOrCancelMotionEvent(ScrollState.UP);
        assertFalse(messenger.getSupportActionBar().isShowing());
        messenger.onUpOrCancelMotionEvent(ScrollState.DOWN);
        assertTrue(messenger.getSupportActionBar().isShowing());

        // setCanGoBack sets what canGoBack reports: with history, back must call goBack once and
        // keep the screen open; without it, back finishes the screen.
        web.setCanGoBack(true);
        messenger.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(messenger.isFinishing());
        web.setCanGoBack(false);
        messenger.onBackPressed();
        assertTrue(messenger.isFinishing());
    }

    @Test
    public void longPressOnAnImageDownloadsItIntoDownloads() {
        MessengerActivity messenger = start(MessengerActivity.class);
        shadowOf(messenger.webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "http://localhost/pic.jpg"));
        final RoboMenu menu = new RoboMenu(messenger);
        // RoboMenu is a Menu but not a ContextMenu, so a dynamic proxy implementing ContextMenu
        // forwards every call to it by reflection; Menu methods such as add work, while a
        // ContextMenu-only method like setHeaderTitle would throw, since RoboMenu is not an
        // instance of its declaring interface.
        ContextMenu contextMenu = (ContextMenu) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ContextMenu.class},
                (proxy, method, args) -> method.invoke(menu, args));
        messenger.onCreateContextMenu(contextMenu, messenger.webView, null);
        RoboMenuItem save = (RoboMenuItem) menu.getItem(0);
        assertEquals(messenger.getString(R.string.dwnldimg), save.getTitle().toString());
        save.click();
        DownloadManager.Request request = shadowOf((DownloadManager) messenger.getSystemService("download")).getRequest(0);
        assertEquals(Uri.parse("http://localhost/pic.jpg"), shadowOf(request).getUri());
        // The request's destination must be the file name from the image URL inside a Download
        // folder.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/pic.jpg"));
    }

    @Test
    public void fileChooserAnswersThePageWithThePickedFileOrNull() {
        MessengerActivity messenger = start(MessengerActivity.class);
        // A one-element holder lets the lambda store whatever array the screen hands back,
        // including null.
        final Uri[][] answer = new Uri[1][];
        ValueCallback<Uri[]> page = value -> answer[0] = value;
        shadowOf(messenger.webView).getWebChromeClient().onShowFileChooser(messenger.webView, page, null);
        Intent chooser = shadowOf(messenger).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(messenger).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://files/a.png")));
        assertEquals(Uri.parse("content://files/a.png"), answer[0][0]);

        shadowOf(messenger.webView).getWebChromeClient().onShowFileChooser(messenger.webView, page, null);
        // Cancelling with no data must answer the page with null, which replaces the array left
        // from the first pick, so the null here really comes from the second answer.
        shadowOf(messenger).receiveResult(shadowOf(messenger).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(answer[0]);
    }
}
