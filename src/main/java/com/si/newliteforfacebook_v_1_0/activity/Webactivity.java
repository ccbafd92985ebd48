/*
 * Shows a page in a JavaScript-enabled WebView. The address comes from the "Address" extra, with a
 * fixed basic-site address used when the extra is absent.
 */
package com.si.newliteforfacebook_v_1_0.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.si.newliteforfacebook_v_1_0.R;

/**
 * The lite web screen: shows the page named by the "Address" extra.
 */
public class Webactivity extends AppCompatActivity {

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        String address = getIntent().getStringExtra("Address");
        // MessengerActivity's "mode" item starts this screen with no address: the lite page then,
        // as FacebookActivity gives it.
        if (address == null) {
            address = "http://mbasic.facebook.com";
        }
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps followed links inside this WebView rather than
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(address);
    }
}
