/*
 * Lists referral records in one paged list with two tabs: customers, paged 10 rows at a time, and
 * senders, paged 5 at a time. Both tabs share the single list view and the page counter. Switching
 * tabs resets the counter to 0, swaps the load-more listener and replaces the adapter once the
 * first page arrives. Each load-more step raises the counter, requests that page with the stored
 * sender id and token, appends the rows to the current adapter and tells the list that loading is
 * done. The customer tab loads on creation.
 */
package com.weltalor.sender;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltalor.sender.adpater.CustomerSpreadAdapter;
import com.weltalor.sender.adpater.SenderSpreadAdapter;
import com.weltalor.sender.restapi.dto.CustomerSpreadDTO;
import com.weltalor.sender.restapi.dto.SpreadSenderDTO;
import com.weltalor.sender.restapi.result.CustomerSpreadResult;
import com.weltalor.sender.restapi.result.SenderSpreadResult;
import com.weltalor.sender.util.OauthUtil;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.view.LoadMoreListView;
import com.weltalor.sender.view.LoadingDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.weltalor.sender.util.SPUtils.accessToken;
import static com.weltalor.sender.util.SPUtils.senderId;
import static com.weltalor.sender.util.YpsApi.api;

public class SpreadRecordActivity extends AppCompatActivity {
    
    @BindView(R.id.spreadRecord_backButton) ImageView back;
    @BindView(R.id.spreadRecord_listView) LoadMoreListView listView;
    @BindView(R.id.spreadRecord_userList) LinearLayout user;
    @BindView(R.id.spreadRecord_senderList) LinearLayout sender;
    
    /**
     * Static, so the counter belongs to the class and both tabs move the same value; it is the
     * zero-based index of the page last requested.
     */
    private static int pageIndex;
    
    /**
     * Created from the first customer page; loadMore appends to its list, so it has to exist
     * before more customer pages arrive.
     */
    CustomerSpreadAdapter adapter;
    /**
     * Same role for the sender tab, created when the first sender page arrives.
     */
    SenderSpreadAdapter senderAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spread_record);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        
        initData();
        
        // initData has already started its request with page 0, so this only sets the same value
        // again.
        pageIndex = 0;
        
        bindEvents();
    }
    
    
    private void initData() {
        pageIndex = 0;
        
        LoadingDialog dialog = new LoadingDialog(this, "请稍候...");
        dialog.show();
        
        // The listener is attached before the first page loads, so a load-more can be triggered
        // while that request is still running.
        listView.setONLoadMoreListener(this::loadMore);
        SharedPreferences sp = getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
        // Page 0 with size 10 asks for the first ten customer records.
        api.getCustomerSpreadRecords(senderId(sp), pageIndex, 10, accessToken(sp)).enqueue(new Callback<CustomerSpreadResult>() {
            @Override
            public void onResponse(Call<CustomerSpreadResult> call, Response<CustomerSpreadResult> response) {
                dialog.close();
                if (response.code() == 200) {
                    // When status is not 1, the list keeps whatever adapter it already had.
                    if (response.body().getStatus() == 1) {
                        adapter = new CustomerSpreadAdapter(SpreadRecordActivity.this,
                                response.body().getData().getDataList());
                        listView.setAdapter(adapter);
                    }
                } else if (response.code() == 401) {
                    OauthUtil.clear(SpreadRecordActivity.this);
                }
            }
            
            @Override
            public void onFailure(Call<CustomerSpreadResult> call, Throwable t) {
                dialog.close();
                ToastUtils.toastInfo("网络连接失败，请检查网络连接或重新打开本页面", SpreadRecordActivity.this);
            }
        });
    }
    
    
    /**
     * The page is incremented before the request, so the first extra page asked for is 1, and
     * taken back if that page fails. For example, after page 0 (rows 0–9) the next call fetches
     * rows 10–19.
     */
    private void loadMore() {
        pageIndex++;
        SharedPreferences sp = getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
        api.getCustomerSpreadRecords(senderId(sp), pageIndex, 10, accessToken(sp)).enqueue(new Callback<CustomerSpreadResult>() {
            @Override
            public void onResponse(Call<CustomerSpreadResult> call, Response<CustomerSpreadResult> response) {
                if (response.code() == 200) {
                    if (response.body().getStatus() == 1) {
                        List<CustomerSpreadDTO> list = response.body().getData().getDataList();
                        // Rows are appended to the adapter's own list and notifyDataSetChanged
                        // redraws it; e.g. 10 shown plus 10 fetched gives 20 rows.
                        adapter.getList().addAll(list);
                        adapter.notifyDataSetChanged();
                        listView.setLoadCompleted();
                    } else {
                        ToastUtils.toastInfo(response.body().getMsg(), SpreadRecordActivity.this);
                        // Rolling the counter back makes the next load-more ask for the same page
                        // again.
                        pageIndex--;
                        // Every outcome except 401 ends with setLoadCompleted on the list.
                        listView.setLoadCompleted();
                    }
                } else if (response.code() == 401) {
                    OauthUtil.clear(SpreadRecordActivity.this);
                } else {
                    pageIndex--;
                    listView.setLoadCompleted();
                }
            }
            
            @Override
            public void onFailure(Call<CustomerSpreadResult> call, Throwable t) {
                ToastUtils.toastInfo("网络连接失败，请检查网络连接或重新打开本页面", SpreadRecordActivity.this);
                pageIndex--;
                listView.setLoadCompleted();
            }
        });
    }
    
    
    private void bindEvents() {
        back.setOnClickListener(v -> onBackPressed());
        sender.setOnClickListener(v -> {
            // Switching to senders resets paging and rebinds load-more to loadMoreSenders before
            // the first sender page is requested with size 5.
            pageIndex = 0;
            listView.setONLoadMoreListener(this::loadMoreSenders);
            SharedPreferences sp = getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
            api.getSenderSpreadResult(senderId(sp), pageIndex, 5, accessToken(sp)).enqueue(new Callback<SenderSpreadResult>() {
                @Override
                public void onResponse(Call<SenderSpreadResult> call, Response<SenderSpreadResult> response) {
                    // Code and status are checked together, so any other result leaves the
                    // previous adapter in place without a message.
                    if (response.code() == 200 && response.body().getStatus() == 1) {
                        senderAdapter = new SenderSpreadAdapter(SpreadRecordActivity.this,
                                response.body().getData().getDataList());
                        listView.setAdapter(senderAdapter);
                    }
                }
                
                @Override
                public void onFailure(Call<SenderSpreadResult> call, Throwable t) {
                    ToastUtils.toastInfo("网络连接失败，请检查网络连接或重新打开本页面", SpreadRecordActivity.this);
                }
            });
            // The tab colors change at once, before the response arrives, with the chosen tab
            // given the highlight color.
            user.setBackgroundColor(Color.WHITE);
            sender.setBackgroundColor(Color.rgb(100, 149, 237));
        });
        user.setOnClickListener(v -> {
            // Going back to customers reruns initData, which resets the page, rebinds loadMore,
            // shows the loading dialog again and replaces the adapter.
            initData();
            user.setBackgroundColor(Color.rgb(100, 149, 237));
            sender.setBackgroundColor(Color.WHITE);
        });
    }
    
    @Override
    public void onBackPressed() {
        finish();
    }
    
    
    /**
     * The sender-tab counterpart of loadMore: it pages by 5 and appends to senderAdapter.
     */
    private void loadMoreSenders() {
        pageIndex++;
        SharedPreferences sp = getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
        api.getSenderSpreadResult(senderId(sp), pageIndex, 5, accessToken(sp)).enqueue(new Callback<SenderSpreadResult>() {
            @Override
            public void onResponse(Call<SenderSpreadResult> call, Response<SenderSpreadResult> response) {
                // Unlike loadMore, every non-success result here, including 401, rolls the page
                // back and shows no toast.
                if (response.code() == 200 && response.body().getStatus() == 1) {
                    List<SpreadSenderDTO> list = response.body().getData().getDataList();
                    senderAdapter.getList().addAll(list);
                    senderAdapter.notifyDataSetChanged();
                    listView.setLoadCompleted();
                } else {
                    pageIndex--;
                    listView.setLoadCompleted();
                }
            }
            
            @Override
            public void onFailure(Call<SenderSpreadResult> call, Throwable t) {
                ToastUtils.toastInfo("网络连接失败，请检查网络连接或重新打开本页面", SpreadRecordActivity.this);
                pageIndex--;
                listView.setLoadCompleted();
            }
        });
    }
    
}
