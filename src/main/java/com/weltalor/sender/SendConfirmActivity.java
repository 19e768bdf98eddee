/*
 * Shows one delivery order passed in the "order" extra and lets the courier complete it. The
 * receiver's six-digit code is typed into six boxes and checked with verifyReceiver; on success
 * finishSend is called and RESULT_OK goes back to the caller. Side actions phone the sender or
 * receiver, open driving directions to the receiver, request an arrival-payment QR link, or open
 * ExceptionActivity, whose RESULT_OK also closes this screen with RESULT_OK. The order and
 * "taskId" come from the launching intent, and the sender id and access token from the
 * "oauthToken" preferences.
 */
package com.weltalor.sender;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.OptionPicker;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.weltalor.sender.application.WeltalorApplication;
import com.weltalor.sender.entity.jsonentity.Order;
import com.weltalor.sender.requestcode.YpsRequestCode;
import com.weltalor.sender.restapi.dto.PayParam;
import com.weltalor.sender.restapi.result.GenericResult;
import com.weltalor.sender.restapi.result.PayUrlResult;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.util.YpsApi;
import com.weltalor.sender.view.LoadingDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendConfirmActivity extends AppCompatActivity {
    /**
     * Every view field below is filled by ButterKnife.bind in onCreate, so none may be touched
     * before that call.
     */
    @BindView(R.id.sendConfirm_backButton)
    ImageView back;
    @BindView(R.id.sendConfirm_orderId)
    TextView orderId;
    @BindView(R.id.sendConfirm_starter)
    TextView starter;
    @BindView(R.id.sendConfirm_starerPoiAndDetail)
    TextView starterPoiAndDetail;
    @BindView(R.id.sendConfirm_starerAdd)
    TextView starterAdd;
    @BindView(R.id.sendConfirm_receiver)
    TextView receiver;
    @BindView(R.id.sendConfirm_receiverPoiAndDetail)
    TextView receiverPoiAndDetail;
    @BindView(R.id.sendConfirm_receiverAdd)
    TextView receiverAdd;
    @BindView(R.id.sendConfirm_callStarter)
    ImageView callStarter;
    @BindView(R.id.sendConfirm_callReceiver)
    ImageView callReceiver;
    @BindView(R.id.sendConfirm_navi)
    LinearLayout navi;
    @BindView(R.id.sendConfirm_distance)
    TextView distance;
    @BindView(R.id.sendConfirm_itemInfo)
    TextView itemInfo;
    @BindView(R.id.sendConfirm_submit)
    BootstrapButton submit;
    @BindView(R.id.sendConfirm_cover)
    LinearLayout cover;
    @BindView(R.id.sendConfirm_codeDiv)
    LinearLayout codeDiv;
    @BindView(R.id.sendConfirm_code0)
    EditText code0;
    @BindView(R.id.sendConfirm_code1)
    EditText code1;
    @BindView(R.id.sendConfirm_code2)
    EditText code2;
    @BindView(R.id.sendConfirm_code3)
    EditText code3;
    @BindView(R.id.sendConfirm_code4)
    EditText code4;
    @BindView(R.id.sendConfirm_code5)
    EditText code5;
    @BindView(R.id.sendConfirm_time)
    TextView time;
    @BindView(R.id.sendConfirm_payStatus)
    TextView payStatus;
    @BindView(R.id.sendConfirm_pay)
    BootstrapButton pay;
    @BindView(R.id.sendConfirm_exception)
    ImageView exception;

    /**
     * Holds the latest finishSend request; it is assigned only in submit.
     */
    private Call<GenericResult>call;
    /**
     * The six code boxes in typing order; a box's index here decides where focus goes next and
     * when the code is complete. Built in codesEvents, so it exists only after bindEvents has run.
     */
    private List<EditText>list;
    /**
     * Re-read from the launching intent on each onResume; the call, pay and exception handlers use
     * it, while submit, verifyReceiverCode and goNavi read the extra again themselves.
     */
    private Order order;
    /**
     * Payment picker labels; gathering switches on the picked index, so entry 0 must stay the
     * "ALIPAY_ARRIVAL" channel and entry 1 the "WXPAY_WEB" one.
     */
    String[]options={"支付宝","微信"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeltalorApplication.addActivity(this);
        // The layout must be inflated before ButterKnife.bind looks views up in it, and binding
        // must precede bindEvents, which attaches listeners to those views.
        setContentView(R.layout.activity_send_confirm);
        // Stops the screen from turning off while this activity is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        bindEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Filling the views here rather than in onCreate refreshes them from the intent each time
        // the screen returns to the front, for example after a phone call or PayActivity.
        initData();

    }

    private void bindEvents() {
        codesEvents();
        // The submit button does not contact the server. It only reveals the cover and code panel,
        // focuses the first box and toggles the soft keyboard. Verification starts when the sixth
        // box receives a character.
        submit.setOnClickListener(v->{
            cover.setVisibility(View.VISIBLE);
            codeDiv.setVisibility(View.VISIBLE);
            code0.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        });
        back.setOnClickListener(v->{
            this.onBackPressed();
        });
        callStarter.setOnClickListener(v->{
            callStarter();
        });
        callReceiver.setOnClickListener(v->{
            callReceiver();
        });
        navi.setOnClickListener(v->{
            goNavi();
        });
        callStarter.setOnClickListener(v->{
            callStarter();
        });
        exception.setOnClickListener(v->{
            Intent intent=new Intent(this,ExceptionActivity.class);
            // ExceptionActivity gets the same order object and task id that this screen was opened
            // with.
            intent.putExtra("order",order);
            intent.putExtra("taskId",getIntent().getStringExtra("taskId"));
            // Request code EXCEPTION_SEND must match the check in onActivityResult.
            startActivityForResult(intent,YpsRequestCode.EXCEPTION_SEND);
        });
        pay.setOnClickListener(v->{
            gathering();

        });
    }

    /**
     * Lets the courier pick a payment channel, then asks payUrl for a QR link for this order. On
     * status 1 it opens PayActivity with the link, the order id and a "type" of "alipay" or
     * "wxpay". The two cases differ only in the channel string sent and the type passed on. A
     * loading dialog covers each request and is closed in every callback.
     */
    private void gathering() {

        SharedPreferences sp = getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
        OptionPicker picker=new OptionPicker(this,options);
        picker.setTitleText("支付方式");
        picker.setOffset(4);
        picker.setSelectedIndex(0);
        picker.setTextSize(14);
        picker.setCycleDisable(true);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // A new dialog is made per pick and captured by that request's callbacks, so each
                // reply closes its own dialog.
                LoadingDialog dialog=new LoadingDialog(SendConfirmActivity.this,"请稍候...");
                dialog.show();
                switch (index){
                    case 0:
                        Call<PayUrlResult>call=YpsApi.api.payUrl(SPUtils.senderId(sp),new PayParam(order.getOrderId(),"ALIPAY_ARRIVAL"),SPUtils.accessToken(sp));
                        call.enqueue(new Callback<PayUrlResult>() {
                            @Override
                            public void onResponse(Call<PayUrlResult> call, Response<PayUrlResult> response) {
                                dialog.close();
                                // Status 1 in the body marks success; any other status shows the
                                // server message, an error reply (no body) "操作失败".
                                if(response.code()==200&&response.body().getStatus()==1){
                                    Intent intent=new Intent(SendConfirmActivity.this,PayActivity.class);
                                    intent.putExtra("link",response.body().getData().getPayQRcodeLink());
                                    intent.putExtra("type","alipay");
                                    intent.putExtra("orderId",order.getOrderId());
                                    startActivity(intent);
                                }else {
                                    ToastUtils.toastInfo(response.body()!=null?response.body().getMsg():"操作失败",SendConfirmActivity.this);
                                }
                            }

                            @Override
                            public void onFailure(Call<PayUrlResult> call, Throwable t) {
                                dialog.close();
                                ToastUtils.toastInfo("操作失败,请检查网络连接",SendConfirmActivity.this);
                            }
                        });
                        break;
                        case 1:
                            Call<PayUrlResult>call2=YpsApi.api.payUrl(SPUtils.senderId(sp),new PayParam(order.getOrderId(),"WXPAY_WEB"),SPUtils.accessToken(sp));
                            call2.enqueue(new Callback<PayUrlResult>() {
                                @Override
                                public void onResponse(Call<PayUrlResult> call, Response<PayUrlResult> response) {
                                    dialog.close();
                                    // Same success test and fallback message as the first channel.
                                    if(response.code()==200&&response.body().getStatus()==1){
                                        Intent intent=new Intent(SendConfirmActivity.this,PayActivity.class);
                                        intent.putExtra("link",response.body().getData().getPayQRcodeLink());
                                        intent.putExtra("orderId",order.getOrderId());
                                        intent.putExtra("type","wxpay");
                                        startActivity(intent);
                                    }else {
                                        ToastUtils.toastInfo(response.body()!=null?response.body().getMsg():"操作失败",SendConfirmActivity.this);
                                    }
                                }

                                @Override
                                public void onFailure(Call<PayUrlResult> call, Throwable t) {
                                    dialog.close();
                                    ToastUtils.toastInfo("操作失败,请检查网络连接",SendConfirmActivity.this);
                                }
                            });
                            break;

                }
            }
        });
        picker.show();
    }

    /**
     * Uses ACTION_CALL, so the number is dialled at once instead of opening the dialer; that
     * action needs the CALL_PHONE permission. The number is appended to "tel:" unchanged.
     */
    private void callReceiver() {
        String phonenumber=order.getReceiver().getPhonenumber();
        Intent phone = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:" + phonenumber));
        startActivity(phone);
    }

    private void callStarter() {
        // Same as callReceiver, but with the sender's number.
        String phonenumber=order.getStarter().getPhonenumber();
        Intent phone = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:" + phonenumber));
        startActivity(phone);
    }
    @Override
    public void onBackPressed(){
        this.finish();
    }
    private void initData() {
        Intent intent=getIntent();
        order= (Order) intent.getSerializableExtra("order");
        // The pay-status label is shown only when the pay mode equals exactly "ArrivalPay";
        // otherwise it keeps its layout visibility.
        if(order.getPayMode().equals("ArrivalPay")){
            payStatus.setVisibility(View.VISIBLE);
        }
        // Treats the order distance as metres and converts it to kilometres for display. For
        // example, 2000 becomes 2.0, which is shown as "计价距离:2.0公里".
        double km=order.getDistance()/1000;
        String kmText;
        BigDecimal   kmDecimal   =   new BigDecimal(km);
          // Rounds half-up to two decimals and converts back to double, so trailing zeros are
          // dropped: 2.50 prints as 2.5.
          km   =   kmDecimal.setScale(2,   BigDecimal.ROUND_HALF_UP).doubleValue();
        kmText=String.valueOf(km)+"公里";
        distance.setText("计价距离:"+kmText);
        orderId.setText(order.getOrderId());
        // Name and phone number are joined with no separator between them.
        starter.setText(order.getStarter().getName()+order.getStarter().getPhonenumber());
        receiver.setText(order.getReceiver().getName()+order.getReceiver().getPhonenumber());
        starterPoiAndDetail.setText(order.getStarter().poiAndDetail());
        receiverPoiAndDetail.setText(order.getReceiver().poiAndDetail());
        starterAdd.setText(order.getStarter().getAddressName());
        receiverAdd.setText(order.getReceiver().getAddressName());
        itemInfo.setText(order.getItem().toString());
        // The time text comes unchanged from the "time" extra.
        time.setText(intent.getStringExtra("time"));

    }
    /**
     * Reports the task and order from the intent as delivered. Status 1 shows a success toast,
     * sets RESULT_OK and finishes. Another status shows the server message. A 401 clears the
     * stored preferences, opens Login and calls WeltalorApplication.clear(). Any other HTTP code
     * only closes the dialog. It is reached only after verifyReceiverCode gets status 1.
     */
    private void submit(){
        LoadingDialog dialog=new LoadingDialog(this,"请稍候...");
        dialog.show();
        SharedPreferences sp = getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
        // This local order shadows the field and is read fresh from the intent extra.
        Order order= (Order) getIntent().getSerializableExtra("order");
        call= YpsApi.api.finishSend(SPUtils.senderId(sp),getIntent().getStringExtra("taskId"),order.getOrderId(),SPUtils.accessToken(sp));
        call.enqueue(new Callback<GenericResult>() {
            @Override
            public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                dialog.close();
                if(response.code()==200){
                    if(response.body().getStatus()==1){
                        ToastUtils.toastInfo("提交成功!",SendConfirmActivity.this);
                        setResult(RESULT_OK);
                        finish();
                    }else {
                        ToastUtils.toastInfo(response.body().getMsg(),SendConfirmActivity.this);
                    }

                }else if(response.code()==401){
                    ToastUtils.toastInfo("登陆过期，请重新登陆后再试",SendConfirmActivity.this);
                    SPUtils.clear(sp);
                    startActivity(new Intent(SendConfirmActivity.this,Login.class));
                    WeltalorApplication.clear();
                }
            }

            @Override
            public void onFailure(Call<GenericResult> call, Throwable t) {
                dialog.close();
                ToastUtils.toastInfo("请检查网络连接后重试",SendConfirmActivity.this);
            }
        });
    }

    /**
     * Concatenates the six boxes and refuses to send unless the result has exactly six characters.
     * For example, five filled boxes and one empty box give length 5, a prompt toast, and no
     * request. A successful check clears the boxes, hides the panel and calls submit. A rejection
     * also clears and hides them, so the courier must tap submit again. A 401 is handled as in
     * submit.
     */
    private void verifyReceiverCode() {
        String code=code0.getText().toString()+code1.getText().toString()+
                code2.getText().toString()+code3.getText().toString()+
                code4.getText().toString()+code5.getText().toString();
        if(code.length()!=6){
            ToastUtils.toastInfo("请输入验证码",this);
            return;
        }
        LoadingDialog dialog=new LoadingDialog(this,"验证中...");
        dialog.show();
        SharedPreferences sp = getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
        Order order= (Order) getIntent().getSerializableExtra("order");
        Call<GenericResult>call= YpsApi.api.verifyReceiver(SPUtils.senderId(sp),getIntent().getStringExtra("taskId"),order.getOrderId(),code,SPUtils.accessToken(sp));
        call.enqueue(new Callback<GenericResult>() {
            @Override
            public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                dialog.close();
                if(response.code()==200){
                    if(response.body().getStatus()==1){
                        // Each clear fires onTextChanged with empty text, which returns at once,
                        // so clearing neither moves focus nor restarts verification.
                        for(EditText editText:list){
                            editText.getText().clear();
                        }
                        cover.setVisibility(View.GONE);
                        codeDiv.setVisibility(View.GONE);
                        submit();//调用提交发件成功接口
                    }else {
                        for(EditText editText:list){
                            editText.getText().clear();
                        }
                        cover.setVisibility(View.GONE);
                        codeDiv.setVisibility(View.GONE);
                        ToastUtils.toastInfo(response.body().getMsg(),SendConfirmActivity.this);
                    }
                }else if(response.code()==401){
                    ToastUtils.toastInfo("登陆过期，请重新登陆后再试",SendConfirmActivity.this);
                    SPUtils.clear(sp);
                    startActivity(new Intent(SendConfirmActivity.this,Login.class));
                    WeltalorApplication.clear();
                }
            }

            @Override
            public void onFailure(Call<GenericResult> call, Throwable t) {
                dialog.close();
                ToastUtils.toastInfo("请检查网络连接",SendConfirmActivity.this);

            }
        });
    }
    private void goNavi() {
        try {

            Intent intent = new Intent();
            Order order= (Order) getIntent().getSerializableExtra("order");
            String dstName = order.getReceiver().getPoiName();
            StringBuffer latlng = new StringBuffer();
            latlng.append(order.getReceiver().getLatitude());
            latlng.append(",");
            latlng.append(order.getReceiver().getLongitude());
            String destination = dstName + "|latlng:" + latlng.toString();
            intent.setData(Uri.parse("baidumap://map/direction?destination=name:" + destination +
                    "&mode=driving" + "&index=0&target=1"));
            startActivity(intent);

        } catch (Exception e) {
            ToastUtils.toastInfo("调起百度地图导航失败，请确认手机中已正确安装百度地图APP",this);
        }
    }

    private void codesEvents(){
        // The order of adds fixes the box sequence that CodeTextWatcher steps through and that
        // index 5 marks as last.
        list=new ArrayList<>();
        list.add(code0);
        list.add(code1);
        list.add(code2);
        list.add(code3);
        list.add(code4);
        list.add(code5);
        code0.addTextChangedListener(new CodeTextWatcher(code0));
        code1.addTextChangedListener(new CodeTextWatcher(code1));
        code2.addTextChangedListener(new CodeTextWatcher(code2));
        code3.addTextChangedListener(new CodeTextWatcher(code3));
        code4.addTextChangedListener(new CodeTextWatcher(code4));
        code5.addTextChangedListener(new CodeTextWatcher(code5));
        // One listener instance is shared by all six boxes, since it does not depend on which box
        // sent the key.
        CodeKeyListener codeKeyListener=new CodeKeyListener();
        for(EditText editText:list){
            editText.setOnKeyListener(codeKeyListener);
        }

    }

    /**
     * Watches one box. Any non-empty text moves focus to the next box in list; in the sixth box it
     * starts verification instead. For example, typing in code2 (index 2) focuses code3, and
     * typing in code5 calls verifyReceiverCode.
     */
    private class CodeTextWatcher implements TextWatcher {
        private EditText editText;
        public CodeTextWatcher(EditText editText){
            this.editText=editText;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,int count) {
            // Empty text appears when a box is cleared by the delete handler or after
            // verification, and must not move focus.
            if(s.toString().equals("")){
                return;
            }else {
                if(list.indexOf(editText)==5) {
                    verifyReceiverCode();
                }
                else {
                    list.get(list.indexOf(editText)+1).requestFocus();
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
    /**
     * Delete on key-down in any box wipes all six boxes and refocuses the first, so the code is
     * always retyped from the start. It returns true to consume the key; other keys and key-up
     * return false and are handled normally.
     */
    private class CodeKeyListener implements View.OnKeyListener{
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if(keyCode== KeyEvent.KEYCODE_DEL&&event.getAction()==KeyEvent.ACTION_DOWN){
                for(EditText editText:list){
                    editText.getText().clear();
                    list.get(0).requestFocus();
                }

                return  true;
            }
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the exception screen closes this one and passes RESULT_OK up; any
        // other result leaves the order on screen.
        if(requestCode==YpsRequestCode.EXCEPTION_SEND&&resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }
}
