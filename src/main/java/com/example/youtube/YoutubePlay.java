/*
 * Plays a YouTube video by loading its embed page into a WebView built in code, with autoplay on;
 * the video id comes from the "id" extra.
 */
package com.example.youtube;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class YoutubePlay extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without this the WebView would wait for a tap before playing, and autoplay would not
        // start.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("id") + "?autoplay=1");
        setContentView(webView);
    }
}
