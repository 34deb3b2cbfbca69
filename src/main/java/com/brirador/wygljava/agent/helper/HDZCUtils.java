/*
 * Keeps a process-wide ZC flag set by openZC and cleared by closeZC. getServerUrl rebuilds a URL
 * only when this flag and the application's package check are both true; otherwise it returns the
 * URL as given.
 */
package com.brirador.wygljava.agent.helper;

import com.brirador.wygljava.application.GlobalApplication;

/**
 * hdzc专用的工具类
 */

public class HDZCUtils {

    private static boolean isZC;

    public static void openZC() {
        isZC = true;
    }

    public static void closeZC() {
        isZC = false;
    }

    public static boolean isZc() {
        return isZC;
    }

    // Rebuilds the server URL when ZC mode is on in the HengDa package
    public static String getServerUrl(String originUrl) {
        if (isZC && GlobalApplication.getInstance().isPackageHengDa(GlobalApplication.getInstance().getApplicationContext())) {
            String newUrl = "";

            String baseUrl = originUrl.replace("/newseeserver.aspx", "");
            if (baseUrl.endsWith("com")) {
                newUrl += baseUrl;
            } else {
                newUrl += baseUrl;
            }

            newUrl += "/newseeserver.aspx";

            return newUrl;
        }

        return originUrl;
    }
}
