/*
 * Entry screen with no layout: it copies an optional "id" extra into Constant.LATEST_IDD, opens
 * ActivityVideoDetails, and finishes so that Back does not return to it.
 */
package com.telrovel.hdvideoapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.util.Constant;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, LATEST_IDD keeps whatever value it had before, initially "".
        if (getIntent().hasExtra("id")) {
            Constant.LATEST_IDD = getIntent().getStringExtra("id");
        }
        startActivity(new Intent(this, ActivityVideoDetails.class));
        finish();
    }
}
