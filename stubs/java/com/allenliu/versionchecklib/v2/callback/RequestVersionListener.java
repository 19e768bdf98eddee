// Stand-in for the version-check library's answer callback, which no registry serves. Both
// methods run on the main looper; returning a UIData shows the update dialog.
package com.allenliu.versionchecklib.v2.callback;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface RequestVersionListener {
    UIData onRequestVersionSuccess(String result);

    void onRequestVersionFailure(String message);
}
