/*
 * Submits the courier's identity verification. Three image files plus the ID number, name, bank
 * card and vehicle are sent to YpsApi.api.certification as one multipart request, with a
 * LoadingDialog shown until the call ends. A 200 reply with status 1 shows a success toast and
 * finishes the activity, and any other status shows the server's message. A 401 clears the login
 * through OauthUtil.clear, and a network failure shows a retry toast.
 */
package com.weltalor.sender.util;

import android.app.Activity;
import android.content.Context;

import com.weltalor.sender.restapi.result.GenericResult;
import com.weltalor.sender.view.LoadingDialog;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadUtil {
    private static final String BASE_URL = "http://192.168.100.118:8080/";

    public static void certification(Activity activity, Context context, File idFrontFile, File idBackFile, File handHoldFile, String idCard, String bankCard, String name, String vehicle, String senderId, String accessToken) {
        final LoadingDialog loading = new LoadingDialog(context, "请稍候...");
        loading.show();
        // Text fields go as multipart bodies, while senderId and accessToken are passed as plain
        // strings, as SenderApi declares them.
        RequestBody idCardBody = RequestBody.create(MediaType.parse("multipart/form-data"), idCard);
        RequestBody nameBody = RequestBody.create(MediaType.parse("multipart/form-data"), name);
        RequestBody bankCardBody = RequestBody.create(MediaType.parse("multipart/form-data"), bankCard);
        RequestBody vehicleBody = RequestBody.create(MediaType.parse("multipart/form-data"), vehicle);

        // Each file becomes its own part: the form names idFront, idBack and handHold are what the
        // server reads, and the local file name is sent as the filename. The file is read when the
        // request is written, so it must still exist then.
        RequestBody requestFile1 = RequestBody.create(MediaType.parse("multipart/form-data"), idFrontFile);
        MultipartBody.Part idFront =
                MultipartBody.Part.createFormData("idFront", idFrontFile.getName(), requestFile1);
        RequestBody requestFile2 = RequestBody.create(MediaType.parse("multipart/form-data"), idBackFile);
        MultipartBody.Part idBack =
                MultipartBody.Part.createFormData("idBack", idBackFile.getName(), requestFile2);
        RequestBody requestFile3 = RequestBody.create(MediaType.parse("multipart/form-data"), handHoldFile);
        MultipartBody.Part handHold =
                MultipartBody.Part.createFormData("handHold", handHoldFile.getName(), requestFile3);
        YpsApi.api.certification(idFront, idBack, handHold, idCardBody, nameBody, bankCardBody
                , vehicleBody, senderId, accessToken).enqueue(new Callback<GenericResult>() {
            @Override
            public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                // The dialog is closed first on every outcome; codes other than 200 and 401 close
                // it without any toast.
                loading.close();
                if (response.code() == 200) {
                    // Only status 1 counts as success, and only then does the screen close.
                    if (response.body().getStatus() == 1) {
                        ToastUtils.toastInfo("您提交的实名认证资料已经成功提交，请等待审核结果", context);
                        activity.finish();
                    } else {
                        ToastUtils.toastInfo("提交失败，错误信息:" + response.body().getMsg(), context);
                    }
                } else if (response.code() == 401) {
                    OauthUtil.clear(activity);
                }
            }

            @Override
            public void onFailure(Call<GenericResult> call, Throwable t) {
                loading.close();
                // onFailure means no HTTP reply arrived, for example no network or a timeout, so
                // the user is asked to retry.
                ToastUtils.toastInfo("操作失败，请检查网络连接或尝试重新提交", context);
            }
        });
    }

    private class UploadCallback implements Callback<ResponseBody> {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {

        }
    }
}
