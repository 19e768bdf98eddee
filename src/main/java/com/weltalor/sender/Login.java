/*
 * Runs the login screen. On creation it binds the views, loads the logo, asks for permissions and
 * wires the buttons; on every resume it checks the "oauthToken" preferences, jumping to Index if
 * an access token is stored and otherwise prefilling the saved phone number. A successful login
 * stores the tokens, sender id and phone in those same preferences, uploads the push client id,
 * then opens Index. That preferences file is the state shared by login, checkLogin and
 * uploadClientId, and uploadClientId expects senderId to be committed before it runs.
 */
package com.weltalor.sender;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.weltalor.sender.restapi.dto.ClientId;
import com.weltalor.sender.restapi.dto.LoginDTO;
import com.weltalor.sender.restapi.dto.LoginResult;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.util.YpsApi;
import com.weltalor.sender.view.LoadingDialog;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login extends AppCompatActivity {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and stay null before that call.
     */
    @BindView(R.id.login_phonenumber)
    EditText phonenumber;
    @BindView(R.id.login_password)
    EditText password;
    @BindView(R.id.loginButton)
    BootstrapButton loginButton;
    @BindView(R.id.login_register)
    TextView register;
    @BindView(R.id.login_forget)
    TextView forgetPassword;
    @BindView(R.id.login_logo)
    ImageView logo;


    @Override
    @SuppressLint("ShortAlarm")//该注解用于消除shortalarm警告
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // 保持屏幕常亮
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Binding must come before loadImg and bindEvents, because both of them use the bound
        // views.
        ButterKnife.bind(this);
        loadImg();
        getPermissions();
        bindEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running this in onResume means it happens on every return to this screen, so a token
        // already in preferences sends the user straight to Index.
        checkLogin();
    }

    //加载logo图片
    private void loadImg(){
        DisplayImageOptions options  = DisplayImageOptions
                .createSimple();
        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.logo, logo,options);
    }

    //为界面按钮绑定事件
    private void bindEvents() {
        loginButton.setOnClickListener(
                v -> {
                    login();
                }
        );
        register.setOnClickListener(
                v -> {
                    register();
                }
        );
        forgetPassword.setOnClickListener(
                v -> startActivity(new Intent(this,ResetPasswordActivity.class))
        );
    }

    //获取权限
    private void getPermissions(){
        // Permissions are requested on each creation, and the login flow does not wait for the
        // user's answer.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA,Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    //登录
    private void login(){
        LoadingDialog dialog = new LoadingDialog(this,"请稍候");
        dialog.show();
        YpsApi.api.login(new LoginDTO(phonenumber.getText().toString().trim(),
                password.getText().toString().trim())).enqueue(new Callback<LoginResult>() {
            @Override
            public void onResponse(Call<LoginResult> call, Response<LoginResult> response) {
                dialog.close();
                // Any response code other than 200 only closes the dialog, with no message shown
                // to the user.
                if (response.code() == 200){
                    dialog.close();
                    if (response.body().getStatus() == 1){
                        LoginResult result = response.body();
                        String access_token =  result.getData().getTokenObject().getAccess_token();
                        String senderId = result.getData().getSenderId();
                        String refresh_token = result.getData().getTokenObject().getRefresh_token();
                        SharedPreferences.Editor editor = getSharedPreferences("oauthToken",MODE_PRIVATE).edit();
                        // The token is stored with the "Bearer " prefix already attached, so the
                        // saved value is not the bare token.
                        editor.putString("access_token","Bearer " + access_token);
                        editor.putString("refresh_token",refresh_token);
                        editor.putString("senderId",senderId);
                        editor.putString("phone",phonenumber.getText().toString().trim());
                        // commit writes synchronously, so senderId is already saved when
                        // uploadClientId reads it back from preferences.
                        editor.commit();

                        //上传clientId到远程服务器
                        uploadClientId();


                        // The client id upload is asynchronous; Index starts without waiting for
                        // it, so its warning toast may appear after this screen has finished.
                        Intent login = new Intent(Login.this,Index.class);
                        startActivity(login);
                        finish();
                    }else {
                        // A body status other than 1 means the login was refused, and the server's
                        // message is shown as is.
                        toastInfo(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResult> call, Throwable t) {
                dialog.close();
                System.out.println(t.getLocalizedMessage() + "---" + t.getMessage());
                // onFailure covers network or parsing errors, which all show the same connection
                // hint.
                toastInfo("请检查网络连接");
            }
        });
    }

    //注册
    private void register(){
        Intent register = new Intent(this,RegisterActivity.class);
        startActivity(register);
    }

    private void toastInfo(String info){
        Toast.makeText(this,info, Toast.LENGTH_SHORT).show();
    }

    //上传clientId到后台方便服务器向指定设备推送消息
    private void uploadClientId(){
        SharedPreferences sharedPreferences = getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
        String senderId = sharedPreferences.getString("senderId",null);
        // The client id comes from the push SDK and is sent together with the sender id saved at
        // login.
        String clientid = PushManager.getInstance().getClientid(this);
        YpsApi.api.uploadClientId(new ClientId(senderId,clientid)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Both 200 and 204 count as success; any other code warns that push messages may
                // be affected, while onFailure stays silent.
                if (response.code() == 200 || response.code() == 204){

                }else {
                    ToastUtils.toastInfo("设备信息检查失败，可能影响到消息推送，请注销后重试",Login.this);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void checkLogin(){
        SharedPreferences sharedPreferences = getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
        // Only the presence of a stored access token decides that the user is logged in; the token
        // is not checked with the server.
        if (sharedPreferences.getString("access_token",null) != null){
            Intent intent = new Intent(this,Index.class);
            startActivity(intent);
            finish();
        }else if (sharedPreferences.getString("phone",null) != null){//用户信息检查
            phonenumber.setText(sharedPreferences.getString("phone",null));
        }
    }

    /**
     * This empty override swallows the back button, so the user cannot leave this screen with it.
     */
    @Override
    public void onBackPressed() {
    }
}
