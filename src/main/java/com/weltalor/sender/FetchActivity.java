/*
 * Drives the courier's pickup screen for one task. It asks the server for the next order to fetch,
 * draws that order's route on a Baidu map, fills in the sender and receiver details, and shows a
 * pickup deadline. Every handler reads the shared order field. That field is replaced either by a
 * server reload in initFetchData or by a pick returned from SelectOrderActivity, and each non-null
 * replacement redraws the map and asks for a new deadline. Starting pickup or reporting an
 * exception opens another screen for a result, and a RESULT_OK from either one reloads the next
 * order.
 */
package com.weltalor.sender;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

public class FetchActivity extends AppCompatActivity {

    @BindView(R.id.fetch_callStarter)
    ImageView callStarter;
    @BindView(R.id.fetch_callReceiver)
    ImageView callReceiver;
    @BindView(R.id.fetch_fetched)
    BootstrapButton fetchingThis;
    @BindView(R.id.fetch_map)
    MapView fetchMap;
    @BindView(R.id.fetch_starter)
    TextView starterPhone;
    @BindView(R.id.fetch_itemInfo)
    TextView itemInfo;
    @BindView(R.id.fetch_selectOrder)
    TextView orderList;
    @BindView(R.id.fetch_exception)
    ImageView exception;
    @BindView(R.id.fetch_starterAddress)
    TextView starterAddress;
    @BindView(R.id.fetch_starterPoi)
    TextView starterPoi;
    @BindView(R.id.fetch_indexTitle)
    TextView indexTitle;
    @BindView(R.id.fetch_code)
    TextView fetchCode;
    @BindView(R.id.fetch_distance)
    TextView distance;
    @BindView(R.id.fetch_receiverAddress)
    TextView receiverAdd;
    @BindView(R.id.fetch_receiver)
    TextView receiver;
    @BindView(R.id.fetch_receiverPoi)
    TextView receiverPoi;
    @BindView(R.id.fetch_mapClose)
    ImageView mapClose;
    @BindView(R.id.fetch_orderId)
    TextView orderId;
    @BindView(R.id.fetch_deductTime)
    TextView deductTime;
    @BindView(R.id.fetch_payStatus)
    TextView payStatus;
    /**
     * The order on screen. It is null until the first status-1 response that carries data, and the
     * call, picker, exception and fetch handlers read it when clicked.
     */
    private Order order;
    private Call<OrderResult> call;
    private Call<GenericResult> startFetchCall;
    private RoutePlanSearch search;//规划线路管理器
    /**
     * Holds the whole deadline sentence, not the raw time. It is empty when no deadline is known,
     * and it is passed as "time" to both ItemPhotoActivity and ExceptionActivity.
     */
    private String orderDeductTime;//定义一个全局的订单扣分时间props

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeltalorApplication.addActivity(this);
        setContentView(R.layout.activity_fetch);
        // The display stays on for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must follow setContentView because it looks the annotated views up in the inflated
        // layout; bindEvents and initFetchData then rely on those fields being set.
        ButterKnife.bind(this);
        bindEvents();
        initFetchData();
    }

    @Override
    protected void onDestroy() {
        // The MapView is told of destruction so the map can release its resources; search is still
        // null if no order was ever drawn.
        fetchMap.onDestroy();
        if (search != null) {
            search.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Only finishes; the status -10 branch of initFetchData also calls this to leave after it
        // has opened SendActivity.
        finish();
    }

    private void bindEvents() {
        // The dial buttons read order at click time, so they always dial for whichever order was
        // drawn last, and ACTION_CALL places the call directly instead of opening the dialer.
        callStarter.setOnClickListener(view->{
            String phonenumber = order.getStarter().getPhonenumber();
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phonenumber)));
        });
        callReceiver.setOnClickListener(view -> {
            String phonenumber = order.getReceiver().getPhonenumber();
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phonenumber)));
        });
        orderList.setOnClickListener(view -> getOthers());
        fetchingThis.setOnClickListener(view -> startFetch());
        // The exception screen gets the current order, the deadline sentence (which may be empty)
        // and the task id taken from this screen's own intent.
        exception.setOnClickListener(view -> {
            Intent intent = new Intent(this, ExceptionActivity.class);
            intent.putExtra("order", order);
            intent.putExtra("time", orderDeductTime);
            intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
            // Request code EXCEPTION_FETCH: onActivityResult reloads the next order when this
            // returns RESULT_OK.
            startActivityForResult(intent,YpsRequestCode.EXCEPTION_FETCH);
        });
        // Toggles the map. When it is hidden it is shown and the up icon is set; otherwise it is
        // hidden and the down icon is set.
        mapClose.setOnClickListener(view -> {
            if (fetchMap.getVisibility() == View.GONE) {
                fetchMap.setVisibility(View.VISIBLE);
                mapClose.setImageResource(R.drawable.ic_up);
            } else {
                fetchMap.setVisibility(View.GONE);
                mapClose.setImageResource(R.drawable.ic_down2);
            }
        });
    }

    /**
     * Opens the order picker with type 1 and the current order's index. The chosen order comes
     * back under "order" with request code SELECT_ORDER.
     */
    private void getOthers() {
        Intent intent = new Intent(this, SelectOrderActivity.class);
        intent.putExtra("type",1);
        intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
        intent.putExtra("index", order.getIndex());
        startActivityForResult(intent, YpsRequestCode.SELECT_ORDER);
    }

    /**
     * Loads the next order to fetch. Status 1 with data draws it; status 1 with no data means the
     * task is still being merged, so the screen closes. -10 moves on to SendActivity, -2 waits on
     * a reported exception, and any other status shows the server message. HTTP codes other than
     * 200 and 401 close the screen as a network failure does.
     */
    private void initFetchData() {
        LoadingDialog dialog = new LoadingDialog(FetchActivity.this, "加载数据中...");
        dialog.show();
        // Sender id and access token come from the "oauthToken" preferences, and the 401 branch
        // clears that same file.
        SharedPreferences preferences = getSharedPreferences("oauthToken", MODE_PRIVATE);
        call = YpsApi.api.nextFetch(SPUtils.senderId(preferences), getIntent().getStringExtra("taskId"), SPUtils.accessToken(preferences));
        // Retrofit's enqueue runs the request in the background and delivers both callbacks on the
        // main thread, so the views can be updated directly.
        call.enqueue(new Callback<OrderResult>() {
            @Override
            public void onResponse(Call<OrderResult> call, Response<OrderResult> response) {
                // The loading dialog is closed first on every response path.
                dialog.close();
                if (response.code() == 200) {
                    if (response.body().getStatus() == 1) {
                        order = response.body().getData();
                        if(order!=null){
                            drawMap();
                            //拿到扣分时间
                            getDeductTime(preferences);
                        }else {
                            Toast.makeText(FetchActivity.this, "该任务还在拼单中，请等待新订单拼入或拼单到达时限", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    } else if (response.body().getStatus() == -10) {
                        Intent intent = new Intent(FetchActivity.this, SendActivity.class);
                        intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                        startActivity(intent);
                        onBackPressed();
                    } else if (response.body().getStatus() == -2) {
                        ToastUtils.toastInfo("请等待上报异常的订单处理结果", FetchActivity.this);
                        finish();
                    } else {
                        ToastUtils.toastInfo(response.body().getMsg(), FetchActivity.this);
                        finish();
                    }
                } else if (response.code() == 401) {
                    ToastUtils.toastInfo("登陆过期，请重新登陆后再试", FetchActivity.this);
                    // A 401 wipes the stored session and opens Login. Unlike the other branches,
                    // it does not call finish here.
                    SPUtils.clear(preferences);
                    startActivity(new Intent(FetchActivity.this, Login.class));
                    WeltalorApplication.clear();
                } else {
                    ToastUtils.toastInfo("网络连接异常", FetchActivity.this);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<OrderResult> call, Throwable t) {
                dialog.close();
                ToastUtils.toastInfo("网络连接异常", FetchActivity.this);
                finish();
            }
        });
    }

    /**
     * Redraws everything for the current order: the pay notice, the route, the detail texts and
     * the order id. The order and its pay status must be non-null.
     */
    private void drawMap() {
        //支付状态
        payStatus.setVisibility(order.getPayStatus().equals("None") ? View.VISIBLE : View.GONE);
        BaiduMap map = fetchMap.getMap();
        // The route searcher is created on the first draw and reused for every later order, so its
        // listener is registered only once; onDestroy releases it.
        if (search == null) {
            search = RoutePlanSearch.newInstance();
            search.setOnGetRoutePlanResultListener(new GetRouteListener(this,map));
        }
        // Route results arrive later, through the GetRouteListener set above, which was given this
        // same map.
        DrawOverlaysUtils.drawFetchRoute(map, order, search);
        // Writes the order details into ten of the bound text views.
        OrderDetailsUtils.initFetchDetail(order, starterPhone, starterAddress, starterPoi, indexTitle, itemInfo, fetchCode, distance, receiverAdd, receiverPoi, receiver);
        orderId.setText(order.getOrderId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // FETCH_CONFIRM (ItemPhotoActivity) and EXCEPTION_FETCH (ExceptionActivity) reload from
        // the server. SELECT_ORDER swaps in the picked order locally and asks for its deadline.
        // Results other than RESULT_OK are ignored.
        switch (requestCode) {
            case YpsRequestCode.FETCH_CONFIRM:
                if (resultCode == RESULT_OK) {
                    initFetchData();
                }
                break;
            case YpsRequestCode.SELECT_ORDER:
                if (resultCode == RESULT_OK) {
                    // The picker returns a whole Order as a serializable extra, so the map is
                    // redrawn without a server call.
                    order = (Order) data.getSerializableExtra("order");
                    drawMap();
                    getDeductTime(getSharedPreferences("oauthToken", MODE_PRIVATE));
                }
                break;
            case YpsRequestCode.EXCEPTION_FETCH:
                if (resultCode == RESULT_OK) {
                    initFetchData();
                }
                break;
        }
    }

    /**
     * Tells the server fetching has begun. Status 1 opens ItemPhotoActivity, another status shows
     * the server message. On network failure the screen stays open, unlike initFetchData.
     */
    private void startFetch() {
        LoadingDialog dialog = new LoadingDialog(this, "请稍候");
        dialog.show();
        SharedPreferences preferences = getSharedPreferences("oauthToken", MODE_PRIVATE);
        // The request names the order currently on screen, which may be one picked from
        // SelectOrderActivity rather than the server's next order.
        startFetchCall = YpsApi.api.startFetch(SPUtils.senderId(preferences), getIntent().getStringExtra("taskId"), order.getOrderId(), SPUtils.accessToken(preferences));
        startFetchCall.enqueue(new Callback<GenericResult>() {
            @Override
            public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                dialog.close();
                // Status is checked first, so a 200 with status 1 reaches the next branch. HTTP
                // codes other than 200 and 401 match no branch and only close the dialog.
                if (response.code() == 200 && response.body().getStatus() != 1) {
                    ToastUtils.toastInfo(response.body().getMsg(), FetchActivity.this);
                } else if (response.code() == 200) {
                    Intent intent = new Intent(FetchActivity.this, ItemPhotoActivity.class);
                    intent.putExtra("order", order);
                    intent.putExtra("time", orderDeductTime);
                    intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                    // FETCH_CONFIRM makes onActivityResult reload the next order when this returns
                    // RESULT_OK.
                    startActivityForResult(intent, YpsRequestCode.FETCH_CONFIRM);
                } else if (response.code() == 401) {
                    ToastUtils.toastInfo("登陆过期，请重新登陆后再试", FetchActivity.this);
                    SPUtils.clear(preferences);
                    startActivity(new Intent(FetchActivity.this, Login.class));
                    WeltalorApplication.clear();
                }
            }

            @Override
            public void onFailure(Call<GenericResult> call, Throwable t) {
                dialog.close();
                ToastUtils.toastInfo("请检查网络连接", FetchActivity.this);
            }
        });
    }
    /**
     * Shows the deadline for fetching the current order. The previous order's deadline is cleared
     * first, so failures, non-200 codes and status values other than 1 leave none.
     */
    private void getDeductTime(SharedPreferences preferences){
        deductTime.setVisibility(View.GONE);
        orderDeductTime="";
        // The deadline is requested for the order on screen at the moment this is called.
        YpsApi.api.deductTime(SPUtils.senderId(preferences),order.getOrderId(),SPUtils.accessToken(preferences)).enqueue(new Callback<DeductTimeResult>() {
            @Override
            public void onResponse(Call<DeductTimeResult> call, Response<DeductTimeResult> response) {
                if(response.code()==200){
                    if(response.body().getStatus()==1){
                        String date= DateUtil.formatDate(response.body().getData().getFetchDeductTime());
                        // An empty formatted date is treated as having no deadline, so the text is
                        // hidden just as when no answer arrives.
                        if(!date.equals("")) {
                            // For a formatted date D, this builds the sentence asking for pickup
                            // before D; it is shown here and later passed on as "time".
                            orderDeductTime="请在" + date + "之前完成取件以避免超时处罚";
                            deductTime.setText(orderDeductTime);
                            deductTime.setVisibility(View.VISIBLE);
                        }else {
                            deductTime.setVisibility(View.GONE);
                            orderDeductTime="";
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DeductTimeResult> call, Throwable t) {
                //不做处理
            }
        });
    }
}
