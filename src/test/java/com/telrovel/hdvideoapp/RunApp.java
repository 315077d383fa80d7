/*
 * Shared launcher for the details tests, and a runnable check of one video. open starts the local
 * HTTP server on its first call, launches MainActivity with an id extra, then builds
 * ActivityVideoDetails from the intent MainActivity started and waits until its progress bar is
 * gone. run prints the shown fields, the related names and the last toast, then draws the window
 * into target/screen.png.
 */
package com.telrovel.hdvideoapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.example.item.ItemMostView;
import com.example.server.VideoServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

// Plays the host's part: starts the stand-in server and the app on a video id (README: Run).
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    /**
     * Guards against a second server; each start binds a new port and points the proxy properties
     * at it.
     */
    private static boolean serverStarted;

    public static ActivityVideoDetails open(String id) throws Exception {
        if (!serverStarted) {
            VideoServer.start();
            serverStarted = true;
        }
        // setup drives create, start and resume; MainActivity then sets LATEST_IDD, requests the
        // details screen and finishes.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("id", id)).setup().get();
        // Robolectric does not launch requested activities, so the recorded intent is built by
        // hand.
        ActivityVideoDetails screen = Robolectric.buildActivity(ActivityVideoDetails.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // A hidden progress bar marks the end of loading, whether the data arrived or not.
        waitUntil(() -> screen.progressBar.getVisibility() == View.GONE);
        return screen;
    }

    // runs the main looper and its clock until done, for five seconds at most
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms give about five seconds. The real sleep lets network and image
        // threads run, while the idling advances the looper clock so their posted results are
        // handled.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // One more second is always idled, even when done is already true, so delayed main-thread
        // posts such as toasts and ad callbacks run before the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void run() throws Exception {
        // The video id comes from the system property video, with 1 as the default.
        ActivityVideoDetails screen = open(System.getProperty("video", "1"));
        // Stops waiting when no video was loaded, since then no thumbnail will ever arrive.
        waitUntil(() -> screen.mVideoList.isEmpty() || screen.imageViewVideo.getDrawable() != null);
        System.out.println(screen.toolbar.getTitle() + "\n" + screen.textViewTitle.getText() + "\n" + screen.textViewView.getText()
                + "\n" + screen.text_cat.getText() + "\n" + screen.text_time.getText());
        for (ItemMostView related : screen.mVideoListRelated) {
            System.out.println("related: " + related.getVideoName());
        }
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        View window = screen.getWindow().getDecorView();
        // The bitmap takes the laid-out window size; native graphics mode makes draw produce real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
