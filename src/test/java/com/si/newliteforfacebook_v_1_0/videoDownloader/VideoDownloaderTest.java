/*
 * Follows the video downloader on the JVM: MainPage takes a link, DownloadActivity fetches it from
 * a local JDK HttpServer into DownloadActivity.SAVE_FOLDER and opens PlayActivity on the file,
 * FileManagerActivity lists that folder, and PlayActivity plays, shares and hands the file on. The
 * save folder is one fixed path shared by all tests, so every file a test creates or downloads
 * goes into made and is deleted after the test. Shares and the outside view intent are expected to
 * carry content URIs with the "<package>.provider" authority, not file paths.
 */
package com.si.newliteforfacebook_v_1_0.videoDownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.si.newliteforfacebook_v_1_0.AppTestBase;
import com.si.newliteforfacebook_v_1_0.MyApp;
import com.si.newliteforfacebook_v_1_0.R;
import com.si.newliteforfacebook_v_1_0.activity.StartActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class VideoDownloaderTest extends AppTestBase {

    /**
     * A single fixed folder taken from DownloadActivity, not a per-test temporary one.
     */
    private static final File SAVE_FOLDER = new File(DownloadActivity.SAVE_FOLDER);
    private final List<File> made = new ArrayList<>();

    /**
     * Runs even after a failed test; only recorded files are removed, the folder itself stays, and
     * the result of delete is not checked.
     */
    @After
    public void removeWhatTheTestMade() {
        for (File file : made) {
            file.delete();
        }
    }

    /**
     * Creates the folder if needed, writes the name's bytes as content and sets the modification
     * time, which controls the listing order; the file is recorded for cleanup.
     */
    private File make(String name, long modified) throws Exception {
        SAVE_FOLDER.mkdirs();
        File file = new File(SAVE_FOLDER, name);
        Files.write(file.toPath(), name.getBytes());
        file.setLastModified(modified);
        made.add(file);
        return file;
    }

    /**
     * Besides the action and MIME type, only the URI's authority and its last path segment are
     * checked, so the provider's path layout may change freely.
     */
    private static void assertSharedThroughTheProvider(Intent share, String type, File file) {
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(type, share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(MyApp.getAppContext().getPackageName() + ".provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/" + file.getName()));
    }

    @Test
    public void aLinkIsDownloadedIntoANewMp4AndThePlayerOpensOnIt() throws Exception {
        // 300,000 bytes from a Random with fixed seed 7 give the same content each run, so the
        // byte-for-byte compare catches truncation or reordering.
        final byte[] video = new byte[300_000];
        new Random(7).nextBytes(video);
        // Port 0 lets the system pick a free port, read back through getAddress().getPort(); a
        // backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/clip.mp4", exchange -> {
            exchange.sendResponseHeaders(200, video.length);
            exchange.getResponseBody().write(video);
            exchange.close();
        });
        server.start();
        try {
            DownloadActivity download = download("http://localhost:" + server.getAddress().getPort() + "/clip.mp4");
            File file = new File(download.FileLocation);
            made.add(file);
            Intent play = awaitStarted(download, 2100);
            assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
            assertEquals(file.getAbsolutePath(), play.getStringExtra("filePath"));
            // The saved name must be "Video Downloader" followed by digits and ".mp4".
            assertTrue(file.getName().matches("Video Downloader\\d+\\.mp4"));
            assertArrayEquals(video, Files.readAllBytes(file.toPath()));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aLinkThatCannotBeFetchedIsReportedAndNothingPlays() throws Exception {
        // This server has no contexts, so any request gets a 404; the screen must toast "Download
        // failed", finish, start nothing and leave no file at FileLocation.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.start();
        try {
            DownloadActivity download = download("http://localhost:" + server.getAddress().getPort() + "/missing.mp4");
            await(download::isFinishing, 2100);
            assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(download).getNextStartedActivity());
            assertFalse(new File(download.FileLocation).exists());
        } finally {
            server.stop(0);
        }
    }

    /** Types the link into the download screen and opens the screen that its button starts. */
    private static DownloadActivity download(String link) throws Exception {
        MainPage page = start(MainPage.class);
        ((EditText) page.findViewById(R.id.etLink)).setText(link);
        click(page.findViewById(R.id.btnDownload));
        return (DownloadActivity) next(page);
    }

    @Test
    public void anEmptyLinkIsRefusedWithAMessage() {
        MainPage page = start(MainPage.class);
        // No text is typed, so the link is empty and must be refused with a toast and no started
        // activity.
        click(page.findViewById(R.id.btnDownload));
        assertEquals("Please enter a video link", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void myCreationListsNewestFirstDropsTempFilesAndPlaysSharesAndDeletes() throws Exception {
        // Modification times put a_temp.mp4 newest, then recent.jpg, then old.mp4; the temp file
        // must be deleted from disk on opening, not only left out, so the list holds recent then
        // old.
        File old = make("old.mp4", 1_000_000_000L);
        File recent = make("recent.jpg", 2_000_000_000L);
        File temp = make("a_temp.mp4", 3_000_000_000L);
        FileManagerActivity files = start(FileManagerActivity.class);
        assertFalse(temp.exists());
        // photos is a static list of absolute paths in display order.
        assertEquals(Arrays.asList(recent.getAbsolutePath(), old.getAbsolutePath()), FileManagerActivity.photos);
        assertEquals(View.GONE, files.findViewById(R.id.tvError).getVisibility());

        RecyclerView grid = files.findViewById(R.id.rvVideo);
        View first = grid.getChildAt(0);
        // The play overlay ivVideo is expected GONE on the jpg row and VISIBLE on the mp4 row.
        assertEquals(View.GONE, first.findViewById(R.id.ivVideo).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.ivVideo).getVisibility());
        click(first.findViewById(R.id.ivShare));
        assertSharedThroughTheProvider(shadowOf(files).getNextStartedActivity(), "image/jpg", recent);
        click(grid.getChildAt(1).findViewById(R.id.ivStatusImage));
        assertEquals(old.getAbsolutePath(), shadowOf(files).getNextStartedActivity().getStringExtra("filePath"));

        // Deleting the first row must remove the file, drop its path from photos and bring the
        // adapter count from 2 to 1.
        click(first.findViewById(R.id.ivDelete));
        assertFalse(recent.exists());
        assertEquals(Arrays.asList(old.getAbsolutePath()), FileManagerActivity.photos);
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void myCreationShowsItsEmptyTextWhenNothingIsThere() {
        // Relies on the save folder holding no files, which the cleanup after each test keeps true
        // for files the tests made.
        assertEquals(View.VISIBLE, start(FileManagerActivity.class).findViewById(R.id.tvError).getVisibility());
    }

    @Test
    public void playerTogglesPlaySharesOpensElsewhereAndGoesHome() throws Exception {
        File clip = make("clip.mp4", System.currentTimeMillis());
        PlayActivity play = start(PlayActivity.class, new Intent(MyApp.getAppContext(), PlayActivity.class).putExtra("filePath", clip.getAbsolutePath()));
        VideoView video = play.findViewById(R.id.video_view);
        click(play.ivPlayPause);
        assertTrue(video.isPlaying());
        click(play.ivPlayPause);
        assertFalse(video.isPlaying());

        click(play.ivshare);
        assertSharedThroughTheProvider(shadowOf(play).getNextStartedActivity(), "video/mp4", clip);
        click(play.ivVideoOpen);
        // The open button uses startActivityForResult, so its intent is read from the for-result
        // queue.
        Intent open = shadowOf(play).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("video/mp4", open.getType());
        assertEquals(MyApp.getAppContext().getPackageName() + ".provider", open.getData().getAuthority());
        // With checkActivities(true) nothing resolves the view intent, so starting it throws
        // ActivityNotFoundException and the screen must show this toast instead.
        shadowOf(play.getApplication()).checkActivities(true);
        click(play.ivVideoOpen);
        assertEquals("No activity found to open this attachment.", ShadowToast.getTextOfLatestToast());

        // Home must start StartActivity and finish the player.
        click(play.ivhome);
        assertEquals(StartActivity.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
        assertTrue(play.isFinishing());
    }
}
