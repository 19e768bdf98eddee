/*
 * Account tab fragment. It inflates its layout and binds views through ButterKnife, shows the
 * stored phone number and a version label, and wires each row either straight to another screen or
 * to a network check. The hosting context must implement OnFragmentInteractionListener; onAttach
 * enforces this and onDetach releases the reference. Login data lives in the "oauthToken"
 * SharedPreferences: it is read for display, supplies the sender id and access token for the
 * verification request, and is wiped on logout. checkVerify and toStudy send the same verification
 * request and map its state string to the same codes, but act on those codes differently, while
 * checkVersion hands the update check to the version-checker library.
 */
package com.weltalor.sender;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.google.gson.Gson;
import com.weltalor.sender.application.WeltalorApplication;
import com.weltalor.sender.restapi.dto.VersionResult;
import com.weltalor.sender.restapi.result.GenericResult;
import com.weltalor.sender.util.CacheUtils;
import com.weltalor.sender.util.OauthUtil;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.util.UrlUtil;
import com.weltalor.sender.util.YpsApi;
import com.weltalor.sender.view.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInfoMain extends Fragment {
    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is not
     * attached; onButtonPressed checks for that.
     */
    private OnFragmentInteractionListener mListener;
    @BindView(R.id.toCertification)
    LinearLayout toCertification;
    @BindView(R.id.toAccountDetail)
    LinearLayout toAccountDetail;
    @BindView(R.id.toMyWallet)
    LinearLayout toMyWallet;
    @BindView(R.id.toHistoryOrders)
    LinearLayout toHistoryOrders;
    @BindView(R.id.toInsurance)
    LinearLayout toInsuranceService;
    @BindView(R.id.toAgreement)
    LinearLayout toAgreement;
    @BindView(R.id.toSettings)
    LinearLayout toSettings;
    @BindView(R.id.accountPhoneNumber)
    TextView accountPhoneNumber;
    @BindView(R.id.logout)
    LinearLayout logout;
    @BindView(R.id.toStudy)
    LinearLayout study;
    @BindView(R.id.update)
    LinearLayout version;
    @BindView(R.id.clearCache)
    LinearLayout clearCache;
    @BindView(R.id.toAdvertisement)
    LinearLayout ad;
    @BindView(R.id.toCourse)
    LinearLayout toCourse;
    @BindView(R.id.userInfo_version)
    TextView versionText;
    @BindView(R.id.toPunish)
    LinearLayout toPunish;

    /**
     * The framework re-creates fragments through this no-argument constructor, for example after
     * process death, so any set-up must not depend on constructor parameters.
     */
    public UserInfoMain() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments and attaches no Bundle, so it behaves the same as calling the
     * constructor.
     */
    public static UserInfoMain newInstance() {
        UserInfoMain fragment = new UserInfoMain();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_user_info_main, container, false);
        // Binding has to come before initData and bindEvents, because both dereference the bound
        // fields, which are null until this call.
        ButterKnife.bind(this, view);
        initData();
        bindEvents();
        return view;
    }

    /**
     * Forwards the Uri to the host only while attached; after onDetach the call is silently
     * dropped.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time with a RuntimeException instead of later at the first callback, so
        // a host that does not implement the interface is caught immediately.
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
        // Dropping the host reference keeps the detached fragment from holding on to the old
        // activity.
        mListener = null;
    }


    private void initData(){
        SharedPreferences preferences = getActivity().getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
        // The default is null, so when no phone has been stored the label is given null instead of
        // a placeholder string.
        accountPhoneNumber.setText(preferences.getString("phone", null));
        // The label uses WeltalorApplication.versionSE, while checkVersion sends
        // WeltalorApplication.version to the server; these are two separate fields.
        versionText.setText("版本更新 " + WeltalorApplication.versionSE);
    }

    private void bindEvents(){
        // Rows that depend on server state go through checkVerify, toStudy, checkVersion,
        // clearCache or logout; the remaining rows only start an activity.
        toCertification.setOnClickListener(v -> {
            checkVerify();
        });
        toAgreement.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), AgreementActivity.class));
        });
        toMyWallet.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), WalletActivity.class));
        });
        toHistoryOrders.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), OrderHistoryActivity.class));
        });
        logout.setOnClickListener(v -> {
            logout();
        });
        toSettings.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), ResetPasswordActivity.class));
        });
        study.setOnClickListener(v -> {
            toStudy();
        });
        toInsuranceService.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), SecurityActivity.class));
        });
        version.setOnClickListener(v -> {
            checkVersion();
        });
        clearCache.setOnClickListener(v -> {
            clearCache();
        });
        ad.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), QRCodeActivity.class));
        });
        toCourse.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), StudyActivity.class));
        });
        toPunish.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), RuleActivity.class));
        });

    }

    /**
     * The loading dialog is shown before CacheUtils.clearPhotos and closed as soon as that call
     * returns, and then the toast confirms the clearing.
     */
    private void clearCache(){
        LoadingDialog dialog = new LoadingDialog(getContext(), "请稍候...");
        dialog.show();
        CacheUtils.clearPhotos(getContext());
        dialog.close();
        ToastUtils.toastInfo("已清除缓存", getContext());
    }

    /**
     * Clears the stored token preferences through SPUtils.clear and the application-level state
     * through WeltalorApplication.clear, then opens the Login screen.
     */
    private void logout(){
        SharedPreferences preferences = getActivity().getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
        SPUtils.clear(preferences);
        WeltalorApplication.clear();
        startActivity(new Intent(getContext(), Login.class));
    }

    //检测是否需要提交审核
    private void checkVerify(){
        // The dialog is closed in both callbacks before the isAdded check, so it is dismissed even
        // when the answer arrives after the user has left the tab.
        LoadingDialog dialog = new LoadingDialog(getContext(), "请稍候...");
        dialog.show();
        SharedPreferences oauthToken = getActivity().getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
        // enqueue runs the request asynchronously, and Retrofit on Android delivers the callbacks
        // on the main thread, which lets them touch views and start activities.
        YpsApi.api.checkVerify(SPUtils.senderId(oauthToken), SPUtils.accessToken(oauthToken)).enqueue(new Callback<GenericResult>() {
            @Override
            public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                dialog.close();
                // The tab may have been left meanwhile; a detached fragment can neither toast nor
                // start a screen.
                if (!isAdded()) return;
                // Only HTTP 200 and 401 are acted on; for any other code the dialog just closes
                // and nothing is shown.
                if(response.code()==200){
                    // Status 1 means data holds the verification state string; any other status
                    // shows the server's msg instead.
                    if(response.body().getStatus() == 1){
                        int result = 0;
                        String resultString = (String)response.body().getData();
                        System.out.println(resultString);
                        // Maps the state string to an int code. Any unknown string becomes -1,
                        // which falls to the default branch and shows the raw string; for example,
                        // "TEST_VERIFIED" gives 4 and shows the waiting-for-agent toast.
                        switch (resultString){
                            case "NOT_VERIFIED":
                                result = 0;
                                break;
                            case "COMPUTER_VERIFIED":
                                result = 1;
                                break;
                            case "HUMAN_VERIFIED":
                                result = 2;
                                break;
                            case "VERIFIED_COMPLETELY":
                                result = 3;
                                break;
                            case "TEST_VERIFIED":
                                result = 4;
                                break;
                            default:
                                result = -1;
                                break;
                        }
                        // Here only code 0 opens CertificationActivity and code 3 opens
                        // UserActivity after a toast; codes 1, 2 and 4 only show a status toast.
                        switch (result){
                            case 1:
                                ToastUtils.toastInfo("你已成功提交审核，正在等待审核中", getContext());
                                break;
                            case 0:
                                startActivity(new Intent(getContext(), CertificationActivity.class));
                                break;
                            case 3:
                                ToastUtils.toastInfo("你已通过实名认证和培训考核，可以进行接单操作", getContext());
                                startActivity(new Intent(getContext(), UserActivity.class));
                                break;
                            case 2:
                                ToastUtils.toastInfo("你已通过实名认证+银行卡账户审核，请参加在线学习", getContext());
                                break;
                            case 4:
                                ToastUtils.toastInfo("你已通过在线学习，请等待代理商审核结果", getContext());
                                break;
                            default:
                                ToastUtils.toastInfo((String)response.body().getData(), getContext());
                                break;
                        }
                    }else{
                        ToastUtils.toastInfo(response.body().getMsg(), getContext());
                    }
                }else if(response.code() == 401){
                    // A 401 hands the activity to OauthUtil.clear, and no toast is shown.
                    OauthUtil.clear(getActivity());
                }
            }

            @Override
            public void onFailure(Call<GenericResult> call, Throwable t) {
                dialog.close();
                if (!isAdded()) return;
                ToastUtils.toastInfo("请检查网络连接", getContext());
            }
        });
    }

    //检测是否需要在线学习检测
    private void toStudy(){
        // Sends the same verification request as checkVerify; only the handling of the resulting
        // code differs.
        LoadingDialog dialog = new LoadingDialog(getContext(), "请稍候...");
        dialog.show();
        SharedPreferences oauthToken = getActivity().getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
        YpsApi.api.checkVerify(SPUtils.senderId(oauthToken), SPUtils.accessToken(oauthToken)).enqueue(new Callback<GenericResult>() {
            @Override
            public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                dialog.close();
                if (!isAdded()) return;
                if(response.code()==200){
                    if(response.body().getStatus() == 1){
                        int result = 0;
                        String resultString = (String)response.body().getData();
                        System.out.println(resultString);
                        // Same mapping as in checkVerify; if a state is added, both copies must be
                        // changed together or the two rows will disagree.
                        switch (resultString){
                            case "NOT_VERIFIED":
                                result = 0;
                                break;
                            case "COMPUTER_VERIFIED":
                                result = 1;
                                break;
                            case "HUMAN_VERIFIED":
                                result = 2;
                                break;
                            case "VERIFIED_COMPLETELY":
                                result = 3;
                                break;
                            case "TEST_VERIFIED":
                                result = 4;
                                break;
                            default:
                                result = -1;
                                break;
                        }
                        // Only code 2 opens ExamActivity; codes 0 and 1 tell the user to finish or
                        // wait for certification first, and codes 3 and 4 report that no exam is
                        // needed.
                        switch (result){
                            case 1:
                                ToastUtils.toastInfo("实名认证审核中，请在通过后再进行在线学习检测", getContext());
                                break;
                            case 0:
                                ToastUtils.toastInfo("请先进行实名认证", getContext());
                                break;
                            case 3:
                                ToastUtils.toastInfo("你已通过实名认证和培训考核，可以进行接单操作", getContext());
                                break;
                            case 2:
                                startActivity(new Intent(getContext(), ExamActivity.class));
                                break;
                            case 4:
                                ToastUtils.toastInfo("你已通过在线学习，请等待代理商审核结果", getContext());
                                break;
                            default:
                                ToastUtils.toastInfo((String)response.body().getData(), getContext());
                                break;
                        }
                    }else{
                        ToastUtils.toastInfo(response.body().getMsg(), getContext());
                    }
                }else if(response.code() == 401){
                    // Same 401 handling as in checkVerify.
                    OauthUtil.clear(getActivity());
                }
            }

            @Override
            public void onFailure(Call<GenericResult> call, Throwable t) {
                dialog.close();
                if (!isAdded()) return;
                ToastUtils.toastInfo("请检查网络连接", getContext());
            }
        });
    }

    /**
     * 检测版本
     */
    private void checkVersion(){
        // Posts type "sender" and the current version as JSON to the checkUpdate endpoint on the
        // PROSERVER base URL; excuteMission with the context starts the request.
        LoadingDialog dialog = new LoadingDialog(getContext(), "请稍候...");
        dialog.show();
        HttpParams params = new HttpParams();
        params.put("type", "sender");
        params.put("version", WeltalorApplication.version);
        AllenVersionChecker.getInstance().requestVersion().setRequestMethod(HttpRequestMethod.POSTJSON).setRequestParams(params).setRequestUrl(UrlUtil.getPROSERVER() + "api/public/apk/checkUpdate").request(new RequestVersionListener() {
            @Nullable
            @Override
            public UIData onRequestVersionSuccess(String result) {
                dialog.close();
                // The raw response body is parsed with Gson into VersionResult, and only its
                // status is read.
                VersionResult versionResult = new Gson().fromJson(result, VersionResult.class);
                // Status 1 returns UIData pointing at the latest-sender-app download, which the
                // library uses to offer an in-app update. Status -1 shows an "already latest"
                // toast and returns null. Any other status returns null with no message.
                switch (versionResult.getStatus()){
                    case 1:
                        return UIData.create().setDownloadUrl(UrlUtil.getPROSERVER() + "api/public/apk/latest-sender-app").setTitle("壹配送专员——在线更新").setContent("点击确认将开始应用内下载");
                    case -1:
                        ToastUtils.toastInfo("已是最新版本!", getContext());
                        return null;
                }
                return null;
            }

            @Override
            public void onRequestVersionFailure(String message) {
                // Unlike the verification callbacks, neither version callback checks isAdded
                // before toasting.
                dialog.close();
                ToastUtils.toastInfo("网络连接失败，请重试", getContext());
            }
        }).excuteMission(getContext());
    }


    /**
     * Contract the host activity must implement; the fragment passes it a Uri through
     * onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
