/*
 * Registration screen: on creation it binds the views, loads the list of open cities into the
 * spinner, then wires the click handlers. The SMS button sends the phone number to the API and
 * hides itself once the server confirms. Submit runs checkRegisterData, takes the region code out
 * of the chosen spinner entry and posts a RegisterDTO, moving to Login on success. Each of the
 * three network calls shows a LoadingDialog and closes it in both its response and failure
 * callbacks. The entry format built in initData is the same one the submit handler later splits.
 */
package com.weltalor.sender;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.weltalor.sender.restapi.dto.CityResult;
import com.weltalor.sender.restapi.dto.CityView;
import com.weltalor.sender.restapi.dto.PhoneNumber;
import com.weltalor.sender.restapi.dto.RegisterDTO;
import com.weltalor.sender.restapi.result.GenericResult;
import com.weltalor.sender.restapi.result.RegisterResult;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.util.YpsApi;
import com.weltalor.sender.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Register extends AppCompatActivity {
    @BindView(R.id.register_backButton) ImageView backButton;
    @BindView(R.id.register_phone) EditText phonenumber;
    @BindView(R.id.agreement) TextView agreement;
    @BindView(R.id.register_password) EditText password;
    @BindView(R.id.register_passwordConfirm) EditText passwordConfirm;
    @BindView(R.id.register_acceptAgreement) CheckBox agreementCheckbox;
    @BindView(R.id.register_getSms) BootstrapButton getSms;
    @BindView(R.id.register_sms) EditText sms;
    @BindView(R.id.register_submit) BootstrapButton submit;
    @BindView(R.id.register_city) NiceSpinner spinner;
    /**
     * Handles of the SMS and register requests; here they are only assigned and enqueued.
     */
    Call<GenericResult> callOfSms;
    Call<RegisterResult> callOfRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must follow setContentView so that the @BindView fields are filled before
        // initData and bindEvents use them.
        ButterKnife.bind(this);
        initData();
        bindEvents();
    }

    @Override
    public void onBackPressed() {
        // clearData empties only the phone field before the activity closes.
        clearData();
        finish();
    }

    private void bindEvents(){
        backButton.setOnClickListener(v -> {
            onBackPressed();
        });
        agreement.setOnClickListener(v -> {
            Intent intent = new Intent(Register.this, AgreementActivity.class);
            startActivity(intent);
        });
        getSms.setOnClickListener(v -> {
            String phone = phonenumber.getText().toString().trim();
            // Only the length is checked: any 11 characters left after trimming pass, e.g.
            // "13800000000".
            if (phone.length() != 11) {
                ToastUtils.toastInfo("手机号不合法", Register.this);
            }else{
                LoadingDialog dialog = new LoadingDialog(Register.this, "请稍后");
                dialog.show();
                callOfSms = YpsApi.api.getSms(new PhoneNumber(phone));
                callOfSms.enqueue(new Callback<GenericResult>() {
                    @Override
                    public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                        dialog.close();
                        // Success needs both HTTP 200 and a body status of 1; any other reply with
                        // a body shows the server's message.
                        if(response.code()==200 && response.body().getStatus()==1){
                            ToastUtils.toastInfo("验证码已发送，有效期为150秒", Register.this);
                            // Hiding the button stops further code requests from this screen,
                            // since nothing here shows it again.
                            getSms.setVisibility(View.GONE);
                        }else if(response.body() != null){
                            ToastUtils.toastInfo(response.body().getMsg(), Register.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<GenericResult> call, Throwable t) {
                        dialog.close();
                        ToastUtils.toastInfo("操作失败，请检查网络状态", Register.this);
                    }
                });
            }
        });
        submit.setOnClickListener(v -> {
            if ( checkRegisterData() ){
                // spinner entries carry the region code after the label
                String cityCode = spinner.getText().toString().split("区域代码：")[1];
                // Constructor order is phone, SMS code, confirmation, password, city code, all
                // trimmed.
                callOfRegister = YpsApi.api.register( new RegisterDTO( phonenumber.getText().toString().trim(),
                        sms.getText().toString().trim(),
                        passwordConfirm.getText().toString().trim(),
                        password.getText().toString().trim(),
                        cityCode));
                LoadingDialog dialog = new LoadingDialog(this, "请稍候");
                dialog.show();
                callOfRegister.enqueue(new Callback<RegisterResult>() {
                    @Override
                    public void onResponse(Call<RegisterResult> call, Response<RegisterResult> response) {
                        dialog.close();
                        if ( response.code()==200 && response.body().getStatus()==1 ){
                            ToastUtils.toastInfo("注册成功，请登陆", Register.this);
                            startActivity(new Intent(Register.this, Login.class));
                            // Finishing removes this screen, so going back from Login does not
                            // return here.
                            finish();
                        }else if(response.body() != null){
                            ToastUtils.toastInfo(response.body().getMsg(), Register.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterResult> call, Throwable t) {
                        dialog.close();
                        ToastUtils.toastInfo("操作失败，请检查网络连接", Register.this);
                    }
                });
            }
        });
    }

    private void clearData(){
        phonenumber.getText().clear();
    }

    /**
     * Checks run in a fixed order and only the first failing one shows a toast; true is returned
     * only when every check passes.
     */
    private boolean checkRegisterData(){
        boolean isValid = false;
        String password1 = password.getText().toString().trim();
        String password2 = passwordConfirm.getText().toString().trim();
        if ( phonenumber.getText().toString().trim().length()!=11 ){
            ToastUtils.toastInfo("请输入正确的手机号", this);
        }
        else if ( !password1.equals(password2) ){
            ToastUtils.toastInfo("两次输入密码不一致", this);
        }
        else if ( password1.length()<6 || password2.length()<6) {
            ToastUtils.toastInfo("密码长度至少为6位", this);
        }
        else if ( !agreementCheckbox.isChecked() ){
            ToastUtils.toastInfo("请阅读并同意注册协议", this);
        }
        else if ( sms.getText().toString().trim().length()<6){
            ToastUtils.toastInfo("请输入6位短信验证码", this);
        }
        else if ( spinner.getText().equals("无")){
            ToastUtils.toastInfo("请选择所在地区", this);
        }
        else{
            isValid = true;
        }
        return isValid;
    }

    /**
     * Loads the cities asynchronously, and the spinner holds no entries until the reply arrives.
     * Every path attaches a list that starts with "无", so after the call ends the spinner always
     * has at least that entry, which checkRegisterData treats as no choice.
     */
    private void initData(){
        LoadingDialog dialog = new LoadingDialog(this, "获取城市信息中...");
        dialog.show();
        YpsApi.api.getRegisterCity().enqueue(new Callback<CityResult>() {
            @Override
            public void onResponse(Call<CityResult> call, Response<CityResult> response) {
                dialog.close();
                if (response.code() == 200 && response.body().getStatus() == 1) {
                    List<CityView> cities = response.body().getData();
                    List<String> all = new ArrayList<String>();
                    all.add("无");
                    for (int i = 0; i < cities.size(); i++) {
                        // Each entry is the name, then "，区域代码：", then the code, the format the
                        // submit handler splits to recover the code.
                        all.add(cities.get(i).getName() + "，区域代码：" + cities.get(i).getCode());
                    }
                    spinner.attachDataSource(all);
                } else {
                    // The HTTP status code is appended to help tell server errors apart.
                    ToastUtils.toastInfo("获取城市信息失败，请关闭本页面重试，错误代码：" + response.code(), Register.this);
                    List<String> all = new ArrayList<String>();
                    all.add("无");
                    spinner.attachDataSource(all);
                }
            }
            @Override
            public void onFailure(Call<CityResult> call, Throwable t) {
                dialog.close();
                ToastUtils.toastInfo("获取开通城市信息失败，请关闭本页面重试", Register.this);
                List<String> all = new ArrayList<String>();
                all.add("无");
                spinner.attachDataSource(all);
            }
        });
    }
}
