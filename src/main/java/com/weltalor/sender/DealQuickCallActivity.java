/*
 * Shows one quick-call task passed in through the intent and lets the sender phone the customer,
 * finish the task, or cancel it with a reason. onCreate binds the views with ButterKnife, wires
 * the click listeners, then fills the labels from the QuickCallView extra, which the finish and
 * cancel handlers later read for the task id. Both server actions read the sender id and access
 * token from the "oauthToken" preferences and show a LoadingDialog while the Retrofit call runs. A
 * 200 response with status 1 closes the screen; another status shows the server message, a 401
 * hands off to OauthUtil.clear, and other codes or network failures show a retry toast.
 */
package com.weltalor.sender;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.weltalor.sender.entity.jsonentity.QuickCallView;
import com.weltalor.sender.restapi.dto.ReasonDTO;
import com.weltalor.sender.restapi.result.GenericResult;
import com.weltalor.sender.util.OauthUtil;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.util.YpsApi;
import com.weltalor.sender.view.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DealQuickCallActivity extends AppCompatActivity {
    @BindView(R.id.dealQC_type)
    TextView type;
    @BindView(R.id.dealQC_tip)
    TextView tip;
    @BindView(R.id.dealQC_remark)
    TextView remark;
    @BindView(R.id.dealQC_add)
    TextView address;
    @BindView(R.id.dealQC_user)
    TextView user;
    @BindView(R.id.dealQC_phone)
    TextView phone;
    @BindView(R.id.dealQC_call)
    Button call;
    @BindView(R.id.dealQC_done)
    BootstrapButton done;
    @BindView(R.id.dealQC_cancel)
    BootstrapButton cancel;
    @BindView(R.id.dealQC_reason)
    EditText reason;
    @BindView(R.id.dealQC_back)
    ImageView back;

    /**
     * Set from the intent in initData and read by the cancel and finish handlers for the task id;
     * the listeners are attached before initData runs, but they only read this field when clicked,
     * which happens after onCreate has returned.
     */
    QuickCallView quickCallView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_quick_call);
        // Binding must come before bindEvents and initData, because both use the annotated view
        // fields, which stay null until bound.
        ButterKnife.bind(this);
        bindEvents();
        initData();
    }

    private void initData() {
        // Casts the "quickCall" serializable extra with no null check, so the caller has to put a
        // QuickCallView under that key or the next line throws.
        quickCallView = (QuickCallView) getIntent().getSerializableExtra("quickCall");
        // Maps the server's type code to a display label; a code not listed leaves the label as
        // the layout set it, and a null code throws NullPointerException because a switch on a
        // String dereferences it.
        switch (quickCallView.getQuickcallType()) {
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
        tip.setText(quickCallView.getTip());
        remark.setText(quickCallView.getRemark());
        phone.setText(quickCallView.getCustomerPhoneNumber());
        // The starter object supplies both the customer name and, through addInfo(), the address
        // text.
        user.setText(quickCallView.getStarter().getName());
        address.setText(quickCallView.getStarter().addInfo());
    }

    @Override
    public void onBackPressed() {
        // Back just closes the screen; the back icon in the layout routes here too.
        finish();
    }

    private void bindEvents() {
        call.setOnClickListener(v -> {
            // Dials whatever the phone label currently shows, trimmed, so " 123 " becomes
            // "tel:123"; ACTION_CALL places the call directly instead of opening the dialer, which
            // needs the CALL_PHONE permission.
            String number = phone.getText().toString().trim();
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ number)));
        });

        back.setOnClickListener(v -> onBackPressed());

        cancel.setOnClickListener(v->{
            // A reason is required before cancelling; input made only of spaces counts as empty
            // because of trim.
            if (reason.getText().toString().trim().length() == 0) {
                ToastUtils.toastInfo("请填写未达成协议的原因", this);
                return;
            }
            LoadingDialog loadingDialog = new LoadingDialog(this, "请稍候...");
            loadingDialog.show();
            SharedPreferences sp = getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
            // Sends the sender id, task id, token and the trimmed reason wrapped in a ReasonDTO;
            // the call runs asynchronously and the callbacks come back on the main thread.
            YpsApi.api.cancelCall(SPUtils.senderId(sp), quickCallView.getQuickcallId(), SPUtils.accessToken(sp), new ReasonDTO(reason.getText().toString().trim()))
                    .enqueue(new Callback<GenericResult>() {
                        @Override
                        public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                            // The dialog is closed first so it goes away whichever branch follows.
                            loadingDialog.close();
                            if (response.code() == 200) {
                                // HTTP 200 only means the request got through; status 1 in the
                                // body marks success, while any other status shows the server's
                                // message and keeps the screen open for another try.
                                if (response.body().getStatus() == 1) {
                                    ToastUtils.toastInfo("操作成功", DealQuickCallActivity.this);
                                    finish();
                                    return ;
                                }
                                ToastUtils.toastInfo(response.body().getMsg(), DealQuickCallActivity.this);
                                return ;
                            }
                            if (response.code() == 401) {
                               // A 401 means the token was rejected; OauthUtil.clear takes over
                               // and no toast is shown here.
                               OauthUtil.clear(DealQuickCallActivity.this);
                               return ;
                            }
                            ToastUtils.toastInfo("操作失败，请重试", DealQuickCallActivity.this);
                        }

                        @Override
                        public void onFailure(Call<GenericResult> call, Throwable t) {
                            loadingDialog.close();
                            // Network or parsing failure: the dialog closes and the screen stays
                            // open so the user can retry.
                            ToastUtils.toastInfo("操作失败，请重试", DealQuickCallActivity.this);
                        }
                    });
        });

        // Finishing needs no reason; the request and response handling otherwise match the cancel
        // path.
        done.setOnClickListener(v->{
            LoadingDialog loadingDialog = new LoadingDialog(this, "请稍候...");
            loadingDialog.show();
            SharedPreferences sp = getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
            YpsApi.api.finishCall(SPUtils.senderId(sp), quickCallView.getQuickcallId(), SPUtils.accessToken(sp))
                    .enqueue(new Callback<GenericResult>() {
                        @Override
                        public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                            loadingDialog.close();
                            if (response.code() == 200) {
                                if (response.body().getStatus() == 1) {
                                    ToastUtils.toastInfo("操作成功", DealQuickCallActivity.this);
                                    finish();
                                    return ;
                                }
                                ToastUtils.toastInfo(response.body().getMsg(), DealQuickCallActivity.this);
                                return ;
                            }
                            if (response.code() == 401) {
                                OauthUtil.clear(DealQuickCallActivity.this);
                                return ;
                            }
                            ToastUtils.toastInfo("操作失败，请重试", DealQuickCallActivity.this);
                        }

                        @Override
                        public void onFailure(Call<GenericResult> call, Throwable t) {
                            loadingDialog.close();
                            ToastUtils.toastInfo("操作失败，请重试", DealQuickCallActivity.this);
                        }
                    });
        });
    }
}
