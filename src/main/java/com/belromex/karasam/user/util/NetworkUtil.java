/*
 * Reports connectivity through the app-wide context in Main.appContext. It returns false when no
 * network is active and true only if the active one is connected.
 */
package com.belromex.karasam.user.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belromex.karasam.user.Main;

public class NetworkUtil {

    public static boolean isInternetConnected() {
        ConnectivityManager manager =
                (ConnectivityManager) Main.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
