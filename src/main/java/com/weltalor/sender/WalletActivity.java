/*
 * Wallet screen. It keeps the display on, binds its views, fetches both balances from the server
 * once in onCreate, and wires the help icons to dialogs and the rows to the withdraw and record
 * screens. The sender id and access token for the request come from the "oauthToken" preferences.
 * The two balance labels change only when the request answers with HTTP 200 and status 1;
 * otherwise they keep their layout text.
 */
package com.weltalor.sender;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltalor.sender.restapi.dto.FinanceResult;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.util.YpsApi;
import com.weltalor.sender.view.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 钱包
 */

public class WalletActivity extends AppCompatActivity {
    @BindView(R.id.walletBackButton)
    ImageView back;
    @BindView(R.id.wallet_commonBalance_help)
    ImageView commonBalanceHelp;
    @BindView(R.id.wallet_specialBalance_help)
    ImageView specialBalanceHelp;
    @BindView(R.id.wallet_commonBalance)
    TextView commonBalance;
    @BindView(R.id.wallet_specialBalance)
    TextView specialBalance;
    @BindView(R.id.withdraw)
    LinearLayout withdraw;
    @BindView(R.id.wallet_walletDetail)
    LinearLayout toWalletDetail;
    @BindView(R.id.wallet_withdrawRecord)
    LinearLayout toWithdrawRecord;
    @BindView(R.id.wallet_amerceRecord)
    LinearLayout toAmerceRecords;
    /**
     * The order matters: setContentView must precede ButterKnife.bind, and binding must precede
     * initData and bindEvents, which use the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        initData();
        bindEvents();
    }

    private void bindEvents(){
        // The back arrow goes through onBackPressed, so the arrow and the system back key share
        // one exit path.
        back.setOnClickListener(v -> {
            onBackPressed();
        });
        withdraw.setOnClickListener(v -> {
            startActivity(new Intent(this, WithdrawActivity.class));
        });
        commonBalanceHelp.setOnClickListener(v -> {
            // Each help dialog passes a null listener to its only button, which therefore just
            // dismisses the dialog.
            new AlertDialog.Builder(this)
                    .setTitle("帮助")
                    .setMessage("普通余额的提现日为每月5、15、25日")
                    .setPositiveButton("确定", null)
                    .show();
        });
        specialBalanceHelp.setOnClickListener(v -> {
            new AlertDialog.Builder(this)
                    .setTitle("帮助")
                    .setMessage("月结余额的提现日为每月10日")
                    .setPositiveButton("确定", null)
                    .show();
        });
        toWalletDetail.setOnClickListener(v -> {
            startActivity(new Intent(this, WalletDetailActivity.class));
        });
        toWithdrawRecord.setOnClickListener(v -> {
            startActivity(new Intent(this, WithdrawRecordActivity.class));
        });
        toAmerceRecords.setOnClickListener(v -> {
            startActivity(new Intent(this, AmerceActivity.class));
        });
    }

    /**
     * Finishes directly instead of calling super, so back always closes this screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    private void initData(){
        LoadingDialog dialog = new LoadingDialog(this, "加载中...");
        dialog.show();
        SharedPreferences oauthToken = getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
        // The request runs asynchronously; the loading dialog is closed in both callbacks before
        // anything else happens.
        YpsApi.api.getBalance(SPUtils.senderId(oauthToken), SPUtils.accessToken(oauthToken)).enqueue(new Callback<FinanceResult>() {
            @Override
            public void onResponse(Call<FinanceResult> call, Response<FinanceResult> response) {
                dialog.close();
                // The body is null on non-2xx responses, so status and msg are logged only when a
                // body was parsed.
                if(response.body() != null){
                    System.out.println(response.body().getStatus());
                    System.out.println(response.body().getMsg());
                }
                if(response.code() == 200){
                    if(response.body().getStatus() == 1){
                        System.out.println(response.body().getData().getCommonMoney());
                        // Both amounts come from the same response data object, and each is shown
                        // with String.valueOf and no currency formatting.
                        commonBalance.setText(String.valueOf(response.body().getData().getCommonMoney()));
                        specialBalance.setText(String.valueOf(response.body().getData().getSpecialMoney()));
                    }
                }
            }

            @Override
            public void onFailure(Call<FinanceResult> call, Throwable t) {
                dialog.close();
                // WalletActivity.this is needed here because inside the anonymous Callback, this
                // refers to the callback object.
                ToastUtils.toastInfo("请检查网络连接", WalletActivity.this);
            }
        });

    }
}
