/*
 * Shows the signed-in sender's current task, or else their current route, or else a prompt to
 * create a route. Each onResume runs initData, which hides every panel and asks the server for the
 * current task. If there is none, it asks for the current route, and the responses decide which
 * panel is shown. The task response stores info, which the enter button reads. The route response
 * stores routineView, which the cancel button reads. A successful cancel calls onResume again to
 * reload. The host activity must implement OnFragmentInteractionListener or onAttach throws.
 */
package com.weltalor.sender;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.weltalor.sender.restapi.dto.CurrentTaskInfo;
import com.weltalor.sender.restapi.dto.CurrentTaskResult;
import com.weltalor.sender.restapi.dto.RoutineView;
import com.weltalor.sender.restapi.result.GenericResult;
import com.weltalor.sender.restapi.result.RoutineResult;
import com.weltalor.sender.util.OauthUtil;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.util.YpsApi;
import com.weltalor.sender.view.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RouteFragment extends Fragment {
    private OnFragmentInteractionListener mListener;
    @BindView(R.id.route_taskId)
    TextView taskId;
    @BindView(R.id.route_taskStatus)
    TextView taskStatus;
    @BindView(R.id.route_none)
    TextView none;
    @BindView(R.id.route_current)
    LinearLayout current;
    @BindView(R.id.route_info)
    LinearLayout routeInfo;
    @BindView(R.id.route_enter)
    BootstrapButton enter;
    @BindView(R.id.route_taskType)
    TextView taskType;
    @BindView(R.id.route_taskRemark)
    TextView taskRemark;
    @BindView(R.id.route_dueTime)
    TextView dueTime;
    @BindView(R.id.route_routeStart)
    TextView routeStart;
    @BindView(R.id.route_routeEnd)
    TextView routeEnd;
    @BindView(R.id.route_canCreate)
    LinearLayout canCreate;
    @BindView(R.id.route_createRoute)
    BootstrapButton createRoute;
    @BindView(R.id.route_cancleRoute)
    BootstrapButton cancelRoute;
    @BindView(R.id.route_routeType)
    TextView routeType;
    /**
     * Task data from the last successful current-task response; the enter button reads its status
     * and id.
     */
    CurrentTaskInfo info;
    /**
     * First route from the last route response; it is reset to null at the start of every refresh.
     */
    private RoutineView routineView;
    public RouteFragment() {
        // Required empty public constructor
    }
    /**
     * Arguments are an empty Bundle, so the fragment reads no startup parameters.
     */
    public static RouteFragment newInstance() {
        RouteFragment fragment = new RouteFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_route, container, false);
        // Views must be bound before bindEvents, because the listeners are set on the bound
        // fields.
        ButterKnife.bind(this,view);
        bindEvents();
        return view;
    }

    public void onButtonPressed(Uri uri) {
        // Events are dropped when no host is attached, since onDetach nulls the listener.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time, so onButtonPressed never casts an unsuitable host.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the detached fragment does not hold the activity.
        mListener = null;
    }
    private void bindEvents() {
        enter.setOnClickListener(view -> {
            // The task status picks the work screen, FETCHING to FetchActivity and SENDING to
            // SendActivity, each given the taskId extra; any other status does nothing.
            switch (info.getTaskStatus()) {
                case "FETCHING":
                    Intent intent = new Intent(getContext(), FetchActivity.class);
                    intent.putExtra("taskId", info.getTaskId());
                    startActivity(intent);
                    break;
                case "SENDING":
                    Intent intent1 = new Intent(getContext(), SendActivity.class);
                    intent1.putExtra("taskId", info.getTaskId());
                    startActivity(intent1);
                    break;
                default:
                    break;
            }
        });
        createRoute.setOnClickListener(
                v->{
                 // No result is awaited; the route screen's outcome shows up when onResume reloads
                 // on return.
                 startActivity(new Intent(getContext(),RouteActivity.class));
                }
        );
        cancelRoute.setOnClickListener(v->{
            LoadingDialog dialog = new LoadingDialog(getContext(),"请稍候...");
            dialog.show();
            // Sender id and access token both come from the "oauthToken" preferences file.
            SharedPreferences sp = getActivity().getSharedPreferences("oauthToken",
                    Context.MODE_PRIVATE);
            YpsApi.api.cancelRoute(SPUtils.senderId(sp),routineView.getRoutineId(),
            SPUtils.accessToken(sp)).enqueue(new Callback<GenericResult>() {
                @Override
                public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                    dialog.close();
                    // Only HTTP 200 with body status 1 counts as success; any other reply just
                    // closes the dialog without a message.
                    if (response.code()==200&&response.body().getStatus()==1){
                        ToastUtils.toastInfo("取消成功",getContext());
                        // Calling onResume reruns initData, so the panels reload to reflect the
                        // cancelled route.
                        onResume();
                    }
                }

                @Override
                public void onFailure(Call<GenericResult> call, Throwable t) {
                    dialog.close();
                    ToastUtils.toastInfo("操作失败，请检查网络情况或重试",getContext());
                }
            });
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        // Cleared so the cancel button can only use a route loaded by this refresh.
        routineView = null;
        // All four panels start hidden; the responses below reveal only the one that applies.
        current.setVisibility(View.GONE);
        routeInfo. setVisibility(View.GONE);
        none.setVisibility(View.GONE);
        canCreate.setVisibility(View.GONE);
        LoadingDialog dialog = new LoadingDialog(getContext(), "请稍候...");
        dialog.show();
        // Cleared first because a later response sets the remark only when it is non-null, so an
        // old remark could otherwise remain.
        taskRemark.setText("");
        SharedPreferences sp = getActivity().getSharedPreferences("oauthToken",
                Context.MODE_PRIVATE);
        YpsApi.api.getCurrentTask(SPUtils.senderId(sp), SPUtils.accessToken(sp)).enqueue(new Callback<CurrentTaskResult>() {
            @Override
            public void onResponse(Call<CurrentTaskResult> call, Response<CurrentTaskResult> response) {
                dialog.close();
                // HTTP 200 with status 1 shows the task panel. Any other status falls through to
                // the route query. A 401 clears stored auth, and other codes only close the
                // dialog.
                if (response.code() == 200) {
                    if (response.body().getStatus() == 1) {
                        info = response.body().getData();
                        String id = response.body().getData().getTaskId();
                        String tsk = response.body().getData().getTaskStatus();
                        taskId.setText(id);
                        String tsktype = response.body().getData().getTaskType();
                        // Status codes map to display labels; an unknown status leaves the
                        // previous label text in place.
                        switch (tsk) {
                            case "FETCHING":
                                taskStatus.setText("取件中");
                                break;
                            case "SENDING":
                                taskStatus.setText("送件中");
                                break;
                            default:
                                break;
                        }
                        // Each known task type gets its own label; an unknown type keeps the old
                        // text.
                        switch (tsktype) {
                            case "AdvancedAppointmentTask":
                                taskType.setText("高级预约任务");
                                break;
                            case "AppointmentTask":
                                taskType.setText("普通预约任务");
                                break;
                            case "DirectTask":
                                taskType.setText("直发专送任务");
                                break;
                            case "MergeTask":
                                taskType.setText("普通拼单任务");
                                break;
                            case "MultiMergeTask":
                                taskType.setText("复合拼单任务");
                                break;
                            case "MultiDirectTask":
                                taskType.setText("复合直发任务");
                            default:
                                break;
                        }
                        String remark = response.body().getData().getRemark();
                        if (remark != null) {
                            taskRemark.setText(remark);
                        }
                        none.setVisibility(View.GONE);
                        current.setVisibility(View.VISIBLE);
                    } else {
                        // The loading dialog is already closed here, so the second request runs
                        // without a spinner.
                        current.setVisibility(View.GONE);
                        YpsApi.api.getCurrentRoute(SPUtils.senderId(sp), SPUtils.accessToken(sp)).enqueue(
                                new Callback<RoutineResult>() {
                                    @Override
                                    public void onResponse(Call<RoutineResult> call, Response<RoutineResult> response) {
                                        // A non-200 reply or a status other than 1 leaves every
                                        // panel hidden.
                                        if (response.code() == 200 && response.body().getStatus() == 1) {
                                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                                routeInfo.setVisibility(View.VISIBLE);
                                                // Only the first route in the list is shown and kept
                                                // for cancelling.
                                                routineView = response.body().getData().get(0);
                                                routeStart.setText(routineView.getBeginAddress().getAddressName());
                                                routeEnd.setText(routineView.getEndAddress().getAddressName());
                                                SimpleDateFormat df = new SimpleDateFormat();
                                                // The default formatter uses the locale's default
                                                // pattern, and getDueTime is taken as milliseconds
                                                // since the epoch.
                                                dueTime.setText(df.format(new Date(routineView.getDueTime())));
                                                // Exactly two task types gives the combined label.
                                                // Otherwise a list containing MergeTask gives the
                                                // merge label, e.g. ["MergeTask"], and anything else
                                                // gives the direct label.
                                                if (routineView.getTaskTypes().size() == 2) {
                                                    routeType.setText("多单拼单，单件直送");
                                                } else if (routineView.getTaskTypes().contains("MergeTask")) {
                                                    routeType.setText("多单拼单");
                                                } else {
                                                    routeType.setText("单件直送");
                                                }
                                            } else {
                                                // A null or empty route list shows the empty message
                                                // together with the create-route option.
                                                none.setVisibility(View.VISIBLE);
                                                canCreate.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<RoutineResult> call, Throwable t) {
                                        ToastUtils.toastInfo("请检查网络连接", getContext());
                                    }
                                }
                        );
                    }
                }else if (response.code()==401){
                    // An expired or rejected token is cleared through OauthUtil.
                    OauthUtil.clear(getActivity());
                }
            }

            @Override
            public void onFailure(Call<CurrentTaskResult> call, Throwable t) {
                dialog.close();
                ToastUtils.toastInfo("请检查网络连接", getContext());
            }
        });
    }

    /**
     * Contract the host activity must implement to receive Uri events from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
