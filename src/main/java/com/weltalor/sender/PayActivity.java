/*
 * Shows a QR code for a payment link and lets the sender ask the server whether the order has been
 * paid. The link, payment type and order id come from intent extras. initData draws the code and
 * picks the instruction text, and the query button calls payStatus. When the server reports the
 * order as paid, the screen returns RESULT_OK to its caller and closes; otherwise it stays open
 * for another query.
 */
package com.weltalor.sender;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.zxing.common.BitmapUtils;
import com.weltalor.sender.restapi.result.PayResult;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.util.YpsApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayActivity extends AppCompatActivity {

    @BindView(R.id.arrival_code)
    ImageView code;
    @BindView(R.id.pay_type)
    TextView payType;
    @BindView(R.id.pay_pay)
    BootstrapButton query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Binding comes before initData because initData writes into code and payType.
        ButterKnife.bind(this);
        initData();
        bindEvents();
    }

    private void bindEvents() {
        query.setOnClickListener((View v) -> {
            SharedPreferences oauthToken = getSharedPreferences("oauthToken", MODE_PRIVATE);
            String orderId = getIntent().getStringExtra("orderId");
            // The order id is read from the intent on every click, and each click sends a new
            // payStatus request.
            Call<PayResult> payResultCall = YpsApi.api.payStatus(SPUtils.senderId(oauthToken),orderId,SPUtils.accessToken(oauthToken));
            payResultCall.enqueue(new Callback<PayResult>() {
                @Override
                public void onResponse(Call<PayResult> call, Response<PayResult> response) {
                    // Only a 200 response with status 1 reaches the paid check; other codes or
                    // statuses end without any message.
                    if(response.code()==200){
                        if(response.body().getStatus()==1){
                            if(response.body().isData()){
                                ToastUtils.toastInfo("订单已完成支付，可以进行下一步操作",PayActivity.this);
                                // The result is set before finish so the starting activity
                                // receives RESULT_OK in onActivityResult.
                                setResult(Activity.RESULT_OK);
                                finish();
                            }else {
                                ToastUtils.toastInfo("该订单还未完成支付 请稍候再试",PayActivity.this);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<PayResult> call, Throwable t) {
                    ToastUtils.toastInfo("请检查网络连接",PayActivity.this);
                }
            });
        });
    }

    private void initData() {
        //获取二维码连接
        Intent intent = getIntent();
        String link = intent.getStringExtra("link");
        String type = intent.getStringExtra("type");
        // Only the exact value "alipay" selects the first instruction text; every other value gets
        // the second.
        if(type.equals("alipay")){
            payType.setText("请用支付宝完成扫码支付");
        }else {
            payType.setText("请用微信完成扫码支付");
        }
        try {
            // create2DCode turns the link into a QR bitmap. Any exception it throws leaves the
            // image empty and asks the user to reopen the page.
            code.setImageBitmap(BitmapUtils.create2DCode(link));
        } catch (Exception e) {
            ToastUtils.toastInfo("操作失败，请重新打开本页面再试",PayActivity.this);
        }

    }
}
