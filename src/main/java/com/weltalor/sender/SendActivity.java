/*
 * Shows a courier's next order to deliver within the task whose id arrives as the "taskId" intent
 * extra, drawing its route on a Baidu map and filling the sender, receiver, order id and payment
 * labels. initSendData fetches the order; on success drawMap renders it and getDeductTime fetches
 * its delivery deadline into orderDeductTime and a label. The order field is shared by every click
 * handler and is replaced either by a fetched order or by one picked in SelectOrderActivity.
 * Starting delivery opens SendConfirmActivity, and returning from it or from ExceptionActivity
 * fetches the next order again.
 */
package com.weltalor.sender;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.weltalor.sender.application.WeltalorApplication;
import com.weltalor.sender.entity.jsonentity.Order;
import com.weltalor.sender.requestcode.YpsRequestCode;
import com.weltalor.sender.restapi.dto.OrderResult;
import com.weltalor.sender.restapi.result.DeductTimeResult;
import com.weltalor.sender.restapi.result.GenericResult;
import com.weltalor.sender.util.DateUtil;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.util.YpsApi;
import com.weltalor.sender.util.baidumap.drawutil.DrawOverlaysUtils;
import com.weltalor.sender.util.baidumap.drawutil.OrderDetailsUtils;
import com.weltalor.sender.util.baidumap.listener.GetRouteListener;
import com.weltalor.sender.view.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendActivity extends AppCompatActivity {

    @BindView(R.id.send_selectOrder)
    TextView selectOrder;
    @BindView(R.id.send_exception)
    ImageView exception;

    @BindView(R.id.send_map)
    MapView sendMap;

    @BindView(R.id.send_indexTitle)
    TextView indexTitle;
    @BindView(R.id.send_itemInfo)
    TextView itemInfo;

    @BindView(R.id.send_callReceiver)
    ImageView callReceiver;
    @BindView(R.id.send_callStarter)
    ImageView callStarter;

    @BindView(R.id.send_distance)
    TextView distance;
    @BindView(R.id.send_submit)
    BootstrapButton sendingThis;

    @BindView(R.id.send_starerPoiAndDetail)
    TextView starterPoiAndDetail;
    @BindView(R.id.send_starerAdd)
    TextView starterAdd;
    @BindView(R.id.send_starter)
    TextView starter;

    @BindView(R.id.send_receiverPoiAndDetail)
    TextView receiverPoiAndDetail;
    @BindView(R.id.send_receiverAdd)
    TextView receiverAdd;
    @BindView(R.id.send_receiver)
    TextView receiver;

    @BindView(R.id.send_time)
    TextView deductTime;

    @BindView(R.id.send_orderId)
    TextView orderId;
    @BindView(R.id.send_payStatus)
    TextView payStatus;

    @BindView(R.id.send_mapClose)
    ImageView mapClose;


    /**
     * Created on the first drawMap and reused for every later order; onDestroy destroys it only if
     * it was created.
     */
    private RoutePlanSearch search;

    /**
     * Order on screen: null until the first successful fetch or pick, and read by the call,
     * exception and start-delivery handlers.
     */
    private Order order;

    private Call<OrderResult> call;

    private Call<GenericResult> startSendCall;

    /**
     * Deadline sentence handed to SendConfirmActivity as "time"; each getDeductTime call first
     * resets it to "".
     */
    private String orderDeductTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with the application, whose clear() the 401 branches below call.
        WeltalorApplication.addActivity(this);
        setContentView(R.layout.activity_send);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Binding needs the layout set above and must come before bindEvents, which dereferences
        // the bound views.
        ButterKnife.bind(this);

        bindEvents();
        initSendData();

    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before super runs; the route search exists only if drawMap ran
        // at least once.
        sendMap.onDestroy();
        if (search != null) {
            search.destroy();
        }
        super.onDestroy();
    }

    private void bindEvents() {
        // ACTION_CALL places the call directly instead of opening the dialer, which Android allows
        // only with the CALL_PHONE permission.
        callReceiver.setOnClickListener(v -> {
            String phoneNumber = order.getReceiver().getPhonenumber();
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +phoneNumber)));
        });
        callStarter.setOnClickListener(v -> {
            String phoneNumber = order.getStarter().getPhonenumber();
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +phoneNumber)));
        });
        selectOrder.setOnClickListener(v -> {
            getOthers();
        });
        sendingThis.setOnClickListener(v -> {
            startSend();
        });

        exception.setOnClickListener(v -> {
            // ExceptionActivity receives the current order and task id; its return, whatever the
            // result, reloads the next order.
            Intent intent = new Intent(SendActivity.this, ExceptionActivity.class);
            intent.putExtra("order", order);
            intent.putExtra("taskId", getIntent().getStringExtra("taskId"));


            startActivityForResult(intent, YpsRequestCode.EXCEPTION_SEND);
        });
        // Each tap flips both the map and the arrow: a hidden map is shown with ic_up, a visible
        // one is hidden with ic_down2.
        mapClose.setOnClickListener(v -> {
            if (sendMap.getVisibility() == View.GONE) {
                sendMap.setVisibility(View.VISIBLE);
                mapClose.setImageResource(R.drawable.ic_up);
            } else {
                sendMap.setVisibility(View.GONE);
                mapClose.setImageResource(R.drawable.ic_down2);
            }
        });
    }

    private void getOthers() {
        Intent intent = new Intent(this, SelectOrderActivity.class);
        // The value 2 goes to SelectOrderActivity as "type"; a picked order returns as the "order"
        // extra under SELECT_ORDER.
        intent.putExtra("type", 2);
        intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
        startActivityForResult(intent, YpsRequestCode.SELECT_ORDER);
    }

//    加载下一个待送订单
    private void initSendData() {
        // Both callbacks close this dialog first, so every outcome dismisses it.
        LoadingDialog loadingDialog = new LoadingDialog(this, "加载数据中...");
        loadingDialog.show();
        SharedPreferences sharedPreferences = getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
        // Sender id and access token come from the "oauthToken" preferences, the task id from the
        // intent that opened this screen.
        call = YpsApi.api.nextSend(SPUtils.senderId(sharedPreferences), getIntent().getStringExtra("taskId"), SPUtils.accessToken(sharedPreferences));
        call.enqueue(new Callback<OrderResult>() {
            @Override
            public void onResponse(Call<OrderResult> call, Response<OrderResult> response) {
                loadingDialog.close();
                if (response.code() == 200) {
                    // Status 1 loads the order; -10 opens RedBagActivity for the same task and
                    // closes this screen; -2 tells the courier to wait for the outcome of a
                    // reported exception and closes; any other status shows the server message and
                    // closes.
                    if (response.body().getStatus() == 1) {
                        order = response.body().getData();
                        drawMap();
                        getDeductTime(sharedPreferences);
                    } else if(response.body().getStatus() == -10) {
                        Intent intent = new Intent(SendActivity.this, RedBagActivity.class);
                        intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                        startActivity(intent);
                        // onBackPressed only calls finish here, so this closes the screen behind
                        // RedBagActivity.
                        onBackPressed();
                    } else if (response.body().getStatus() == -2) {
                        ToastUtils.toastInfo("请等待上报异常的订单处理结果", SendActivity.this);
                        finish();
                    } else {
                        ToastUtils.toastInfo(response.body().getMsg(), SendActivity.this);
                        finish();
                    }
                } else if (response.code() == 401) {
                    ToastUtils.toastInfo("登陆过期，请重新登陆后再试", SendActivity.this);
                    SPUtils.clear(sharedPreferences);
                    startActivity(new Intent(SendActivity.this, Login.class));
                    WeltalorApplication.clear();
                } else {
                    ToastUtils.toastInfo("网络连接异常", SendActivity.this);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<OrderResult> call, Throwable t) {
                loadingDialog.close();

                ToastUtils.toastInfo("网络连接异常", SendActivity.this);
                // A network failure, like an error reply, leaves no order to show, so the screen closes.
                finish();
            }
        });
    }

    private void drawMap() {
        // getPayStatus must not be null; the label shows for an unpaid order only.
        payStatus.setVisibility(order.getPayStatus().equals("None") ? View.VISIBLE : View.GONE);
//        绘制地图

        BaiduMap baiduMap = sendMap.getMap();
        // The listener is tied to the map of the first call; later orders reuse the same search
        // and listener on the same map view.
        if (search == null) {
            search = RoutePlanSearch.newInstance();
            search.setOnGetRoutePlanResultListener(new GetRouteListener(this, baiduMap));
        }

        // Route results from search arrive at the GetRouteListener set above, which holds this
        // map.
        DrawOverlaysUtils.drawSendRoute(baiduMap, order, search);
        OrderDetailsUtils.initSendDetail(order, starter, starterPoiAndDetail, starterAdd, indexTitle, itemInfo, distance, receiver, receiverPoiAndDetail, receiverAdd);

        orderId.setText(order.getOrderId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // EXCEPTION_SEND and SEND_CONFIRM reload the next order for any result code; SELECT_ORDER
        // acts only on RESULT_OK.
        switch (requestCode) {
            case YpsRequestCode.EXCEPTION_SEND:
                initSendData();
                break;
            case YpsRequestCode.SEND_CONFIRM:
                initSendData();
                break;

            case YpsRequestCode.SELECT_ORDER:
                // A cancelled pick leaves the current order, its labels and its deadline as they
                // were.
                if (resultCode == RESULT_OK) {
                    // A picked order is redrawn and gets its deadline fetched, the same steps as a
                    // successful fetch.
                    order = (Order) data.getSerializableExtra("order");
                    drawMap();
                    getDeductTime(getSharedPreferences("oauthToken", MODE_PRIVATE));
                }
        }
    }

    private void startSend () {
        LoadingDialog loadingDialog = new LoadingDialog(this, "请稍候");
        loadingDialog.show();

        SharedPreferences sharedPreferences = getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
        // Starts delivery of the order on screen; only a 200 with status 1 opens the confirmation
        // screen, and its return reloads the next order.
        startSendCall = YpsApi.api.startSend(SPUtils.senderId(sharedPreferences), getIntent().getStringExtra("taskId"), order.getOrderId(), SPUtils.accessToken(sharedPreferences));
        startSendCall.enqueue(new Callback<GenericResult>() {
            @Override
            public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                loadingDialog.close();
                // A 200 with any status other than 1 shows the server message and keeps this order
                // on screen.
                if (response.code() == 200 && response.body().getStatus() != 1) {
                    ToastUtils.toastInfo(response.body().getMsg(), SendActivity.this);
                } else if (response.code() == 200) {
                    Intent intent = new Intent(SendActivity.this, SendConfirmActivity.class);
                    intent.putExtra("order", order);
                    intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                    // "" if this order's deadline request has not succeeded, or when no deadline
                    // was formatted.
                    intent.putExtra("time", orderDeductTime);

                    startActivityForResult(intent, YpsRequestCode.SEND_CONFIRM);
                } else if (response.code() == 401) {
                    ToastUtils.toastInfo("登陆过期，请重新登陆后再试", SendActivity.this);
                    SPUtils.clear(sharedPreferences);
                    startActivity(new Intent(SendActivity.this, Login.class));
                    WeltalorApplication.clear();
                }
            }

            @Override
            public void onFailure(Call<GenericResult> call, Throwable t) {
                loadingDialog.close();
                ToastUtils.toastInfo("请检查网络连接", SendActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always finishes this screen; the -10 branch above also relies on this to close.
        finish();
    }

    private void getDeductTime(SharedPreferences sharedPreferences) {
        // Resetting first keeps the previous order's deadline from showing or being passed on
        // while this request is pending or after it fails.
        orderDeductTime = "";
        deductTime.setVisibility(View.GONE);
        YpsApi.api.deductTime(SPUtils.senderId(sharedPreferences), order.getOrderId(), SPUtils.accessToken(sharedPreferences))
                .enqueue(new Callback<DeductTimeResult>() {
            @Override
            public void onResponse(Call<DeductTimeResult> call, Response<DeductTimeResult> response) {
                // Other responses and failures leave the label hidden and orderDeductTime "", as
                // set before the request for the order on screen.
                if (response.code() == 200 && response.body().getStatus() == 1) {
                    // An empty formatted time counts as no deadline and hides the label.
                    String time = DateUtil.formatDate(response.body().getData().getSendDeductTime());
                    if (!time.equals("")) {
                        // For a formatted time T the label reads "请在T之前完成送件以避免超时处罚", asking for
                        // delivery before T to avoid a late penalty.
                        time = "请在" + time + "之前完成送件以避免超时处罚";
                        orderDeductTime = time;
                        deductTime.setVisibility(View.VISIBLE);
                        deductTime.setText(orderDeductTime);
                    } else {
                        orderDeductTime = "";
                        deductTime.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFailure(Call<DeductTimeResult> call, Throwable t) {

            }
        });

    }
}
