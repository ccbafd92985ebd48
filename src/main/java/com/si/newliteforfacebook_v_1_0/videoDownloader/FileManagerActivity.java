/*
 * Builds the download list from SAVE_FOLDER. getFromSdcard reads the folder, deletes any file
 * whose name contains "temp", sorts the rest by modification time and fills the static photos
 * list, then attaches a fresh VideoAdapter and toggles the empty message. The adapter reads photos
 * directly for its count and rows. Delete removes a file and its row, share hands the file to
 * another app through a FileProvider URI, and a thumbnail tap goes through
 * AdmobGeneral.showfullscreenads, whose callback opens PlayActivity. A RESULT_OK for
 * REQUEST_DELETE reloads the whole list.
 */
package com.si.newliteforfacebook_v_1_0.videoDownloader;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.si.newliteforfacebook_v_1_0.R;
import com.si.newliteforfacebook_v_1_0.utils.AdmobGeneral;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Lists the files in DownloadActivity.SAVE_FOLDER, newest first, in a two-column grid with
 * play, share and delete actions per item.
 */
public class FileManagerActivity extends AppCompatActivity {

    /**
     * Request code checked in onActivityResult; only a RESULT_OK with this code triggers a reload.
     */
    private static final int REQUEST_DELETE = 654;
    ImageView ivBack;
    /**
     * Absolute paths the grid shows, in display order. It is static, so every instance shares it,
     * and it is cleared at the start of each scan.
     */
    public static ArrayList<String> photos = new ArrayList<>();
    /**
     * Paths collected during a scan and then copied into photos.
     */
    private ArrayList<String> photosTemp = new ArrayList<>();
    private File[] listFile = null;
    private TextView tvError;

    private VideoAdapter videoAdapter;
    private RecyclerView rvVideo;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_manager);

        tvError = findViewById(R.id.tvError);
        rvVideo = findViewById(R.id.rvVideo);
        title = findViewById(R.id.title);
        ivBack = findViewById(R.id.back);
        title.setText("My Creation");
        setLayout();
        getFromSdcard();

        LinearLayout bannerLayout = findViewById(R.id.admobBanner);
        AdmobGeneral.getInstance().loadbanner(this, bannerLayout);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the superclass back handling directly, which finishes this screen.
                FileManagerActivity.super.onBackPressed();
            }
        });



    }

    public void setLayout() {
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        // Scales a 70-pixel size against a 1080x1920 reference screen using integer division: a
        // 720x1280 display gives 720*70/1080 = 46 by 1280*70/1920 = 46 pixels.
        int view_width = width * 70 / 1080;
        int view_height = height * 70 / 1920;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view_width, view_height);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // The left margin scales the same way: 720*40/1080 = 26 pixels on a 720-wide screen.
        int margin_width = width * 40 / 1080;
        params.setMargins(margin_width, 0, 0, 0);
    }

    public void getFromSdcard() {

        photos.clear();
        File file = new File(DownloadActivity.SAVE_FOLDER);
        // When the folder does not exist, nothing is listed and the empty message is shown.
        if (file.isDirectory()) {
            listFile = file.listFiles();
            // A folder that can't be read, e.g. without storage permission, lists as nothing.
            if (listFile == null)
                listFile = new File[0];
            Arrays.sort(listFile, new Comparator<File>() {
                public int compare(File o1, File o2) {

                    // Newer files sort first: a file modified at 2000 compared with one at 1000
                    // returns -1, so it comes ahead. Comparing with < and > avoids narrowing a
                    // long difference to int.
                    if (o1.lastModified() > o2.lastModified()) {
                        return -1;
                    } else if (o1.lastModified() < o2.lastModified()) {
                        return +1;
                    } else {
                        return 0;
                    }
                }

            });


            for (int i = 0; i < listFile.length; i++) {
                // A name containing "temp" anywhere causes the file to be removed from disk, not
                // just hidden.
                if (listFile[i].getName().contains("temp")) {
                    listFile[i].delete();
                } else {
                    photosTemp.add(listFile[i].getAbsolutePath());
                }
            }
            for (int i = 0; i < photosTemp.size(); i++) {
                photos.add(photosTemp.get(i));
            }
        }

        // A new adapter is attached on every scan; it holds no data of its own and reads photos.
        videoAdapter = new VideoAdapter();
        rvVideo.setLayoutManager(new GridLayoutManager(FileManagerActivity.this, 2));
        rvVideo.setAdapter(videoAdapter);
        videoAdapter.notifyDataSetChanged();

        // The empty message follows the list size after the scan.
        if (photos.size() == 0) {
            tvError.setVisibility(View.VISIBLE);
        } else {
            tvError.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DELETE) {
            if (resultCode == RESULT_OK) {
                getFromSdcard();
            }
        }
    }

    /**
     * Each row action uses the position captured when the row was bound.
     */
    private class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoHolder(LayoutInflater.from(FileManagerActivity.this).inflate(R.layout.adapter_video_history, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            VideoHolder videoHolder = (VideoHolder) holder;

            // Only .mp4 files get the video overlay icon.
            if (photos.get(position).endsWith(".mp4")) {
                videoHolder.ivVideo.setVisibility(View.VISIBLE);
            } else {
                videoHolder.ivVideo.setVisibility(View.GONE);
            }

            try {
                Glide.with(FileManagerActivity.this).load(new File(photos.get(position))).into(videoHolder.ivStatusImage);
            } catch (Exception e) {
                Toast.makeText(FileManagerActivity.this, "aaaaaa", Toast.LENGTH_SHORT).show();
            }

            videoHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // removeAt rebinds the rows, so later clicks see positions that match the
                        // shortened list.
                        deleteFile(photos.get(position), position);
                    } catch (ArrayIndexOutOfBoundsException arie) {

                    }
                }
            });

            videoHolder.ivStatusImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdmobGeneral.getInstance().showfullscreenads(FileManagerActivity.this, new AdmobGeneral.MyCallbackreturn(){
                        @Override
                        public void callbackCallreturn() {
                            Intent intent = new Intent(FileManagerActivity.this, PlayActivity.class);
                            intent.putExtra("filePath", photos.get(position));
                            startActivity(intent);
                        }
                    });
                }
            });

            videoHolder.ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only .jpg and .mp4 paths are shared; a tap on any other extension does
                    // nothing.
                    if (photos.get(position).endsWith(".jpg")) {
                        shareVia("image/jpg", photos.get(position));

                    } else if (photos.get(position).endsWith(".mp4")) {
                        shareVia("video/mp4", photos.get(position));
                    }
                }
            });

        }

        public void shareVia(String type, String path) {
            File fileShare = new File(path);
            // The authority is the package name plus ".provider"; getUriForFile throws
            // IllegalArgumentException unless a FileProvider with that authority is configured to
            // cover this path.
            Uri uri = FileProvider.getUriForFile(FileManagerActivity.this, FileManagerActivity.this.getPackageName() + ".provider", fileShare);
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType(type);
            startActivity(shareIntent);
        }

        public void deleteFile(String path, int pos) {
            File fileDelete = new File(path);
            // A path already gone from disk leaves its row in place and shows no message.
            if (fileDelete.exists()) {
                if (fileDelete.delete()) {
                    removeAt(pos);
                    Toast.makeText(FileManagerActivity.this, "Delete Success", Toast.LENGTH_SHORT).show();
                    System.out.println("file Deleted :" + path);
                } else {
                    Toast.makeText(FileManagerActivity.this, "Delete Failed", Toast.LENGTH_SHORT).show();
                    System.out.println("file not Deleted :" + path);
                }
            }
        }

        public void removeAt(int position) {
            // remove(int) shifts later entries down by one: removing index 1 of five moves the old
            // index 4 to 3.
            photos.remove(position);
            notifyItemRemoved(position);
            // Rebinding the remaining rows lets each click listener capture its new position.
            notifyItemRangeChanged(position, photos.size());
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }

        class VideoHolder extends RecyclerView.ViewHolder {
            public ImageView ivStatusImage;
            ImageView ivVideo;
            ImageView ivDelete;
            ImageView ivShare;

            VideoHolder(View itemView) {
                super(itemView);
                ivStatusImage = itemView.findViewById(R.id.ivStatusImage);
                ivVideo = itemView.findViewById(R.id.ivVideo);
                ivDelete = itemView.findViewById(R.id.ivDelete);
                ivShare = itemView.findViewById(R.id.ivShare);
            }
        }
    }
}
