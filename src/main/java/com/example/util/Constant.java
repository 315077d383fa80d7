/*
 * Holds a mutable static field that screens use to pass a video id between them.
 */
package com.example.util;

public class Constant {

    // id of the video that ActivityVideoDetails shows
    public static String LATEST_IDD = "";
}
