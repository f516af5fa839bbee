/*
 * Stand-in for MoPub's SdkInitializationListener (com.mopub.common), written from the app's calls
 * only.
 */
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
