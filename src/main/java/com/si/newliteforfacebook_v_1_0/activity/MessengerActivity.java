/*
 * Hosts the messages page of the mobile site in a scrolling WebView, with a toolbar,
 * swipe-to-reload, a banner ad slot and an options menu for moving around or leaving. onCreate
 * builds everything in order: ButterKnife binds the annotated views first, and the settings,
 * clients and page loads come after. A file input on the page hands its callback to the
 * WebChromeClient, which keeps it in mFilePathCallback until onActivityResult answers it with the
 * chosen Uri. Scroll gestures from ObservableWebView reach onUpOrCancelMotionEvent, which hides or
 * shows the action bar, and a long press on an image or link offers a download through
 * DownloadManager.
 */
package com.si.newliteforfacebook_v_1_0.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ObservableWebView;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.si.newliteforfacebook_v_1_0.R;
import com.si.newliteforfacebook_v_1_0.utils.AdmobGeneral;

/**
 * Implements ObservableScrollViewCallbacks because it registers itself as the web view's scroll
 * listener; of the three callbacks, only the up-or-cancel one does any work.
 */
public class MessengerActivity extends AppCompatActivity implements ObservableScrollViewCallbacks {
    /**
     * Default shared preferences, read once in onCreate for the fullscreen flag.
     */
    private SharedPreferences preferences;
    /**
     * Built anew by the frensonline menu branch, replacing any earlier instance held here.
     */
    AlertDialog alertDialog;
    @BindView(R.id.prog)
    ProgressBar loadingProgressBar;

    /**
     * Error panel whose visibility doubles as a flag: onReceivedError writes the message and sets
     * the retry listener only while it is GONE, so the first error's text stays on screen until
     * retry hides it.
     */
    @BindView(R.id.newlayt)
    LinearLayout errorlayt;
    /**
     * Shows the description string passed to onReceivedError.
     */
    @BindView(R.id.errorcode)
    TextView errtxt;
    /**
     * An ObservableWebView, so scroll state can be reported back to this activity through
     * setScrollViewCallbacks.
     */
    @BindView(R.id.web1)
    ObservableWebView webView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Installed as the support action bar, so getSupportActionBar here and in the scroll callback
     * works on this toolbar.
     */
    @BindView(R.id.toolbar1)
    Toolbar toolbar;
    /**
     * mUploadMessage answers file-chooser results below API 21 with a single Uri, and
     * mFilePathCallback answers them from API 21 on with a Uri array. mCameraPhotoPath is parsed
     * as the result Uri when a successful result arrives with no intent.
     */
    private ValueCallback<Object> mUploadMessage;
    public ValueCallback<Uri[]> mFilePathCallback;
    public String mCameraPhotoPath;

    /**
     * Order matters here: setContentView must run before ButterKnife.bind so the bound ids exist,
     * and setSupportActionBar must run before getSupportActionBar so the title setting applies to
     * this toolbar.
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webactivity);
        ButterKnife.bind(this);
        final LinearLayout linearLayout = findViewById(R.id.admobBanner);
        // The banner goes into the admobBanner container found by id, since that view is not one
        // of the bound fields.
        AdmobGeneral.getInstance().loadbanner(this, linearLayout);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Full screen applies only when the "fullscreen" preference is true, which defaults to
        // false.
        if (preferences.getBoolean("fullscreen", false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.list));
        toolbar.setNavigationIcon(R.drawable.ic_highlight_off_white_36dp);
        toolbar.setTitle("Messanger");
        toolbar.setTitleTextColor(Color.WHITE);

        // The navigation icon works as a close button: it clears the WebView cache, disk files
        // included because the argument is true, then ends the activity without stepping back
        // through page history.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                webView.clearCache(true);
                finish();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs as JavaScript inside the page. The spinner is cleared at once,
                // not when the page finishes, because no page-finished callback touches it.
                webView.loadUrl("javascript:window.location.reload(true)");
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(MessengerActivity.this, "Reloading...", Toast.LENGTH_SHORT).show();
            }
        });


        // webviewSettings and webView.getSettings() return the same settings object, so the mixed
        // calls below all change one set of settings.
        WebSettings webviewSettings = webView.getSettings();
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().getBuiltInZoomControls();
        // DOM storage lets the page keep localStorage and sessionStorage data.
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        // Cached copies are used even when expired, and the network only on a miss.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // The app cache is kept in the app's private cache directory.
        webView.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webviewSettings.setJavaScriptEnabled(true);
        webviewSettings.setAllowFileAccess(true);
        // From here on, scroll events go to onDownMotionEvent, onScrollChanged and
        // onUpOrCancelMotionEvent below.
        webView.setScrollViewCallbacks(MessengerActivity.this);

        webviewSettings.setUserAgentString(webView.getSettings().getUserAgentString());
        // Cookies are accepted so the site's session cookies are stored and sent on later loads.
        CookieManager.getInstance().setAcceptCookie(true);
        // Registering the WebView makes a long press call onCreateContextMenu.
        registerForContextMenu(webView);
        webView.loadUrl("https://touch.facebook.com/messages");

        // Keeps web links inside the WebView and hands any other scheme to an outside app.
        WebViewClient webViewClient = new WebViewClient() {
            // Returning false lets the WebView load http, https and null URLs itself. For example,
            // a mailto: URL becomes a BROWSABLE ACTION_VIEW intent, and true is returned so the
            // WebView does not try to load it.
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Component and selector are cleared so the system picks the handler from the
                    // action, category and data alone.
                    viewIntent.setComponent(null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        viewIntent.setSelector(null);
                    }
                    webView.getContext().startActivity(viewIntent);
                    return true;
                } catch (Exception e) {
                    return true;
                }
            }

            // This four-argument callback gets the error code and description. The panel is filled
            // only while it is hidden, so a burst of errors keeps the first description and sets
            // one retry listener.
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // The retry button is looked up by id because it is not a bound field.
                final Button button = MessengerActivity.this.findViewById(R.id.newbtn);
                if (MessengerActivity.this.errorlayt.getVisibility() == View.GONE) {
                    MessengerActivity.this.errorlayt.setVisibility(View.VISIBLE);
                    MessengerActivity.this.errtxt.setText(description);
                    button.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            // Retry reloads the current page and hides the panel, which lets the
                            // next error show again.
                            MessengerActivity.this.webView.reload();
                            MessengerActivity.this.errorlayt.setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

        };
        webView.setWebViewClient(webViewClient);
        // A file input on the page: the callback waits in mFilePathCallback until onActivityResult
        // answers it.
        webView.setWebChromeClient(new WebChromeClient() {
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mFilePathCallback = filePathCallback;
                Intent contentIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentIntent.setType("*/*");
                // Request code 1 ties the answer to the chooser branch of onActivityResult.
                startActivityForResult(Intent.createChooser(contentIntent, "Choose a file"), 1);
                return true;
            }
        });

        webView.loadUrl("https://touch.facebook.com/messages");


    }


    /**
     * Request code 1 is the chooser. From API 21, a successful result's data string wins, and
     * mCameraPhotoPath is used when the intent is null. Every other outcome delivers null, meaning
     * cancel. Each callback is cleared after one answer.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // API 21 and up answer the Uri[] callback, and older versions answer the single-Uri
        // mUploadMessage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Uri[] uriArr = null;
            if (resultCode == RESULT_OK && requestCode == 1) {
                // On success with no pending callback there is nothing to answer, so the method
                // returns early.
                if (this.mFilePathCallback == null) {
                    return;
                }
                // For example, picking a file returns an intent whose data string is a content
                // URI, and that one Uri is wrapped as a one-element array.
                if (intent != null) {
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        uriArr = new Uri[]{Uri.parse(dataString)};
                        this.mFilePathCallback.onReceiveValue(uriArr);
                        this.mFilePathCallback = null;
                        return;
                    }
                } else {
                    if (this.mCameraPhotoPath != null) {
                        uriArr = new Uri[]{Uri.parse(this.mCameraPhotoPath)};
                        this.mFilePathCallback.onReceiveValue(uriArr);
                        this.mFilePathCallback = null;
                        return;
                    }
                }
            }
            // Reached on a canceled result, on another request code, or on a success whose intent
            // has no data string. uriArr is still null here, which the WebView reads as a canceled
            // chooser.
            this.mFilePathCallback.onReceiveValue(uriArr);
            this.mFilePathCallback = null;
        } else if (requestCode == 1) {
            if (this.mUploadMessage != null) {
                Uri uri = null;
                // Below API 21, a canceled result or a missing intent delivers a null Uri.
                if (intent != null && resultCode == RESULT_OK) {
                    uri = intent.getData();
                }
                this.mUploadMessage.onReceiveValue(uri);
                this.mUploadMessage = null;
            }
        }
    }

    /**
     * Back steps through the WebView's page history first. Only at the first page does it clear
     * the cache, disk files included, and close the activity.
     */
    public void onBackPressed() {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            return;
        }
        this.webView.clearCache(true);
        finish();
    }

    /**
     * A long press on an image, a link, or an image inside a link adds one download item; other
     * hit types add nothing to the menu.
     */
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        // For an image or a link, getExtra holds the image or link URL.
        WebView.HitTestResult hitTestResult = this.webView.getHitTestResult();
        final String extra = hitTestResult.getExtra();
        int type = hitTestResult.getType();
        if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_ANCHOR_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // On API 23 and up, storage and camera permission are requested when either one is
            // missing. The menu item is still added right away, because the request's answer comes
            // back later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ContextCompat.checkSelfPermission(MessengerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(MessengerActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(MessengerActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
            }
            contextMenu.add(R.string.dwnldimg).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem menuItem) {
                    // extra was captured when the menu opened, so the URL downloaded is the one
                    // under the long press, even if the page has changed since.
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(extra));
                    // Lets the saved file be indexed by the media scanner so gallery apps can find
                    // it.
                    request.allowScanningByMediaScanner();
                    // The notification shows during the download and stays after it ends.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // The file name is guessed from the URL with "image/" as the type hint. The
                    // file is saved in the public Downloads folder.
                    // Without storage permission (API 23-28) the folder can't be written, so the
                    // download is not started and the user is told why.
                    try {
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(extra, "", "image/"));
                        ((DownloadManager) MessengerActivity.this.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
                    } catch (SecurityException | IllegalStateException e) {
                        Toast.makeText(MessengerActivity.this.getApplicationContext(), "Storage permission is needed to download", Toast.LENGTH_LONG).show();
                        return true;
                    }

                    Intent intent2 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new Intent(Intent.ACTION_OPEN_DOCUMENT) : null;
                    intent2.addCategory(Intent.CATEGORY_OPENABLE);
                    intent2.setType("image");
                    // This toast shows only once enqueue has succeeded; the system DownloadManager
                    // then runs the download itself.
                    Toast.makeText(MessengerActivity.this.getApplicationContext(), "Downloading File", Toast.LENGTH_LONG).show();
                    return true;
                }
            });
        }
    }

    /**
     * The options come from messenger_menu, and returning true shows the menu.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.messenger_menu, menu);
        return true;
    }

    /**
     * Branches that return true consume the click. msgact, shareapp, frensonline and mode fall
     * through to the superclass, and gsearch returns false after starting its load.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.msgact) {
            this.webView.loadUrl("https://touch.facebook.com/messages");
        } else if (itemId == R.id.exit) {
            this.webView.clearCache(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // From API 16, finishAffinity closes every activity in this task, so exit leaves
                // the app's stack; older versions close only this screen.
                finishAffinity();
            } else {
                finish();
            }
            return true;
        } else if (itemId == R.id.shareapp) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // The shared text is the sentence with the package name appended straight after it.
            intent.putExtra(Intent.EXTRA_TEXT, "Check out this app for face book, it is fast,lite and uses less ram and memory." + getPackageName());
            intent.setType("text/plain");
            startActivity(intent);
        } else if (itemId == R.id.frensonline) {
            // The buddy list loads in the WebView. The dialog built next is stored in alertDialog,
            // with three buttons whose listeners have empty bodies.
            this.webView.loadUrl("https://touch.facebook.com/buddylist.php");
            alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Dialog Button");
            alertDialog.setMessage("This is a three-button dialog!");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Button 1 Text", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Button 2 Text", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Button 3 Text", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });



        } else if (itemId == R.id.reload) {
            this.webView.loadUrl("javascript:window.location.reload(true)");
            return true;
        } else if (itemId == R.id.home1) {
            this.webView.loadUrl("https://touch.facebook.com/");
            return true;
        } else if (itemId == R.id.hidetbar) {
            // Sets FLAG_FULLSCREEN on this window only; the fullscreen preference read in onCreate
            // is left unchanged.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            return true;
        } else if (itemId == R.id.mode) {
            // Switching mode clears the cache and replaces this activity with Webactivity, so
            // going back from there does not return here.
            webView.clearCache(true);
            startActivity(new Intent(MessengerActivity.this, Webactivity.class));
            finish();
        } else if (itemId == R.id.gsearch) {
            this.webView.loadUrl("http://www.google.com/");
            return false;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Required by ObservableScrollViewCallbacks; a touch-down needs no action here.
     */
    public void onDownMotionEvent() {

    }

    /**
     * A gesture that ends in ScrollState.UP hides the action bar and one that ends in DOWN shows
     * it. STOP or a null state leaves it as it is, and the isShowing checks skip hide or show
     * calls that are not needed.
     */
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        ActionBar supportActionBar = getSupportActionBar();
        // With no support action bar set, the gesture is ignored.
        if (supportActionBar != null) {


            if (scrollState == ScrollState.UP) {
                if (supportActionBar.isShowing()) {
                    supportActionBar.hide();

                }
            } else if (scrollState == ScrollState.DOWN && !supportActionBar.isShowing()) {
                supportActionBar.show();

            }
        }
    }

    /**
     * Scroll positions are not used; the bar changes only when a gesture ends.
     */
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }
}
