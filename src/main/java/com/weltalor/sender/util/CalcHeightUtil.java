package com.weltalor.sender.util;

import android.content.Context;

public class CalcHeightUtil {
    /**
     * Converts dp to whole pixels at the screen's density, rounded to nearest.
     */
    public static int dip2px(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
