/*
 * Shows one deduction record passed in through the launching Intent and lets the courier appeal
 * it. onCreate binds the views, wires the listeners and then fills the screen from the "dto"
 * extra. The radio group keeps the chosen appeal reason in a field, and the submit button reads
 * that field and the remark box when it posts the appeal through YpsApi. The asynchronous result
 * closes the loading dialog and then finishes the screen, clears login state through OauthUtil on
 * a 401, or shows a toast.
 */
package com.weltalor.sender;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.weltalor.sender.restapi.dto.AmerceDTO;
import com.weltalor.sender.restapi.dto.AppealRemark;
import com.weltalor.sender.restapi.result.GenericResult;
import com.weltalor.sender.util.OauthUtil;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.util.YpsApi;
import com.weltalor.sender.view.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppealActivity extends AppCompatActivity {

    @BindView(R.id.appeal_amount)
    TextView amount;
    @BindView(R.id.appeal_type)
    TextView type;
    @BindView(R.id.appeal_createTime)
    TextView createTime;
    @BindView(R.id.appeal_payTime)
    TextView payTime;
    @BindView(R.id.appeal_fetchTime)
    TextView fetchTime;
    @BindView(R.id.appeal_sendTime)
    TextView sendTime;
    @BindView(R.id.appeal_itemInfo)
    TextView item;
    @BindView(R.id.appeal_starter)
    TextView starter;
    @BindView(R.id.appeal_starterAdd)
    TextView starterAdd;
    @BindView(R.id.appeal_receiver)
    TextView receiver;
    @BindView(R.id.appeal_receiverAdd)
    TextView receiverAdd;
    @BindView(R.id.appeal_distance)
    TextView distance;
    @BindView(R.id.appeal_orderId)
    TextView orderId;
    @BindView(R.id.appeal_backButton)
    ImageView back;
    @BindView(R.id.appeal_Group)
    RadioGroup group;
    @BindView(R.id.appeal_content)
    EditText remark;
    @BindView(R.id.appeal_submit)
    BootstrapButton submit;

    /**
     * Deduction record taken from the "dto" extra in initData; its id is the one the appeal is
     * posted against.
     */
    AmerceDTO data;
    /**
     * Appeal reason code sent with the request; it stays "CUSTOMER" unless the radio group reports
     * one of the other listed ids.
     */
    String reason = "CUSTOMER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal);
        // Views must be bound before bindEvents and initData touch the annotated fields.
        ButterKnife.bind(this);
        bindEvents();
        initData();
    }

    private void initData() {
        data = (AmerceDTO) getIntent().getSerializableExtra("dto");
        // Maps the deduct type code to a display label; a code not listed here leaves the type
        // view's text unchanged.
        switch (data.getDeductType()) {
            case "COMPLAIN":
                type.setText("客户投诉");
                break;
            case "SYSTEM":
                type.setText("系统扣款");
                break;
            case "SENDDEDUCT":
                type.setText("送件超时");
                break;
            case "FETCHDEDUCT":
                type.setText("取件超时");
                break;
            case "REJECTDEDUCT":
                type.setText("拒单惩罚");
                break;
        }
        orderId.setText(data.getOrderId());
        amount.setText(data.getDeductAmount() + "元");

        // Each timestamp is shown only when present; a null one leaves its view unchanged.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (data.getGenericOrderDto().getCreateTime() != null) {
            createTime.setText(formatter.format(new Date(data.getGenericOrderDto().getCreateTime())));
        }
        if (data.getGenericOrderDto().getPayTime() != null) {
            payTime.setText(formatter.format(new Date(data.getGenericOrderDto().getPayTime())));
        }
        if (data.getGenericOrderDto().getFetchTime() != null) {
            fetchTime.setText(formatter.format(new Date(data.getGenericOrderDto().getFetchTime())));
        }
        if (data.getGenericOrderDto().getSendTime() != null) {
            sendTime.setText(formatter.format(new Date(data.getGenericOrderDto().getSendTime())));
        }
        // The raw distance is divided by 1000 before the unit suffix is appended.
        distance.setText(data.getGenericOrderDto().getDistance() / 1000 + "公里");
        item.setText(data.getGenericOrderDto().getItem().toString());
        // Sender and receiver are each shown as name-phone, with the address from addInfo in a
        // separate view.
        starter.setText(data.getGenericOrderDto().getStarter().getName() + "-" + data.getGenericOrderDto().getStarter().getPhonenumber());
        starterAdd.setText(data.getGenericOrderDto().getStarter().addInfo());
        receiver.setText(data.getGenericOrderDto().getReceiver().getName() + "-" + data.getGenericOrderDto().getReceiver().getPhonenumber());
        receiverAdd.setText(data.getGenericOrderDto().getReceiver().addInfo());
    }

    private void bindEvents() {
        submit.setOnClickListener(view -> checkSubmit());
        back.setOnClickListener(view -> onBackPressed());
        // The listener receives the checked button's id.
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            // Ids not listed leave the previous reason in place.
            switch (checkedId) {
                case R.id.appeal_customer:
                    reason = "CUSTOMER";
                    break;
                case R.id.appeal_address:
                    reason = "ADDRESS";
                    break;
                case R.id.appeal_weather:
                    reason = "WEATHER";
                    break;
                case R.id.appeal_road:
                    reason = "ROAD";
                    break;
            }
        });
    }

    private void checkSubmit() {
        // The dialog is shown before the request is queued, and both callbacks close it.
        LoadingDialog dialog = new LoadingDialog(this, "请稍候...");
        dialog.show();
        AppealRemark appealRemark = new AppealRemark();
        SharedPreferences pf = getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
        // A blank or whitespace-only remark is sent as a single space rather than an empty string;
        // otherwise the trimmed text is sent.
        if (this.remark.getText().toString().trim().length() == 0) {
            appealRemark.setAppealRemark(" ");
        } else {
            appealRemark.setAppealRemark(this.remark.getText().toString().trim());
        }
        // Sender id and access token come from the "oauthToken" preferences; the call is queued,
        // so the callbacks run after this method has returned.
        YpsApi.api.appealDeduct(SPUtils.senderId(pf), data.getId(), reason, SPUtils.accessToken(pf), appealRemark).enqueue(new Callback<GenericResult>() {
            @Override
            public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                dialog.close();
                // Success needs both HTTP 200 and a body status of 1; a 200 with any other status
                // falls through to the body-message toast.
                if (response.code() == 200 && response.body().getStatus() == 1) {
                    ToastUtils.toastInfo("申诉提交成功", AppealActivity.this);
                    finish();
                } else if (response.code() == 401) {
                    // A 401 hands control to OauthUtil.clear and shows no toast here.
                    OauthUtil.clear(AppealActivity.this);
                } else if (response.body() != null) {
                    ToastUtils.toastInfo(response.body().getMsg(), AppealActivity.this);
                } else {
                    // error responses carry no parsed body
                    ToastUtils.toastInfo("提交失败，请重试", AppealActivity.this);
                }
            }

            @Override
            public void onFailure(Call<GenericResult> call, Throwable t) {
                // Network or conversion failures get the same retry toast as an error response
                // without a body.
                dialog.close();
                ToastUtils.toastInfo("提交失败，请重试", AppealActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
