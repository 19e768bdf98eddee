/*
 * Lists the sender's withdrawal records five per page, and opens WithdrawRecordDetailActivity for
 * a tapped row. onCreate resets the shared page counter, and initData loads page 0 behind a
 * loading dialog and builds the adapter. When the list asks for more, loadMore fetches the next
 * page and appends it to that adapter. Both requests read the sender id and access token from the
 * "oauthToken" preferences, and a 401 reply goes to OauthUtil.clear.
 */
package com.weltalor.sender;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltalor.sender.adpater.WithdrawRecordAdapter;
import com.weltalor.sender.restapi.dto.PageParam;
import com.weltalor.sender.restapi.dto.WithdrawRecord;
import com.weltalor.sender.restapi.result.WithdrawRecordResult;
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

public class WithdrawRecordActivity extends AppCompatActivity {

    @BindView(R.id.withdrawRecord_listView)
    LoadMoreListView listView;

    @BindView(R.id.withdrawRecord_back)
    ImageView back;

    /**
     * This is static, so every instance shares it. onCreate resets it to 0, and loadMore
     * increments it before each request and takes it back when that page fails.
     */
    private static int pageIndex;
    /**
     * Stays null until the first page succeeds; item clicks and loadMore both read it.
     */
    WithdrawRecordAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_record);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        // The static counter survives earlier instances, so it is reset before initData builds the
        // first PageParam.
        pageIndex = 0;
        initData();
        bindEvents();
    }

    private void initData(){
        LoadingDialog loadingDialog = new LoadingDialog(WithdrawRecordActivity.this,"加载中...");
        loadingDialog.show();
        listView.setONLoadMoreListener(this::loadMore);
        SharedPreferences preferences = getSharedPreferences("oauthToken",MODE_PRIVATE);
        // The page counter and the page size 5 travel in a PageParam instead of as separate
        // arguments.
        YpsApi.api.withdrawRecords(SPUtils.senderId(preferences),SPUtils.accessToken(preferences)
                ,new PageParam(pageIndex,5)).enqueue(new Callback<WithdrawRecordResult>() {
            @Override
            public void onResponse(Call<WithdrawRecordResult> call, Response<WithdrawRecordResult> response) {
                loadingDialog.close();
                if(response.code() == 200){
                    // A status other than 1 on the first page closes the dialog without a message,
                    // and no adapter is created.
                    if(response.body().getStatus() == 1){
                        List<WithdrawRecord> withdrawRecords= response.body().getData();
                        adapter = new WithdrawRecordAdapter(WithdrawRecordActivity.this, withdrawRecords);
                        listView.setAdapter(adapter);
                    }
                }else if(response.code() == 401){
                    OauthUtil.clear(WithdrawRecordActivity.this);
                }
            }

            @Override
            public void onFailure(Call<WithdrawRecordResult> call, Throwable t) {
                loadingDialog.close();
                ToastUtils.toastInfo("网络连接失败，请检查网络状态或重新打开本页面再试",WithdrawRecordActivity.this);
            }
        });
    }

    private void bindEvents() {
        back.setOnClickListener(view -> onBackPressed());
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The tapped position indexes the adapter's records, and only that record's drawId is
            // passed on.
            WithdrawRecord withdrawRecord = adapter.getItem(position);
            String drawId = withdrawRecord.getDrawId();
            Intent intent = new Intent(this,WithdrawRecordDetailActivity.class);
            // The detail screen receives the id as a String extra under the key "drawId".
            intent.putExtra("drawId",drawId);
            startActivity(intent);
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void loadMore(){
        // Incremented before the request. Example: after page 0, the first loadMore asks for page
        // 1; a failure puts the counter back to 0, so the next attempt requests page 1 again.
        pageIndex++;
        SharedPreferences sp = this.getSharedPreferences("oauthToken", MODE_PRIVATE);
        YpsApi.api.withdrawRecords(SPUtils.senderId(sp),SPUtils.accessToken(sp)
                ,new PageParam(pageIndex,5)).enqueue(new Callback<WithdrawRecordResult>() {
            @Override
            public void onResponse(Call<WithdrawRecordResult> call, Response<WithdrawRecordResult> response) {
                if(response.code() == 200){
                    if(response.body().getStatus() == 1){
                        List<WithdrawRecord> withdrawRecords= response.body().getData();
                        // New records are added to the adapter's existing list and the list is
                        // told to redraw, so earlier pages stay visible.
                        adapter.getList().addAll(withdrawRecords);
                        adapter.notifyDataSetChanged();
                        // setLoadCompleted is called after records have been appended, or after
                        // a failed page has been taken back.
                        listView.setLoadCompleted();
                    }else{
                        ToastUtils.toastInfo(response.body().getMsg(),WithdrawRecordActivity.this);
                        pageIndex--;
                        listView.setLoadCompleted();
                    }
                } else if(response.code() == 401){
                    OauthUtil.clear(WithdrawRecordActivity.this);
                } else {
                    // Other HTTP codes take the page back without a message.
                    pageIndex--;
                    listView.setLoadCompleted();
                }
            }

            @Override
            public void onFailure(Call<WithdrawRecordResult> call, Throwable t) {
                ToastUtils.toastInfo("请检查网络连接",WithdrawRecordActivity.this);
                // Taking the page back here lets a retry ask for the same page instead of skipping
                // it.
                pageIndex--;
                listView.setLoadCompleted();
            }
        });
    }
}
