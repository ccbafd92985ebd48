/*
 * Loads one page, given by the intent's "Address" extra, into a WebView with JavaScript on, and
 * ties the progress bar to the page lifecycle. The WebViewClient's start and finish callbacks are
 * the only code that touches the bar, so it shows from a page's start until its finish is
 * reported.
 */
package com.si.newliteforfacebook_v_1_0.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.si.newliteforfacebook_v_1_0.R;

/**
 * The normal web screen: shows the page named by the "Address" extra, with a progress bar while
 * a page loads.
 */
public class NormalmodeActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and null before that call, so the WebView callbacks
     * that use it must not run earlier.
     */
    @BindView(R.id.prog)
    ProgressBar loadingProgressBar;

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Binding must come after setContentView, since it looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);

        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadingProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loadingProgressBar.setVisibility(View.GONE);
            }
        });
        // Loading starts only after the client is set, so the first page's start and finish also
        // reach the progress bar.
        webView.loadUrl(getIntent().getStringExtra("Address"));
    }
}
