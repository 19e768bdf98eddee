/*
 * Shows the orders of one history task, whose id arrives as the taskId intent extra from
 * OrderHistoryActivity. initData requests those orders with the stored sender id and token and
 * fills the list with an OrderHistoryItemAdapter. Both the back image and system back simply
 * finish the screen.
 */
package com.weltalor.sender;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltalor.sender.adpater.OrderHistoryItemAdapter;
import com.weltalor.sender.entity.jsonentity.OrderHistory;
import com.weltalor.sender.restapi.dto.OrderHistoryResult;
import com.weltalor.sender.util.OauthUtil;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.util.YpsApi;
import com.weltalor.sender.view.LoadingDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderHistoryItemActivity extends AppCompatActivity {
    @BindView(R.id.orderHistoryItem_backButton)
    ImageView back;
    @BindView(R.id.orderHistoryItem_listview)
    ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history_item);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // initData runs before ButterKnife.bind. listView is read only in the enqueued callback,
        // which Retrofit delivers on the main thread after onCreate has returned and the views are
        // bound.
        initData();
        ButterKnife.bind(this);
        bindEvents();
    }

    private void initData() {
        LoadingDialog dialog = new LoadingDialog(OrderHistoryItemActivity.this, "请稍候...");
        dialog.show();
        // The extra is passed to the request as read, without a check for a missing value.
        String taskId = getIntent().getStringExtra("taskId");
        SharedPreferences oauthToken = getSharedPreferences("oauthToken", MODE_PRIVATE);
        Call<OrderHistoryResult> call = YpsApi.api.orders(SPUtils.senderId(oauthToken), taskId, SPUtils.accessToken(oauthToken));
        call.enqueue(new Callback<OrderHistoryResult>() {
            @Override
            public void onResponse(Call<OrderHistoryResult> call, Response<OrderHistoryResult> response) {
                dialog.close();
                if (response.code() == 200) {
                    // Only status 1 fills the list; any other status shows the server's message
                    // instead.
                    if(response.body().getStatus()==1){
                        List<OrderHistory> data = response.body().getData();
                        OrderHistoryItemAdapter adapter = new OrderHistoryItemAdapter(OrderHistoryItemActivity.this,data);
                        listView.setAdapter(adapter);
                    }else {
                        ToastUtils.toastInfo(response.body().getMsg(),OrderHistoryItemActivity.this);
                    }
                }else if(response.code()==401){
                    OauthUtil.clear(OrderHistoryItemActivity.this);
                }
            }

            @Override
            public void onFailure(Call<OrderHistoryResult> call, Throwable t) {
                dialog.close();
                ToastUtils.toastInfo("请检查网络连接",OrderHistoryItemActivity.this);
            }
        });
    }

    private void bindEvents() {
        back.setOnClickListener((View v)->{
            finish();
        });

    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
