/*
 * Lets a courier publish a route by picking start and end addresses through AddressActivity, an
 * optional departure time later today and at least one task type, then submitting. Address picks
 * come back through onActivityResult into startPoi and endPoi, and the time picker fills timeStr.
 * publish reads these together with the two checkboxes to build a RoutineRequest. Submitting makes
 * two chained network calls: the first switches the sender to resting, and only if it succeeds
 * does the second publish the route. A loading dialog stays open for the whole chain.
 */
package com.weltalor.sender;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.weltalor.sender.restapi.dto.AddressDTO;
import com.weltalor.sender.restapi.dto.RoutineRequest;
import com.weltalor.sender.restapi.result.GenericResult;
import com.weltalor.sender.util.OauthUtil;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.util.YpsApi;
import com.weltalor.sender.view.LoadingDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RouteActivity extends AppCompatActivity {

    /**
     * View fields are package-private because RouteActivity_ViewBinding assigns them directly from
     * the same package.
     */
    @BindView(R.id.createRoute_start)
    TextView start;

    @BindView(R.id.createRoute_end)
    TextView end;

    @BindView(R.id.createRoute_time)
    TextView time;

    @BindView(R.id.createRoute_help)
    TextView help;

    @BindView(R.id.createRoute_submit)
    BootstrapButton submit;

    @BindView(R.id.createRoute_merge)
    CheckBox merge;

    @BindView(R.id.createRoute_direct)
    CheckBox direct;

    @BindView(R.id.createRoute_backButton)
    ImageView back;

    /**
     * Set only when AddressActivity returns code 100. It stays null until then, and checkFields
     * rejects that.
     */
    private AddressDTO startPoi;

    private AddressDTO endPoi;

    /**
     * Empty means no valid time was picked, and publish then uses the current time. Otherwise it
     * holds the yyyyMMddHHmmss string built by the time picker.
     */
    String timeStr = "";

    /**
     * Request codes that tell onActivityResult whether the returned address replaces the start or
     * the end point.
     */
    private static final int SELECT_START = 300;
    private static final int SELECT_END = 301;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);
        // Binding must come after setContentView, because the views are found in the inflated
        // layout. bindEvents must come after binding, because it uses the bound fields.
        ButterKnife.bind(this);
        bindEvents();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void bindEvents() {
        back.setOnClickListener(view -> finish());
        submit.setOnClickListener(view -> publish());
        // Both address fields open the same picker, and only the request code tells
        // onActivityResult which point to replace.
        start.setOnClickListener(view -> startActivityForResult(new Intent(this, AddressActivity.class), SELECT_START));
        end.setOnClickListener(view -> startActivityForResult(new Intent(this, AddressActivity.class), SELECT_END));
        time.setOnClickListener(view -> {
            // The picker reports only an hour and a minute, so the date always comes from the
            // current day; the false flag turns off the dialog's 24-hour mode.
            TimePickerDialog tpd = TimePickerDialog.newInstance((picker, hourOfDay, minute, second) -> {
                Calendar c = Calendar.getInstance();

                // Only times later today are accepted. An earlier hour, or an earlier minute
                // within the current hour, resets the label and timeStr to the current time.
                if(c.get(Calendar.HOUR_OF_DAY) > hourOfDay) {
                    timeStr = "";
                    time.setText("立即");
                    ToastUtils.toastInfo("请选择正确的时间！", RouteActivity.this);
                } else if(c.get(Calendar.HOUR_OF_DAY) == hourOfDay && c.get(Calendar.MINUTE) > minute) {
                    timeStr = "";
                    time.setText("立即");
                    ToastUtils.toastInfo("请选择正确的时间！", RouteActivity.this);
                } else {
                    String year = String.valueOf(c.get(Calendar.YEAR));
                    // Calendar.MONTH counts from zero, hence the +1.
                    String month = String.valueOf(c.get(Calendar.MONTH) + 1);
                    String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
                    String hour = String.valueOf(hourOfDay);
                    String minu = String.valueOf(minute);

                    // Each part is padded to two digits so the string fits the yyyyMMddHHmmss
                    // pattern that publish parses, with the seconds fixed at 00. For example,
                    // picking 9:05 gives hour 09 and minute 05, a label ending 09:05 and a timeStr
                    // ending 090500.
                    if(c.get(Calendar.MONTH) + 1 < 10) {
                        month = "0" + month;
                    }
                    if(c.get(Calendar.DAY_OF_MONTH) < 10) {
                        day = "0" + day;
                    }
                    if(hourOfDay < 10) {
                        hour = "0" + hourOfDay;
                    }
                    if(minute < 10) {
                        minu = "0" + minute;
                    }
                    timeStr = year + month + day + hour + minu + "00";
                    time.setText("今天 " + hour + ":" + minu);
                }
            }, false);
            tpd.show(getFragmentManager(), "timePick");
        });
        // Shows the publishing rules in a dialog, and its confirm button only dismisses it.
        help.setOnClickListener(view -> new AlertDialog.Builder(RouteActivity.this)
                .setTitle("行程发布须知")
                .setMessage("1.只有通过审核、具备配送资质的配送员可以发布行程\n\n" +
                        "2.配送员只能在休息状态（听单关闭）的情况下发布行程，发布后自动进入独立的行程听单状态，无需手动开启听单按钮\n\n" +
                        "3.只能发布当天内的行程\n\n" +
                        "4.行程的有效时长是15分钟，在15分钟内没有接受到任务推送的行程将会被自动取消")
                .setPositiveButton("确定", null)
                .show()
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case SELECT_START:
                // Only result code 100 counts as a pick. Any other code keeps the previous point
                // and label.
                if(resultCode == 100) {
                    startPoi = (AddressDTO) intent.getSerializableExtra("poi");
                    start.setText(startPoi.getAddressName());
                }
                break;
            case SELECT_END:
                if(resultCode == 100) {
                    endPoi = (AddressDTO) intent.getSerializableExtra("poi");
                    end.setText(endPoi.getAddressName());
                }
                break;
        }
    }

    private void publish() {
        if(checkFields()) {
            LoadingDialog dialog = new LoadingDialog(this, "请稍候...");
            dialog.show();
            // The oauthToken preferences supply the sender ID and access token for both calls.
            SharedPreferences sp = getSharedPreferences("oauthToken", MODE_PRIVATE);
            RoutineRequest request = new RoutineRequest();
            request.setBeginAddress(startPoi);
            request.setEndAddress(endPoi);

            // Types are added in a fixed order, so ticking both sends MergeTask then DirectTask.
            // checkFields has already made sure at least one is ticked.
            List<String> taskTypes = new ArrayList<>();
            if(merge.isChecked()) {
                taskTypes.add("MergeTask");
            }
            if(direct.isChecked()) {
                taskTypes.add("DirectTask");
            }
            request.setTaskTypes(taskTypes);

            // A picked time is parsed into epoch milliseconds in the device's default time zone.
            // With no pick, the route is due at the current time.
            if(!timeStr.equals("")) {
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                try {
                    Date d = format.parse(timeStr);
                    request.setDueTime(d.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                request.setDueTime(System.currentTimeMillis());
            }

            // The sender must be switched to resting before a route can be published
            YpsApi.api.beResting(SPUtils.senderId(sp), SPUtils.accessToken(sp)).enqueue(new Callback<GenericResult>() {
                @Override
                public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                    // Only HTTP 200 with body status 1 goes on to publishing. A 401 clears the
                    // stored login through OauthUtil.clear, and every other outcome closes the
                    // dialog and shows a toast.
                    if(response.code() == 200) {
                        if(response.body().getStatus() == 1) {
                            YpsApi.api.publishRoute(SPUtils.senderId(sp), request, SPUtils.accessToken(sp)).enqueue(new Callback<GenericResult>() {
                                @Override
                                public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                                    // The dialog is closed before the response is checked, so it
                                    // goes away whatever the outcome.
                                    dialog.close();
                                    if(response.code() == 200) {
                                        if(response.body().getStatus() == 1) {
                                            ToastUtils.toastInfo("发布行程成功！", RouteActivity.this);
                                            // The activity finishes only on success, so after a
                                            // failure the form stays filled in for another try.
                                            finish();
                                        } else {
                                            ToastUtils.toastInfo("发布失败，请检查是否有未处理结束的行程，或在关闭听单按钮后再试", RouteActivity.this);
                                        }
                                    } else if(response.code() == 401) {
                                        OauthUtil.clear(RouteActivity.this);
                                    }
                                }
                                @Override
                                public void onFailure(Call<GenericResult> call, Throwable t) {
                                    dialog.close();
                                    ToastUtils.toastInfo("发布失败，请重试", RouteActivity.this);
                                }
                            });
                        } else {
                            dialog.close();
                            ToastUtils.toastInfo("操作失败，请确认是否有未完成的配送任务或关闭听单开关", RouteActivity.this);
                        }
                    } else if(response.code() == 401) {
                        dialog.close();
                        OauthUtil.clear(RouteActivity.this);
                    } else {
                        dialog.close();
                        ToastUtils.toastInfo("发布失败，请重试", RouteActivity.this);
                    }

                }
                @Override
                public void onFailure(Call<GenericResult> call, Throwable t) {
                    dialog.close();
                    ToastUtils.toastInfo("发布失败，请重试", RouteActivity.this);
                }
            });


        }
    }

    private boolean checkFields() {

        // Fails when either chosen point is still null or a label still shows the placeholder
        // text.
        if(start.getText().toString().equals("请选择行程起点") || end.getText().toString().equals("请选择行程起点") || startPoi == null || endPoi == null) {
            ToastUtils.toastInfo("请完整填写所需要的信息", this);
            return false;
        } else if(!merge.isChecked() && !direct.isChecked()) {
            ToastUtils.toastInfo("至少选择一种接单类型", this);
            return false;
        } else {
            return true;
        }



    }

}
