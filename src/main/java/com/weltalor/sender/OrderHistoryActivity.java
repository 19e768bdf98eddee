/*
 * Shows the signed-in sender's past tasks as a paged list of five per page, optionally limited to
 * one calendar day. initData fetches page 0 and installs a fresh adapter. loadMore is registered
 * as the list's load-more listener; it fetches the next page and appends to that same adapter, so
 * it depends on initData having succeeded first. The start and end fields carry the chosen day's
 * bounds into every request until the plain search button clears them. Tapping a row opens
 * OrderHistoryItemActivity with that task's id.
 */
package com.weltalor.sender;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.weltalor.sender.adpater.OrderHistoryAdapter;
import com.weltalor.sender.entity.jsonentity.TaskView;
import com.weltalor.sender.restapi.dto.HistoryTaskResult;
import com.weltalor.sender.restapi.dto.PageDTO;
import com.weltalor.sender.util.OauthUtil;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.util.YpsApi;
import com.weltalor.sender.view.LoadMoreListView;
import com.weltalor.sender.view.LoadingDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderHistoryActivity extends AppCompatActivity {

    /**
     * Static, so every instance of this screen shares it. initData resets it to 0 and loadMore
     * advances it before each request and takes it back when that page fails.
     */
    private static int pageIndex = 0;
    /**
     * These views are filled in by OrderHistoryActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate.
     */
    @BindView(R.id.historyBackButton)
    ImageView back;
    @BindView(R.id.orderHistoryCards)
    LoadMoreListView cards;
    /**
     * Replaced by each successful initData response and reused by loadMore and the row click
     * handler, so it stays null until the first page arrives.
     */
    OrderHistoryAdapter adapter;
    @BindView(R.id.orderHistoryCards_search)
    BootstrapButton search;
    @BindView(R.id.orderHistoryCards_searchByDate)
    BootstrapButton searchByDate;
    /**
     * Millisecond bounds of the picked day, sent in every PageDTO; both are null on first open and
     * after the search button.
     */
    private Long start;
    private Long end;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Binding must come before initData and bindEvents, because both use the bound views.
        ButterKnife.bind(this);
        initData();
        bindEvents();
    }

    private void initData() {
        LoadingDialog dialog = new LoadingDialog(OrderHistoryActivity.this, "加载中...");
        dialog.show();
        // A new query always restarts at the first page, so the loadMore counter begins again from
        // 0.
        pageIndex = 0;
        SharedPreferences oauthToken = getSharedPreferences("oauthToken", MODE_PRIVATE);
        // The PageDTO carries page index, page size 5 and the optional day bounds; the sender id
        // and access token come from the oauthToken preferences.
        Call<HistoryTaskResult> call = YpsApi.api.historyTask(SPUtils.senderId(oauthToken), new PageDTO(pageIndex, 5, start, end), SPUtils.accessToken(oauthToken));
        call.enqueue(new Callback<HistoryTaskResult>() {
            @Override
            public void onResponse(Call<HistoryTaskResult> call, Response<HistoryTaskResult> response) {
                dialog.close();
                if (response.code() == 200) {
                    if (response.body().getStatus() == 1) {
                        List<TaskView> data = response.body().getData();
                        // Installing a new adapter drops any pages appended earlier by loadMore,
                        // so a date search or refresh shows only the new page 0.
                        adapter = new OrderHistoryAdapter(OrderHistoryActivity.this, data);
                        cards.setAdapter(adapter);
                    } else {
                        ToastUtils.toastInfo(response.body().getMsg(), OrderHistoryActivity.this);
                    }
                } else if (response.code() == 401) {
                    // A 401 hands off to OauthUtil.clear with this activity; no message is shown
                    // here.
                    OauthUtil.clear(OrderHistoryActivity.this);
                } else {
                    ToastUtils.toastInfo(String.valueOf(response.code()), OrderHistoryActivity.this);
                }
            }

            @Override
            public void onFailure(Call<HistoryTaskResult> call, Throwable t) {
                dialog.close();
                ToastUtils.toastInfo("请检查网络连接", OrderHistoryActivity.this);
            }
        });
        cards.setONLoadMoreListener(this::loadMore);
    }

    private void bindEvents() {
        cards.setONLoadMoreListener(this::loadMore);
        back.setOnClickListener(v -> onBackPressed());
        // The position indexes the adapter's backing list, which includes appended pages; example:
        // the second row of page 1 is position 6.
        cards.setOnItemClickListener((parent, view, position, id) -> {
            TaskView taskView = adapter.getList().get(position);
            String taskId = taskView.getTaskId();
            Intent intent = new Intent(OrderHistoryActivity.this, OrderHistoryItemActivity.class);
            intent.putExtra("taskId", taskId);
            startActivity(intent);
        });
        searchByDate.setOnClickListener(v -> requestDataByDate());

        // Clearing both bounds before initData removes the day filter from the reload.
        search.setOnClickListener(v -> {
            start = null;
            end = null;
            initData();
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Requests the page after the current one and appends it to the list, keeping pageIndex in
     * step with the last page that loaded.
     */
    private void loadMore() {
        // The index is advanced before the request. Each failure branch below decrements it, so
        // the same page is asked for again next time. Example: page 0 is shown, so page 1 is
        // requested; if that fails the index returns to 0 and the next attempt asks for page 1
        // again.
        pageIndex = pageIndex + 1;
        LoadingDialog dialog = new LoadingDialog(this, "请稍候...");
        dialog.show();
        SharedPreferences oauthToken = getSharedPreferences("oauthToken", MODE_PRIVATE);
        Call<HistoryTaskResult> call = YpsApi.api.historyTask(SPUtils.senderId(oauthToken), new PageDTO(pageIndex, 5, start, end), SPUtils.accessToken(oauthToken));
        call.enqueue(new Callback<HistoryTaskResult>() {
            @Override
            public void onResponse(Call<HistoryTaskResult> call, Response<HistoryTaskResult> response) {
                dialog.close();
                if (response.code() == 200) {
                    if (response.body().getStatus() == 1) {
                        List<TaskView> data = response.body().getData();
                        // Appending to the adapter's own list and then notifying keeps the earlier
                        // rows and scroll position.
                        adapter.getList().addAll(data);
                        adapter.notifyDataSetChanged();
                        cards.setLoadCompleted();
                    } else {
                        ToastUtils.toastInfo(response.body().getMsg(), OrderHistoryActivity.this);
                        pageIndex--;
                        cards.setLoadCompleted();
                    }
                } else if (response.code() == 401) {
                    OauthUtil.clear(OrderHistoryActivity.this);
                } else {
                    pageIndex--;
                    cards.setLoadCompleted();
                }
            }

            @Override
            public void onFailure(Call<HistoryTaskResult> call, Throwable t) {
                dialog.close();
                ToastUtils.toastInfo("请检查网络连接", OrderHistoryActivity.this);
                pageIndex--;
                cards.setLoadCompleted();
            }
        });
    }

    private void requestDataByDate() {
        // DatePicker months are zero-based, so 1 is added. Month and day are padded to two digits
        // so the string fits yyyyMMdd. Example: month 2 and day 7 become "03" and "07".
        DatePickerDialog.OnDateSetListener dateSetListener = (view, year1, month, dayOfMonth) -> {
            String year = String.valueOf(year1);
            String mon = String.valueOf(month + 1);
            if (mon.length() == 1) mon = "0" + mon;
            String day;
            if (String.valueOf(dayOfMonth).length() == 1) {
                day = "0" + String.valueOf(dayOfMonth);
            } else {
                day = String.valueOf(dayOfMonth);
            }
            // Parsed in the device's default time zone; start becomes 00:00:00 and end 23:59:59 of
            // the picked day, both in epoch milliseconds.
            SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
            try {
                Date date = sf.parse(year + mon + day + "000000");
                start = date.getTime();
                date = sf.parse(year + mon + day + "235959");
                end = date.getTime();
                // The reload goes through initData, so the filtered results start again at page 0.
                initData();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        };
        //获取日期
        Calendar c = Calendar.getInstance();

        // The picker opens on today's date taken from Calendar.getInstance().
        DatePickerDialog dialog = new DatePickerDialog(this,dateSetListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

}
