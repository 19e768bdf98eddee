/*
 * Lets the user pick one order of a task and returns it to the caller. The "type" extra chooses
 * both the request and the result. Type 1 loads fetch orders and returns toward FetchActivity, and
 * type 2 loads send orders and returns toward SendActivity. The "taskId" extra goes to the
 * request. A tap on an order sets RESULT_OK and finishes. The screen stays on while this is shown.
 */
package com.weltalor.sender;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltalor.sender.adpater.OrderAdapter;
import com.weltalor.sender.application.WeltalorApplication;
import com.weltalor.sender.entity.jsonentity.Order;
import com.weltalor.sender.restapi.dto.PreviewResult;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.util.YpsApi;
import com.weltalor.sender.view.LoadingDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectOrderActivity extends AppCompatActivity {
    @BindView(R.id.selectOrder_orderList)
    ListView listView;
    @BindView(R.id.selectOrder_backButton)
    ImageView back;
    /**
     * Read from the "type" intent extra; it is -1 when the extra is absent.
     */
    private int type = 0;
    /**
     * Holds the request chosen by type; it is enqueued once, right after the switch.
     */
    Call<PreviewResult> call;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type =getIntent().getIntExtra("type",-1);
        setContentView(R.layout.activity_select_order);
        // Keeps the display awake while this activity's window is visible.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        bindEvents();
        initData(type);
    }
    private void bindEvents() {
        back.setOnClickListener(v->onBackPressed());
        listView.setOnItemClickListener((parent, view, position, id)->{
            // The result intent only carries the order, with its own index, back to the caller.
            // Any other type returns RESULT_OK with no data.
            Order order= (Order) listView.getAdapter().getItem(position);
            Intent data = null;
            switch (type){
                case 1:
                  data  = new Intent(this, FetchActivity.class);
                  data.putExtra("order",order);
                  break;
                case 2:
                   data = new Intent(this, SendActivity.class);
                  data.putExtra("order",order);
                  break;
             }
            // For type 1 or 2 the Intent holds the picked order under "order".
            setResult(RESULT_OK,data);
            finish();
        });
    }
    private void initData(int type) {
        LoadingDialog dialog = new LoadingDialog(this,"请稍候...");
        dialog.show();
        SharedPreferences sp= getSharedPreferences("oauthToken",Context.MODE_PRIVATE);
        // The type decides the endpoint; both send the sender id, the task id extra and the access
        // token.
        switch (type){
            case 1:
                call = YpsApi
                        .api
                        .allFetch(SPUtils.senderId(sp),
                                getIntent().getStringExtra("taskId"),SPUtils.accessToken(sp));
                break;
            case 2:
                call = YpsApi.api.allSend(SPUtils.senderId(sp),
                        getIntent().getStringExtra("taskId"),SPUtils.accessToken(sp));
                break;
            default:
                break;
        }
        call.enqueue(new Callback<PreviewResult>() {
            @Override
            public void onResponse(Call<PreviewResult> call, Response<PreviewResult> response) {
                dialog.close();
                // Orders fill the list only on HTTP 200 with status 1; other codes except 401 only
                // close the dialog.
                if (response.code()==200 && response.body().getStatus()==1){
                    List<Order> orders  = response.body().getData().getOrders();
                    listView.setAdapter(new OrderAdapter(SelectOrderActivity.this,orders));
              }else if (response.code()==401){
                    ToastUtils.toastInfo("登陆过期，请重新登录",SelectOrderActivity.this);
                    SPUtils.clear(sp);
                    startActivity(new Intent(SelectOrderActivity.this,Login.class));
                    WeltalorApplication.clear();
                }
            }
            @Override
            public void onFailure(Call<PreviewResult> call, Throwable t) {
                dialog.close();
                ToastUtils.toastInfo("网络连接异常",SelectOrderActivity.this);
            }
        });
    }
    @Override
    public void onBackPressed() {
       // Finishing without setResult leaves the caller with RESULT_CANCELED and no order.
       finish();
    }
}
