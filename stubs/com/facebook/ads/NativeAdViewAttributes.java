// Stand-in for Facebook Audience Network's NativeAdViewAttributes (not served).
package com.facebook.ads;

public class NativeAdViewAttributes {
    int backgroundColor, titleTextColor;

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setTitleTextColor(int color) {
        titleTextColor = color;
    }

    /**
     * Ignored here, like the button colours; the real class applies them.
     */
    public void setDescriptionTextColor(int color) {
    }

    public void setButtonBorderColor(int color) {
    }

    public void setButtonTextColor(int color) {
    }
}
