/*
 * Stand-in for Amazon Mobile Ads' AdError (com.amazon.device.ads), written from the app's calls
 * only. The stand-in ads never fail, so none is made.
 */
package com.amazon.device.ads;

public class AdError {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
