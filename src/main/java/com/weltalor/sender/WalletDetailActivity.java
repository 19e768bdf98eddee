/*
 * Shows a sender's finance records in a list that loads five per page. onCreate resets the shared
 * page counter, and initData fetches page 0 behind a loading dialog and builds the adapter from
 * it. The list calls loadMore when it wants more rows; each call fetches the next page and appends
 * it to that same adapter. Both requests take the sender id and access token from the "oauthToken"
 * preferences, and a 401 reply is handed to OauthUtil.clear.
 */
package com.weltalor.sender;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltalor.sender.adpater.WalletDetailAdapter;
import com.weltalor.sender.restapi.dto.FinanceDTO;
import com.weltalor.sender.restapi.dto.FinanceRecordResult;
import com.weltalor.sender.util.OauthUtil;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.util.YpsApi;
import com.weltalor.sender.view.LoadMoreListView;
import com.weltalor.sender.view.LoadingDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletDetailActivity extends AppCompatActivity {

    @BindView(R.id.walletDetail_backButton)
    ImageView back;
    @BindView(R.id.walletDetail_listView)
    LoadMoreListView cards;
    /**
     * Created only when the first page succeeds; loadMore appends to its list rather than
     * replacing it.
     */
    WalletDetailAdapter adapter;
    /**
     * This is static, so all instances of this activity share it. onCreate resets it to 0, and
     * loadMore increments it before each request and takes it back when that page fails.
     */
    private static int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_detail);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        // The static counter outlives earlier instances, so it must be reset before initData sends
        // the first request; otherwise that request would ask for a leftover page.
        pageIndex = 0;
        initData();
        bindEvents();
    }

    private void initData(){
        LoadingDialog loadingDialog = new LoadingDialog(WalletDetailActivity.this,"加载中...");
        loadingDialog.show();
        cards.setONLoadMoreListener(this::loadMore);
        SharedPreferences preferences = getSharedPreferences("oauthToken",MODE_PRIVATE);
        // The arguments are the sender id, a page size of 5, the page counter (0 at this point)
        // and the access token.
        YpsApi.api.financeRecords(SPUtils.senderId(preferences),5,pageIndex
                ,SPUtils.accessToken(preferences)).enqueue(new Callback<FinanceRecordResult>() {
            @Override
            public void onResponse(Call<FinanceRecordResult> call, Response<FinanceRecordResult> response) {
                loadingDialog.close();
                // Response codes other than 200 and 401 only close the dialog and show no message.
                if(response.code() == 200){
                    // A status of 1 means the server returned records; any other status shows the
                    // server's own message.
                    if(response.body().getStatus() == 1){
                        List<FinanceDTO> finances= response.body().getData();
                        adapter = new WalletDetailAdapter(WalletDetailActivity.this, finances);
                        cards.setAdapter(adapter);
                    }else{
                        ToastUtils.toastInfo(response.body().getMsg(),WalletDetailActivity.this);
                    }
                }else if(response.code() == 401){
                    OauthUtil.clear(WalletDetailActivity.this);
                }
            }

            @Override
            public void onFailure(Call<FinanceRecordResult> call, Throwable t) {
                loadingDialog.close();
                ToastUtils.toastInfo("请检查网络连接",WalletDetailActivity.this);
            }
        });
        cards.setONLoadMoreListener(this::loadMore);
    }

    private void loadMore(){
        // The counter moves before the request. Example: after page 0, the first loadMore asks for
        // page 1; if that fails, the counter drops back to 0, so the next scroll asks for page 1
        // again.
        pageIndex++;
        SharedPreferences sp = this.getSharedPreferences("oauthToken", MODE_PRIVATE);
        YpsApi.api.financeRecords(SPUtils.senderId(sp),5,pageIndex
                ,SPUtils.accessToken(sp)).enqueue(new Callback<FinanceRecordResult>() {
            @Override
            public void onResponse(Call<FinanceRecordResult> call, Response<FinanceRecordResult> response) {
                if(response.code() == 200){
                    if(response.body().getStatus() == 1){
                        List<FinanceDTO> finances= response.body().getData();
                        adapter.getList().addAll(finances);
                        adapter.notifyDataSetChanged();
                        // setLoadCompleted is called after records have been appended, or after
                        // a failed page has been taken back.
                        cards.setLoadCompleted();
                    }else{
                        ToastUtils.toastInfo(response.body().getMsg(),WalletDetailActivity.this);
                        pageIndex--;
                        cards.setLoadCompleted();
                    }
                } else if(response.code() == 401){
                    // A rejected token is handed to OauthUtil.clear.
                    OauthUtil.clear(WalletDetailActivity.this);
                } else {
                    pageIndex--;
                    cards.setLoadCompleted();
                }
            }

            @Override
            public void onFailure(Call<FinanceRecordResult> call, Throwable t) {
                ToastUtils.toastInfo("请检查网络连接",WalletDetailActivity.this);
                pageIndex--;
                cards.setLoadCompleted();
            }
        });
    }

    private void bindEvents() {
        // The on-screen back button and the system back key both just finish this activity.
        back.setOnClickListener((View v) -> finish());
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
