/*
 * Screen with a link field and a download button. A tap trims the text and, if anything is left,
 * passes it to DownloadActivity as the "fileurl" extra; an empty entry only shows a short toast.
 */
package com.si.newliteforfacebook_v_1_0.videoDownloader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.si.newliteforfacebook_v_1_0.R;

/**
 * Takes a video link and hands it to DownloadActivity in the "fileurl" extra.
 */
public class MainPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page);

        // Final so the click listener can read the field's text at tap time rather than at
        // creation.
        final EditText etLink = findViewById(R.id.etLink);
        findViewById(R.id.btnDownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes an entry of only spaces count as empty and keeps stray spaces out
                // of the extra. No other check is made, so any non-empty text is passed on.
                String link = etLink.getText().toString().trim();
                if (link.isEmpty()) {
                    Toast.makeText(MainPage.this, "Please enter a video link", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(MainPage.this, DownloadActivity.class);
                intent.putExtra("fileurl", link);
                startActivity(intent);
            }
        });
    }
}
