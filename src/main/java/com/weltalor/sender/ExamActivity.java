/*
 * Runs a ten-question exam on radio buttons and reports a pass to the server. checkExam decides
 * pass or fail locally; only a pass calls examVerify with the stored sender id and access token. A
 * local fail and a confirmed pass both end in a non-cancelable dialog whose single button finishes
 * the activity, while other server statuses or a network failure show a toast and leave the exam
 * open. The screen stays on while the exam is shown.
 */
package com.weltalor.sender;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.weltalor.sender.restapi.result.GenericResult;
import com.weltalor.sender.util.OauthUtil;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.util.YpsApi;
import com.weltalor.sender.view.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExamActivity extends AppCompatActivity {
    @BindView(R.id.exam_backButton)
    ImageView back;
    @BindView(R.id.exam_submit)
    BootstrapButton submit;
    @BindView(R.id.exam_q1)
    RadioButton q1;
    @BindView(R.id.exam_q2)
    RadioButton q2;
    @BindView(R.id.exam_q3)
    RadioButton q3;
    @BindView(R.id.exam_q4)
    RadioButton q4;
    @BindView(R.id.exam_q5)
    RadioButton q5;
    @BindView(R.id.exam_q6)
    RadioButton q6;
    @BindView(R.id.exam_q7)
    RadioButton q7;
    @BindView(R.id.exam_q8)
    RadioButton q8;
    @BindView(R.id.exam_q9)
    RadioButton q9;
    @BindView(R.id.exam_q10)
    RadioButton q10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        // Keeps the display awake while this window is visible, so the screen does not dim during
        // the exam.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ButterKnife.bind(this);
        bindEvents();
    }

    private void bindEvents() {
        back.setOnClickListener(v -> onBackPressed());
        submit.setOnClickListener(v -> submitExam());
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void submitExam() {
        // The loading dialog is shown before the check, so both branches below must close it; the
        // fail branch closes it at once.
        LoadingDialog loadingDialog = new LoadingDialog(ExamActivity.this, "请稍候...");
        loadingDialog.show();
        if (checkExam()) {
            SharedPreferences sp = getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
            // Only the sender id and token are sent; the answers themselves never leave the
            // device.
            YpsApi.api.examVerify(SPUtils.senderId(sp), SPUtils.accessToken(sp))
                    .enqueue(new Callback<GenericResult>() {
                        @Override
                        public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                            loadingDialog.close();
                            if (response.code() == 200) {
                                if (response.body().getStatus() == 1) {
                                    // Not cancelable, so the only way out is the button, which
                                    // calls onBackPressed and finishes the activity.
                                    new AlertDialog.Builder(ExamActivity.this)
                                            .setTitle("在线学习")
                                            .setMessage("恭喜您已成功通过在线考试，请等待代理商审核您的资料，审核通过后即可开始接单!")
                                            .setCancelable(false)
                                            .setPositiveButton("我知道了", (dialog, which) -> onBackPressed())
                                            .show();
                                    return ;
                                }
                                ToastUtils.toastInfo(response.body().getMsg(), ExamActivity.this);
                                return ;
                            }
                            // A 401 hands off to OauthUtil.clear; any other non-200 code closes
                            // the loading dialog without a message.
                            if (response.code() == 401) {
                                OauthUtil.clear(ExamActivity.this);
                            }
                        }

                        @Override
                        public void onFailure(Call<GenericResult> call, Throwable t) {
                            loadingDialog.close();
                            ToastUtils.toastInfo("请检查网络连接后重试", ExamActivity.this);
                        }
                    });
        } else {
            loadingDialog.close();
            new AlertDialog.Builder(ExamActivity.this)
                    .setTitle("在线学习")
                    .setMessage("非常抱歉您没有通过在线考试，请阅读相关学习资料后再次进行检测。")
                    .setCancelable(false)
                    .setPositiveButton("我知道了", (dialog, which) -> onBackPressed())
                    .show();
        }
    }

    private boolean checkExam() {
        // Passes only when all ten buttons are checked; with nine checked, say, this returns false
        // and the failure dialog appears without any network call.
        if (q1.isChecked() && q2.isChecked() && q3.isChecked() && q4.isChecked() && q5.isChecked() && q6.isChecked() && q7.isChecked() && q8.isChecked() && q9.isChecked() && q10.isChecked()) {
            return true;
        }
        return false;
    }
}
