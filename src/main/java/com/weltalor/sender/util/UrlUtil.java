package com.weltalor.sender.util;

public class UrlUtil {
    /**
     * The setting "sender.server" (a Java system property such as http://127.0.0.1:8080/), when
     * present, stands in for the production host in PROWS and PROSERVER, and for the fixed hosts
     * of the pictures passed through atHost; absent, they keep their values.
     */
    private static final String HOST = System.getProperty("sender.server");

    /** A fixed picture address on the host that the setting names, its path kept; as given without it. */
    public static String atHost(String url) {
        return HOST == null ? url : url.replaceFirst("^https?://[^/]+/", HOST);
    }

    /*
     * WebSocket URL
     * **/
    private static final String PROWS = HOST == null ? "wss://api.example:8080/ws?userId="
            : HOST.replaceFirst("^http", "ws") + "ws?userId=";
    private static final String TESTWS = "ws://203.0.113.10:8080/ws?userId=";
    private static final String WPWS = "wss://dev.example/ws?userId=";
    /**
     * Fixed once at class load from the production getter, and both WSURL and SERVER follow these
     * initialisers.
     */
    public static final String WSURL = getPROWS();

    /*
     * retrofit2 BASE_URL
     * **/
    private static final String PROSERVER = HOST == null ? "https://api.example:8080/" : HOST;
    private static final String TESTSERVER = "http://203.0.113.10:8080";
    private static final String WPTEST = "https://dev.example";
    /**
     * YpsService compares SERVER with getPROSERVER() to choose between real and fixed upload
     * coordinates.
     */
    public static final String SERVER = getPROSERVER();

    public static String getPROSERVER() {
        return PROSERVER;
    }

    public static String getTESTSERVER() {
        return TESTSERVER;
    }

    public static String getWPTEST() {
        return WPTEST;
    }


    public static String getPROWS() {
        return PROWS;
    }

    public static String getTESTWS() {
        return TESTWS;
    }

    public static String getWPWS() {
        return WPWS;
    }
}
