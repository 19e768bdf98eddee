/*
 * Shows the expected income and order quantity for one task, whose id arrives as the "taskId"
 * intent extra. The data is fetched with the sender id and access token stored in the "oauthToken"
 * preferences. onCreate binds the views, wires the back and OK buttons, and then initData starts
 * the asynchronous request behind a loading dialog. The callback fills the three text views on
 * HTTP 200 with status 1 and toasts the server message for any other status. On 401 it wipes the
 * stored login and sends the user to Login.
 */
package com.weltalor.sender;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.weltalor.sender.application.WeltalorApplication;
import com.weltalor.sender.restapi.dto.RedBagDTO;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.util.YpsApi;
import com.weltalor.sender.view.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedBagActivity extends AppCompatActivity {

    @BindView(R.id.redBag_ok)
    BootstrapButton ok;
    @BindView(R.id.redBag_backButton)
    ImageView back;
    @BindView(R.id.redBag_taskId)
    TextView taskId;
    @BindView(R.id.redBag_orderQuantity)
    TextView orderQuantity;
    @BindView(R.id.redBag_income)
    TextView income;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with the application's activity list, which the 401 branch below
        // clears through WeltalorApplication.clear().
        WeltalorApplication.addActivity(this);
        setContentView(R.layout.activity_red_bag);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Binding must follow setContentView so the ids resolve, and must precede bindEvents and
        // initData, which dereference the bound fields.
        ButterKnife.bind(this);
        bindEvents();
        // Runs last because its callback writes into the text views bound above.
        initData();
    }

    private void bindEvents(){
        // Both buttons share the back path, so the back icon, the OK button and the system back
        // key all end on Index.
        back.setOnClickListener(view -> onBackPressed());
        ok.setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // Back navigation does not just pop this screen: it starts Index and then finishes this
        // activity.
        startActivity(new Intent(RedBagActivity.this, Index.class));
        finish();
    }

    private void initData(){
        LoadingDialog dialog = new LoadingDialog(this, "加载中...");
        dialog.show();
        SharedPreferences sp = getSharedPreferences("oauthToken",MODE_PRIVATE);

        // The same preferences object is later passed to SPUtils.clear in the 401 branch.
        YpsApi.api.redBag(SPUtils.senderId(sp), getIntent().getStringExtra("taskId"), SPUtils.accessToken(sp))
                .enqueue(new Callback<RedBagDTO>() {
                    @Override
                    public void onResponse(Call<RedBagDTO> call, Response<RedBagDTO> response) {
                        // The dialog is closed before any branching, so it goes away for every
                        // outcome. Status codes other than 200 and 401 close it without any
                        // message.
                        dialog.close();
                        if(response.code() == 200){
                            if(response.body().getStatus() == 1){
                                RedBagActivity.this.income.setText(String.valueOf(response.body().getData().getExpectedIncome()));
                                RedBagActivity.this.orderQuantity.setText(String.valueOf(response.body().getData().getOrderQuantity()));
                                // The shown task id is the intent extra read again, not a value
                                // from the response.
                                RedBagActivity.this.taskId.setText(getIntent().getStringExtra("taskId"));
                            } else{
                                ToastUtils.toastInfo(response.body().getMsg(), RedBagActivity.this);
                            }
                        } else if(response.code() == 401){
                            ToastUtils.toastInfo("登陆过期，请重新登陆后再试", RedBagActivity.this);
                            // The stored login is cleared before Login starts, so the next screen
                            // sees no saved token.
                            SPUtils.clear(sp);
                            startActivity(new Intent(RedBagActivity.this, Login.class));
                            WeltalorApplication.clear();
                        }
                    }

                    @Override
                    public void onFailure(Call<RedBagDTO> call, Throwable e) {
                        dialog.close();
                        ToastUtils.toastInfo("请检查网络连接", RedBagActivity.this);
                    }
                });
    }
}
