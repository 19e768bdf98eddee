/*
 * Handles an expired login: it shows a toast, clears the token preferences except the phone
 * number, opens Login, finishes the current activity and then calls WeltalorApplication.clear().
 */
package com.weltalor.sender.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.weltalor.sender.Login;
import com.weltalor.sender.application.WeltalorApplication;

public class OauthUtil {
    public static void clear(Activity activity) {
        ToastUtils.toastInfo("登陆过期，请重新登陆后再试", activity);
        SharedPreferences sp = activity.getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
        SPUtils.clear(sp);
        activity.startActivity(new Intent(activity, Login.class));
        activity.finish();
        WeltalorApplication.clear();
    }
}
