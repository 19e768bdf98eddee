/*
 * Shows the signed-in sender's profile and lets the sender change the registered vehicle. Every
 * onResume calls initData, which fetches the profile with the stored sender id and token and maps
 * its vehicle and sender-type codes to display labels. The update button opens a single-choice
 * dialog. Its item listener writes the chosen code into the shared vehicleType field, and the
 * confirm button sends that value. A successful update calls initData again so the new vehicle
 * shows, and any 401 is handed to OauthUtil.clear.
 */
package com.weltalor.sender;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltalor.sender.restapi.dto.UserBasicInfo;
import com.weltalor.sender.restapi.result.GenericResult;
import com.weltalor.sender.restapi.result.UserInfoResult;
import com.weltalor.sender.util.OauthUtil;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.util.YpsApi;
import com.weltalor.sender.view.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserActivity extends AppCompatActivity {

    @BindView(R.id.user_name)
    TextView name;
    @BindView(R.id.user_idCard)
    TextView idCard;
    @BindView(R.id.user_vehicle)
    TextView vehicle;
    @BindView(R.id.user_bankCard)
    TextView bankCard;
    @BindView(R.id.user_phone)
    TextView phone;
    @BindView(R.id.user_back)
    ImageView back;
    @BindView(R.id.user_updateVehicle)
    Button updateVehicle;
    @BindView(R.id.user_senderType)
    TextView senderType;
    @BindView(R.id.user_city)
    TextView city;
    /**
     * Shared between the dialog's item listener, which writes it, and the confirm button, which
     * sends it. It is reset each time the dialog opens.
     */
    String vehicleType = "ELECTRIC_BICYCLE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        ButterKnife.bind(this);
        bindEvents();
    }

    //绑定事件
    private void bindEvents() {
        //返回
        back.setOnClickListener(v -> finish());
        //修改车辆类型
        updateVehicle.setOnClickListener(v -> {
            // Resets to the code for index 0, which is the item the dialog preselects, so
            // confirming without tapping sends the first vehicle.
            vehicleType = "ELECTRIC_BICYCLE";
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("请选择");
            // Labels must stay in the same order as the switch below. For example, tapping the
            // third label gives which = 2 and sends "CAR". The display switch in initData also
            // accepts ELECTRIC_TRICYCLE, which this list cannot send.
            final String[] vehicles = new String[]{"电动自行车", "机动三轮车", "小汽车", "面包车", "小货车", "中型货车"};
            builder.setSingleChoiceItems(vehicles, 0, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            vehicleType = "ELECTRIC_BICYCLE";
                            break;
                        case 1:
                            vehicleType = "MOBILE_TRICYCLE";
                            break;
                        case 2:
                            vehicleType = "CAR";
                            break;
                        case 3:
                            vehicleType = "VAN";
                            break;
                        case 4:
                            vehicleType = "TRUCK";
                            break;
                        case 5:
                            vehicleType = "MIDDLE_TRUCK";
                            break;
                        default:
                            vehicleType = "ELECTRIC_BICYCLE";
                            break;
                    }
                }
            });
            // Sends whatever vehicleType holds when the button is pressed. Only a status of 1 on a
            // 200 response counts as success, and any other status shows the server's message.
            builder.setPositiveButton("确定", (dialog, which) -> {
                LoadingDialog loadingDialog = new LoadingDialog(this, "请稍候...");
                loadingDialog.show();
                SharedPreferences sp = getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
                String accessToken = SPUtils.accessToken(sp);
                String senderId = SPUtils.senderId(sp);
                Call<GenericResult> call = YpsApi.api.updateVehicle(senderId, vehicleType, accessToken);
                call.enqueue(new Callback<GenericResult>() {
                    @Override
                    public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                        loadingDialog.close();
                        if (response.code() == 200) {
                            if (response.body().getStatus() == 1) {
                                ToastUtils.toastInfo("修改成功", UserActivity.this);
                                // Refetches the profile, so the new vehicle is displayed.
                                initData();
                            } else {
                                ToastUtils.toastInfo(response.body().getMsg(), UserActivity.this);
                            }
                        } else if (response.code() == 401) {
                            OauthUtil.clear(UserActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<GenericResult> call, Throwable t) {
                        // A network failure closes the loading dialog and shows a message. The
                        // screen keeps the vehicle it showed before.
                        loadingDialog.close();
                        ToastUtils.toastInfo("操作失败,请检查网络连接", UserActivity.this);
                    }
                });
            });
            // Cancel only dismisses the dialog. A tapped choice stays in vehicleType until the
            // next opening resets it.
            builder.setNegativeButton("取消", (dialog, which) -> {
            });
            builder.show();
        });
    }

    /**
     * Refetches the profile every time the screen comes to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Unlike the update, this request shows no loading dialog. On failure, or on a status other
     * than 1, the fields keep whatever they last showed.
     */
    private void initData() {
        SharedPreferences sp = getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
        String senderId = SPUtils.senderId(sp);
        String accessToken = SPUtils.accessToken(sp);
        Call<UserInfoResult> call = YpsApi.api.getUserInfo(senderId, accessToken);
        call.enqueue(new Callback<UserInfoResult>() {
            @Override
            public void onResponse(Call<UserInfoResult> call, Response<UserInfoResult> response) {
                if (response.code() == 200) {
                    if (response.body().getStatus() == 1) {
                        UserBasicInfo userInfo = response.body().getData();
                        //取出并放入到各个控件中
                        name.setText(userInfo.getName());
                        phone.setText(userInfo.getPhonenumber());
                        idCard.setText(userInfo.getIdCard());
                        // An unrecognised vehicle code matches no case, so the vehicle field keeps
                        // its previous text.
                        switch (userInfo.getVehicle()) {
                            case "ELECTRIC_BICYCLE":
                                vehicle.setText("电动自行车");
                                break;
                            case "ELECTRIC_TRICYCLE":
                                vehicle.setText("电动三轮车");
                                break;
                            case "CAR":
                                vehicle.setText("小汽车");
                                break;
                            case "MOBILE_TRICYCLE":
                                vehicle.setText("机动三轮车");
                                break;
                            case "VAN":
                                vehicle.setText("面包车");
                                break;
                            case "TRUCK":
                                vehicle.setText("小货车");
                                break;
                            case "MIDDLE_TRUCK":
                                vehicle.setText("中型货车");
                                break;
                            default:
                                break;
                        }
                        switch (userInfo.getSenderType()) {
                            case "ORDINARY_SENDER":
                                senderType.setText("众包");
                                break;
                            case "SPECIFIC_SENDER":
                                senderType.setText("专营");
                                break;
                            case "PREFERRED_SENDER":
                                senderType.setText("多商户优选");
                                break;
                            // This case has no break and falls into default, which only breaks, so
                            // the label set here stays.
                            case "BINDING_SENDER":
                                senderType.setText("大商户绑定");
                            default:
                                break;
                        }
                        bankCard.setText(userInfo.getBankCardNum());
                        city.setText(userInfo.getCityName());
                    } else {
                        ToastUtils.toastInfo(response.body().getMsg(), UserActivity.this);
                    }
                } else if (response.code() == 401) {
                    OauthUtil.clear(UserActivity.this);
                }
            }

            @Override
            public void onFailure(Call<UserInfoResult> call, Throwable t) {
                ToastUtils.toastInfo("获取数据失败", UserActivity.this);
            }
        });
    }
}
