/*
 * Lets a signed-in user withdraw money from a spread balance to a bank card. onCreate binds the
 * views, then initData fetches the balance using the sender id and access token stored in the
 * "oauthToken" preferences, and bindEvents wires up the buttons and the amount field. The fetched
 * balance is kept both as text and as balanceAmount. The amount field's watcher compares the typed
 * amount against it and toggles the info view, and the submit handler reads that view's visibility
 * as its over-balance check before posting the withdrawal. Both requests handle replies the same
 * way: status 1 succeeds, HTTP 401 clears the stored login, and other replies show a message.
 */
package com.weltalor.sender;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.weltalor.sender.restapi.dto.SpreadWithdraw;
import com.weltalor.sender.restapi.result.GenericResult;
import com.weltalor.sender.restapi.result.SpreadBalanceResult;
import com.weltalor.sender.util.OauthUtil;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.util.YpsApi;
import com.weltalor.sender.view.LoadingDialog;

import java.math.BigDecimal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpreadWithdrawActivity extends AppCompatActivity {
    @BindView(R.id.spw_withdrawMoney)
    EditText withdrawMoney;
    @BindView(R.id.spw_bankName)
    EditText bankName;
    @BindView(R.id.spw_bankcard)
    EditText bankCard;
    @BindView(R.id.spw_all)
    TextView all;
    @BindView(R.id.spw_balance)
    TextView balance;
    @BindView(R.id.spw_back)
    ImageView back;
    /**
     * Visible only while the typed amount is greater than the fetched balance; the submit handler
     * treats its visibility as the over-balance flag.
     */
    @BindView(R.id.spw_info)
    TextView info;
    @BindView(R.id.spw_submit)
    BootstrapButton submit;

    /**
     * Stays null until the balance request succeeds; while it is null, the amount watcher skips
     * the comparison and keeps info hidden.
     */
    BigDecimal balanceAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_spread_withdraw);

        ButterKnife.bind(this);

        initData();
        bindEvents();
    }

    private void initData() {
        final LoadingDialog loadingDialog = new LoadingDialog(this,"请稍候...");
        loadingDialog.show();

        SharedPreferences sp = this.getSharedPreferences("oauthToken", MODE_PRIVATE);

        // The request runs asynchronously, and the loading dialog stays open until one of the two
        // callbacks closes it.
        YpsApi.api.getSpreadBalance(SPUtils.senderId(sp), SPUtils.accessToken(sp)).enqueue(new Callback<SpreadBalanceResult>() {
            @Override
            public void onResponse(Call<SpreadBalanceResult> call, Response<SpreadBalanceResult> response) {
                loadingDialog.close();
                // HTTP 200 with body status 1 is checked first; a 200 with any other status falls
                // through to the later branch that shows the server's message, and a 401 clears
                // the stored login through OauthUtil.
                if(response.code() == 200 && response.body().getStatus() == 1){
                    balance.setText(response.body().getData().getMoneyRemain());
                    // Parsed from the text just displayed, so "12.50" becomes 12.50, and later
                    // comparisons use exact decimal arithmetic rather than floating point.
                    balanceAmount = new BigDecimal(balance.getText().toString());
                }else if(response.code() == 401){
                    OauthUtil.clear(SpreadWithdrawActivity.this);
                }else if(response.code() == 200){
                    ToastUtils.toastInfo(response.body().getMsg(), SpreadWithdrawActivity.this);
                }else{
                    ToastUtils.toastInfo("操作失败", SpreadWithdrawActivity.this);
                }
            }

            @Override
            public void onFailure(Call<SpreadBalanceResult> call, Throwable t) {
                loadingDialog.close();
                ToastUtils.toastInfo("操作失败", SpreadWithdrawActivity.this);
            }
        });
    }

    private void bindEvents(){
        back.setOnClickListener(v -> onBackPressed());

        // Fills the amount field with the whole balance; a balance shown as "0.00" is skipped, so
        // a zero amount is never copied in.
        all.setOnClickListener(v -> {
            if(!balance.getText().toString().equals("0.00"))
                withdrawMoney.setText(balance.getText().toString());
        });

        // Each setText below re-enters this watcher with the corrected text, so the checks run
        // again on that text, and afterTextChanged sees the final value.
        withdrawMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.toString().contains(".")) {
                    // Keeps at most two decimals: in "12.345" the dot is at index 2 and 6-1-2=3
                    // digits follow it, so the text is cut before index 5 to give "12.34", and the
                    // cursor moves to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        withdrawMoney.setText(s);
                        withdrawMoney.setSelection(s.length());
                    }
                }
                //以"."开始时自动添加"0"
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    withdrawMoney.setText(s);
                    withdrawMoney.setSelection(2);
                }

                // Blocks leading zeros: "05" starts with 0 and its second character is not a dot,
                // so the field resets to "0" with the cursor at 1, while "0.5" passes unchanged.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        withdrawMoney.setText(s.subSequence(0, 1));
                        withdrawMoney.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Compares only non-empty input, and only once the balance is known; with a
                // balance of 10.00 and an amount of 12, compareTo returns a negative value, so
                // info is shown.
                if(withdrawMoney.getText().toString().length() !=0 &&
                        balanceAmount != null){
                    BigDecimal draw = new BigDecimal(withdrawMoney.getText().toString());
                    if(balanceAmount.compareTo(draw)<0){
                        info.setVisibility(View.VISIBLE);
                    }else{
                        info.setVisibility(View.GONE);
                    }
                }else{
                    info.setVisibility(View.GONE);
                }
            }
        });

        submit.setOnClickListener(v -> {
            // The bank card must have at least 10 characters and the bank name must be non-empty;
            // after that, the amount must be present and must not exceed the balance.
            if(bankCard.getText().toString().length() < 10 ||
                    bankName.getText().toString().length() == 0 )
                ToastUtils.toastInfo("请完整填写所需信息", this);
            else if(info.getVisibility() == View.VISIBLE ||
                    withdrawMoney.getText().toString().length() == 0)
                ToastUtils.toastInfo("请正确填写提现金额", this);
            else{
                SharedPreferences sp = this.getSharedPreferences("oauthToken", MODE_PRIVATE);
                final LoadingDialog loadingDialog = new LoadingDialog(this,"请稍候...");
                loadingDialog.show();
                // The account text sent is the bank name and the card number joined by a fixed
                // label; the amount is sent as the raw field text.
                YpsApi.api.spreadDraw(SPUtils.senderId(sp), new SpreadWithdraw(withdrawMoney.getText().toString(),
                        bankName.getText().toString()+",卡号:"+bankCard.getText().toString())
                        , SPUtils.accessToken(sp)).enqueue(new Callback<GenericResult>() {
                    @Override
                    public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                        loadingDialog.close();
                        if(response.code() == 200 && response.body().getStatus() == 1){
                            ToastUtils.toastInfo("操作成功", SpreadWithdrawActivity.this);
                            // On success the screen closes and returns to the previous one.
                            SpreadWithdrawActivity.this.onBackPressed();
                        }else if(response.code() == 401){
                            OauthUtil.clear(SpreadWithdrawActivity.this);
                        }else if(response.code() == 200){
                            ToastUtils.toastInfo(response.body().getMsg(), SpreadWithdrawActivity.this);
                        }else{
                            ToastUtils.toastInfo("操作失败", SpreadWithdrawActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<GenericResult> call, Throwable t) {
                        loadingDialog.close();
                        ToastUtils.toastInfo("操作失败", SpreadWithdrawActivity.this);
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }
}
