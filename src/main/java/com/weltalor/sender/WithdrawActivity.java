/*
 * Lets a sender request a withdrawal from one of two balances. A radio group writes "COMMON" or
 * "SPECIAL" into drawType, and a text watcher corrects the amount while it is typed. On submit the
 * amount is checked against a pattern, then posted as a DrawDTO with the sender id and token from
 * the "oauthToken" preferences. Success shows a toast and finishes; a 401 wipes those preferences,
 * opens Login and calls WeltalorApplication.clear.
 */
package com.weltalor.sender;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.weltalor.sender.application.WeltalorApplication;
import com.weltalor.sender.restapi.dto.DrawDTO;
import com.weltalor.sender.restapi.result.GenericResult;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.util.YpsApi;
import com.weltalor.sender.view.LoadingDialog;

import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawActivity extends AppCompatActivity {

    @BindView(R.id.withdrawBackButton)
    ImageView back;

    @BindView(R.id.withdraw_type)
    RadioGroup type;

    @BindView(R.id.withdrawMoney)
    EditText money;

    @BindView(R.id.withdrawSubmit)
    BootstrapButton submit;

    /**
     * Starts as "COMMON" so that a submit with the radio group untouched still sends a type.
     */
    private String drawType = "COMMON";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with WeltalorApplication, whose clear() is called on a 401 below.
        WeltalorApplication.addActivity(this);
        setContentView(R.layout.activity_withdraw);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        bindEvents();
    }

    private void bindEvents() {
        back.setOnClickListener((View v) -> onBackPressed());
        type.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            // An id matching neither case leaves the previous drawType in place.
            switch (checkedId) {
                case R.id.withdraw_commonBalance:
                    drawType = "COMMON";
                    break;
                case R.id.withdraw_specialBalance:
                    drawType = "SPECIAL";
                    break;
            }
        });
        submit.setOnClickListener(v -> submit());
        money.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //删除“.”后面超过2位后的数据
                if (s.toString().contains(".")) {
                    // Example: for "12.345" the length is 6 and the dot is at index 2, so 6 - 1 -
                    // 2 = 3 > 2 and the text is cut to index 2 + 3 = 5, giving "12.34" with the
                    // cursor at the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        // setText runs this watcher again with the corrected text, which then
                        // passes every check unchanged, so the re-entry stops after one round.
                        money.setText(s);
                        money.setSelection(s.length());
                    }
                }
                //如果"."在起始位置,则起始位置自动补0
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    money.setText(s);
                    money.setSelection(2);
                }

                //如果起始位置为0,且第二位跟的不是".",则无法后续输入
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        money.setText(s.subSequence(0, 1));
                        money.setSelection(1);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void submit() {
        // The dialog is shown before validation, so the invalid-amount path has to close it before
        // returning.
        LoadingDialog loadingDialog = new LoadingDialog(this,"请稍候...");
        loadingDialog.show();
        SharedPreferences sp=getSharedPreferences("oauthToken",Activity.MODE_PRIVATE);
        String moneyStr = money.getText().toString().trim();
        // The integer part is 0 or 1 to 10 digits with no leading zero, optionally followed by a
        // bare dot or a dot and 1 or 2 digits. Example: "0", "12.", "12.5" and "1234567890.99"
        // pass; "", "012", ".5" and "1.234" fail.
        String check = "^([1-9]\\d{0,9}|0)([.]?|(\\.\\d{1,2})?)$";
        if (!Pattern.matches(check, moneyStr)) {
            loadingDialog.close();
            ToastUtils.toastInfo("请输入正确的金额",this);
            return;
        }
        // The amount goes to the server as the trimmed text, not as a parsed number.
        DrawDTO draw =new DrawDTO(drawType, moneyStr);
        YpsApi.api.draw(SPUtils.senderId(sp),SPUtils.accessToken(sp),draw)
                .enqueue(new Callback<GenericResult>() {
            @Override
            public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                loadingDialog.close();
                if(response.code() == 200){
                    // Only status 1 counts as accepted; other statuses show the server's message
                    // and keep the form open for another try.
                    if(response.body().getStatus() == 1){
                        ToastUtils.toastInfo("申请成功",WithdrawActivity.this);
                        finish();
                    }else{
                        ToastUtils.toastInfo(response.body().getMsg(),WithdrawActivity.this);
                    }
                }else if(response.code() == 401){
                    ToastUtils.toastInfo("登陆过期，请重新登陆后再试",WithdrawActivity.this);
                    // The preferences cleared here are the same "oauthToken" store that supplied
                    // the sender id and token for this request.
                    SPUtils.clear(sp);
                    startActivity(new Intent(WithdrawActivity.this,Login.class));
                    WeltalorApplication.clear();
                }
            }

            @Override
            public void onFailure(Call<GenericResult> call, Throwable t) {
                loadingDialog.close();
                // Network failure leaves the entered amount and chosen type in place, so the user
                // can press submit again.
                ToastUtils.toastInfo("请检查网络连接",WithdrawActivity.this);
            }
        });
    }
}
