/*
 * At process start, fills static fields with the analytics instance, the application context, the
 * current user and six typefaces loaded from assets, then serves them through static getters.
 * Every getter returns null until onCreate has run. The two header helpers build request-header
 * maps for JSON calls, and one of them adds a Cookie value read from shared preferences.
 */
package com.belromex.karasam.user;

import android.content.Context;
import android.graphics.Typeface;
import android.support.multidex.MultiDexApplication;

import com.belromex.karasam.user.common.entity.UserEntity;
import com.belromex.karasam.user.util.SharedPreferencesUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

public class Main extends MultiDexApplication {

    private static Typeface iranSansFont;
    private static Typeface iranSansBlackFont;
    private static Typeface iranSansBoldFont;
    private static Typeface iranSansLightFont;
    private static Typeface iranSansMediumFont;
    private static Typeface iranSansUltraLightFont;
    /**
     * Public and reassigned outside this class, as AuthenticationActivity does when registration
     * finishes, so its value can change after onCreate.
     */
    public static UserEntity userEntity;
    private static FirebaseAnalytics firebaseAnalytics;
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        appContext = getApplicationContext();
        userEntity = UserEntity.buildSelfUser();
        iranSansFont = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile.ttf");
        iranSansBlackFont = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile_Black.ttf");
        iranSansBoldFont = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile_Bold.ttf");
        iranSansLightFont = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile_Light.ttf");
        iranSansMediumFont = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile_Medium.ttf");
        iranSansUltraLightFont = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile_UltraLight.ttf");
    }

    public static FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    public static Typeface getIranSansFont() {
        return iranSansFont;
    }

    public static Typeface getIranSansBlackFont() {
        return iranSansBlackFont;
    }

    public static Typeface getIranSansBoldFont() {
        return iranSansBoldFont;
    }

    public static Typeface getIranSansLightFont() {
        return iranSansLightFont;
    }

    public static Typeface getIranSansMediumFont() {
        return iranSansMediumFont;
    }

    public static Typeface getIranSansUltraLightFont() {
        return iranSansUltraLightFont;
    }

    /**
     * Returns a new map on each call, so a caller can add headers without affecting other
     * requests.
     */
    public static HashMap<String, String> getDefaultHeader() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return headers;
    }

    public static HashMap<String, String> getSessionCookie() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        // The cookie is the string saved under shoptoken; if nothing is saved, the null default is
        // put into the map as the Cookie value.
        headers.put("Cookie", SharedPreferencesUtil.loadString("shoptoken", null));
        return headers;
    }
}
