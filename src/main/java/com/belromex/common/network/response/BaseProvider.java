/*
 * Builds file URLs by joining the HTTPS host from Constant, a public or protected static path, and
 * a file name.
 */
package com.belromex.common.network.response;

import com.belromex.common.common.Constant;

public class BaseProvider {

    /**
     * No separator is added after the host, so it must end with "/". A null fileName is appended
     * as "null".
     */
    public static String getStaticFileUrl(String fileName) {
        return Constant.getHttpsHost() + "static/public/" + fileName;
    }

    public static String getProtectedFileUrl(String fileName) {
        return Constant.getHttpsHost() + "static/protected/" + fileName;
    }
}
