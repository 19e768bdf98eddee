/*
 * Runs the work screen of a sender account: the switch moves the server-side status between
 * listening (READY) and resting, and the screen shows today's income, bonus totals and incoming
 * task pushes. Every request reads senderId and access_token from the "oauthToken" preferences and
 * is sent with Retrofit, whose callbacks update the views. The string workingStatus decides
 * whether beReady and beResting contact the server at all. Callers must call setPushTaskDTO before
 * showTaskPushInfo, because the push panel, accept and reject all read that DTO. The host must be
 * Index and must implement OnFragmentInteractionListener: onAttach enforces the listener, and
 * casts elsewhere rely on Index.
 */
package com.weltalor.sender;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.kyleduo.switchbutton.SwitchButton;
import com.weltalor.sender.adpater.TaskItemAdapter;
import com.weltalor.sender.application.WeltalorApplication;
import com.weltalor.sender.restapi.dto.BonusDTO;
import com.weltalor.sender.restapi.dto.DataOfTodayResult;
import com.weltalor.sender.restapi.dto.PushTaskDTO;
import com.weltalor.sender.restapi.result.BonusResult;
import com.weltalor.sender.restapi.result.GenericResult;
import com.weltalor.sender.restapi.result.PushResult;
import com.weltalor.sender.util.CalcHeightUtil;
import com.weltalor.sender.util.OauthUtil;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.SwitchUtil;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.util.UpdateUtil;
import com.weltalor.sender.util.YpsApi;
import com.weltalor.sender.view.LoadingDialog;

import it.sephiroth.android.library.bottomnavigation.BadgeProvider;

import java.math.BigDecimal;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach, so onButtonPressed forwards only while the fragment
     * is attached.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Host captured in onAttach. It is used for dialogs, preferences and toasts, and
     * checkWorkingStatus and dataOfToday cast it to Index.
     */
    private Context context;

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only on results
     * carrying this code.
     */
    private final int GPS_PERMISSION = 40001;

    @BindView(R.id.main_workButton)
    SwitchButton workButton;

    @BindView(R.id.main_workStatus)
    TextView workStatus;

    /**
     * Last status string known from the server. It is empty until the first status reply and is
     * set to "OFF_LINE" when the status request fails. beReady skips its request when this is
     * "READY", and beResting sends its request only when this is "READY".
     */
    private String workingStatus = "";

    @BindView(R.id.main_incomeToday)
    TextView income;

    @BindView(R.id.main_bonusYesterday)
    TextView bonusYesterday;

    @BindView(R.id.main_bonusToday)
    TextView bonusToday;

    @BindView(R.id.main_qc)
    Button goQC;

    @BindView(R.id.main_zhipai)
    LinearLayout zhipai;

    @BindView(R.id.main_taskPush)
    LinearLayout taskPush;

    @BindView(R.id.main_listView)
    ListView listView;

    @BindView(R.id.main_detail)
    TextView detail;

    @BindView(R.id.main_acceptPush)
    BootstrapButton acceptPushTask;

    @BindView(R.id.main_rejectPush)
    BootstrapButton rejectPushTask;

    /**
     * The pushed task on display. Nothing in this class clears it, so accept can still read its id
     * after clearPushInfo has run.
     */
    private PushTaskDTO pushTaskDTO;

    @BindView(R.id.main_refresh)
    BootstrapButton refresh;

    @BindView(R.id.main_refreshDiv)
    LinearLayout refreshDiv;

    @BindView(R.id.main_clause)
    LinearLayout clause;

    @BindView(R.id.main_task_orderQuantity)
    TextView orderQuantity;

    @BindView(R.id.main_task_type)
    TextView taskType;

    @BindView(R.id.main_task_expectedIncome)
    TextView expectedIncome;

    @BindView(R.id.main_merge_extra)
    TextView mergeExtra;

    @BindView(R.id.main_toRoute)
    BootstrapButton toRoute;

    /**
     * Schedules hideRunnable for showTaskPushInfo; the same instance is used to cancel it.
     */
    private Handler handler = new Handler();

    /**
     * Posted by showTaskPushInfo to close an unanswered push panel after 85 s. It is cancelled in
     * clearPushInfo and onDestroy.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            clearPushInfo();
        }
    };

    /**
     * Returns the push panel bound by ButterKnife, which stays null until onCreateView has run.
     */
    public LinearLayout getTaskPush() {
        return taskPush;
    }

    public MainFragment() {
        // Required empty public constructor
    }

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        Log.i("MAIN","main create");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i("MAIN","main createView");
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this,view);
        // Must run after ButterKnife.bind, because it sets listeners on the fields that bind fills
        // in.
        bindEvents();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume fetches the status again and refreshes the income and bonus figures, so
        // values changed on other screens show up on return.
        checkWorkingStatus();
        dataOfToday();
        UpdateUtil.checkVersion(getContext());
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Fails fast at attach time, so later code never has to check whether the host implements
        // the interface.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(hideRunnable);
    }

    /**
     * 监听
     */
    private void bindEvents() {
        // Checking the switch goes through the location permission check before beReady;
        // unchecking goes straight to beResting.
        workButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                turnOn();
            } else {
                beResting();
            }
        });

        goQC.setOnClickListener((e) -> {
            startActivity(new Intent(context, QuickCallListActivity.class));
        });

        // Toggles the task detail list and its label together; clearPushInfo resets both to the
        // collapsed state.
        detail.setOnClickListener((e) -> {
            if (listView.getVisibility() == View.GONE) {
                listView.setVisibility(View.VISIBLE);
                detail.setText("收起↑");
            } else {
                listView.setVisibility(View.GONE);
                detail.setText("展开详情↓");
            }
        });

        acceptPushTask.setOnClickListener((e) -> {
            accept();
        });

        rejectPushTask.setOnClickListener((e) -> {
            reject();
        });

        refresh.setOnClickListener(e -> {
            refreshTask();
        });

        toRoute.setOnClickListener(e -> {
            // Assumes the host activity is Index; any other host fails on this cast. Selecting
            // the route tab runs Index's tab listener, which shows routeFragment.
            Index activity = (Index) getActivity();
            activity.bottomNavigation.setSelectedIndex(2, true);
        });
    }

    /**
     * 检查工作状态
     */
    private void checkWorkingStatus() {
        // The dialog stays open until one of the callbacks closes it, so both onResponse and
        // onFailure must call close.
        LoadingDialog dialog = new LoadingDialog(context,"获取状态中...");
        dialog.show();
        Index index = (Index) context;
        BadgeProvider provider = index.bottomNavigation.getBadgeProvider();
        // The route badge is removed first and shown again only for FETCHING, SENDING and
        // IN_ROUTINE, so it never stays visible after the status leaves those states.
        provider.remove(R.id.routeNav);
        // senderId and token are null when nothing is stored, and they are sent as null.
        SharedPreferences sharedPreferences = context.getSharedPreferences("oauthToken",Context.MODE_PRIVATE);
        String senderId = sharedPreferences.getString("senderId",null);
        String token = sharedPreferences.getString("access_token",null);
        // The call runs asynchronously; on Android, Retrofit delivers the callbacks on the main
        // thread, which lets them update the views directly.
        Call<GenericResult> status = YpsApi.api.getSenderStatus(senderId,token);
        status.enqueue(new Callback<GenericResult>() {
            @Override
            public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                dialog.close();
                // Any code other than 200 or 401 only closes the dialog; the label, switch and
                // workingStatus keep their old values.
                if(response.code() == 200){
                    if(response.body().getStatus() == 1){
                        workingStatus = (String) response.body().getData();
                        System.out.println(workingStatus);
                        // For READY, turnOn checks the permission again and then calls beReady.
                        // Because workingStatus is already "READY", beReady only checks the switch
                        // and sends no request. PUSHING changes only the label and leaves the
                        // switch as it was.
                        switch (workingStatus){
                            case "FETCHING":
                                workButton.setChecked(false);
                                workStatus.setText("当前状态：正在取件");
                                provider.show(R.id.routeNav);
                                break;
                            case "SENDING":
                                workButton.setChecked(false);
                                workStatus.setText("当前状态：正在送件");
                                provider.show(R.id.routeNav);
                                break;
                            case "RESTING":
                                workButton.setChecked(false);
                                workStatus.setText("当前状态：休息中");
                                break;
                            case "PUSHING":
                                workStatus.setText("收到推送");
                                break;
                            case "READY":
                                workStatus.setText("当前状态：正在听单");
                                turnOn();
                                break;
                            case "OFF_LINE":
                                workStatus.setText("当前状态：离线");
                                workButton.setChecked(false);
                                break;
                            case "IN_ROUTINE":
                                workStatus.setText("当前状态：行程听单");
                                workButton.setChecked(false);
                                provider.show(R.id.routeNav);
                                break;
                            default:
                                workStatus.setText("");
                                workButton.setChecked(false);
                                break;
                        }
                    }else{
                        ToastUtils.toastInfo(response.body().getMsg(),context);
                    }
                }else if(response.code() == 401){
                    // A 401 means the stored token was rejected, so the stored login data is
                    // cleared through OauthUtil.
                    OauthUtil.clear(index);
                }
            }

            @Override
            public void onFailure(Call<GenericResult> call, Throwable t) {
                dialog.close();
                ToastUtils.toastInfo("网络连接失败",context);
                // Marking the status as OFF_LINE means a later switch-off makes no beResting
                // request.
                workingStatus = "OFF_LINE";
                workButton.setChecked(false);
                workStatus.setText("获取当前状态失败");
            }
        });
    }

    /**
     * 开启听单
     */
    private void turnOn() {
        // The permission check always comes first; beReady runs either from here or from
        // onRequestPermissionsResult once access is granted.
        getPermissions();
    }

    /**
     * 准备接单
     */
    private void beReady() {
        // Sends the request only when the status is not already READY. Every failure path (status
        // not 1, a non-200 code, or a network error) turns the switch off and clears the label,
        // and workingStatus keeps its old value.
        if (!workingStatus.equals("READY")) {
            LoadingDialog dialog = new LoadingDialog(context,"请稍候");
            dialog.show();
            SharedPreferences sharedPreferences = context.getSharedPreferences("oauthToken",Context.MODE_PRIVATE);
            String senderId = sharedPreferences.getString("senderId",null);
            String token = sharedPreferences.getString("access_token",null);
            Call<GenericResult> beReady = YpsApi.api.beReady(senderId,token);
            beReady.enqueue(new Callback<GenericResult>() {
                @Override
                public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                    dialog.close();
                    if (response.code() == 200) {
                        if (response.body().getStatus() == 1) {
                            workStatus.setText("当前状态：正在听单");
                            workingStatus = "READY";
                        } else {
                            ToastUtils.toastInfo("无法听单：" + response.body().getMsg(), context);
                            workButton.setChecked(false);
                            workStatus.setText("");
                        }
                    } else {
                        ToastUtils.toastInfo("网络连接失败", context);
                        workButton.setChecked(false);
                        workStatus.setText("");
                    }
                }

                @Override
                public void onFailure(Call<GenericResult> call, Throwable t) {
                    dialog.close();
                    ToastUtils.toastInfo("网络连接失败", context);
                    workStatus.setText("");
                    workButton.setChecked(false);
                }
            });
        }else{
            // Already listening, so the switch is only brought in line with that state.
            workButton.setChecked(true);
        }
    }

    /**
     * 休息
     */
    private void beResting(){
        // Outside READY there is nothing to stop, so no request is made, the label is left
        // unchanged and the switch is turned off.
        if(workingStatus.equals("READY")){
            LoadingDialog dialog = new LoadingDialog(context,"请稍候");
            dialog.show();
            SharedPreferences sharedPreferences = context.getSharedPreferences("oauthToken",Context.MODE_PRIVATE);
            String senderId = sharedPreferences.getString("senderId",null);
            String token = sharedPreferences.getString("access_token",null);
            Call<GenericResult> beResting = YpsApi.api.beResting(senderId,token);
            beResting.enqueue(new Callback<GenericResult>() {
                @Override
                public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                    dialog.close();
                    // On success the status becomes RESTING. On any failure the label is cleared
                    // but workingStatus stays READY, so a later switch-off tries the request
                    // again.
                    if(response.code() == 200){
                        if(response.body().getStatus() == 1){
                            workingStatus = "RESTING";
                            workStatus.setText("当前状态：休息中");
                        }else{
                            workStatus.setText("");
                            ToastUtils.toastInfo(response.body().getMsg(),context);
                        }
                    }else {
                        workStatus.setText("");
                        ToastUtils.toastInfo("网络连接失败",context);
                    }
                }

                @Override
                public void onFailure(Call<GenericResult> call, Throwable t) {
                    dialog.close();
                    workStatus.setText("");
                    ToastUtils.toastInfo("网络连接失败",context);
                }
            });
        }else{
            workButton.setChecked(false);
        }
    }

    /**
     * 今日数据
     */
    private void dataOfToday(){
        // Makes two independent requests, one for today's tasks and one for bonuses. Network
        // failures in either are ignored, and the views keep their previous text.
        SharedPreferences sharedPreferences = context.getSharedPreferences("oauthToken",Context.MODE_PRIVATE);
        Call<DataOfTodayResult> dataOfToday = YpsApi.api.dataToday(SPUtils.senderId(sharedPreferences),SPUtils.accessToken(sharedPreferences));
        dataOfToday.enqueue(new Callback<DataOfTodayResult>() {
            @Override
            public void onResponse(Call<DataOfTodayResult> call, Response<DataOfTodayResult> response) {
                if(response.code() == 200){
                    if(response.body().getStatus() == 1){

                        List<PushTaskDTO> dtos = response.body().getData();
                        // Adds each task's expected income as a BigDecimal, and toPlainString
                        // prints the result without exponent notation; an empty task list shows
                        // "0".
                        BigDecimal total = new BigDecimal(0);
                        for(PushTaskDTO dto : dtos){
                            total = total.add(new BigDecimal(dto.getExpectedIncome()));
                        }
                        income.setText(total.toPlainString());
                    }else{
                        ToastUtils.toastInfo("获取今日工作信息失败",context);
                    }
                }else if(response.code() == 401){
                    // Same handling of a rejected token as in checkWorkingStatus.
                    OauthUtil.clear((Index) context);
                }
            }

            @Override
            public void onFailure(Call<DataOfTodayResult> call, Throwable t) {

            }
        });

        Call<BonusResult> bonusResultCall = YpsApi.api.getBonus(SPUtils.senderId(sharedPreferences),SPUtils.accessToken(sharedPreferences));
        bonusResultCall.enqueue(new Callback<BonusResult>() {
            @Override
            public void onResponse(Call<BonusResult> call, Response<BonusResult> response) {
                if(response.code() == 200){
                    if(response.body().getStatus() == 1){
                        // Only a 200 reply with status 1 changes the bonus views; anything else
                        // leaves their text as it was.
                        BonusDTO result = response.body().getData();
                        bonusYesterday.setText(result.getReadyRewardsTotal());
                        bonusToday.setText(result.getTaskRewardsTotal());
                    }
                }
            }

            @Override
            public void onFailure(Call<BonusResult> call, Throwable t) {

            }
        });
    }

    /**
     * 获取权限
     */
    private void getPermissions(){
        // Only coarse location is checked. If it is missing, the system dialog is shown and the
        // answer arrives in onRequestPermissionsResult with GPS_PERMISSION.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED){
            //没有获得权限，获取权限
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION},GPS_PERMISSION);
        }else{
            //已经获得权限并打开听单
            beReady();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(GPS_PERMISSION == requestCode){
            // An empty result array, as when the request is cancelled, counts as a refusal.
            // beResting then only turns the switch off, unless the status is already READY.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户授权，打开听单
                beReady();
            } else {
                //用户拒绝授权，返回
                beResting();
            }
        }
    }

    /**
     * Needs pushTaskDTO to be set. It hides the refresh and clause areas, fills the task fields
     * and shows the panel. For the two task-type labels tested below, the income is shown as a
     * lower bound prefixed with "≥" and mergeExtra becomes visible; any other type shows the exact
     * amount.
     */
    public void showTaskPushInfo(){
        Log.i("MAIN","更新推送信息");
        refreshDiv.setVisibility(View.GONE);
        clause.setVisibility(View.GONE);
        orderQuantity.setText(String.valueOf(pushTaskDTO.getOrderQuantity()));
        // The label is the mapped text from SwitchUtil, so the comparison below depends on that
        // mapping's exact strings.
        taskType.setText(SwitchUtil.getResult(pushTaskDTO.getTaskType()));
        if(!taskType.getText().equals("普通拼单任务") && !taskType.getText().equals("复合拼单任务")){
            mergeExtra.setVisibility(View.GONE);
            expectedIncome.setText(pushTaskDTO.getExpectedIncome()+"元");
        }else{
            mergeExtra.setVisibility(View.VISIBLE);
            expectedIncome.setText("≥"+pushTaskDTO.getExpectedIncome()+"元");
        }
        TaskItemAdapter adapter = new TaskItemAdapter(context,pushTaskDTO.getOrders());
        listView.setAdapter(adapter);
        // Must come after setAdapter, because calcListViewHeight reads the adapter from the list.
        calcListViewHeight();
        taskPush.setVisibility(View.VISIBLE);
        // 85000 ms is 85 s; clearPushInfo cancels this timer when the task is answered first.
        handler.postDelayed(hideRunnable,85000); //一定时间后自动隐藏
    }

    public void setPushTaskDTO(PushTaskDTO pushTaskDTO) {
        this.pushTaskDTO = pushTaskDTO;
    }

    /**
     * 计算显示详情的列表的高度
     */
    private void calcListViewHeight(){
        // Gives the list a fixed height that fits every row, so all rows appear at full height
        // without the list scrolling by itself. Does nothing while no adapter is set.
        TaskItemAdapter adapter = (TaskItemAdapter) listView.getAdapter();
        if (adapter != null) {
            int totalHeight = 0;
            int width = getResources().getDisplayMetrics().widthPixels;

            // Rows are measured up to the screen width minus 70 dp; for example, if 70 dp comes to
            // 210 px on a 1080 px screen, rows measure at up to 870 px.
            int rowWidth = width - CalcHeightUtil.dip2px(context,70);
            int widthMeasure = View.MeasureSpec.makeMeasureSpec(rowWidth,View.MeasureSpec.AT_MOST);

            for (int i = 0; i < adapter.getCount(); i++) {
                View listItem = adapter.getView(i, null, listView);
                // A height spec of 0 equals MeasureSpec.UNSPECIFIED with size 0, so each row takes
                // its natural height.
                listItem.measure(widthMeasure, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Dividers sit only between rows; for example, 3 rows of 100 px with 2 px dividers
            // give 300 + 2 × 2 = 304 px.
            params.height = totalHeight
                    + (listView.getDividerHeight() * (adapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

    /**
     * 接受任务
     */
    private void accept(){
        // Claims the pushed task by its id. Status 1 closes the panel and opens FetchActivity with
        // the same taskId. Any other status closes the panel and shows the server message. A 401
        // clears the stored login, opens Login and calls WeltalorApplication.clear(). A network
        // failure keeps the panel open so the user can try again.
        LoadingDialog dialog = new LoadingDialog(context,"请稍候...");
        dialog.show();
        SharedPreferences sp = context.getSharedPreferences("oauthToken",Context.MODE_PRIVATE);
        String senderId = sp.getString("senderId",null); //工号
        String token = sp.getString("access_token",null);
        Call<GenericResult> call = YpsApi.api.receiveTask(senderId,pushTaskDTO.getId(),token);
        call.enqueue(new Callback<GenericResult>() {
            @Override
            public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                dialog.close();
                if(response.code() == 200){
                    if(response.body().getStatus() == 1){
                        ToastUtils.toastInfo("已成功接取任务",getContext());
                        clearPushInfo();
                        //跳转至取件界面
                        Intent intent = new Intent(context,FetchActivity.class);
                        intent.putExtra("taskId",pushTaskDTO.getId());
                        startActivity(intent);
                    }else{
                        ToastUtils.toastInfo(response.body().getMsg(),getContext());
                        clearPushInfo();
                    }
                }else if(response.code() == 401){
                    ToastUtils.toastInfo("登陆过期，请重新登陆后再试",getContext());
                    SPUtils.clear(sp);
                    startActivity(new Intent(context, Login.class));
                    WeltalorApplication.clear();
                }
            }

            @Override
            public void onFailure(Call<GenericResult> call, Throwable t) {
                dialog.close();
                ToastUtils.toastInfo("网络连接出错",context);
            }
        });
    }

    /**
     * Declines the pushed task, following the same paths as accept except that no new screen opens
     * on success; either status code closes the panel.
     */
    private void reject(){
        LoadingDialog dialog = new LoadingDialog(context,"请稍候...");
        dialog.show();
        SharedPreferences sp = context.getSharedPreferences("oauthToken",Context.MODE_PRIVATE);
        Call<GenericResult> call = YpsApi.api.rejectTask(SPUtils.senderId(sp),pushTaskDTO.getId(),SPUtils.accessToken(sp));
        call.enqueue(new Callback<GenericResult>() {
            @Override
            public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                dialog.close();
                if(response.code() == 200){
                    if(response.body().getStatus() == 1){
                        ToastUtils.toastInfo("已成功拒绝任务",getContext());
                        //返回听单
                        clearPushInfo();
                    }else{
                        ToastUtils.toastInfo(response.body().getMsg(),context);
                        clearPushInfo();
                    }
                }else if(response.code() == 401){
                    ToastUtils.toastInfo("登陆过期，请重新登陆后再试",context);
                    SPUtils.clear(sp);
                    startActivity(new Intent(getContext(), Login.class));
                    WeltalorApplication.clear();
                }
            }

            @Override
            public void onFailure(Call<GenericResult> call, Throwable t) {
                dialog.close();
                ToastUtils.toastInfo("请检查网络连接",context);
            }
        });
    }

    /**
     * 清理数据，返回听单状态
     */
    private void clearPushInfo(){
        // The timer is cancelled first, so closing the panel by hand is not followed by a second
        // clearPushInfo from hideRunnable. Status and today's figures are then fetched again, and
        // the list, label, clause and refresh areas return to their idle layout.
        handler.removeCallbacks(hideRunnable);
        checkWorkingStatus();
        dataOfToday();
        listView.setVisibility(View.GONE);
        detail.setText("展开详情↓");
        clause.setVisibility(View.VISIBLE);
        taskPush.setVisibility(View.GONE);
        refreshDiv.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新当前推送信息
     */
    private void refreshTask(){
        // Asks the server for the current push. A task preview takes precedence over a quick-call
        // preview. A reply with a status other than 1 is ignored, and a failure only closes the
        // dialog.
        LoadingDialog dialog = new LoadingDialog(context,"请稍候...");
        dialog.show();
        SharedPreferences sp=context.getSharedPreferences("oauthToken",Context.MODE_PRIVATE);
        Call<PushResult> call = YpsApi.api.currentPush(SPUtils.senderId(sp), SPUtils.accessToken(sp));
        call.enqueue(new Callback<PushResult>() {
            @Override
            public void onResponse(Call<PushResult> call, Response<PushResult> response) {
                dialog.close();
                if(response.code() == 200){
                    if(response.body().getStatus() == 1){
                        if(response.body().getData().getTaskPreview() != null){
                            //显示任务推送
                            setPushTaskDTO(response.body().getData().getTaskPreview());
                            // The DTO is stored before the panel is shown, because
                            // showTaskPushInfo reads it.
                            showTaskPushInfo();
                        }else if(response.body().getData().getQuickcallPreview() != null){
                            //弹出快呼单信息窗口
                            Intent intent = new Intent(getContext(),QuickCallActivity.class);
                            intent.putExtra("quickCall",response.body().getData().getQuickcallPreview());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }else{
                            ToastUtils.toastInfo("当前没有推送信息",context);
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<PushResult> call, Throwable t) {
                dialog.close();
            }
        });

    }

    /**
     * 显示指派单
     */
    public void showZhipai(){
        // Fetches the status again and shows the zhipai panel in place of the refresh and clause
        // areas; no code in this class hides zhipai again.
        Log.i("MAIN","显示指派单信息");
        checkWorkingStatus();
        refreshDiv.setVisibility(View.GONE);
        clause.setVisibility(View.GONE);
        zhipai.setVisibility(View.VISIBLE);
    }

    /**
     * Must be implemented by the host; onAttach throws when it is not.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }


}
