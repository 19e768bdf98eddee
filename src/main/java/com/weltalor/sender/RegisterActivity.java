/*
 * Runs sign-up. It loads the open cities into a spinner, sends an SMS code to an 11-character
 * phone number, validates the form locally, and then posts the registration. onCreate binds the
 * views, starts the city request, and only then wires the listeners; the city list arrives later
 * by callback. Each network action shows a LoadingDialog that the callback closes. A successful
 * registration opens Login and finishes this screen. Back and the back icon both clear the phone
 * field and finish. The two Call fields hold the most recent SMS and register requests, replaced
 * on each click.
 */
package com.weltalor.sender;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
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

public class RegisterActivity extends AppCompatActivity {

    @BindView(R.id.register_phone)
    EditText phonenumber;
    @BindView(R.id.register_password)
    EditText password;
    @BindView(R.id.register_passwordConfirm)
    EditText passwordConfirm;
    @BindView(R.id.register_acceptAgreement)
    CheckBox agreementCheckbox;
    @BindView(R.id.agreement)
    TextView agreement;
    @BindView(R.id.register_getSms)
    BootstrapButton getSms;
    @BindView(R.id.register_sms)
    EditText sms;
    @BindView(R.id.register_backButton)
    ImageView backButton;
    @BindView(R.id.register_city)
    NiceSpinner spinner;
    @BindView(R.id.register_submit)
    BootstrapButton submit;
    /**
     * Reassigned on every SMS click; only the latest call is kept.
     */
    Call<GenericResult> callOfSms;
    Call<RegisterResult> callOfRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        initData();
        // Listeners are attached right after the city request is queued, so the submit button can
        // be pressed before the spinner is filled.
        bindEvents();
    }

    @Override
    public void onBackPressed() {
        clearData();
        finish();
    }

    private void bindEvents(){
        backButton.setOnClickListener(view -> onBackPressed());

        // Opens the agreement screen on top of this one without finishing it, so the form contents
        // stay.
        agreement.setOnClickListener(view -> startActivity(new Intent(RegisterActivity.this, AgreementActivity.class)));

        getSms.setOnClickListener(view -> {
            String phone = phonenumber.getText().toString().trim();
            // Only the trimmed length is checked; for example, "1380000000" with 10 characters is
            // rejected before any request.
            if(phone.length() != 11){
                ToastUtils.toastInfo("手机号不合法", RegisterActivity.this);
            } else{
                LoadingDialog dialog = new LoadingDialog(RegisterActivity.this, "请稍后");
                dialog.show();
                callOfSms = YpsApi.api.getSms(new PhoneNumber(phone));
                callOfSms.enqueue(new Callback<GenericResult>() {
                    @Override
                    public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                        dialog.close();
                        // Retrofit gives a null body for non-2xx responses. The code test
                        // short-circuits before getStatus, and the else branch skips the toast, so
                        // such errors only close the dialog.
                        if(response.code() == 200 && response.body().getStatus() == 1){
                            ToastUtils.toastInfo("验证码已发送，有效期为150秒", RegisterActivity.this);
                            // Hiding the button prevents a second code request from this screen
                            // until it is recreated.
                            getSms.setVisibility(View.GONE);
                        } else if(response.body() != null){
                            ToastUtils.toastInfo(response.body().getMsg(), RegisterActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<GenericResult> call, Throwable e) {
                        dialog.close();
                        ToastUtils.toastInfo("操作失败，请检查网络状态", RegisterActivity.this);
                    }
                });
            }
        });

        submit.setOnClickListener(view -> {
            // The dialog is shown before validation, so the failing branch at the end must close
            // it.
            LoadingDialog dialog = new LoadingDialog(RegisterActivity.this, "请稍候");
            dialog.show();
            if(checkRegisterData()){
                // spinner entries end with the region code after this label
                String city = spinner.getText().toString().split("区域代码：")[1];
                // Fields are passed in this order: phone, SMS code, confirmation password,
                // password, and the region code split from the spinner text.
                callOfRegister = YpsApi.api.register(new RegisterDTO(
                        phonenumber.getText().toString().trim(),
                        sms.getText().toString().trim(),
                        passwordConfirm.getText().toString().trim(),
                        password.getText().toString().trim(),
                        city
                ));
                callOfRegister.enqueue(new Callback<RegisterResult>() {
                    @Override
                    public void onResponse(Call<RegisterResult> call, Response<RegisterResult> response) {
                        dialog.close();
                        if(response.code() == 200 && response.body().getStatus() == 1){
                            ToastUtils.toastInfo("注册成功，请登陆", RegisterActivity.this);
                            // Login is started before this activity finishes, so the user lands on
                            // Login instead of the previous screen.
                            startActivity(new Intent(RegisterActivity.this, Login.class));
                            finish();
                        } else if(response.body() != null){
                            ToastUtils.toastInfo(response.body().getMsg(), RegisterActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterResult> call, Throwable e) {
                        dialog.close();
                        ToastUtils.toastInfo("操作失败，请检查网络连接", RegisterActivity.this);
                    }
                });
            } else{
                // Validation already showed its own toast; only the dialog is left to dismiss.
                dialog.close();
            }
        });
    }

    private void clearData(){
        // Only the phone field is cleared; the passwords and the code are discarded when the
        // activity finishes.
        phonenumber.getText().clear();
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false. For
     * example, the matching passwords "abc12" and "abc12" pass the equality test but fail the
     * 6-character minimum before the agreement box is looked at.
     */
    private boolean checkRegisterData(){
        String password1 = password.getText().toString().trim();
        String password2 = passwordConfirm.getText().toString().trim();
        // Phone length is counted on the trimmed text, which is what gets sent.
        if(phonenumber.getText().toString().trim().length() != 11){
            ToastUtils.toastInfo("请输入正确的手机号", RegisterActivity.this);
            return false;
        } else if (!password1.equals(password2)) {
            ToastUtils.toastInfo("两次输入密码不一致", RegisterActivity.this);
            return false;
        } else if(password1.length() < 6 || password2.length() < 6){
            ToastUtils.toastInfo("密码长度至少为6位", RegisterActivity.this);
            return false;
        } else if(!agreementCheckbox.isChecked()){
            ToastUtils.toastInfo("请阅读并同意注册协议", RegisterActivity.this);
            return false;
        } else if(sms.getText().toString().trim().length() < 6){
            ToastUtils.toastInfo("请输入6位短信验证码", RegisterActivity.this);
            return false;
        } else if(spinner.getText().equals("无")){
            ToastUtils.toastInfo("请选择所在地区", RegisterActivity.this);
            return false;
        }
        return true;
    }

    /**
     * Builds the spinner entries as the city name, the label, then the code. For example, name "A"
     * with code "100" becomes "A，区域代码：100", which the submit handler splits to get "100".
     */
    private void initData(){
        LoadingDialog dialog = new LoadingDialog(RegisterActivity.this, "获取城市信息中...");
        dialog.show();
        YpsApi.api.getRegisterCity().enqueue(new Callback<CityResult>() {
            @Override
            public void onResponse(Call<CityResult> call, Response<CityResult> response) {
                dialog.close();
                if(response.code() == 200 && response.body().getStatus() == 1){
                    List<CityView> data = response.body().getData();
                    List<String> citys = new ArrayList<>();
                    // The placeholder goes first, so it is the default selection before the user
                    // chooses a city.
                    citys.add("无");
                    for(int i=0;i<data.size();i++){
                        citys.add(data.get(i).getName()+"，区域代码："+data.get(i).getCode());
                    }
                    spinner.attachDataSource(citys);
                } else{
                    // The HTTP code is appended to the message to tell failures apart.
                    ToastUtils.toastInfo("获取城市信息失败，请关闭本页面重试，错误代码："+response.code(), RegisterActivity.this);
                    List<String> citys = new ArrayList<>();
                    citys.add("无");
                    // On any failure the spinner still gets the placeholder, so it is never left
                    // without a data source.
                    spinner.attachDataSource(citys);
                }
            }

            @Override
            public void onFailure(Call<CityResult> call, Throwable e) {
                dialog.close();
                ToastUtils.toastInfo("获取开通城市信息失败，请关闭本页面重试", RegisterActivity.this);
                List<String> citys = new ArrayList<>();
                citys.add("无");
                spinner.attachDataSource(citys);
            }
        });
    }
}
