/*
 * Stand-in for the consent SDK (com.google.android.ump, not served here): the app's consent state, kept in its
 * own preferences. Consent is required, with a form, until a form has been dismissed; then it is obtained.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * An update reads one stored flag and gives only OBTAINED or REQUIRED, never NOT_REQUIRED as the
 * real SDK can outside regions that need consent; its parameters and failure listener are ignored.
 */
public class ConsentInformation {
    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private static final String KEY_OBTAINED = "obtained";

    private final SharedPreferences preferences;
    private int consentStatus = ConsentStatus.UNKNOWN;

    private ConsentInformation(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    static ConsentInformation of(Context context) {
        return new ConsentInformation(context);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener successListener, OnConsentInfoUpdateFailureListener failureListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            consentStatus = isObtained() ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
            successListener.onConsentInfoUpdateSuccess();
        });
    }

    public int getConsentStatus() {
        return consentStatus;
    }

    public boolean isConsentFormAvailable() {
        return consentStatus == ConsentStatus.REQUIRED;
    }

    boolean isObtained() {
        return preferences.getBoolean(KEY_OBTAINED, false);
    }

    void obtain() {
        preferences.edit().putBoolean(KEY_OBTAINED, true).apply();
    }
}
