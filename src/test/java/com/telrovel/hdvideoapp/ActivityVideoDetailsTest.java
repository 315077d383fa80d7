/*
 * Robolectric tests of the video details screen, each opened through RunApp.open, which starts the
 * local HTTP server and waits for loading to end. They check the shown fields, favourite and
 * recent storage, the share and play intents, taps on related rows, ads, up navigation and
 * JsonUtils.Format. Expected titles, counts and URLs follow from the data the local server returns
 * for each id.
 */
package com.telrovel.hdvideoapp;

import static com.telrovel.hdvideoapp.RunApp.open;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.util.Constant;
import com.example.util.JsonUtils;
import com.example.youtube.YoutubePlay;
import com.funnyhdvideos.za.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class ActivityVideoDetailsTest {

    /**
     * Reports which drawable resource the first menu item's icon was created from, so a test can
     * tell ic_fav from ic_fav_hov.
     */
    private static int icon(ActivityVideoDetails screen) {
        return shadowOf(screen.menu.getItem(0).getIcon()).getCreatedFromResId();
    }

    @Test
    public void showsDetailsThumbnailAndRelatedVideos() throws Exception {
        ActivityVideoDetails screen = open("2");
        assertEquals("Dog Meets a Mirror", screen.textViewTitle.getText());
        // The count stays as 999 because Format leaves numbers under 1000 unchanged.
        assertEquals("999 (Views)", screen.textViewView.getText());
        assertEquals("Funny", screen.text_cat.getText());
        assertEquals("03:40", screen.text_time.getText());
        // The description reaches the WebView through loadDataWithBaseURL, so the test searches
        // the loaded HTML for the paragraph inside its body.
        assertTrue(shadowOf(screen.webViewDesc).getLastLoadDataWithBaseURL().data.contains("<body><p>A dog sees itself.</p></body>"));
        // The server puts every other video of the same category into "related", and video 2 has
        // two of them.
        assertEquals(2, screen.relatedAdapter.getItemCount());
        // Picasso loads the thumbnail on another thread, so the test polls until it has been set.
        RunApp.waitUntil(() -> screen.imageViewVideo.getDrawable() != null);
        assertNotNull(screen.imageViewVideo.getDrawable());
    }

    @Test
    public void unknownIdOrFailedDownloadShowsNoData() throws Exception {
        // The server answers an unknown id with an empty HD_VIDEO array, which the screen reports
        // with the no_data toast.
        ActivityVideoDetails screen = open("99");
        assertEquals(screen.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
        // Share and favourite are clicked with no video loaded; the test only requires that
        // neither click throws.
        shadowOf(screen).clickMenuItem(R.id.menu_share);
        shadowOf(screen).clickMenuItem(R.id.menu_fav);
        // The server answers 404 for a path it has no file for, and getJSONString turns that into
        // null.
        assertNull(JsonUtils.getJSONString("http://videos.example/missing"));
    }

    @Test
    public void recordsShownVideoAsRecentlyViewed() throws Exception {
        // Opening a video is enough to store its id in the recent database.
        assertTrue(open("3").recentDatabaseHelper.getFavouriteByIdRecent("3"));
    }

    @Test
    public void favouriteAddsThenRemovesWithIconAndToast() throws Exception {
        ActivityVideoDetails screen = open("1");
        // Robolectric gives each test fresh app storage, so video 1 starts as not a favourite,
        // with the plain icon.
        assertEquals(R.drawable.ic_fav, icon(screen));
        shadowOf(screen).clickMenuItem(R.id.menu_fav);
        assertTrue(screen.databaseHelper.getFavouriteById("1"));
        assertEquals(screen.getString(R.string.favourite_add), ShadowToast.getTextOfLatestToast());

        // Reopening reads the stored favourite back from the database, so the filled icon shows
        // and the next click removes the entry.
        screen = open("1");
        assertEquals(R.drawable.ic_fav_hov, icon(screen));
        shadowOf(screen).clickMenuItem(R.id.menu_fav);
        assertFalse(screen.databaseHelper.getFavouriteById("1"));
        assertEquals(R.drawable.ic_fav, icon(screen));
        assertEquals(screen.getString(R.string.favourite_remove), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTitleUrlAndMessage() throws Exception {
        ActivityVideoDetails screen = open("5");
        shadowOf(screen).clickMenuItem(R.id.menu_share);
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        // The shared text is the title, the video URL and share_msg on separate lines, followed
        // directly by the app's package name.
        assertEquals("Skate Park Tricks\nhttp://videos.example/videos/5.mp4\n" + screen.getString(R.string.share_msg)
                + "com.funnyhdvideos.za", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void playOpensServerPlayerForLocalAndYoutubePlayerForYoutube() throws Exception {
        // Video 3 is served as a file, so a tap starts ActivityServerVideo; video 4 is a YouTube
        // video and opens YoutubePlay.
        ActivityVideoDetails screen = open("3");
        screen.imageViewPlay.performClick();
        // Robolectric only records started intents, so the test builds the player from that intent
        // to inspect it.
        ActivityServerVideo player = Robolectric.buildActivity(ActivityServerVideo.class, shadowOf(screen).getNextStartedActivity())
                .setup().get();
        assertEquals("Parrot Sings", player.getTitle());
        // setContentView was given the VideoView itself, so it is the only child of the content
        // frame.
        ShadowVideoView video = shadowOf((VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("http://videos.example/uploads/3.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        screen = open("4");
        screen.imageViewPlay.performClick();
        ViewGroup youtube = Robolectric.buildActivity(YoutubePlay.class, shadowOf(screen).getNextStartedActivity())
                .setup().get().findViewById(android.R.id.content);
        assertEquals("https://www.youtube.com/embed/Tr8kQw3ZpN1?autoplay=1", shadowOf((WebView) youtube.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void tapOnRelatedVideoOpensItsDetails() throws Exception {
        ActivityVideoDetails screen = open("4");
        // For video 4 the only related row is video 5, from the same category.
        TextView row = (TextView) screen.recyclerViewRelatedVideo.getChildAt(0).findViewById(R.id.text);
        assertEquals("Skate Park Tricks", row.getText());
        ((ViewGroup) row.getParent()).performClick();
        assertEquals("5", Constant.LATEST_IDD);
        // A related tap opens another details screen instead of updating the current one.
        assertEquals(ActivityVideoDetails.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerAndNativeAdAreShown() throws Exception {
        ActivityVideoDetails screen = open("1");
        // The banner and native ad views come from classes that always show "Ad" without a
        // network.
        assertEquals("Ad", ((TextView) screen.findViewById(R.id.adView2)).getText());
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.native_ad_container)).getChildCount());
    }

    @Test
    public void upArrowGoesBack() throws Exception {
        ActivityVideoDetails screen = open("1");
        // Robolectric routes the home item to onOptionsItemSelected, which must finish the screen.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void formatShortensCounts() {
        assertEquals("999", JsonUtils.Format(999));
        assertEquals("1.5K", JsonUtils.Format(1599));
        assertEquals("2M", JsonUtils.Format(2000000));
    }
}
