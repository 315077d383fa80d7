/*
 * Plays a video from the URL in the "id" extra in a VideoView with standard media controls, with
 * the title taken from the "title" extra.
 */
package com.telrovel.hdvideoapp;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

public class ActivityServerVideo extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        VideoView videoView = new VideoView(this);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("id")));
        setContentView(videoView);
        // Playback is requested at once; VideoView prepares the stream asynchronously and begins
        // playing when it is ready.
        videoView.start();
    }
}
