/*
 * Checks for an app update. It first deletes earlier downloaded APKs with CacheUtils.clearApk,
 * then posts type "sender" and the current version as JSON to the checkUpdate endpoint on the
 * production server. The reply is parsed into a VersionResult. With status 1 and a forced update,
 * a download dialog is handed to the version checker; an optional update only shows a toast.
 */
package com.weltalor.sender.util;

import android.content.Context;
import android.support.annotation.Nullable;

import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.google.gson.Gson;
import com.weltalor.sender.application.WeltalorApplication;
import com.weltalor.sender.restapi.dto.VersionResult;

public class UpdateUtil {
    public static void checkVersion(Context context) {
        CacheUtils.clearApk(context);
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", "sender");
        httpParams.put("version", WeltalorApplication.version);
        AllenVersionChecker
                .getInstance()
                .requestVersion()
                .setRequestMethod(HttpRequestMethod.POSTJSON)
                .setRequestParams(httpParams)
                .setRequestUrl(UrlUtil.getPROSERVER() + "api/public/apk/checkUpdate")
                .request(new RequestVersionListener() {
                    @Nullable
                    @Override
                    public UIData onRequestVersionSuccess(String result) {
                        Gson gson = new Gson();
                        VersionResult versionResult = gson.fromJson(result, VersionResult.class);
                        switch (versionResult.getStatus()) {
                            case 1:
                                if (versionResult.getData().getIsForceUpdate().equals("YES")){
                                    return UIData.create().setDownloadUrl(UrlUtil.getPROSERVER() + "api/public/apk/latest-sender-app")
                                            .setTitle("壹配送专员——重要更新")
                                            .setContent("此更新为重要更新，如不进行更新可能会影响到使用，请点击确认将开始应用内下载");
                                }else {
                                    ToastUtils.toastInfo("软件有可用更新，可在个人中心点击版本更新进行下载",context);
                                }
                                break;
                            case -1:
                        }
                        return null;
                    }

                    // A failed check is ignored, and the app goes on without an update prompt.
                    @Override
                    public void onRequestVersionFailure(String message) {
                    }
                })
                .excuteMission(context);
    }
}
