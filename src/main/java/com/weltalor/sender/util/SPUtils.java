/*
 * Reads the sender id and tokens from a preferences store, each null when unset, and clears the
 * store except for the phone.
 */
package com.weltalor.sender.util;

import android.content.SharedPreferences;

public class SPUtils {
    public static String senderId(SharedPreferences sp) {
        return sp.getString("senderId", null);
    }

    public static String accessToken(SharedPreferences sp) {
        return sp.getString("access_token", null);
    }

    public static String refreshToken(SharedPreferences sp) {
        return sp.getString("refresh_token", null);
    }

    public static void clear(SharedPreferences sp) {
        SharedPreferences.Editor editor = sp.edit();
        // The phone is read before the clear and written back, so it is the only key left after
        // commit; a null phone removes that key as well.
        String phone = sp.getString("phone", null);
        editor.clear();
        editor.putString("phone", phone);
        editor.commit();
    }
}
