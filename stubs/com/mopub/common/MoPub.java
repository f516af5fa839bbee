/*
 * Stand-in for MoPub's MoPub (com.mopub.common), written from the app's calls only: initialising
 * calls the listener back on the main thread, and whether GDPR applies stays unknown.
 */
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MoPub {

    public static void initializeSdk(Context context, SdkConfiguration configuration,
            final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitializationFinished();
                }
            }
        });
    }

    public static PersonalInfoManager getPersonalInformationManager() {
        return new PersonalInfoManager();
    }

    public static class PersonalInfoManager {

        /**
         * Null: the stand-in cannot tell.
         */
        public Boolean gdprApplies() {
            return null;
        }
    }
}
