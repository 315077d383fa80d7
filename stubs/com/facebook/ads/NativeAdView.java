// Stand-in for Facebook Audience Network's NativeAdView (not served): renders a plain "Ad" placeholder.
package com.facebook.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class NativeAdView {
    public enum Type {
        HEIGHT_300
    }

    /**
     * Ignores the ad's content and shows placeholder text, unlike the real template view.
     */
    public static View render(Context context, NativeAd nativeAd, Type type, NativeAdViewAttributes attributes) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(attributes.backgroundColor);
        view.setTextColor(attributes.titleTextColor);
        view.setHeight((int) (300 * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
