/*
 * Shows a preview of one sending task before it starts. On creation it requests the task's orders
 * with the stored sender id and access token, then fills in the order count and expected income
 * and draws the orders on the map. The task id arrives as the "taskId" intent extra and is passed
 * on unchanged to SendActivity when the start button is tapped, which also closes this screen. A
 * non-success status or a network failure closes the screen after a toast, while a 401 clears the
 * saved credentials and opens Login.
 */
package com.weltalor.sender;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.weltalor.sender.application.WeltalorApplication;
import com.weltalor.sender.entity.jsonentity.Order;
import com.weltalor.sender.restapi.dto.PreviewResult;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.baidumap.drawutil.DrawOverlaysUtils;
import com.weltalor.sender.view.LoadingDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.weltalor.sender.util.SPUtils.accessToken;
import static com.weltalor.sender.util.SPUtils.senderId;
import static com.weltalor.sender.util.ToastUtils.toastInfo;
import static com.weltalor.sender.util.YpsApi.api;

public class SendPreviewActivity extends AppCompatActivity {
    
    @BindView(R.id.sendPreview_count) TextView count;
    @BindView(R.id.sendPreview_income) TextView income;
    @BindView(R.id.sendPreview_map) MapView map;
    @BindView(R.id.sendPreview_startSending) BootstrapButton startSend;
    
    /**
     * Holds the preview request issued by callForData.
     */
    Call<PreviewResult> call;
    
    /**
     * Orders from the last successful preview response, null until it arrives; drawMap reads this,
     * so drawing has to wait for the response.
     */
    private List<Order> list;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_preview);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must follow setContentView so the annotated views exist in the inflated layout;
        // bindEvents and initData below rely on these fields being set.
        ButterKnife.bind(this);
        
        bindEvents();
        initData();
    }

    @Override
    protected void onDestroy() {
        // The map view follows the activity lifecycle and is destroyed here before the superclass
        // tears the activity down.
        map.onDestroy();
        super.onDestroy();
    }
    
    
    private void bindEvents() {
        startSend.setOnClickListener(v -> startSend());
    }
    
    
    private void initData() {
        callForData();
    }
    
    
    private void drawMap() {
        DrawOverlaysUtils.drawSendPreview(map.getMap(), list);
    }
    
    
    private void startSend() {
        Intent intent = new Intent(this, SendActivity.class);
        // Forwards the same task id this screen was opened with; if the extra is absent, null is
        // forwarded.
        intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
        startActivity(intent);
        // Finishing removes the preview from the back stack, so going back from SendActivity does
        // not land here.
        finish();
    }
    
    
    private void callForData() {
        LoadingDialog dialog = new LoadingDialog(this, "加载中...");
        // The dialog stays up until one of the two callbacks below closes it.
        dialog.show();
        SharedPreferences sp = getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
        // Sender id and token both come from the "oauthToken" preferences; enqueue runs the
        // request asynchronously and Retrofit delivers the callbacks on the main thread, so views
        // can be updated directly.
        call = api.allSend(senderId(sp), getIntent().getStringExtra("taskId"), accessToken(sp));
        call.enqueue(new Callback<PreviewResult>() {
            @Override
            public void onResponse(Call<PreviewResult> call, Response<PreviewResult> response) {
                dialog.close();
                // Only HTTP 200 is parsed, and status 1 in the body marks success; codes other
                // than 200 and 401 just close the dialog and leave the fields empty.
                if (response.code() == 200) {
                    if (response.body().getStatus() == 1) {
                        list = response.body().getData().getOrders();
                        toastInfo("获取数据成功", SendPreviewActivity.this);
                        // The count is the number of returned orders, e.g. three orders show "3".
                        count.setText(String.valueOf(list.size()));
                        income.setText(response.body().getData().getExpectedIncome() + "元");
                        drawMap();
                    } else {
                        toastInfo(response.body().getMsg(), SendPreviewActivity.this);
                        finish();
                    }
                } else if (response.code() == 401) {
                    toastInfo("登陆过期，请重新登陆后再试", SendPreviewActivity.this);
                    // Credentials are cleared before Login is started, and
                    // WeltalorApplication.clear runs after that start call.
                    SPUtils.clear(sp);
                    startActivity(new Intent(SendPreviewActivity.this, Login.class));
                    WeltalorApplication.clear();
                }
            }
            
            @Override
            public void onFailure(Call<PreviewResult> call, Throwable t) {
                dialog.close();
                toastInfo("请检查网络连接", SendPreviewActivity.this);
                finish();
            }
        });
    }
}
