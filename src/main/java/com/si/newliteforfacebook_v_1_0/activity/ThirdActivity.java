/*
 * Screen that sets the ISAPP preference to true, shows a banner and a rotating button, and moves
 * on to StartActivity after a full-screen ad. The click handler reads the ISDONE preference inside
 * the ad callback to decide whether this screen stays behind StartActivity or is closed.
 */
package com.si.newliteforfacebook_v_1_0.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.si.newliteforfacebook_v_1_0.R;
import com.si.newliteforfacebook_v_1_0.utils.AdmobGeneral;
import com.si.newliteforfacebook_v_1_0.videoDownloader.Shared;

public class ThirdActivity extends AppCompatActivity {

    /**
     * Set only inside the ad callback from the stored ISDONE preference, defaulting to false when
     * it is absent.
     */
    boolean ISDONE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_third);
        ButterKnife.bind(this);

        // Written on every creation, before any ad or click handling runs.
        Shared.getInstance().saveBooleanToPreferences("ISAPP", true, ThirdActivity.this);

        LinearLayout admobBanner = findViewById(R.id.admobBanner);
        AdmobGeneral.getInstance().loadbanner(ThirdActivity.this,admobBanner);

        Animation animShow = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotate);
        // Same id as btn3 below, so the animated view and the clickable layout are one view.
        final View viewToAnimate = findViewById(R.id.btn3);
        viewToAnimate.startAnimation(animShow);
        RelativeLayout btn3 = findViewById(R.id.btn3);
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AdmobGeneral.getInstance().showfullscreenads(ThirdActivity.this, new AdmobGeneral.MyCallbackreturn() {
                    @Override
                    public void callbackCallreturn() {
                        ISDONE = Shared.getInstance().getBooleanValueFromPreference("ISDONE", false, ThirdActivity.this);

                        // Both branches open StartActivity. When ISDONE is false this screen stays
                        // in the back stack, and when it is true it is finished, so back
                        // navigation cannot return to it.
                        if (!ISDONE)
                            startActivity(new Intent(ThirdActivity.this, StartActivity.class));
                        else
                        {
                            startActivity(new Intent(ThirdActivity.this, StartActivity.class));
                            finish();
                        }

                    }

                });



            }
        });


    }
}
