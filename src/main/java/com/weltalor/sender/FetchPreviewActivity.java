/*
 * Shows a preview of all pickups in one task before the courier starts. It fetches the task's
 * orders from the server, shows how many there are and the expected income, and marks them on a
 * Baidu map. The task id comes from the launching intent and is passed unchanged to FetchActivity
 * when the start button is pressed, after which this screen closes. The order list exists only
 * after a status-1 response, and drawMap reads it only then.
 */
package com.weltalor.sender;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.weltalor.sender.application.WeltalorApplication;
import com.weltalor.sender.entity.jsonentity.Order;
import com.weltalor.sender.restapi.dto.PreviewResult;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.util.YpsApi;
import com.weltalor.sender.util.baidumap.drawutil.DrawOverlaysUtils;
import com.weltalor.sender.view.LoadingDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FetchPreviewActivity extends AppCompatActivity {

    @BindView(R.id.fetchPreview_startFetching)
    BootstrapButton startFetch;
    @BindView(R.id.fetchPreview_count)
    TextView count;
    @BindView(R.id.fetchPreview_income)
    TextView income;
    @BindView(R.id.fetchPreview_map)
    MapView map;
    /**
     * Read from the intent in initData and used for the preview request.
     */
    private String taskId;
    Call<PreviewResult> call ;
    /**
     * Set only by a status-1 response, just before drawMap uses it.
     */
    private List<Order> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeltalorApplication.addActivity(this);
        setContentView(R.layout.activity_fetch_preview);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        bindEvents();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Lets the MapView release the map when the activity is destroyed.
        map.onDestroy();
        super.onDestroy();
    }

    private void initData() {
        taskId = getIntent().getStringExtra("taskId");
        callForData();
    }

    private void drawMap() {
        BaiduMap baiduMap = map.getMap();
        DrawOverlaysUtils.drawFetchPreview(baiduMap, list);
    }

    private void bindEvents() {
        startFetch.setOnClickListener(view -> {
            startFetch();
        });
    }

    /**
     * finish removes the preview from the back stack, so going back from FetchActivity does not
     * return here.
     */
    private void startFetch() {
        Intent intent = new Intent(this, FetchActivity.class);
        intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
        startActivity(intent);
        finish();
    }

    private void callForData() {
        LoadingDialog dialog = new LoadingDialog(this, "加载中...");
        dialog.show();
        SharedPreferences preferences = getSharedPreferences("oauthToken", MODE_PRIVATE);
         // Sender id and token are read from the same "oauthToken" preferences that the 401 branch
         // clears.
         call = YpsApi.api.allFetch(SPUtils.senderId(preferences), taskId, SPUtils.accessToken(preferences));
        call.enqueue(new Callback<PreviewResult>() {
            @Override
            public void onResponse(Call<PreviewResult> call, Response<PreviewResult> response) {
                dialog.close();
                if (response.code() == 200) {
                    if (response.body().getStatus() == 1) {
                        list = response.body().getData().getOrders();
                        ToastUtils.toastInfo("获取数据成功", FetchPreviewActivity.this);
                        count.setText(String.valueOf(list.size()));
                        // The income shows the server's value followed by the yuan unit.
                        income.setText(response.body().getData().getExpectedIncome() + "元");
                        drawMap();
                    } else {
                        ToastUtils.toastInfo(response.body().getMsg(), FetchPreviewActivity.this);
                        finish();
                    }
                } else if (response.code() == 401) {
                    ToastUtils.toastInfo("登陆过期，请重新登陆后再试", FetchPreviewActivity.this);
                    SPUtils.clear(preferences);
                    startActivity(new Intent(FetchPreviewActivity.this, Login.class));
                    WeltalorApplication.clear();
                }
            }

            @Override
            public void onFailure(Call<PreviewResult> call, Throwable t) {
                // A network failure closes the screen after showing a notice.
                dialog.close();
                ToastUtils.toastInfo("请检查网络连接", FetchPreviewActivity.this);
                finish();
            }
        });
    }
}
