/*
 * Shows the sender's fines from the server in a list that pages as it scrolls. onResume resets
 * pageIndex to 0 and loadMore advances it, and both then call load. load reads the sender id and
 * token from the "oauthToken" preferences and posts the request. On success it either rebuilds the
 * adapter or appends to it. Tapping a row opens AppealActivity with that fine only when its appeal
 * status allows it.
 */
package com.weltalor.sender;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltalor.sender.adpater.AmerceAdapter;
import com.weltalor.sender.restapi.dto.AmerceDTO;
import com.weltalor.sender.restapi.result.AmerceRecordResult;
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

/**
 * 罚款记录: the sender's fines, five per page. A fine that can still be appealed opens
 * AppealActivity; page 0 reloads on every resume so an appealed fine shows its new state.
 */
public class AmerceActivity extends AppCompatActivity {

    @BindView(R.id.amerce_listView)
    LoadMoreListView listView;
    @BindView(R.id.amerce_backButton)
    ImageView back;
    @BindView(R.id.amerce_empty)
    TextView empty;

    /**
     * Zero-based number of the next page to request.
     */
    private int pageIndex;
    /**
     * Null until the first successful page-0 answer; every later page-0 answer replaces it.
     */
    AmerceAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amerce);
        // Keeps the screen on while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        // The list calls loadMore when it wants the next page.
        listView.setONLoadMoreListener(this::loadMore);
        back.setOnClickListener(v -> onBackPressed());
        listView.setOnItemClickListener((parent, view, position, id) -> {
            AmerceDTO dto = adapter.getItem(position);
            // Putting the constant first means a null appeal status simply does nothing.
            if ("NOTAPPEAL".equals(dto.getAppealStatus())) {
                Intent intent = new Intent(this, AppealActivity.class);
                intent.putExtra("dto", dto);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting before load makes the answer take the page-0 branch and rebuild the list.
        pageIndex = 0;
        load();
    }

    private void loadMore() {
        // Moves to the next page before loading; load reads the new value.
        pageIndex++;
        load();
    }

    /**
     * Loads page pageIndex: page 0 replaces the list, a later page is appended to it.
     */
    private void load() {
        // Copied so the callback handles the page that was asked for, even if pageIndex changes in
        // the meantime. For example, a page-2 answer that arrives after onResume has reset to 0 is
        // still appended.
        int page = pageIndex;
        LoadingDialog loadingDialog = new LoadingDialog(this, "加载中...");
        loadingDialog.show();
        SharedPreferences sp = getSharedPreferences("oauthToken", MODE_PRIVATE);
        // Asks for page `page` with 5 records per page.
        YpsApi.api.amerceRecords(SPUtils.senderId(sp), page, 5, SPUtils.accessToken(sp))
                .enqueue(new Callback<AmerceRecordResult>() {
            @Override
            public void onResponse(Call<AmerceRecordResult> call, Response<AmerceRecordResult> response) {
                // The loading dialog is closed on every answer, whatever its code.
                loadingDialog.close();
                // Only HTTP 200 with body status 1 counts as success; any other status shows the
                // server's message.
                if (response.code() == 200) {
                    if (response.body().getStatus() == 1) {
                        List<AmerceDTO> records = response.body().getData();
                        if (page == 0) {
                            adapter = new AmerceAdapter(records, AmerceActivity.this);
                            listView.setAdapter(adapter);
                            // The empty label shows only when page 0 has no records.
                            empty.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            // Later pages go onto the end of the current adapter's list.
                            adapter.getList().addAll(records);
                            adapter.notifyDataSetChanged();
                        }
                        // Tells the list that this load has finished.
                        listView.setLoadCompleted();
                    } else {
                        ToastUtils.toastInfo(response.body().getMsg(), AmerceActivity.this);
                    }
                } else if (response.code() == 401) {
                    // On 401, OauthUtil.clear is handed this activity; other HTTP codes show
                    // nothing.
                    OauthUtil.clear(AmerceActivity.this);
                }
            }

            @Override
            public void onFailure(Call<AmerceRecordResult> call, Throwable t) {
                loadingDialog.close();
                // A transport failure shows a network-check message.
                ToastUtils.toastInfo("请检查网络连接", AmerceActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back just closes this screen.
        finish();
    }
}
