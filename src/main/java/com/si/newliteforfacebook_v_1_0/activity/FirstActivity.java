/*
 * Entry screen that decides between the usage agreement, its own start button and a jump to
 * StartActivity. The decision uses two booleans kept through Shared preferences: ISAPP sends the
 * user straight to StartActivity, and otherwise ISAGREE decides whether agreeDialog runs first.
 * Accepting the dialog saves ISAGREE and then calls initView, the same setup used by returning
 * users.
 */
package com.si.newliteforfacebook_v_1_0.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.si.newliteforfacebook_v_1_0.R;
import com.si.newliteforfacebook_v_1_0.utils.AdmobGeneral;
import com.si.newliteforfacebook_v_1_0.utils.FbGeneral;
import com.si.newliteforfacebook_v_1_0.videoDownloader.Shared;

public class FirstActivity extends AppCompatActivity {

    AlertDialog alertDialog;
    boolean ISAGREE=false,ISAPP=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        ButterKnife.bind(this);

        // Both interstitial loads start before the branching below, so they run on every path,
        // including the StartActivity one.
        AdmobGeneral.getInstance().loadAdmobIntertialads(this);
        FbGeneral.getInstance().loadFBInterstitial(this);

        // Defaults to false when the key has never been saved, which leads to the agreement check.
        ISAPP = Shared.getInstance().getBooleanValueFromPreference("ISAPP", false, this);
        if (!ISAPP){

            ISAGREE = Shared.getInstance().getBooleanValueFromPreference("ISAGREE", false, this);
            if (!ISAGREE){
                agreeDialog();
            }else {
                initView();
            }

        }else {
            // This activity is not finished here, so it stays on the back stack under
            // StartActivity.
            startActivity(new Intent(this, StartActivity.class));
        }

    }

    /**
     * Builds the banner and the rotating start button. It runs either directly from onCreate or
     * after the user accepts the agreement.
     */
    public void initView(){

        LinearLayout bannerLayout = findViewById(R.id.admobBanner);
        AdmobGeneral.getInstance().loadbanner(this, bannerLayout);

        // The animation is started on btn1 before the click listener is attached; both steps use
        // the same view id.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
        (findViewById(R.id.btn1)).startAnimation(animation);

        RelativeLayout btn1 = findViewById(R.id.btn1);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdmobGeneral.getInstance().showfullscreenads(FirstActivity.this, new AdmobGeneral.MyCallbackreturn() {
                    @Override
                    public void callbackCallreturn() {
                        startActivity(new Intent(FirstActivity.this, SecondActivity.class));
                    }
                });
            }
        });

    }

    /**
     * The dialog reference is kept in the alertDialog field so the button listeners can dismiss
     * it.
     */
    public void agreeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(FirstActivity.this, R.style.MyAlertDialog);

        View convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.agree_dialog, null);
        TextView accept = convertView.findViewById(R.id.accept);
        TextView cancel = convertView.findViewById(R.id.cancel);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // ISAGREE is saved before initView, so later launches skip the dialog.
                Shared.getInstance().saveBooleanToPreferences("ISAGREE", true, FirstActivity.this);
                initView();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Closes this activity and the ones below it in the same task, which ends the app
                // flow when the user declines.
                finishAffinity();
            }
        });
        builder.setView(convertView);
        alertDialog = builder.create();
        // Only touches outside the dialog are blocked here; the dialog stays cancelable otherwise.
        alertDialog.setCanceledOnTouchOutside(false);
        // A failure while setting the transparent background or showing the dialog is only
        // printed, and the dialog may then not appear.
        try {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            alertDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
