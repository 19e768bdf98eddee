/*
 * Shows the sender's promotion page. Each onResume loads a banner and asks the server whether the
 * sender is a merchant, then shows either the merchant panel or the apply panel. For a merchant,
 * the returned code address is kept in url, and a second request fills the user count and reward
 * total. The apply button fetches the agent list and shows a picker, then posts the chosen agent's
 * id; on success the page calls onResume itself to refresh. Each request except the agent list
 * reads the sender id and token from the "oauthToken" preferences, and every request shows a
 * loading dialog that both callbacks close.
 */
package com.weltalor.sender;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.OptionPicker;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.weltalor.sender.restapi.dto.AgentDTO;
import com.weltalor.sender.restapi.dto.AgentId;
import com.weltalor.sender.restapi.dto.BMTotalData;
import com.weltalor.sender.restapi.dto.SpreadResult;
import com.weltalor.sender.restapi.result.AgentResult;
import com.weltalor.sender.restapi.result.GenericResult;
import com.weltalor.sender.util.OauthUtil;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.util.UrlUtil;
import com.weltalor.sender.util.YpsApi;
import com.weltalor.sender.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QRCodeActivity extends AppCompatActivity {

    // 返回按钮
    @BindView(R.id.qrcode_backButton)
    ImageView back;
    // 广告区域图片
    @BindView(R.id.qrcode_ad)
    ImageView ad;
    // 注册用户
    @BindView(R.id.qrcode_users)
    TextView totalUsers;
    // 推广奖励
    @BindView(R.id.qrcode_reward)
    TextView totalReward;
    // 推广记录
    @BindView(R.id.qrcode_records)
    TextView records;
    // 商家推广码地址
    String url;
    @BindView(R.id.qrCode_myCode)
    BootstrapButton myCode;
    // 申请商家按钮
    @BindView(R.id.qrCode_apply)
    BootstrapButton apply;
    // 提现按钮
    @BindView(R.id.qrCode_withdraw)
    BootstrapButton withdraw;
    // 已经开通商家
    @BindView(R.id.qrcode_isBM)
    LinearLayout isBM;
    // 没有开通商家
    @BindView(R.id.qrcode_isNotBM)
    LinearLayout isNotBM;

    /**
     * Filled by initAgentData and read by applyForBM with the picker position, so the picker
     * entries must keep the same order as this list.
     */
    List<AgentDTO> agentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        // 保持手机常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Note, you should use ButterKnife.bind(this) only in Activity classes.
        ButterKnife.bind(this);

        // Only listeners are set here; loading happens in onResume, so the data is fetched again
        // whenever the screen returns to the foreground.
        bindEvents();
    }

    private void bindEvents() {
        // 返回按钮绑定事件
        back.setOnClickListener(v -> {
            onBackPressed();
        });
        // 我的推广码
        myCode.setOnClickListener(v -> {
            Intent intent = new Intent(QRCodeActivity.this, SpreadCodeActivity.class);
            // url holds whatever getBMStatus last stored and stays null until a status-1 reply
            // arrives.
            intent.putExtra("url", url);
            startActivity(intent);
        });
        // 我的推广记录
        records.setOnClickListener(v -> {
            Intent intent = new Intent(QRCodeActivity.this, SpreadRecordActivity.class);
            startActivity(intent);
        });
        // 申请商家
        apply.setOnClickListener(v -> {
            // Starts a two-step flow: fetch the agents, show the picker, then applyForBM with the
            // picked index.
            initAgentData();
        });
        // 提现
        withdraw.setOnClickListener(v -> {
            Intent intent = new Intent(QRCodeActivity.this, SpreadWithdrawActivity.class);
            startActivity(intent);
        });
    }

    @Override
    public void onBackPressed() {
        // Only finishes this activity, so the user lands on whatever screen lies below it in the
        // stack.
        finish();
    }

    private void initData() {
        // 加载广告图片
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).build();
        // Disk caching lets later resumes reuse the stored banner instead of fetching it each
        // time.
        ImageLoader.getInstance().displayImage(UrlUtil.atHost("https://cdn.example/imges/appResources/app_2_banner5.png"),
                ad, options);

        // 初始化获取用户是否是商家
        getBMStatus();
    }

    /**
     * Only called from getBMStatus after the server confirms the sender is a merchant.
     */
    private void initSpreadData() {
        LoadingDialog dialog = new LoadingDialog(QRCodeActivity.this, "请稍候...");
        dialog.show();

        SharedPreferences sharedPreferences = this.getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
        YpsApi.api.getTotalSpreadData(SPUtils.senderId(sharedPreferences), SPUtils.accessToken(sharedPreferences)).enqueue(new Callback<SpreadResult>() {
            @Override
            public void onResponse(Call<SpreadResult> call, Response<SpreadResult> response) {
                dialog.close();
                // Any other code, or a 200 whose status is not 1, leaves both labels unchanged and
                // shows no message.
                if (response.code() == 200) {
                    if (response.body().getStatus() == 1) {
                        BMTotalData data = response.body().getData();
                        totalUsers.setText(String.valueOf(data.calcNum()));
                        // The total is followed by the yuan unit; if calcTotal returns 12.5, the
                        // label reads "12.5元".
                        totalReward.setText(data.calcTotal() + "元");
                    }
                }
                else if (response.code() == 401){
                    // A 401 hands the activity to OauthUtil.clear; no toast is shown on this path.
                    OauthUtil.clear(QRCodeActivity.this);
                }
            }

            @Override
            public void onFailure(Call<SpreadResult> call, Throwable t) {
                dialog.close();
                ToastUtils.toastInfo("请检查网络连接后重试", QRCodeActivity.this);
            }
        });
    }

    /**
     * Picks the panel from the reply status, and chains initSpreadData only in the merchant case.
     */
    public void getBMStatus() {
        LoadingDialog dialog = new LoadingDialog(QRCodeActivity.this, "请稍候...");
        dialog.show();
        SharedPreferences sharedPreferences = this.getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
        YpsApi.api.getBusinessQRCode(SPUtils.senderId(sharedPreferences), SPUtils.accessToken(sharedPreferences)).enqueue(new Callback<GenericResult>() {
            @Override
            public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                dialog.close();
                // Status 1 means merchant and -1 means not a merchant; any other status or code,
                // and a failure, leave both panels as they were.
                if (response.code() == 200 && response.body().getStatus() == 1) {
                    // 用户是商家
                    url = (String) response.body().getData();
                    isBM.setVisibility(View.VISIBLE);
                    isNotBM.setVisibility(View.GONE);
                    // 初始化数据
                    initSpreadData();
                } else if (response.code() == 200 && response.body().getStatus() == -1) {
                    // 用户不是商家
                    isNotBM.setVisibility(View.VISIBLE);
                    isBM.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<GenericResult> call, Throwable t) {
                dialog.close();
            }
        });
    }

    /**
     * Calls getAgents with no sender id or token, unlike the other requests here.
     */
    public void initAgentData() {
        LoadingDialog dialog = new LoadingDialog(QRCodeActivity.this, "请稍候...");
        dialog.show();
        YpsApi.api.getAgents().enqueue(new Callback<AgentResult>() {
            @Override
            public void onResponse(Call<AgentResult> call, Response<AgentResult> response) {
                dialog.close();
                if (response.code() == 200 && response.body().getStatus() == 1) {
                    // 获取代理商列表
                    agentList = response.body().getData();
                    List<String> list = new ArrayList<>();
                    // Names are added in list order, so the picker index equals the index in
                    // agentList.
                    for (int i = 0; i < agentList.size(); i++) {
                        list.add(agentList.get(i).getAgentName());
                    }
                    OptionPicker picker = new OptionPicker(QRCodeActivity.this, list);
                    picker.setTitleText("请选择所属代理商");
                    picker.setOffset(4);
                    // The first agent is preselected, so confirming without scrolling picks index
                    // 0.
                    picker.setSelectedIndex(0);
                    picker.setTextSize(14);
                    picker.setCycleDisable(true);
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            // The index maps straight back into agentList inside applyForBM.
                            applyForBM(index);
                        }
                    });
                    picker.show();

                }
            }

            @Override
            public void onFailure(Call<AgentResult> call, Throwable t) {
                dialog.close();

            }
        });
    }

    /**
     * Expects an index inside agentList, which holds only while the list from the last
     * initAgentData is unchanged.
     */
    public void applyForBM(int index) {
        LoadingDialog dialog = new LoadingDialog(QRCodeActivity.this, "请稍候...");
        dialog.show();

        AgentId postBody = new AgentId();
        postBody.setAgentId(agentList.get(index).getAgentId());

        SharedPreferences sharedPreferences = this.getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
        YpsApi.api.applyForBM(SPUtils.senderId(sharedPreferences),postBody, SPUtils.accessToken(sharedPreferences)).enqueue(new Callback<GenericResult>() {
            @Override
            public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                dialog.close();
                if (response.code() == 200 && response.body().getStatus() == 1) {
                    ToastUtils.toastInfo("操作成功!", QRCodeActivity.this);
                    // Calling onResume directly reruns initData, which reloads the banner and the
                    // status, so the merchant panel appears once the server reports status 1.
                    onResume();
                } else if (response.body() != null) {
                    ToastUtils.toastInfo(response.body().getMsg(), QRCodeActivity.this);
                }
            }

            @Override
            public void onFailure(Call<GenericResult> call, Throwable t) {
                dialog.close();
                ToastUtils.toastInfo("操作失败", QRCodeActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Running initData here refreshes the merchant status each time the activity is resumed,
        // including after the sub-screens close.
        initData();
    }
}
