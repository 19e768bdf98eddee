/*
 * Shows one pushed delivery offer and lets the sender accept or reject it, with the screen kept on
 * and the back key ignored. onCreate binds the views, wires the two buttons, fills the screen from
 * the PushTaskDTO in the intent, and then starts a 90-second timer that closes the offer. Accept
 * and reject each send the task id with the stored sender id and access token, and then react to
 * the HTTP code. A success opens the fetch preview screen or closes the offer, and a 401 clears
 * the stored credentials and opens login. The timer lives in the shared handler, and onDestroy
 * cancels it.
 */
package com.weltalor.sender;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.weltalor.sender.adpater.OrderInfoAdapter;
import com.weltalor.sender.application.WeltalorApplication;
import com.weltalor.sender.restapi.dto.PushTaskDTO;
import com.weltalor.sender.restapi.result.GenericResult;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.util.YpsApi;
import com.weltalor.sender.view.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaskActivity extends AppCompatActivity {

    @BindView(R.id.task_taskType)
    TextView taskType;
    @BindView(R.id.task_income)
    TextView taskIncome;
    @BindView(R.id.task_count)
    TextView count;
    @BindView(R.id.task_reject)
    BootstrapButton reject;
    @BindView(R.id.task_accept)
    BootstrapButton accept;
    @BindView(R.id.task_fetchTime)
    TextView fetchTime;
    @BindView(R.id.task_sendTime)
    TextView sendTime;
    @BindView(R.id.task_orderList)
    ListView orders;
    /**
     * Set once in initData from the intent extra "data". Its id is sent with both the accept and
     * the reject call, and after a successful accept it is passed on to the next screen.
     */
    private PushTaskDTO taskInfo;
    private Call<GenericResult> call;
    /**
     * Holds only the pending 90-second finish, so clearing all of its callbacks in onDestroy
     * cancels exactly that timer.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        //禁止息屏
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must run before bindEvents and initData, because both of them use the bound view fields,
        // which are null until this call.
        ButterKnife.bind(this);
        bindEvents();
        initData();
        handler = new Handler();
        // 90_000 ms is 90 seconds. The offer closes then whether or not the sender answered; an
        // answer that closes it first removes the timer in onDestroy.
        handler.postDelayed(this::finish, 90_000);
    }

    private void bindEvents() {
        //接受抢单
        accept.setOnClickListener((v) -> acceptTask());
        //拒绝抢单
        reject.setOnClickListener((v) -> rejectTask());
    }

    @SuppressLint("SimpleDateFormat")
    private void initData() {
        //获取外部传进来的数据
        this.taskInfo = (PushTaskDTO) this.getIntent().getSerializableExtra("data");
        //将数据放入各个控件
        this.taskType.setText(taskType(taskInfo));
        this.count.setText(String.valueOf(taskInfo.getOrderQuantity())); //运单数
        this.taskIncome.setText(taskInfo.getExpectedIncome());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Fetch and send times are epoch milliseconds. A null time means no scheduled time, and
        // the fixed "immediate" label is shown instead of a formatted date.
        if (taskInfo.getFetchTime() != null) {
            this.fetchTime.setText(sdf.format(new Date(taskInfo.getFetchTime())));
        } else {
            this.fetchTime.setText("立即");
        }
        if (taskInfo.getSendTime() != null) {
            this.sendTime.setText(sdf.format(new Date(taskInfo.getSendTime())));
        } else {
            this.sendTime.setText("立即");
        }
        OrderInfoAdapter adapter = new OrderInfoAdapter(this, taskInfo.getOrders());
        Log.i("TASK", String.valueOf(taskInfo.getOrders().size()));
        this.orders.setAdapter(adapter);
        // Must come after setAdapter, because calHeight measures the rows through the list's
        // adapter and returns early when there is none.
        calHeight();
    }

    //任务类型的显示名称
    private String taskType(PushTaskDTO taskInfo) {
        // Maps the server's task type code to its display label. Matching is exact and
        // case-sensitive, and an unrecognised code shows an empty label.
        switch (taskInfo.getTaskType()) {
            case "MergeTask": {
                return "普通拼单任务";
            }
            case "DirectTask": {
                return "直发专送任务";
            }
            case "AppointmentTask": {
                return "普通预约任务";
            }
            case "AdvancedAppointmentTask": {
                return "高级预约任务";
            }
            case "MultiDirectTask": {
                return "复合直发任务";
            }
            case "MultiMergeTask": {
                return "复合拼单任务";
            }
            default: {
                return "";
            }
        }
    }

    //抢单的逻辑
    private void acceptTask() {
        // The dialog stays up until the request settles. Every callback path closes it first.
        LoadingDialog dialog = new LoadingDialog(this, "请稍候...");
        dialog.show();
        SharedPreferences sp = this.getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
        //获取accessToken和senderID
        String senderId = sp.getString("senderId", null);
        String accessToken = sp.getString("access_token", null);
        this.call = YpsApi.api.receiveTask(senderId, this.taskInfo.getId(), accessToken);
        //抢单
        this.call.enqueue(new Callback<GenericResult>() {
            @Override
            public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                dialog.close();
                // Only 200 and 401 are handled. Any other code just closes the dialog and leaves
                // the offer open for another try.
                if (response.code() == 200) {
                    //status为1表示成功
                    if (response.body().getStatus() == 1) {
                        ToastUtils.toastInfo("已成功接取任务", TaskActivity.this);
                        //进入到预览页面中
                        Intent intent = new Intent(TaskActivity.this, FetchPreviewActivity.class);
                        // The preview screen gets the task id under "taskId". finish() then
                        // removes the offer so it does not remain beneath the preview.
                        intent.putExtra("taskId", taskInfo.getId());
                        TaskActivity.this.startActivity(intent);
                        TaskActivity.this.finish();
                    } else {
                        ToastUtils.toastInfo(response.body().getMsg(), TaskActivity.this);
                        TaskActivity.this.finish();
                    }
                } else if (response.code() == 401) {
                    ToastUtils.toastInfo("登陆过期，请重新登陆后再试", TaskActivity.this);
                    // On an expired login, the stored credentials are wiped before the login
                    // screen is opened.
                    SPUtils.clear(sp);
                    startActivity(new Intent(TaskActivity.this, Login.class));
                    WeltalorApplication.clear();
                }
            }

            @Override
            public void onFailure(Call<GenericResult> call, Throwable t) {
                // A network failure keeps the offer open, so accept can be retried until the timer
                // closes the screen.
                dialog.close();
                ToastUtils.toastInfo("网络连接出错", TaskActivity.this);
            }
        });
    }

    //拒绝任务
    private void rejectTask() {
        LoadingDialog dialog = new LoadingDialog(this, "请稍候...");
        dialog.show();
        SharedPreferences sp = this.getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
        // Follows the same request and response flow as acceptTask, except that a network failure
        // here also closes the offer.
        Call<GenericResult> call = YpsApi.api.rejectTask(SPUtils.senderId(sp), taskInfo.getId(), SPUtils.accessToken(sp));
        call.enqueue(new Callback<GenericResult>() {
            @Override
            public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                dialog.close();
                if (response.code() == 200) {
                    if (response.body().getStatus() == 1) {
                        ToastUtils.toastInfo("已成功拒绝任务", TaskActivity.this);
                        TaskActivity.this.finish();
                    } else {
                        ToastUtils.toastInfo(response.body().getMsg(), TaskActivity.this);
                        TaskActivity.this.finish();
                    }
                } else if (response.code() == 401) {
                    ToastUtils.toastInfo("登陆过期，请重新登陆后再试", TaskActivity.this);
                    SPUtils.clear(sp);
                    startActivity(new Intent(TaskActivity.this, Login.class));
                    WeltalorApplication.clear();
                }
            }

            @Override
            public void onFailure(Call<GenericResult> call, Throwable t) {
                dialog.close();
                ToastUtils.toastInfo("请检查网络连接", TaskActivity.this);
                TaskActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending timed finish, so it does not fire after an answer has already closed
        // the screen, and the queued lambda no longer keeps this activity referenced.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        //将返回键屏蔽, 防止退出任务
    }

    /**
     * Sets the list's height to the sum of its row heights plus the dividers, so every order row
     * is laid out at once instead of the list scrolling inside itself.
     */
    private void calHeight() {
        if (this.orders == null) return;
        ListAdapter adapter = this.orders.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing a null convertView builds a new row view for every position. measure(0, 0)
            // then asks for each row's natural, unconstrained height.
            View listItem = adapter.getView(i, null, this.orders);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = this.orders.getLayoutParams();
        // The dividers sit between rows, so there is one fewer divider than rows. For example, 3
        // rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364 px.
        params.height = totalHeight + (this.orders.getDividerHeight() * (adapter.getCount() - 1));
        this.orders.setLayoutParams(params);
    }
}
