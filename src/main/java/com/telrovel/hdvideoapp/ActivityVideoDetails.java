/*
 * Shows the details of one video: its title, view count, description, category, duration and
 * thumbnail. It also lists related videos and lets the user play, share or favourite the video.
 * onCreate wires up the views and the ads, then starts a background task that downloads the
 * details for the id in Constant.LATEST_IDD. When the task finishes, it parses the reply into
 * mVideoList and mVideoListRelated and calls setResultSlider, which fills the views and records
 * the video in the recent-history table. The favourite and share menu actions read the same
 * itemVideo and Constant.LATEST_IDD state, so they work fully only once the download has filled
 * itemVideo.
 */
package com.telrovel.hdvideoapp;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.adapter.RelatedAdapter;
import com.example.favorite.DatabaseHelper;
import com.example.favorite.RecentDatabaseHelper;
import com.example.item.ItemMostView;
import com.example.util.Constant;
import com.example.util.ItemOffsetDecoration;
import com.example.util.JsonUtils;
import com.example.youtube.YoutubePlay;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.funnyhdvideos.za.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity also acts as the listener for its own native ad, so the ad callbacks at the end of
 * the class run against the nativeAd field declared here.
 */
public class ActivityVideoDetails extends AppCompatActivity implements NativeAdListener {

    WebView webViewDesc;
    Toolbar toolbar;
    TextView textViewTitle, textViewView, text_cat, text_time;
    ImageView imageViewPlay, imageViewVideo;

    LinearLayout linearLayoutMain;
    RecyclerView recyclerViewRelatedVideo;
    ProgressBar progressBar;
    private AdView adView2;
    RelatedAdapter relatedAdapter;
    JsonUtils jsonUtils;
    Menu menu;
    DatabaseHelper databaseHelper;
    RecentDatabaseHelper recentDatabaseHelper;
    /**
     * Stays null until setResultSlider runs, which is why the share and add-favourite paths check
     * it before reading any field.
     */
    ItemMostView itemVideo;
    /**
     * The download task appends to both lists, and only the first entry of mVideoList is ever
     * displayed.
     */
    ArrayList<ItemMostView> mVideoList, mVideoListRelated;
    /**
     * Chooses between normal back navigation and a jump to MainActivity in onBackPressed; nothing
     * in this class assigns it, so it keeps its default false here.
     */
    boolean iswhichscreen;

    @Nullable
    private NativeAd nativeAd;
    /**
     * A fixed-height native template is used for rendering in reloadAdContainer.
     */
    private NativeAdView.Type viewType = NativeAdView.Type.HEIGHT_300;
    private final NativeAdViewAttributes adViewAttributes = new NativeAdViewAttributes();
    private int backgroundColor, rowBackgroundColor, titleColor, linkColor;
    private int contentColor;
    private LinearLayout nativeAdContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);

        toolbar = findViewById(R.id.toolbar);


        // Each call replaces the nativeAd field, so once the second call below runs, callbacks
        // from this first instance fail the identity check in onAdLoaded and are not rendered.
        createAndLoadNativeAd();

        toolbar.setTitle(getString(R.string.app_name));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        adView2 = findViewById(R.id.adView2);
        // The banner loads independently of the detail download and needs no callback handling
        // here.
        adView2.loadAd(new AdRequest.Builder().build());


        jsonUtils = new JsonUtils(this);
        jsonUtils.forceRTLIfSupported(getWindow());
        mVideoList = new ArrayList<>();
        mVideoListRelated = new ArrayList<>();
        databaseHelper = new DatabaseHelper(this);
        recentDatabaseHelper = new RecentDatabaseHelper(this);

        webViewDesc = findViewById(R.id.web_desc);
        textViewTitle = findViewById(R.id.text);
        textViewView = findViewById(R.id.text_view);
        imageViewPlay = findViewById(R.id.image_play);
        imageViewVideo = findViewById(R.id.image);
        linearLayoutMain = findViewById(R.id.lay_main);
        text_time = findViewById(R.id.text_time);
        text_cat = findViewById(R.id.text_cat_name);
        progressBar = findViewById(R.id.progressBar);
        recyclerViewRelatedVideo = findViewById(R.id.rv_most_video);

        // The size is not fixed because the related items arrive only after the download, and
        // nested scrolling is off so the horizontal strip does not fight the page's vertical
        // scrolling.
        recyclerViewRelatedVideo.setHasFixedSize(false);
        recyclerViewRelatedVideo.setNestedScrollingEnabled(false);
        recyclerViewRelatedVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this, R.dimen.item_offset);
        recyclerViewRelatedVideo.addItemDecoration(itemDecoration);

        // The isRTL string resource is compared literally with "true" to pick which side the
        // duration badge's background shape points to.
        if (getResources().getString(R.string.isRTL).equals("true")) {
            text_time.setBackgroundResource(R.drawable.time_button_right_detail);
        } else {
            text_time.setBackgroundResource(R.drawable.time_button_left_detail);
        }

        // Without a network connection no request is made, so the detail views stay as inflated
        // and no message is shown.
        if (JsonUtils.isNetworkAvailable(ActivityVideoDetails.this)) {
            // download the video detail json
            new getVideoDetail().execute("http://videos.example/video/api.php?video_id=" + Constant.LATEST_IDD);

        }

        // native ad container
        nativeAdContainer = findViewById(R.id.native_ad_container);
        // The container must be looked up before an ad can render into it, because
        // reloadAdContainer calls removeAllViews on it.
        createAndLoadNativeAd();

    }

    /**
     * Precondition: mVideoList must hold at least one item, which onPostExecute guarantees by
     * calling this only when the list is non-empty.
     */
    private void setResultSlider() {

        itemVideo = mVideoList.get(0);

        textViewTitle.setText(itemVideo.getVideoName());

        // The view count arrives as a string, so it is parsed to an int before formatting and then
        // followed by the localized "views" label.
        textViewView.setText(JsonUtils.Format(Integer.parseInt(itemVideo.getViewC())) + " (" + getResources().getString(R.string.views_text) + ")");

        webViewDesc.setBackgroundColor(Color.TRANSPARENT);
        webViewDesc.setFocusableInTouchMode(false);
        webViewDesc.setFocusable(false);
        webViewDesc.getSettings().setDefaultFontSize(14);
        webViewDesc.getSettings().setDefaultTextEncodingName("UTF-8");


        // The description is server-supplied HTML, wrapped in a minimal page that applies a
        // bundled font from the app assets, a grey text colour and a line height of 1.4.
        String text = "<html><head>"
                + "<style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/myfonts/Poppins-Regular_0.ttf\")}body{font-family: MyFont;color: #666666;line-height:1.4}"
                + "</style></head>"
                + "<body>"
                + itemVideo.getDescription()
                + "</body></html>";


        // A null base URL means relative links in the description have no base to resolve against,
        // and the charset is given twice so the WebView decodes the string as UTF-8.
        webViewDesc.loadDataWithBaseURL(null, text, "text/html;charset=UTF-8", "utf-8", null);

        text_cat.setText(itemVideo.getCategoryName());

        text_time.setText(itemVideo.getDuration());

        // The video type decides where the thumbnail comes from: YouTube videos build a thumbnail
        // URL from the video id, while the other types use the image URL from the reply. A type
        // that matches no case leaves the image empty.
        switch (itemVideo.getType()) {
            case "server_url":
                Picasso.with(ActivityVideoDetails.this).load(itemVideo.getImageUrl()).into(imageViewVideo);
                break;
            case "youtube":
                Picasso.with(ActivityVideoDetails.this)
                        .load("http://img.youtube.com/vi/" + itemVideo.getVideoId() + "/hqdefault.jpg")
                        .into(imageViewVideo);
                break;
            case "local":
                Picasso.with(ActivityVideoDetails.this).load(itemVideo.getImageUrl()).into(imageViewVideo);
                break;
        }

        // The listener reads itemVideo when it is clicked, and a type outside the three cases
        // starts nothing.
        imageViewPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (itemVideo.getType()) {
                    case "server_url": {
                        Intent intent = new Intent(ActivityVideoDetails.this, ActivityServerVideo.class);
                        intent.putExtra("id", itemVideo.getVideoUrl());
                        intent.putExtra("title", itemVideo.getVideoName());
                        startActivity(intent);
                        break;
                    }
                    case "youtube": {
                        Intent intent = new Intent(ActivityVideoDetails.this, YoutubePlay.class);
                        intent.putExtra("id", itemVideo.getVideoId());
                        startActivity(intent);
                        break;
                    }
                    case "local": {
                        Intent intent = new Intent(ActivityVideoDetails.this, ActivityServerVideo.class);
                        intent.putExtra("id", itemVideo.getVideoUrl());
                        intent.putExtra("title", itemVideo.getVideoName());
                        startActivity(intent);
                        break;
                    }
                }
            }
        });

        // A row is inserted into the recent table only when the id is not already present, so
        // opening the same video twice leaves one history entry.
        ContentValues values = new ContentValues();
        if (!recentDatabaseHelper.getFavouriteByIdRecent(Constant.LATEST_IDD)) {
            values.put("id", Constant.LATEST_IDD);
            values.put("title", itemVideo.getVideoName());
            values.put("image", itemVideo.getImageUrl());
            values.put("rate", itemVideo.getViewC());
            values.put("type", itemVideo.getType());
            values.put("playid", itemVideo.getVideoId());
            values.put("time", itemVideo.getDuration());
            values.put("cname", itemVideo.getCategoryName());

            recentDatabaseHelper.addFavouriteRecent("recentfavourite", values, null);
        }

        // The adapter is created only after parsing has finished, so it receives the complete
        // related list in one pass.
        relatedAdapter = new RelatedAdapter(ActivityVideoDetails.this, mVideoListRelated);
        recyclerViewRelatedVideo.setAdapter(relatedAdapter);

    }


    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The menu reference is kept for later icon updates, and isFavourite depends only on
        // Constant.LATEST_IDD, so it works even if the detail has not loaded yet.
        getMenuInflater().inflate(R.menu.menuvideo, menu);
        this.menu = menu;
        isFavourite();
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_share:
                // The menu can be used before the download completes, and sharing then does
                // nothing because there is no title or URL to send yet.
                if (itemVideo == null) break;

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, itemVideo.getVideoName() + "\n"
                        + itemVideo.getVideoUrl() + "\n"
                        + getResources().getString(R.string.share_msg)
                        + getPackageName());
                intent.setType("text/plain");
                startActivity(intent);

                break;

            case R.id.menu_fav:
                ContentValues values = new ContentValues();
                // This acts as a toggle: an existing favourite is removed even if itemVideo is
                // null, but adding one needs the loaded details to fill the row.
                if (databaseHelper.getFavouriteById(Constant.LATEST_IDD)) {
                    databaseHelper.removeFavouriteById(Constant.LATEST_IDD);
                    // This and the other icon updates assume the favourite action is the first
                    // item in the menuvideo menu.
                    menu.getItem(0).setIcon(R.drawable.ic_fav);
                    Toast.makeText(ActivityVideoDetails.this, getString(R.string.favourite_remove),
                            Toast.LENGTH_SHORT).show();
                } else if (itemVideo != null) {
                    values.put("id", Constant.LATEST_IDD);
                    values.put("title", itemVideo.getVideoName());
                    values.put("image", itemVideo.getImageUrl());
                    values.put("rate", itemVideo.getViewC());
                    values.put("type", itemVideo.getType());
                    values.put("playid", itemVideo.getVideoId());
                    values.put("time", itemVideo.getDuration());
                    values.put("cname", itemVideo.getCategoryName());

                    databaseHelper.addFavourite("favourite", values, null);
                    menu.getItem(0).setIcon(R.drawable.ic_fav_hov);
                    Toast.makeText(ActivityVideoDetails.this, getString(R.string.favourite_add),
                            Toast.LENGTH_SHORT).show();

                }


                break;

            // The toolbar's up arrow goes through onBackPressed, so it follows the same
            // iswhichscreen branching as the system back key.
            case android.R.id.home:

                onBackPressed();

                break;


            default:
                return super.onOptionsItemSelected(item);

        }

        return true;

    }

    //check for favourites
    private void isFavourite() {
        if (databaseHelper.getFavouriteById(Constant.LATEST_IDD)) {
            menu.getItem(0).setIcon(R.drawable.ic_fav_hov);
        } else {
            menu.getItem(0).setIcon(R.drawable.ic_fav);
        }

    }


    @Override
    public void onBackPressed() {

        // When iswhichscreen is true, FLAG_ACTIVITY_CLEAR_TOP returns to an existing MainActivity
        // instead of stacking a new one, and finish removes this screen.
        if (!iswhichscreen) {
            super.onBackPressed();
        } else {
            Intent intent1 = new Intent(ActivityVideoDetails.this, MainActivity.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent1);
            finish();
        }

    }

      //---------------- JSON video detail data --------------------------//

    private class getVideoDetail extends AsyncTask<String, Void, String> {

        /**
         * The content layout is hidden while loading, so the user never sees empty detail views.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            linearLayoutMain.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {

            // This runs off the main thread, and its return value, possibly null or empty, is
            // passed straight to onPostExecute.
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {


            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            linearLayoutMain.setVisibility(View.VISIBLE);

            // A null or empty reply skips parsing entirely and only shows the no-data message.
            if (null == result || result.length() == 0) {
                showToast(getString(R.string.no_data));

            } else {

                // For a reply whose HD_VIDEO array holds one object with three related entries,
                // mVideoList ends with one item and mVideoListRelated with three.
                try {
                    JSONObject mainJson = new JSONObject(result);
                    JSONArray jsonArray = mainJson.getJSONArray("HD_VIDEO");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject objJson = jsonArray.getJSONObject(i);

                        ItemMostView objAbout = new ItemMostView();

                        objAbout.setId(objJson.getString("id"));
                        objAbout.setCategoryId(objJson.getString("cat_id"));
                        objAbout.setCategoryName(objJson.getString("category_name"));
                        objAbout.setVideoUrl(objJson.getString("video_url"));
                        objAbout.setVideoId(objJson.getString("video_id"));
                        objAbout.setVideoName(objJson.getString("video_title"));
                        objAbout.setDuration(objJson.getString("video_duration"));
                        objAbout.setDescription(objJson.getString("video_description"));
                        objAbout.setImageUrl(objJson.getString("video_thumbnail_b"));
                        objAbout.setType(objJson.getString("video_type"));
                        objAbout.setViewC(objJson.getString("total_views"));

                        // The main item is added before the "related" array is read, so a missing
                        // or malformed related array still leaves the main video displayable.
                        mVideoList.add(objAbout);


                        //get related videos
                        JSONArray jsonArrayRel = objJson.getJSONArray("related");

                        // Related entries have no description or category id, and their id comes
                        // from the rel_vid key.
                        if (jsonArrayRel.length() != 0) {

                            for (int j = 0; j < jsonArrayRel.length(); j++) {
                                JSONObject objJsonRel = jsonArrayRel.getJSONObject(j);

                                ItemMostView objItem = new ItemMostView();

                                objItem.setId(objJsonRel.getString("rel_vid"));
                                objItem.setCategoryName(objJsonRel.getString("category_name"));
                                objItem.setVideoUrl(objJsonRel.getString("video_url"));
                                objItem.setVideoId(objJsonRel.getString("video_id"));
                                objItem.setVideoName(objJsonRel.getString("video_title"));
                                objItem.setDuration(objJsonRel.getString("video_duration"));
                                objItem.setImageUrl(objJsonRel.getString("video_thumbnail_b"));
                                objItem.setType(objJsonRel.getString("video_type"));
                                objItem.setViewC(objJsonRel.getString("total_views"));

                                mVideoListRelated.add(objItem);
                            }
                        }


                    }

                } catch (JSONException e) {
                    // A parse error stops the loop, but items already added are kept, and the
                    // emptiness check below decides what to show.
                    e.printStackTrace();
                }

                // This covers both an empty HD_VIDEO array and an exception raised before the
                // first item was added.
                if (mVideoList.isEmpty()) {
                    showToast(getString(R.string.no_data));
                } else {
                    setResultSlider();
                }
            }

        }

    }


    /**
     * A new ad object is created on every call, and its result arrives through the listener
     * methods of this activity.
     */
    protected void createAndLoadNativeAd() {
        nativeAd = new NativeAd(this, getString(R.string.BIG_NAATIVE));
        nativeAd.setAdListener(this);
        nativeAd.loadAd();

    }

    private void reloadAdContainer() {
        // Rendering is skipped unless the current ad has finished loading.
        if (nativeAd == null || !nativeAd.isAdLoaded()) {
            return;
        }
        // The old views are cleared first, so a re-render replaces the previous ad rather than
        // stacking a second one in the container.
        nativeAdContainer.removeAllViews();
        backgroundColor = Color.LTGRAY;
        rowBackgroundColor = Color.WHITE;
        titleColor = Color.rgb(78, 86, 101);
        linkColor = Color.rgb(59, 89, 152);
        contentColor = Color.rgb(78, 86, 101);

        adViewAttributes.setBackgroundColor(rowBackgroundColor);
        adViewAttributes.setTitleTextColor(titleColor);
        adViewAttributes.setDescriptionTextColor(contentColor);
        adViewAttributes.setButtonBorderColor(linkColor);
        adViewAttributes.setButtonTextColor(linkColor);

        // The template view is built from the loaded ad and the colour attributes set above, then
        // placed at index 0 of the container.
        View adView = NativeAdView.render(this, nativeAd, viewType, adViewAttributes);
        nativeAdContainer.addView(adView, 0);
        nativeAdContainer.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only the ad held in nativeAd is rendered, and callbacks for any other instance return
        // without touching the container.
        if (nativeAd == null || nativeAd != ad) {
            // ignore callbacks for an ad that is no longer the current one
            return;
        }
        // Render the ad into the container.
        reloadAdContainer();
    }


    @Override
    public void onError(Ad ad, AdError error) {
        // Load failures are only logged with their message and code, and no retry is attempted.
        Log.e("abc", "error ========== " + error.getErrorMessage());
        Log.e("abc", "error ========== " + error.getErrorCode());
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    /**
     * This callback and onMediaDownloaded only write a log line and change no state.
     */
    @Override
    public void onLoggingImpression(Ad ad) {
        Log.e("abc", "onLoggingImpression");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e("abc", "onMediaDownloaded");
    }


}
