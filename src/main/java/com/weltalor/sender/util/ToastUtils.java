/*
 * Shows msg as a short Toast in the given context.
 */
package com.weltalor.sender.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void toastInfo(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
