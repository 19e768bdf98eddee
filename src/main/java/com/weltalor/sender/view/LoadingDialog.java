/*
 * Wraps a ProgressDialog that the back key cannot dismiss, so the screen must call close() itself
 * once its work ends.
 */
package com.weltalor.sender.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框。close() may be called before show() and more than once.
 */
public class LoadingDialog {
    private final ProgressDialog dialog;

    public LoadingDialog(Context context, String message) {
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
    }

    public void show() {
        dialog.show();
    }

    public void close() {
        // This check lets close() do nothing when the dialog is not showing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
