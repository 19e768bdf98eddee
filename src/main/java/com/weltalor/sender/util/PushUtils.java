/*
 * Starts the push SDK with PushService as its service. It also registers YpsIntentService to
 * receive the SDK callbacks, such as transmitted messages and the client id.
 */
package com.weltalor.sender.util;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.weltalor.sender.service.PushService;
import com.weltalor.sender.service.YpsIntentService;

public class PushUtils {
    public static void initPush(Context context) {
        Log.i("PUSH","个推service启动中...");
        PushManager mPushManager = PushManager.getInstance();
        mPushManager.initialize(context, PushService.class);
        mPushManager.registerPushIntentService(context, YpsIntentService.class);
    }
}
