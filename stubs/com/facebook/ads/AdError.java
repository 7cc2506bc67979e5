// Stand-in for Audience Network's AdError.
package com.facebook.ads;

public class AdError {

    private String errorMessage;

    public String getErrorMessage() {
        // Always null here, unlike Audience Network.
        return errorMessage;
    }
}
