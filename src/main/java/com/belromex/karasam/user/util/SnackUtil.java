/*
 * Shows snack bars on a given view: long message bars from text or a string resource, and a splash
 * failure bar whose retry action calls back into the splash activity.
 */
package com.belromex.karasam.user.util;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.belromex.karasam.user.R;
import com.belromex.karasam.user.activity.SplashActivity;

public class SnackUtil {

    public static void makeMessageSnackBar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * messageId is a string resource id, which Snackbar.make resolves to text.
     */
    public static void makeMessageSnackBar(View view, int messageId) {
        Snackbar.make(view, messageId, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Stays until its action runs the splash's update check again.
     */
    public static void makeSplashFailureSnackBar(final SplashActivity activity, View view) {
        // LENGTH_INDEFINITE keeps the bar up until the user acts on it or it is dismissed.
        Snackbar.make(view, R.string.connection_failed, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Calls back into the activity that was passed in, so each tap on retry
                        // reruns its check.
                        activity.checkAndPrepareApplication();
                    }
                })
                .show();
    }
}
