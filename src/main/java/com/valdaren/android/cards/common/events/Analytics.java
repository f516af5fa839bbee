/*
 * Static wrapper around the Flurry analytics agent. init must run first. When the API level is 8
 * or lower, or the configured key is empty, the key stays null and every later call does nothing.
 * params builds the event parameter maps, and the constants at the end are the event names.
 */
package com.valdaren.android.cards.common.events;

import android.content.Context;
import android.os.Build;

import com.valdaren.android.cards.common.R;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;

public class Analytics {

  /**
   * 30 seconds in milliseconds, passed as the session continue interval.
   */
  private static final long SESSION_TIMEOUT = 30 * 1000;

  private static String flurryAppKey = null;

  public static void init(Context context) {
    // Analytics is enabled only on API level 9 and above.
    if (Build.VERSION.SDK_INT > 8) {
      flurryAppKey = context.getString(R.string.flurry_app_key);
      // An empty key string counts as analytics disabled.
      if ("".equals(flurryAppKey)) flurryAppKey = null; else {
        FlurryAgent.setContinueSessionMillis(SESSION_TIMEOUT);
        FlurryAgent.init(context, flurryAppKey);
      }
    }
  }

  public static void onStartSession(Context context) {
    if (flurryAppKey != null) FlurryAgent.onStartSession(context);
  }

  public static void onEndSession(Context context) {
    if (flurryAppKey != null) FlurryAgent.onEndSession(context);
  }

  /**
   * Pairs alternating name and value arguments into a map. For example,
   * params("level","3","mode","easy") gives {level=3, mode=easy}. A repeated name keeps its last
   * value. An odd count throws ArrayIndexOutOfBoundsException on the last name. No arguments, or
   * null, returns null.
   */
  public static HashMap<String, String> params(String ... paramNameValues) {
    HashMap<String, String> params = null;
    if ((paramNameValues != null) && (paramNameValues.length != 0)) {
      params = new HashMap<String, String>();
      for (int i = 0; i < paramNameValues.length; i += 2) {
        params.put(paramNameValues[i], paramNameValues[i + 1]);
      }
    }
    return params;
  }

  public static void logEvent(String eventName, HashMap<String, String> eventParams) {
    if (flurryAppKey != null) {
      // A null or empty map uses the no-parameter overload.
      if ((eventParams == null) || (eventParams.size() == 0))
        FlurryAgent.logEvent(eventName);
      else
        FlurryAgent.logEvent(eventName, eventParams); 
    }
  }

  public static void startTimedEvent(String eventName, HashMap<String, String> eventParams) {
    // The true argument marks the event as timed, and endTimedEvent with the same name closes it.
    if (flurryAppKey != null) FlurryAgent.logEvent(eventName, eventParams, true);
  }

  public static void endTimedEvent(String eventName, HashMap<String, String> eventParams) {
    if (flurryAppKey != null) FlurryAgent.endTimedEvent(eventName, eventParams); 
  }

  /**
   * Event names passed to logEvent and the timed event methods.
   */
  public static final String GAME_START         = "game_start";
  public static final String GAME_END           = "game_end";
  public static final String ROUND_START        = "round_start";
  public static final String ROUND_END          = "round_end";
  public static final String ROUND_REPLAY       = "round_replay";
  public static final String RATE               = "rate";
  public static final String OPTIONS            = "options";
  public static final String OPTION_SET         = "option_set";
  public static final String RULES              = "rules";
  public static final String STATS              = "stats";
  public static final String CATALOG_CLICK      = "catalog_click";
  public static final String CATALOG_VIEW       = "catalog_view";
  public static final String ANNOUNCEMENT_CLICK = "announcement_click";
  public static final String ANNOUNCEMENT_VIEW  = "announcement_view";
  public static final String UNEXPECTED         = "unexpected";
 
}
