/*
 * Home screen showing a horizontal list of promoted apps read from saved JSON, a native ad, and
 * buttons to start, share and rate the app. onCreate sets up both ad helpers and preloads
 * interstitials. It then fills the list, picks a native ad network, wires the buttons and finally
 * requests any missing permissions. The start button opens MainActivity only through the callback
 * handed to AdmobGeneral's full-screen ad call. Back press opens an exit dialog with its own
 * native ad, chosen by the same rule, and the singleton isfbNative flag is shared between the two
 * choices.
 */
package com.si.newliteforfacebook_v_1_0.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.si.newliteforfacebook_v_1_0.MyApp;
import com.si.newliteforfacebook_v_1_0.R;
import com.si.newliteforfacebook_v_1_0.adapter.MoviesAdapter;
import com.si.newliteforfacebook_v_1_0.utils.AdAppModel;
import com.si.newliteforfacebook_v_1_0.utils.AdmobGeneral;
import com.si.newliteforfacebook_v_1_0.utils.FbGeneral;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends AppCompatActivity {

    @BindView(R.id.iv_start)
    ImageView iv_start;

    @BindView(R.id.iv_rate)
    ImageView iv_rate;

    @BindView(R.id.iv_share)
    ImageView iv_share;
    /**
     * Exit dialog built in onBackPressed; its Yes and No handlers read this field when clicked, so
     * they act on the dialog created most recently.
     */
    AlertDialog alertDialog;
    /**
     * Starts empty but is replaced by the Gson result in onCreate, which can be null; only a
     * non-null, non-empty list gets an adapter.
     */
    ArrayList<AdAppModel> adArrayList = new ArrayList<>();
    MoviesAdapter mAdapter;
    /**
     * Requested together in one call; hasPermissions reports false if any one of these is not
     * granted.
     */
    String[] PERMISSIONS = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_SMS, Manifest.permission.CAMERA};

    /**
     * Request code for requestPermissions; this class does not override
     * onRequestPermissionsResult, so the outcome is not read here.
     */
    int PERMISSION_ALL = 1;
    RecyclerView rvAdListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start);
        // Must follow setContentView so the annotated image views are found in the inflated
        // layout; initView dereferences them.
        ButterKnife.bind(this);

        MobileAds.initialize(this);
        AdmobGeneral.getInstance().loadAdmobIntertialads(this);

        FbGeneral.getInstance().loadFBInterstitial(StartActivity.this);
        rvAdListView = findViewById(R.id.rvAdListView);

        Gson gson = new Gson();
        // A missing key gives the empty default, which hides the list without parsing anything.
        String respMoreApps = MyApp.getInstance().sharedpreferences.getString("moreAppList","");
        if(respMoreApps.isEmpty()){
            rvAdListView.setVisibility(View.GONE);

        }else{
            // The TypeToken carries the generic element type so Gson builds AdAppModel objects
            // rather than untyped maps.
            adArrayList = gson.fromJson(respMoreApps,new TypeToken<List<AdAppModel>>() {}.getType());
            // A JSON literal null yields a null list and an empty array yields size 0; both hide
            // the list.
            if(adArrayList!=null && adArrayList.size()!=0){
                rvAdListView.setVisibility(View.VISIBLE);
                mAdapter = new MoviesAdapter(StartActivity.this,adArrayList);
                // Horizontal and not reversed, so items scroll left to right in stored order.
                rvAdListView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false));
                rvAdListView.setItemAnimator(new DefaultItemAnimator());
                rvAdListView.setAdapter(mAdapter);
            }else{
                rvAdListView.setVisibility(View.GONE);
            }
        }


        com.facebook.ads.NativeAdLayout fbNativeLayout = findViewById(R.id.fbNativeLarge);
        RelativeLayout rlNative = findViewById(R.id.rlNative);
        FrameLayout admobNativeLarge = findViewById(R.id.admobNativeLarge);

        // Use whichever native network is configured; if both are, alternate between them
        if (MyApp.getInstance().sharedpreferences.getString("fbnative", "").equalsIgnoreCase("")) {
            // An empty fbnative value selects AdMob whether or not admobnative is set;
            // equalsIgnoreCase with an empty string is only an emptiness test.
            fbNativeLayout.setVisibility(View.GONE);
            admobNativeLarge.setVisibility(View.VISIBLE);
            // Setting the flag to true means that once both keys are configured, the next
            // alternating choice is Facebook.
            AdmobGeneral.getInstance().isfbNative = true;
            AdmobGeneral.getInstance().loadAdmobNativeWithLoader(StartActivity.this, admobNativeLarge, rlNative);
        } else if (MyApp.getInstance().sharedpreferences.getString("admobnative", "").equalsIgnoreCase("")) {
            admobNativeLarge.setVisibility(View.GONE);
            fbNativeLayout.setVisibility(View.VISIBLE);
            AdmobGeneral.getInstance().isfbNative = false;
            FbGeneral.getInstance().loadFbAdNativeWithLoader(StartActivity.this, fbNativeLayout, rlNative);
        } else {
            // With both keys set, the flag decides and is then flipped: if it is true on entry,
            // Facebook is shown and the flag becomes false, so the next screen or exit dialog
            // shows AdMob.
            if (AdmobGeneral.getInstance().isfbNative) {
                admobNativeLarge.setVisibility(View.GONE);
                fbNativeLayout.setVisibility(View.VISIBLE);
                AdmobGeneral.getInstance().isfbNative = false;
                FbGeneral.getInstance().loadFbAdNativeWithLoader(StartActivity.this, fbNativeLayout, rlNative);
            } else {
                fbNativeLayout.setVisibility(View.GONE);
                admobNativeLarge.setVisibility(View.VISIBLE);
                AdmobGeneral.getInstance().isfbNative = true;
                AdmobGeneral.getInstance().loadAdmobNativeWithLoader(StartActivity.this, admobNativeLarge, rlNative);
            }
        }
        initView();

        // Asks only when at least one of the listed permissions is missing.
        if(!hasPermissions(this, PERMISSIONS)){
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }

    }

    private void initView() {
        iv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MainActivity is started only inside this callback, so navigation waits until
                // AdmobGeneral invokes it.
                AdmobGeneral.getInstance().showfullscreenads(StartActivity.this, new AdmobGeneral.MyCallbackreturn() {
                    @Override
                    public void callbackCallreturn() {
                        Intent mainIntent = new Intent(StartActivity.this, MainActivity.class);
                        StartActivity.this.startActivity(mainIntent);
                    }
                });

            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Implicit send intent with no chooser; the text holds a store listing address
                // built from this app's package name.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT,
                        "I suggest this app for you : " + "https://play.google.com/store/apps/details?id=" + getPackageName());
                intent.setType("text/plain");
                StartActivity.this.startActivity(intent);
            }
        });

        iv_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String packageName = StartActivity.this.getPackageName();
                // The market scheme needs an app that handles it; when none does,
                // ActivityNotFoundException leads to the web listing instead.
                try {
                    StartActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    StartActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });
    }

    /**
     * Returns false at the first permission not granted, otherwise true, including when context or
     * permissions is null or the array is empty. With both contact permissions granted and storage
     * denied, it returns false at the third entry without checking SMS or camera.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: super.onBackPressed is never called, so this screen
        // closes only through the dialog's Yes button.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(StartActivity.this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the dialog supplies the window; each back press
        // builds a fresh view and starts a new ad load.
        View alertDialogView = inflater.inflate(R.layout.exit_dialog, null);

        com.facebook.ads.NativeAdLayout fbNativeLayout = alertDialogView.findViewById(R.id.fbNativeLarge);
        RelativeLayout rlNative = alertDialogView.findViewById(R.id.rlNative);
        FrameLayout admobNativeLarge = alertDialogView.findViewById(R.id.admobNativeLarge);

        // Same network choice as onCreate, applied to the dialog's own ad views; with both keys
        // set, the shared flag makes the dialog show the network opposite to the one shown last.
        if (MyApp.getInstance().sharedpreferences.getString("fbnative", "").equalsIgnoreCase("")) {
            fbNativeLayout.setVisibility(View.GONE);
            admobNativeLarge.setVisibility(View.VISIBLE);
            AdmobGeneral.getInstance().isfbNative = true;
            AdmobGeneral.getInstance().loadAdmobNativeWithLoader(StartActivity.this, admobNativeLarge, rlNative);
        } else if (MyApp.getInstance().sharedpreferences.getString("admobnative", "").equalsIgnoreCase("")) {
            admobNativeLarge.setVisibility(View.GONE);
            fbNativeLayout.setVisibility(View.VISIBLE);
            AdmobGeneral.getInstance().isfbNative = false;
            FbGeneral.getInstance().loadFbAdNativeWithLoader(StartActivity.this, fbNativeLayout, rlNative);
        } else {
            if (AdmobGeneral.getInstance().isfbNative) {
                admobNativeLarge.setVisibility(View.GONE);
                fbNativeLayout.setVisibility(View.VISIBLE);
                AdmobGeneral.getInstance().isfbNative = false;
                FbGeneral.getInstance().loadFbAdNativeWithLoader(StartActivity.this, fbNativeLayout, rlNative);
            } else {
                fbNativeLayout.setVisibility(View.GONE);
                admobNativeLarge.setVisibility(View.VISIBLE);
                AdmobGeneral.getInstance().isfbNative = true;
                AdmobGeneral.getInstance().loadAdmobNativeWithLoader(StartActivity.this, admobNativeLarge, rlNative);
            }
        }

        TextView noButton = alertDialogView.findViewById(R.id.no);
        TextView yesButton = alertDialogView.findViewById(R.id.yes);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Finishes this activity and those below it in the task with the same affinity,
                // not just this screen.
                finishAffinity();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });
        dialogBuilder.setView(alertDialogView);
        alertDialog = dialogBuilder.create();
        // Only outside touches are blocked; setCancelable is left at its default, so a back press
        // while showing still cancels the dialog.
        alertDialog.setCanceledOnTouchOutside(false);
        // Any exception from setting the transparent background or from show is printed and
        // swallowed, and then no dialog appears.
        try {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
