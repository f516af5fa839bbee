/*
 * Stand-in for Amazon Mobile Ads' AdError (com.amazon.device.ads), written from the app's calls
 * only. The stand-in ads never fail, so none is made.
 */
package com.amazon.device.ads;

public class AdError {

    private final int code;
    private final String message;

    AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
