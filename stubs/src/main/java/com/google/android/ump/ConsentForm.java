/*
 * Stand-in for the consent SDK (com.google.android.ump, not served here): the consent form, a dialog that is
 * shown, then dismissed on the main thread; dismissing it records the consent as obtained.
 */
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    ConsentForm() {
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("Consent").create();
        dialog.show();
        new Handler(Looper.getMainLooper()).post(() -> {
            dialog.dismiss();
            ConsentInformation.of(activity).obtain();
            listener.onConsentFormDismissed(null);
        });
    }
}
