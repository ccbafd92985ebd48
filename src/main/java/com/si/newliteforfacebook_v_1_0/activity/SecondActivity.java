/*
 * Shows a screen with one large native ad and a rotating button that opens ThirdActivity. The ad
 * network is chosen from two stored ad ids and the shared isfbNative flag on the AdmobGeneral
 * singleton. Every visit rewrites that flag, so when both ids are set, visits take turns between
 * the two loaders.
 */
package com.si.newliteforfacebook_v_1_0.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;
import com.si.newliteforfacebook_v_1_0.MyApp;
import com.si.newliteforfacebook_v_1_0.R;
import com.si.newliteforfacebook_v_1_0.utils.AdmobGeneral;
import com.si.newliteforfacebook_v_1_0.utils.FbGeneral;

public class SecondActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);

        NativeAdLayout fbNativeLayout = findViewById(R.id.fbNativeLarge);
        RelativeLayout containerNative = findViewById(R.id.rlNative);

        FrameLayout admobNativeLayout = findViewById(R.id.admobNativeLarge);

        // An empty stored fbnative id forces the Admob layout, and otherwise an empty admobnative
        // id forces the fb layout. Only when both are set does the flag decide; if both are empty,
        // the first branch wins.
        if (MyApp.getInstance().sharedpreferences.getString("fbnative", "").equalsIgnoreCase("")) {
            fbNativeLayout.setVisibility(View.GONE);
            admobNativeLayout.setVisibility(View.VISIBLE);
            AdmobGeneral.getInstance().isfbNative = true;
            AdmobGeneral.getInstance().loadAdmobNativeWithLoader(SecondActivity.this, admobNativeLayout, containerNative);
        } else if (MyApp.getInstance().sharedpreferences.getString("admobnative", "").equalsIgnoreCase("")) {
            admobNativeLayout.setVisibility(View.GONE);
            fbNativeLayout.setVisibility(View.VISIBLE);
            AdmobGeneral.getInstance().isfbNative = false;
            FbGeneral.getInstance().loadFbAdNativeWithLoader(SecondActivity.this, fbNativeLayout, containerNative);
        } else if (AdmobGeneral.getInstance().isfbNative) {
            admobNativeLayout.setVisibility(View.GONE);
            fbNativeLayout.setVisibility(View.VISIBLE);
            AdmobGeneral.getInstance().isfbNative = false;
            FbGeneral.getInstance().loadFbAdNativeWithLoader(SecondActivity.this, fbNativeLayout, containerNative);
        } else {
            fbNativeLayout.setVisibility(View.GONE);
            admobNativeLayout.setVisibility(View.VISIBLE);
            AdmobGeneral.getInstance().isfbNative = true;
            AdmobGeneral.getInstance().loadAdmobNativeWithLoader(SecondActivity.this, admobNativeLayout, containerNative);
        }


        // button and btn2 are looked up from the same id, so the rotation and the click listener
        // act on one view.
        Animation anm = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);

        RelativeLayout button = findViewById(R.id.btn2);
        button.startAnimation(anm);
        RelativeLayout btn2 = findViewById(R.id.btn2);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SecondActivity.this, ThirdActivity.class);
                startActivity(intent);
            }
        });

    }
}
