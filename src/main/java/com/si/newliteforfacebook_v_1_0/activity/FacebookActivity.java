/*
 * Screen for choosing between the lite web view, the messenger view and the touch web view, with
 * one native ad above the choices. Which ad network fills the native slot depends on two
 * preference keys and on the isfbNative flag kept in the AdmobGeneral singleton, which each ad
 * screen flips. Saved JSON fills a horizontal list of other apps. Each button first asks
 * AdmobGeneral to show a full-screen ad and opens the target screen only from the callback it
 * receives.
 */
package com.si.newliteforfacebook_v_1_0.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.si.newliteforfacebook_v_1_0.MyApp;
import com.si.newliteforfacebook_v_1_0.R;
import com.si.newliteforfacebook_v_1_0.adapter.MoviesAdapter;
import com.si.newliteforfacebook_v_1_0.utils.AdAppModel;
import com.si.newliteforfacebook_v_1_0.utils.AdmobGeneral;
import com.si.newliteforfacebook_v_1_0.utils.FbGeneral;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FacebookActivity extends AppCompatActivity {

    private static final String TAG = "FacebookActivity";
    RecyclerView rvAdListView;
    ArrayList<AdAppModel> adArrayList = new ArrayList<>();

    MoviesAdapter mAdapter;

    Date date;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectfb);

        NativeAdLayout fbNativeLayout = findViewById(R.id.fbNativeLarge);
        RelativeLayout nativeLayout = findViewById(R.id.rlNative);
        FrameLayout admobNativeLayout = findViewById(R.id.admobNativeLarge);
        // An empty "fbnative" value forces the AdMob native ad, and an empty "admobnative" value
        // forces the Facebook one. The "fbnative" check comes first, so when both are empty AdMob
        // is used.
        if (MyApp.getInstance().sharedpreferences.getString("fbnative","").equalsIgnoreCase("")){
            fbNativeLayout.setVisibility(View.GONE);
            admobNativeLayout.setVisibility(View.VISIBLE);
            // The flag is written even on the forced branches, so the next screen that reaches the
            // alternating branch picks the other network.
            AdmobGeneral.getInstance().isfbNative=true;
            AdmobGeneral.getInstance().loadAdmobNativeWithLoader(this,admobNativeLayout,nativeLayout);
        }else if (MyApp.getInstance().sharedpreferences.getString("admobnative", "").equalsIgnoreCase("")) {
            admobNativeLayout.setVisibility(View.GONE);
            fbNativeLayout.setVisibility(View.VISIBLE);
            AdmobGeneral.getInstance().isfbNative=false;
            FbGeneral.getInstance().loadFbAdNativeWithLoader(this,fbNativeLayout,nativeLayout);
        }else{
            // Both keys are set, so the networks alternate through the shared flag. For example,
            // if the flag is true, this screen loads Facebook and sets it to false, and the next
            // ad screen then loads AdMob and sets it back to true.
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


        date = new Date();
        // The boolean result is not used here.
        checkApplication();

        rvAdListView = findViewById(R.id.rvAdListView);
        Gson gson = new Gson();

        // Holds a JSON array of AdAppModel entries. A missing key gives "", which hides the list.
        String respMoreApps= MyApp.getInstance().sharedpreferences.getString("moreAppList", "");
        if (respMoreApps.isEmpty()){
            rvAdListView.setVisibility(View.GONE);
        }else {
            // Gson can return null for JSON such as "null", and an empty array gives an empty
            // list, so both cases are checked below before the adapter is built.
            adArrayList = gson.fromJson(respMoreApps, new TypeToken<List<AdAppModel>>() {
            }.getType());

            if (adArrayList != null && adArrayList.size() != 0) {

                rvAdListView.setVisibility(View.VISIBLE);
                mAdapter = new MoviesAdapter(FacebookActivity.this, adArrayList);
                // The list scrolls horizontally, left to right (reverseLayout is false).
                rvAdListView.setLayoutManager(new LinearLayoutManager(FacebookActivity.this, LinearLayoutManager.HORIZONTAL, false));
                rvAdListView.setItemAnimator(new DefaultItemAnimator());
                rvAdListView.setAdapter(mAdapter);

            } else {
                rvAdListView.setVisibility(View.GONE);
            }

        }




    }

    public void openlite(View view) {
        // Navigation happens only inside the callback, so the web screen opens once AdmobGeneral
        // calls callbackCallreturn.
        AdmobGeneral.getInstance().showfullscreenads(FacebookActivity.this, new AdmobGeneral.MyCallbackreturn() {
            @Override
            public void callbackCallreturn() {
                Intent newAct3 = new Intent(FacebookActivity.this, Webactivity.class);
                // Webactivity reads its start page from the "Address" extra.
                newAct3.putExtra("Address", "http://mbasic.facebook.com");
                startActivity(newAct3);
            }
        });
    }

    public void openmessenger(View view) {

        AdmobGeneral.getInstance().showfullscreenads(FacebookActivity.this, new AdmobGeneral.MyCallbackreturn() {
            @Override
            public void callbackCallreturn() {
                Intent newAct3 = new Intent(FacebookActivity.this, MessengerActivity.class);
                startActivity(newAct3);
            }
        });

    }

    public void openn(View view) {
        AdmobGeneral.getInstance().showfullscreenads(FacebookActivity.this, new AdmobGeneral.MyCallbackreturn() {
            @Override
            public void callbackCallreturn() {
                Intent newAct31 = new Intent(FacebookActivity.this, NormalmodeActivity.class);
                // Uses the same "Address" extra key as openlite, but starts NormalmodeActivity
                // with a different host.
                newAct31.putExtra("Address", "http://touch.facebook.com");
                startActivity(newAct31);
            }
        });

    }


    /**
     * Returns false only when the package manager throws NameNotFoundException for this app's own
     * package name. Otherwise it returns true.
     */
    public boolean checkApplication() {

        ApplicationInfo ai = null;
        try {
            ai = this.getPackageManager().getApplicationInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ai != null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        // Request code 1 is treated as storage and 2 as location. Only grantResults[0] is read,
        // and other codes fall straight through to the superclass call.
        switch (requestCode) {
            case 1:
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Log.e("FacebookActivity", "Storage permission denied");
                } else {
                    Log.e("FacebookActivity", "Storage permission granted");
                }
                break;
            case 2:
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Log.e("FacebookActivity", "Location permission denied");
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

    }

}
