/*
 * Home screen with three image buttons that lead to the Facebook chooser, the video downloader
 * page and the saved-files manager. A native ad slot at the top is filled by AdMob or Facebook
 * using the same preference keys and the same shared isfbNative flag as FacebookActivity, so
 * moving between these screens alternates the networks. Every button first calls
 * AdmobGeneral.showfullscreenads and starts its target activity only inside the returned callback.
 */
package com.si.newliteforfacebook_v_1_0.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;
import com.si.newliteforfacebook_v_1_0.MyApp;
import com.si.newliteforfacebook_v_1_0.R;
import com.si.newliteforfacebook_v_1_0.utils.AdmobGeneral;
import com.si.newliteforfacebook_v_1_0.utils.FbGeneral;
import com.si.newliteforfacebook_v_1_0.videoDownloader.FileManagerActivity;
import com.si.newliteforfacebook_v_1_0.videoDownloader.MainPage;

public class MainActivity extends AppCompatActivity {

    ImageView iv_litefacebook,iv_videoDownloader,mycreation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        NativeAdLayout fbNativeLayout = findViewById(R.id.fbNativeLarge);
        RelativeLayout nativeLayout = findViewById(R.id.rlNative);
        FrameLayout admobNativeLayout = findViewById(R.id.admobNativeLarge);
        // An empty "fbnative" value always selects AdMob, an empty "admobnative" value selects
        // Facebook, and with both present the flag picks the network. For example, if
        // FacebookActivity last loaded AdMob and left the flag true, this screen loads Facebook
        // and sets the flag to false.
        if (MyApp.getInstance().sharedpreferences.getString("fbnative","").equalsIgnoreCase("")){
            fbNativeLayout.setVisibility(View.GONE);
            admobNativeLayout.setVisibility(View.VISIBLE);
            AdmobGeneral.getInstance().isfbNative=true;
            AdmobGeneral.getInstance().loadAdmobNativeWithLoader(this,admobNativeLayout,nativeLayout);
        }else if (MyApp.getInstance().sharedpreferences.getString("admobnative", "").equalsIgnoreCase("")) {
            admobNativeLayout.setVisibility(View.GONE);
            fbNativeLayout.setVisibility(View.VISIBLE);
            AdmobGeneral.getInstance().isfbNative=false;
            FbGeneral.getInstance().loadFbAdNativeWithLoader(this,fbNativeLayout,nativeLayout);
        }else{
            // The flag is read before it is flipped, so the network loaded here is the opposite of
            // the one chosen by the previous alternating screen.
            if (AdmobGeneral.getInstance().isfbNative){
                admobNativeLayout.setVisibility(View.GONE);
                fbNativeLayout.setVisibility(View.VISIBLE);
                AdmobGeneral.getInstance().isfbNative=false;
                FbGeneral.getInstance().loadFbAdNativeWithLoader(this,fbNativeLayout,nativeLayout);
            }else{
                fbNativeLayout.setVisibility(View.GONE);
                admobNativeLayout.setVisibility(View.VISIBLE);
                AdmobGeneral.getInstance().isfbNative=true;
                AdmobGeneral.getInstance().loadAdmobNativeWithLoader(this,admobNativeLayout,nativeLayout);
            }
        }


        // These ids must exist in activity_main, because findViewById returns null otherwise and
        // the setOnClickListener calls below would fail.
        iv_litefacebook=findViewById(R.id.iv_litefacebook);
        iv_videoDownloader=findViewById(R.id.iv_videoDownloader);
        mycreation=findViewById(R.id.mycreation);

        iv_litefacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The FacebookActivity intent is built inside the callback, so no screen opens
                // until AdmobGeneral invokes callbackCallreturn.
                AdmobGeneral.getInstance().showfullscreenads(MainActivity.this, new AdmobGeneral.MyCallbackreturn() {
                    @Override
                    public void callbackCallreturn() {
                        Intent intent=new Intent(MainActivity.this,FacebookActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });

        iv_videoDownloader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdmobGeneral.getInstance().showfullscreenads(MainActivity.this, new AdmobGeneral.MyCallbackreturn() {
                    @Override
                    public void callbackCallreturn() {
                        // MainPage is the video downloader entry point from the videoDownloader
                        // package.
                        Intent intent=new Intent(MainActivity.this, MainPage.class);
                        startActivity(intent);
                    }
                });
            }
        });

        mycreation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdmobGeneral.getInstance().showfullscreenads(MainActivity.this, new AdmobGeneral.MyCallbackreturn() {
                    @Override
                    public void callbackCallreturn() {

                        // FileManagerActivity lists the user's saved items and opens behind the
                        // same full-screen ad step as the other two buttons.
                        Intent intent=new Intent(MainActivity.this, FileManagerActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });

    }
}
