/*
 * Small helpers: a right-to-left switch driven by a string resource, a connectivity check, a
 * blocking HTTP fetch into a string, and compact number formatting.
 */
package com.example.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;

import com.funnyhdvideos.za.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class JsonUtils {

    private final Context context;

    public JsonUtils(Context context) {
        this.context = context;
    }

    public void forceRTLIfSupported(Window window) {
        // Only the exact resource value "true" switches the layout; any other value leaves the
        // direction as it is.
        if (context.getString(R.string.isRTL).equals("true")) {
            window.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no active network, so that case returns
        // false.
        return info != null && info.isConnected();
    }

    // body of an HTTP GET, or null when it fails
    public static String getJSONString(String url) {
        // This opens a network connection and blocks until the whole body is read, so callers must
        // run it off the main thread.
        try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The delimiter \A matches only at the start of input, so the whole stream becomes one
            // token; an empty body gives "" because hasNext is false.
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            // Any IOException ends here, including an HTTP 404, which the URL connection reports
            // as FileNotFoundException.
            return null;
        }
    }

    // short count: 999, 1.5K, 2M, 1.2B
    public static String Format(int number) {
        // Numbers below 1000, negatives included, are returned as they are.
        if (number < 1000) {
            return String.valueOf(number);
        }
        // The cast applies before the division, so this is the whole number of thousands groups:
        // for 1599, log10 is 3.2, the cast gives 3 and 3/3 gives 1.
        int exponent = (int) Math.log10(number) / 3;
        // Truncates instead of rounding: 1599*10/1000 gives 15 tenths, so the result is 1.5K, not
        // 1.6K.
        long tenths = number * 10L / (long) Math.pow(1000, exponent);
        // A zero tenth is dropped, so 2000000 gives 2M. An int stays below 2.2 billion, so the
        // exponent stays between 1 and 3 and the index into "KMB" stays valid.
        return tenths / 10 + (tenths % 10 == 0 ? "" : "." + tenths % 10) + "KMB".charAt(exponent - 1);
    }
}
