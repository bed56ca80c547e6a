/*
 * Keeps app-wide settings in static fields: a fixed develop flag, a changeable calendar and
 * language, and two fixed string keys.
 */
package com.belromex.common.common;

import com.belromex.common.enums.AppCalender;
import com.belromex.common.enums.AppLanguage;

public class Config {
    /**
     * Being final, it picks the dev host and body logging wherever it is read.
     */
    public static final boolean DEVELOP_MODE = true;

    public static AppCalender APP_CALENDER = AppCalender.JALALI;

    public static AppCalender getAppCalender() {
        return APP_CALENDER;
    }

    public static AppLanguage APP_LANGUAGE = AppLanguage.PERSIAN;


    public static final String sharedPreferenceKey = "KARASAM_USER";

    public static final String norlazoAppId = "YOUR_NORLAZO_APP_ID";

    public static void setAppLanguage(AppLanguage appLanguage) {
        APP_LANGUAGE = appLanguage;
    }

}
