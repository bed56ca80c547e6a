package com.belromex.common.common;

public class Constant {
    private static final String DEVELOP_HTTPS_HOST = "https://dev.example/public/";
    private static final String HTTPS_HOST = "https://www.prod.example/node-service/";

    public static String getHttpsHost() {
        // While DEVELOP_MODE is true, this returns the dev host unless the karasam.host setting
        // points the app elsewhere.
        String httpsHost  = Config.DEVELOP_MODE ? DEVELOP_HTTPS_HOST : HTTPS_HOST;
        return System.getProperty("karasam.host", httpsHost);
    }

    /**
     * Does not follow DEVELOP_MODE, so both modes get this host, unless the karasam.avm.host
     * setting points the app elsewhere.
     */
    public static String getAVMHttpsHost() {
        return System.getProperty("karasam.avm.host", "https://dev.example/avm/");
    }

}
