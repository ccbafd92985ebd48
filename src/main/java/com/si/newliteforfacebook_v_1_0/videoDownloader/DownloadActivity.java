/*
 * Downloads the video at the URL passed as the "fileurl" extra into a new timestamped .mp4 in
 * SAVE_FOLDER, shows a horizontal progress dialog while it runs, then opens PlayActivity on the
 * saved file. onCreate builds the target path and starts the AsyncTask. The task's onPreExecute
 * shows the dialog, and creating that dialog in onCreateDialog also sets the file field that
 * doInBackground writes into, so the dialog must exist before the background work starts. Progress
 * comes back to the dialog as percent strings, and onPostExecute either plays the file or removes
 * it.
 */
package com.si.newliteforfacebook_v_1_0.videoDownloader;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.si.newliteforfacebook_v_1_0.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadActivity extends AppCompatActivity {

    /**
     * Full target path, set once in onCreate and read when the dialog is created.
     */
    String FileLocation;
    String url;
    public static final int progress_bar_type = 0;
    private ProgressDialog pDialog;
    /**
     * Destination file; it stays null until onCreateDialog runs for progress_bar_type.
     */
    private File file;
    /**
     * Absolute path on shared storage; FileManagerActivity lists this same folder.
     */
    public static final String SAVE_FOLDER = "/storage/emulated/0/Video Downloader Facebook/Media/Facebook/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // getExtras() is dereferenced directly, so the starting intent must carry extras.
        url = getIntent().getExtras().getString("fileurl");

        // currentTimeMillis gives each download its own name, so earlier downloads are not
        // overwritten.
        FileLocation = SAVE_FOLDER + "Video Downloader" + System.currentTimeMillis() + ".mp4";

        File mediaStorageDir = new File(FileLocation);

        // mkdirs creates every missing level of the folder before the output stream opens the
        // file.
        if (!mediaStorageDir.getParentFile().exists()) {
            mediaStorageDir.getParentFile().mkdirs();
        }
        new DownloadFileFromURL().execute(url);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case progress_bar_type: // we set this to 0
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("Downloading file. Please wait...");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(false);
                pDialog.show();
                // Setting file here ties the download target to dialog creation, which showDialog
                // triggers in onPreExecute before doInBackground runs.
                file = new File(FileLocation);
                return pDialog;
            default:
                return null;
        }
    }

    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(progress_bar_type);
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection conexion = url.openConnection();
                // This connection is used only to read the content length; the bytes come from the
                // separate stream that url.openStream() opens below.
                conexion.connect();

                int lenghtOfFile = conexion.getContentLength();

                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                OutputStream output = new FileOutputStream(file);

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // The percent is computed in long before narrowing: with 512000 of 1024000
                    // bytes read, 512000*100/1024000 gives 50. Multiplying first keeps precision,
                    // and long keeps total*100 from overflowing an int once a file passes about 21
                    // MB.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    output.write(data, 0, count);
                }

                output.flush();

                output.close();
                input.close();
                // The URL is returned only as a non-null success marker for onPostExecute.
                return f_url[0];

            } catch (Exception e) {
                // A failure is logged and null tells onPostExecute that nothing is there to play.
                // An exception may carry no message, and Log.e refuses a null one.
                Log.e("Error: ", String.valueOf(e.getMessage()));
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // This runs on the main thread, so the dialog can be updated directly; the string is
            // parsed back to the int percent.
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(final String file_url) {

            // The dialog is dismissed and the player started 2000 ms after the background work
            // returns. After a failure the partial file is removed and the screen closes instead.
            new Handler().postDelayed(new Runnable() {
                //The following code will execute after 2 seconds.
                @Override
                public void run() {
                    try {
                        // dismissDialog is used because the dialog was opened through showDialog
                        // and is managed by the activity.
                        dismissDialog(progress_bar_type);
                        if (file_url == null) {
                            file.delete();
                            Toast.makeText(DownloadActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
                            finish();
                            return;
                        }
                        Toast.makeText(DownloadActivity.this, "Download Complete", Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(DownloadActivity.this, PlayActivity.class);
                        intent.putExtra("filePath", file.getAbsolutePath());
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 2000); // Delay of 2 seconds.
        }
    }

}
