/*
 * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in GMT+08:00, for example 0 gives
 * "1970-01-01 08:00:00". It returns "" for null or on any exception.
 */
package com.weltalor.sender.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {
    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static String formatDate(Long time){
        try {
            if (time == null) return "";
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            return sdf.format(new Date(time));
        } catch (Exception e) {
            return "";
        }
    }
}
