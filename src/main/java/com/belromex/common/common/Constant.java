package com.belromex.common.common;

public class Constant {
    private static final String DEVELOP_HTTPS_HOST = "https://dev.example/public/";
    private static final String HTTPS_HOST = "https://www.prod.example/node-service/";

    public static String getHttpsHost() {
        // While DEVELOP_MODE is true, this always returns the dev host.
        String httpsHost  = Config.DEVELOP_MODE ? DEVELOP_HTTPS_HOST : HTTPS_HOST;
        return httpsHost;
    }

    /**
     * Does not follow DEVELOP_MODE, so both modes get this host.
     */
    public static String getAVMHttpsHost() {
        return "https://dev.example/avm/";
    }

}
