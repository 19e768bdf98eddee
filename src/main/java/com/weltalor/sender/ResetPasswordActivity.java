/*
 * Resets a forgotten password with an SMS code. The user enters a phone number, requests a code,
 * types the new password twice, and submits. The form is checked locally, then the phone, code and
 * both passwords are posted through changePassword. Each request is wrapped in a LoadingDialog
 * that its callback closes. On success the stored login is wiped, Login opens, and the other
 * tracked activities are closed. Back and the back icon clear the phone field and finish.
 */
package com.weltalor.sender;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.weltalor.sender.application.WeltalorApplication;
import com.weltalor.sender.restapi.dto.PhoneNumber;
import com.weltalor.sender.restapi.dto.RegisterDTO;
import com.weltalor.sender.restapi.result.GenericResult;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.util.YpsApi;
import com.weltalor.sender.view.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordActivity extends AppCompatActivity {

    @BindView(R.id.resetPassword_backButton)
    ImageView backButton;
    @BindView(R.id.resetPassword_phone)
    EditText phonenumber;
    @BindView(R.id.resetPassword_password)
    EditText password;
    @BindView(R.id.resetPassword_passwordConfirm)
    EditText passwordConfirm;
    @BindView(R.id.resetPassword_getSms)
    BootstrapButton getSms;
    @BindView(R.id.resetPassword_sms)
    EditText sms;
    @BindView(R.id.resetPassword_submit)
    BootstrapButton submit;
    Call<GenericResult> callOfSms;
    /**
     * Holds the latest reset request; it is replaced on every valid submit.
     */
    Call<GenericResult> callOfReset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        // No data needs loading here, so only the listeners are wired.
        bindEvents();
    }

    @Override
    public void onBackPressed() {
        clearData();
        finish();
    }

    private void bindEvents(){
        backButton.setOnClickListener(view -> onBackPressed());

        getSms.setOnClickListener(view -> {
            String phone = phonenumber.getText().toString().trim();
            // The phone must be exactly 11 characters after trimming before a code is requested.
            if(phone.length() != 11){
                ToastUtils.toastInfo("手机号不合法", ResetPasswordActivity.this);
            } else{
                LoadingDialog dialog = new LoadingDialog(ResetPasswordActivity.this, "请稍候...");
                dialog.show();
                callOfSms = YpsApi.api.getSms(new PhoneNumber(phone));
                callOfSms.enqueue(new Callback<GenericResult>() {
                    @Override
                    public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                        dialog.close();
                        // For non-2xx responses Retrofit gives a null body. The code test
                        // short-circuits, and the null check skips the toast, so only the dialog
                        // closes.
                        if(response.code() == 200 && response.body().getStatus() == 1){
                            ToastUtils.toastInfo("验证码已发送，有效期为150秒", ResetPasswordActivity.this);
                            // Hiding the button stops repeated code requests while this screen
                            // lives.
                            getSms.setVisibility(View.GONE);
                        } else if(response.body() != null){
                            ToastUtils.toastInfo(response.body().getMsg(), ResetPasswordActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<GenericResult> call, Throwable e) {
                        dialog.close();
                        ToastUtils.toastInfo("操作失败，请检查网络状态", ResetPasswordActivity.this);
                    }
                });
            }
        });

        submit.setOnClickListener(view -> {
            // These checks match sign-up except that there is no agreement or region check.
            if(checkRegisterData()){
                // The four-argument RegisterDTO constructor carries no city: phone, code,
                // confirmation and password, in that order.
                callOfReset = YpsApi.api.changePassword(new RegisterDTO(
                        phonenumber.getText().toString().trim(),
                        sms.getText().toString().trim(),
                        passwordConfirm.getText().toString().trim(),
                        password.getText().toString().trim()
                ));
                // The dialog is created only after validation passes, so a rejected form needs no
                // close call.
                LoadingDialog dialog = new LoadingDialog(ResetPasswordActivity.this, "请稍候");
                dialog.show();
                callOfReset.enqueue(new Callback<GenericResult>() {
                    @Override
                    public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                        dialog.close();
                        // Only HTTP 200 is handled; any other code just closes the dialog, with no
                        // message.
                        if(response.code() == 200){
                            if(response.body().getStatus() == 1){
                                ToastUtils.toastInfo("修改成功，请重新登陆",ResetPasswordActivity.this);
                                // The saved token belongs to the old login, so it is wiped before
                                // Login opens, and a running session (Index) is closed as OauthUtil does.
                                SPUtils.clear(getSharedPreferences("oauthToken",MODE_PRIVATE));
                                startActivity(new Intent(ResetPasswordActivity.this, Login.class));
                                finish();
                                // Called after this screen's own finish, so the newly started
                                // Login is what remains.
                                WeltalorApplication.clear();
                            } else{
                                ToastUtils.toastInfo(response.body().getMsg(), ResetPasswordActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GenericResult> call, Throwable e) {
                        dialog.close();
                        ToastUtils.toastInfo("操作失败，请检查网络连接", ResetPasswordActivity.this);
                    }
                });
            }
        });
    }

    private void clearData(){
        // Only the phone field is cleared; the other inputs go away with the finished activity.
        phonenumber.getText().clear();
    }

    /**
     * Returns at the first failing check with its toast. For example, "abcdef" and "abcdeg" fail
     * the equality check before length is tested.
     */
    private boolean checkRegisterData(){
        String password1 = password.getText().toString().trim();
        String password2 = passwordConfirm.getText().toString().trim();
        // Length is counted on the trimmed phone, which is what the request sends.
        if(phonenumber.getText().toString().trim().length() != 11){
            ToastUtils.toastInfo("请输入正确的手机号", ResetPasswordActivity.this);
            return false;
        } else if (!password1.equals(password2)) {
            ToastUtils.toastInfo("两次输入密码不一致", ResetPasswordActivity.this);
            return false;
        } else if(password1.length() < 6 || password2.length() < 6){
            ToastUtils.toastInfo("密码长度至少为6位", ResetPasswordActivity.this);
            return false;
        } else if(sms.getText().toString().trim().length() < 6){
            ToastUtils.toastInfo("请输入6位短信验证码", ResetPasswordActivity.this);
            return false;
        }
        return true;
    }
}
