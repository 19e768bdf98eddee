// Stand-in for the Baidu map SDK entry point, which no registry serves: it keeps the
// application context so the other stand-ins can load the app's assets.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }

    /** The application context given to initialize, or null before it. */
    public static Context getContext() {
        return context;
    }
}
