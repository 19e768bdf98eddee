/*
 * Shows the details of one withdrawal request. onCreate sets the layout, keeps the screen on and
 * binds the view fields, then initData starts an asynchronous request for the record. The request
 * uses the "drawId" intent extra plus the sender id and access token read from the "oauthToken"
 * preferences. The Retrofit callback closes the loading dialog and writes the result into the
 * bound views, so binding must happen before the request starts. Both the on-screen back button
 * and the system back key end up in finish.
 */
package com.weltalor.sender;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltalor.sender.restapi.dto.WithdrawDetail;
import com.weltalor.sender.restapi.dto.WithdrawDetailResult;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.util.YpsApi;
import com.weltalor.sender.view.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawRecordDetailActivity extends AppCompatActivity {
    /**
     * Each annotated field is assigned by ButterKnife.bind in onCreate from the view id in its
     * annotation, and stays null until that call.
     */
    @BindView(R.id.withdrawDetail_icon)
    ImageView icon;
    @BindView(R.id.withdrawDetail_status)
    TextView status;
    @BindView(R.id.withdrawDetail_backButton)
    ImageView back;
    @BindView(R.id.withdrawDetail_createTime)
    TextView createTime;
    /**
     * dealTime and info are written only for the VERIFIED, REJECT and LOAN statuses; for APPLY
     * they keep whatever the layout defines.
     */
    @BindView(R.id.withdrawDetail_dealTime)
    TextView dealTime;
    @BindView(R.id.withdrawDetail_info)
    TextView info;
    @BindView(R.id.withdrawDetail_processer)
    TextView processer;
    @BindView(R.id.withdrawDetail_amount)
    TextView amount;
    @BindView(R.id.withdrawDetail_type)
    TextView type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_record_detail);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must run before initData, because the network callback writes into these fields.
        ButterKnife.bind(this);
        initData();
        bindEvents();
    }

    private void initData() {
        // The dialog stays up until one of the two callbacks closes it, and both callbacks do
        // close it.
        LoadingDialog dialog = new LoadingDialog(this,"请稍候...");
        dialog.show();
        String drawId = getIntent().getStringExtra("drawId");
        SharedPreferences shared = getSharedPreferences("oauthToken", MODE_PRIVATE);
        String senderId= SPUtils.senderId(shared);
        String auth = SPUtils.accessToken(shared);
        // The call is queued asynchronously; on Android, Retrofit delivers onResponse and
        // onFailure on the main thread, which is why the views can be touched directly there.
        YpsApi.api.withdrawDetail(senderId,drawId,auth)
                .enqueue(new Callback<WithdrawDetailResult>() {
                    @Override
                    public void onResponse(Call<WithdrawDetailResult> call, Response<WithdrawDetailResult> response) {
                        dialog.close();
                        // Only an HTTP 200 whose body status is 1 fills the screen; any other code
                        // or status just closes the dialog and leaves the views unchanged, with no
                        // message.
                        if (response.code()==200){
                            if(response.body().getStatus() == 1){
                                WithdrawDetail data = response.body().getData();
                                // Each timestamp below is wrapped in a Date and shown with this
                                // pattern, in the device's default time zone.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                                createTime.setText(sdf.format(new Date(data.getApplyTime())));
                                processer.setText(data.getProcesser());
                                amount.setText(data.getAmount());

                                // COMMON maps to ordinary-balance withdrawal and SPECIAL to
                                // monthly-settlement balance; any other value leaves the type text
                                // untouched.
                                switch (data.getDrawType()) {
                                    case "COMMON":
                                        type.setText("普通余额提现");
                                        break;
                                    case "SPECIAL":
                                        type.setText("月结余额提现");
                                        break;
                                }

                                // The status picks the label, icon and color, and for processed
                                // states it picks which time and reason fill dealTime and info; an
                                // unknown status changes nothing.
                                switch (data.getDrawStatus()) {
                                    case "APPLY":
                                        status.setText("待审核");
                                        icon.setImageResource(R.drawable.ic_waiting);
                                        status.setTextColor(Color.rgb(18, 150, 219));
                                        break;
                                    case "VERIFIED":
                                        status.setText("审核通过，待放款");
                                        icon.setImageResource(R.drawable.ic_holding);
                                        status.setTextColor(Color.rgb(18, 150, 219));
                                        dealTime.setText(sdf.format(new Date(data.getVerifyTime())));
                                        info.setText(data.getVerifyReason());
                                        break;
                                    case "REJECT":
                                        status.setText("审核不通过");
                                        icon.setImageResource(R.drawable.ic_reject);
                                        status.setTextColor(Color.rgb(212, 35, 122));
                                        dealTime.setText(sdf.format(new Date(data.getRejectTime())));
                                        info.setText(data.getRejectReason());
                                        break;
                                    case "LOAN":
                                        status.setText("已放款");
                                        icon.setImageResource(R.drawable.ic_correct);
                                        status.setTextColor(Color.rgb(29, 108,11));
                                        dealTime.setText(sdf.format(new Date(data.getDrawTime())));
                                        // Shows only the last four characters of the bank number,
                                        // so "6222001234" is displayed as "1234".
                                        info.setText("已放款，放款至尾号为["+data.getBankNum().substring(data.getBankNum().length() - 4)+"]的银行卡");
                                        break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<WithdrawDetailResult> call, Throwable t) {
                        dialog.close();
                        ToastUtils.toastInfo("操作失败,请检查网络连接",WithdrawRecordDetailActivity.this);
                    }
                });

    }

    private void bindEvents() {
        // Routes the on-screen back arrow through the same path as the system back key.
        back.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // Only finishes this activity; there is no result or extra cleanup.
        finish();
    }
}
