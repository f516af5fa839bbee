/*
 * Stand-in for Flurry Analytics' FlurryAgent (com.flurry.android), written from the app's calls
 * only: nothing is sent anywhere; events are only written to the log under the tag "FlurryAgent".
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    public static void setContinueSessionMillis(long millis) {
    }

    public static void init(Context context, String apiKey) {
    }

    public static void onStartSession(Context context) {
        Log.d(TAG, "session start");
    }

    public static void onEndSession(Context context) {
        Log.d(TAG, "session end");
    }

    public static void logEvent(String eventName) {
        Log.d(TAG, "event " + eventName);
    }

    public static void logEvent(String eventName, Map<String, String> parameters) {
        Log.d(TAG, "event " + eventName + " " + parameters);
    }

    public static void logEvent(String eventName, Map<String, String> parameters, boolean timed) {
        Log.d(TAG, "timed event " + eventName + " " + parameters);
    }

    public static void endTimedEvent(String eventName, Map<String, String> parameters) {
        Log.d(TAG, "end of timed event " + eventName + " " + parameters);
    }
}
