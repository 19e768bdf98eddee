/*
 * Shows one incoming quick call taken from the intent extra "quickCall" and lets the sender accept
 * or reject it on the server, using the sender id and token from "oauthToken". Accepting opens the
 * call list only after a status-1 reply, while rejecting closes the screen on any 200 reply. The
 * back key is ignored, and a handler closes the screen after 90 seconds; onDestroy removes that
 * pending close.
 */
package com.weltalor.sender;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.weltalor.sender.restapi.dto.QuickCallSE;
import com.weltalor.sender.restapi.result.GenericResult;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.util.YpsApi;
import com.weltalor.sender.view.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuickCallActivity extends AppCompatActivity {

    // 呼叫类型
    @BindView(R.id.quickCall_type)
    TextView type;
    // 呼叫提示
    @BindView(R.id.quickCall_tip)
    TextView tip;
    // 呼叫备注
    @BindView(R.id.quickCall_remark)
    TextView remark;
    // 上门地址
    @BindView(R.id.quickCall_add)
    TextView address;
    // 接受按钮
    @BindView(R.id.quickCall_accept)
    BootstrapButton accept;
    // 拒绝按钮
    @BindView(R.id.quickCall_reject)
    BootstrapButton reject;
    // 呼叫消息
    QuickCallSE quickCall;
    /**
     * Holds the delayed auto-close; created in onCreate, so it exists by the time onDestroy uses
     * it.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_call);

        // Note, you should use ButterKnife.bind(this) only in Activity classes.
        ButterKnife.bind(this);

        // initData stores quickCall, whose id both acceptCall and rejectCall send to the server.
        initData();
        bindEvents();

        // 90秒后自动关闭
        handler = new Handler();
        // The runnable is removed in onDestroy, so it does not fire after accept or reject has
        // already finished the activity.
        handler.postDelayed(() -> finish(), 90000);
    }


    private void initData() {
        // The extra must be a QuickCallSE; if it is missing, quickCall is null and the switch
        // below throws a NullPointerException.
        quickCall = (QuickCallSE) getIntent().getSerializableExtra("quickCall");

        // A type outside these five leaves the label with its layout text, while a null type
        // throws, as with any switch on a String.
        switch (quickCall.getQuickcallType()) {
            case "BUY":
                type.setText("代买");
                break;
            case "FELLIN":
                type.setText("排队");
                break;
            case "DELIVER":
                type.setText("配送");
                break;
            case "TRANSPORT":
                type.setText("搬运");
                break;
            case "OTHER":
                type.setText("其他");
                break;
        }
        tip.setText(quickCall.getTip());
        remark.setText(quickCall.getRemark());
        address.setText(quickCall.getAddress());

    }

    private void bindEvents() {
        accept.setOnClickListener(v -> {
            acceptCall();
        });
        reject.setOnClickListener(v -> {
            rejectCall();
        });
    }

    private void rejectCall() {
        LoadingDialog dialog = new LoadingDialog(QuickCallActivity.this, "请稍候...");
        dialog.show();
        SharedPreferences sharedPreferences = this.getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
        YpsApi.api.rejectCall(SPUtils.senderId(sharedPreferences),
                quickCall.getId(), SPUtils.accessToken(sharedPreferences)).enqueue(new Callback<GenericResult>() {
            @Override
            public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                dialog.close();
                // A non-200 reply only closes the dialog, so the screen stays open for another try
                // or the timeout.
                if (response.code() == 200) {
                    if (response.body().getStatus() == 1) {
                        ToastUtils.toastInfo("已成功拒绝", QuickCallActivity.this);
                        finish();
                    } else {
                        // A refusal from the server also closes the screen, after showing its
                        // message.
                        ToastUtils.toastInfo(response.body().getMsg(), QuickCallActivity.this);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<GenericResult> call, Throwable t) {
                dialog.close();
                ToastUtils.toastInfo("操作失败，请重试", QuickCallActivity.this);
            }
        });
    }

    private void acceptCall() {
        LoadingDialog dialog = new LoadingDialog(QuickCallActivity.this, "请稍候...");
        dialog.show();
        SharedPreferences sharedPreferences = this.getSharedPreferences("oauthToken", Context.MODE_PRIVATE);

        YpsApi.api.acceptCall(SPUtils.senderId(sharedPreferences),
                quickCall.getId(), SPUtils.accessToken(sharedPreferences)).enqueue(new Callback<GenericResult>() {
            @Override
            public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                dialog.close();
                // Only a status-1 reply leaves this screen; any other reply just closes the
                // dialog.
                if (response.code() == 200 && response.body().getStatus() == 1) {
                    ToastUtils.toastInfo("已成功接受该呼叫", QuickCallActivity.this);
                    Intent intent = new Intent(QuickCallActivity.this, QuickCallListActivity.class);
                    startActivity(intent);
                    // Finishing after starting the list means back from the list does not return
                    // to this call.
                    finish();
                }
            }

            @Override
            public void onFailure(Call<GenericResult> call, Throwable t) {
                dialog.close();
                ToastUtils.toastInfo("操作失败，请重试", QuickCallActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending post on this handler, so the 90-second finish cannot
        // fire after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The empty body swallows the back key, leaving accept, reject or the timeout as the ways out.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}
