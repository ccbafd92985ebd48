/*
 * Plays one saved video, whose path arrives as the "filePath" extra, in an exomedia VideoView, and
 * fills a native ad slot on the same screen. The ad network is chosen from two stored preference
 * values and a flag on the AdmobGeneral singleton that flips on each visit. Buttons toggle
 * playback, share the file through a FileProvider URI, open it in another app picked by MIME type,
 * or return to StartActivity.
 */
package com.si.newliteforfacebook_v_1_0.videoDownloader;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.facebook.ads.NativeAdLayout;
import com.si.newliteforfacebook_v_1_0.MyApp;
import com.si.newliteforfacebook_v_1_0.R;
import com.si.newliteforfacebook_v_1_0.activity.StartActivity;
import com.si.newliteforfacebook_v_1_0.utils.AdmobGeneral;
import com.si.newliteforfacebook_v_1_0.utils.FbGeneral;

import java.io.File;

public class PlayActivity extends AppCompatActivity implements OnPreparedListener {

    private VideoView videoView;
    ImageView ivhome, ivVideoOpen;
    ImageView ivPlayPause;
    ImageView ivshare;
    String filePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);

        ivPlayPause = findViewById(R.id.ivPlayPause);
        ivhome = findViewById(R.id.ivhome);
        ivshare = findViewById(R.id.ivshare);
        ivVideoOpen = findViewById(R.id.ivVideoOpen);

        /*setting admob layout*/
        NativeAdLayout nativeAdLayout = findViewById(R.id.fbNativeLarge);//fb native layout
        RelativeLayout rlNative = findViewById(R.id.rlNative);//box around both native slots
        FrameLayout admobNativeLayout = findViewById(R.id.admobNativeLarge);//admob native layout

        // An empty string for either key means that network is off; a missing key also reads as
        // empty.
        String fbnativevalue = MyApp.getInstance().sharedpreferences.getString("fbnative", "");
        String admobnativevalue = MyApp.getInstance().sharedpreferences.getString("admobnative", "");

        //condition of checking onoff of fb native
        if (fbnativevalue.equalsIgnoreCase("")) {
            nativeAdLayout.setVisibility(View.GONE);
            admobNativeLayout.setVisibility(View.VISIBLE);
            AdmobGeneral.getInstance().isfbNative = true;
            AdmobGeneral.getInstance().loadAdmobNativeWithLoader(PlayActivity.this, admobNativeLayout, rlNative);
        } else if (admobnativevalue.equalsIgnoreCase("")) {
            admobNativeLayout.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.VISIBLE);
            AdmobGeneral.getInstance().isfbNative = false;
            FbGeneral.getInstance().loadFbAdNativeWithLoader(PlayActivity.this, nativeAdLayout, rlNative);
        } else {
            if (AdmobGeneral.getInstance().isfbNative) {
                admobNativeLayout.setVisibility(View.GONE);
                nativeAdLayout.setVisibility(View.VISIBLE);
                AdmobGeneral.getInstance().isfbNative = false;
                FbGeneral.getInstance().loadFbAdNativeWithLoader(PlayActivity.this, nativeAdLayout, rlNative);
            } else {
                nativeAdLayout.setVisibility(View.GONE);
                admobNativeLayout.setVisibility(View.VISIBLE);
                AdmobGeneral.getInstance().isfbNative = true;
                AdmobGeneral.getInstance().loadAdmobNativeWithLoader(PlayActivity.this, admobNativeLayout, rlNative);
            }
        }

        // Without extras, filePath stays null.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            filePath = null;
        } else {
            filePath = extras.getString("filePath");
        }

        videoView = findViewById(R.id.video_view);
        videoView.setOnPreparedListener(this);
        // The stored path is handed to the player parsed as a Uri.
        videoView.setVideoURI(Uri.parse(filePath));

        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button acts on the player's current state, pausing while it plays and
                // starting otherwise.
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
            }
        });

        ivshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = "video/mp4";
                File fileShare = new File(filePath);
                Uri uri = FileProvider.getUriForFile(PlayActivity.this, PlayActivity.this.getPackageName() + ".provider", fileShare);

                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.setType(type);
                startActivity(shareIntent);
            }
        });

        ivVideoOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                File inputFileObj = new File(filePath);
                MimeTypeMap myMime = MimeTypeMap.getSingleton();
                Intent newIntent = new Intent(Intent.ACTION_VIEW);
                // The extension is the text after the last dot, so "clip.mp4" gives "mp4", which
                // is looked up as "video/mp4". A name with no dot gives lastIndexOf -1, so the
                // whole name is looked up.
                String mimeType = myMime.getMimeTypeFromExtension(inputFileObj.getName().substring(inputFileObj.getName().lastIndexOf(".") + 1));
                try {
                    newIntent.setAction(android.content.Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        newIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        newIntent.setDataAndType(FileProvider.getUriForFile(PlayActivity.this, PlayActivity.this.getPackageName() + ".provider", inputFileObj), mimeType);
                    } else {
                        newIntent.setDataAndType(Uri.fromFile(inputFileObj), mimeType);
                    }
                    startActivityForResult(newIntent, 12);

                } catch (ActivityNotFoundException e) {
                    // startActivityForResult raises this when no installed app accepts this URI
                    // and type.
                    Toast.makeText(PlayActivity.this, "No activity found to open this attachment.", Toast.LENGTH_LONG).show();
                }

            }
        });

        ivhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing this screen keeps Back on the start screen from returning to the
                // player.
                Intent i = new Intent(PlayActivity.this, StartActivity.class);
                startActivity(i);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Required by OnPreparedListener; nothing is done when the video becomes ready.
     */
    @Override
    public void onPrepared() {

    }
}
