/*
 * Lets a sender report a problem with an order: it shows the order passed as the "order" extra and
 * posts a short text with the order id and the "taskId" extra through feedBack. The activity
 * registers itself with WeltalorApplication, whose clear call runs on a 401 after the stored
 * preferences are wiped and the Login screen is started. A successful report sets RESULT_OK before
 * finishing so a caller that started this screen for a result can react. Text length is checked on
 * the device before any request is made.
 */
package com.weltalor.sender;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.weltalor.sender.application.WeltalorApplication;
import com.weltalor.sender.entity.jsonentity.Order;
import com.weltalor.sender.restapi.dto.FeedBackDTO;
import com.weltalor.sender.restapi.result.GenericResult;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.util.YpsApi;
import com.weltalor.sender.view.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExceptionActivity extends AppCompatActivity {
    @BindView(R.id.exception_backButton)
    ImageView back;
    @BindView(R.id.exception_orderId)
    TextView orderId;
    @BindView(R.id.exception_starterPoiAndDetail)
    TextView starterPoiAndDetail;
    @BindView(R.id.exception_starterAdd)
    TextView starterAdd;
    @BindView(R.id.exception_receiverPoiAndDetail)
    TextView receiverPoiAndDetail;
    @BindView(R.id.exception_receiverAdd)
    TextView receiverAdd;
    @BindView(R.id.exception_itemInfo)
    TextView itemInfo;
    @BindView(R.id.exception_submit)
    BootstrapButton submit;
    @BindView(R.id.exception_content)
    EditText content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exception);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registers with WeltalorApplication, which the 401 branch later calls clear on.
        WeltalorApplication.addActivity(this);

        ButterKnife.bind(this);
        initData();
        bindEvents();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void bindEvents() {
        back.setOnClickListener(v -> onBackPressed());

        submit.setOnClickListener(v -> submit());
    }

    private void initData() {
        Order order = (Order) getIntent().getSerializableExtra("order");
        // Without an order the screen closes at once; finish does not stop onCreate, so bindEvents
        // still runs afterwards.
        if (order == null) {
            finish();
            return;
        }
        orderId.setText(order.getOrderId());
        // The item is shown through its toString text.
        itemInfo.setText(order.getItem().toString());
        starterPoiAndDetail.setText(order.getStarter().poiAndDetail());
        starterAdd.setText(order.getStarter().getAddressName());
        receiverAdd.setText(order.getReceiver().getAddressName());
        receiverPoiAndDetail.setText(order.getReceiver().poiAndDetail());
    }

    private void submit() {
        LoadingDialog loadingDialog = new LoadingDialog(this, "请稍候...");
        loadingDialog.show();
        SharedPreferences sp = getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
        String content = this.content.getText().toString().trim();
        // The text must be 1 to 30 characters after trimming; an empty or 31-character text goes
        // to the else branch and its toast.
        if (content.length() != 0 && content.length() <= 30) {
            // Reads the order from the intent again, since initData keeps it only as a local
            // variable.
            Order order = (Order) getIntent().getSerializableExtra("order");
            FeedBackDTO feedBack = new FeedBackDTO();
            feedBack.setContent(content);
            feedBack.setOrderId(order.getOrderId());
            // getStringExtra returns null when no "taskId" extra was supplied, and that null is
            // sent as is.
            feedBack.setTaskId(getIntent().getStringExtra("taskId"));
            YpsApi.api.feedBack(SPUtils.senderId(sp), feedBack, SPUtils.accessToken(sp)).enqueue(
                    new Callback<GenericResult>() {
                        @Override
                        public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                            loadingDialog.close();
                            ToastUtils.toastInfo(String.valueOf(response.code()), ExceptionActivity.this);
                            if (response.code() == 200) {
                                if (response.body().getStatus() == 1) {
                                    ToastUtils.toastInfo("提交异常信息成功", ExceptionActivity.this);
                                    // The result is set before finish so it reaches the activity
                                    // that started this one.
                                    setResult(RESULT_OK);
                                    finish();
                                    return ;
                                }
                                ToastUtils.toastInfo(response.body().getMsg(), ExceptionActivity.this);
                                return ;
                            }
                            if (response.code() == 401) {
                                // On a 401 the stored login values are cleared, the Login screen
                                // is started, and then WeltalorApplication.clear runs.
                                ToastUtils.toastInfo("登陆过期，请重新登陆后再试", ExceptionActivity.this);
                                SPUtils.clear(sp);
                                startActivity(new Intent(ExceptionActivity.this, Login.class));
                                WeltalorApplication.clear();
                            }
                        }

                        @Override
                        public void onFailure(Call<GenericResult> call, Throwable t) {
                            loadingDialog.close();
                            // A network failure keeps the screen and the typed text so the user
                            // can submit again.
                            ToastUtils.toastInfo("请检查网络连接", ExceptionActivity.this);
                        }
                    }
            );
        } else {
            // Validation failed, so the dialog opened at the top of submit is closed here, since
            // no callback will close it.
            loadingDialog.close();
            ToastUtils.toastInfo("请输入长度在0-30之间的异常信息", this);
        }
    }
}
