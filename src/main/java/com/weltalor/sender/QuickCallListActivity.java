/*
 * Lists the sender's quick calls, five per request, using the sender id and token from
 * "oauthToken". Each onResume resets pageIndex to 0, clears the list and loads the first page into
 * a new adapter. Reaching the end of the list triggers loadMore, which appends the next page to
 * that same adapter. Tapping a row opens DealQuickCallActivity with that row, and both back paths
 * go to Index.
 */
package com.weltalor.sender;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltalor.sender.adpater.QuickCallAdapter;
import com.weltalor.sender.entity.jsonentity.QuickCallView;
import com.weltalor.sender.restapi.result.QuickCallResult;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.util.YpsApi;
import com.weltalor.sender.view.LoadMoreListView;
import com.weltalor.sender.view.LoadingDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuickCallListActivity extends AppCompatActivity {

    @BindView(R.id.quickCallList_list)
    LoadMoreListView listView;
    // 没有订单
    @BindView(R.id.quickCallList_none)
    TextView none;
    // 返回按钮
    @BindView(R.id.quickCallList_back)
    ImageView back;
    QuickCallAdapter adapter;
    /**
     * Static, so every instance shares one page counter; onResume sets it back to 0.
     */
    private static int pageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_call_list);
        ButterKnife.bind(this);
        bindEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting the counter and removing the adapter before the request means old rows vanish
        // and page 0 is asked for again.
        pageIndex = 0;
        listView.setAdapter(null);
        initData();
    }

    private void initData() {
        LoadingDialog dialog = new LoadingDialog(QuickCallListActivity.this, "请稍候...");
        dialog.show();

        SharedPreferences sharedPreferences = this.getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
        // The last two arguments are the page index and the page size of 5.
        YpsApi.api.getAllCalls(SPUtils.senderId(sharedPreferences),
                SPUtils.accessToken(sharedPreferences), pageIndex, 5).enqueue(new Callback<QuickCallResult>() {
            @Override
            public void onResponse(Call<QuickCallResult> call, Response<QuickCallResult> response) {
                dialog.close();
                if (response.code() == 200 && response.body().getStatus() == 1) {
                    List<QuickCallView> dataList = response.body().getData().getDataList();
                    // An empty first page shows the empty hint and skips creating the adapter, so
                    // adapter keeps its earlier value, possibly null. A page with rows hides it.
                    if (dataList == null || dataList.size() == 0) {
                        none.setVisibility(View.VISIBLE);
                        return;
                    }
                    none.setVisibility(View.GONE);
                    adapter = new QuickCallAdapter(dataList, QuickCallListActivity.this);
                    listView.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<QuickCallResult> call, Throwable t) {
                dialog.close();
                ToastUtils.toastInfo("获取信息失败", QuickCallListActivity.this);
            }
        });
        // The load-more listener is set after the first request is queued, on every initData call.
        listView.setONLoadMoreListener(() -> {
            loadMore();
        });
    }

    private void bindEvents() {
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes the adapter's list, which includes rows appended by loadMore.
            QuickCallView item = adapter.getItem(position);
            Intent intent = new Intent(QuickCallListActivity.this, DealQuickCallActivity.class);
            intent.putExtra("quickCall", item);
            startActivity(intent);
        });
        back.setOnClickListener(v -> {
            onBackPressed();
        });
    }

    @Override
    public void onBackPressed() {
        // Back always opens Index rather than returning to the previous screen, and finish removes
        // this list.
        Intent intent = new Intent(QuickCallListActivity.this, Index.class);
        startActivity(intent);
        finish();
    }

    private void loadMore() {
        // Increased before the request and rolled back on a failure, so the next load-more asks
        // for the failed page again.
        ++pageIndex;
        SharedPreferences sharedPreferences = this.getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
        YpsApi.api.getAllCalls(SPUtils.senderId(sharedPreferences),
                SPUtils.accessToken(sharedPreferences), pageIndex, 5).enqueue(new Callback<QuickCallResult>() {
            @Override
            public void onResponse(Call<QuickCallResult> call, Response<QuickCallResult> response) {
                if (response.code() == 200 && response.body().getStatus() == 1) {
                    List<QuickCallView> dataList = response.body().getData().getDataList();
                    // New rows are appended to the adapter's own list, and notifyDataSetChanged
                    // redraws the list with them.
                    adapter.getList().addAll(dataList);
                    adapter.notifyDataSetChanged();
                    // setLoadCompleted runs on every path, so the list can trigger another load
                    // after success or failure.
                    listView.setLoadCompleted();
                } else {
                    // A non-200 reply or status other than 1 rolls the counter back without a
                    // message.
                    --pageIndex;
                    listView.setLoadCompleted();
                }
            }

            @Override
            public void onFailure(Call<QuickCallResult> call, Throwable t) {
                --pageIndex;
                listView.setLoadCompleted();
                ToastUtils.toastInfo("加载失败", QuickCallListActivity.this);
            }
        });
    }
}
