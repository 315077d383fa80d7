// Stand-in for Facebook Audience Network's AdError (not served).
package com.facebook.ads;

public class AdError {
    private int errorCode;
    private String errorMessage;

    /**
     * Nothing sets the fields, so the getters give 0 and null; the real AdError carries a code and
     * a message.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
