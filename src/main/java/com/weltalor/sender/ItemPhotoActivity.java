/*
 * Shows one order taken from the intent and uploads a photo of its item. The user can call either
 * party, open map directions to the starter, or report an exception, and must take a photo before
 * submitting. The camera writes to a fixed cache file, Luban compresses it, and the result is
 * previewed and kept in upload. submit sends it as multipart form data with credentials from the
 * oauthToken preferences. A successful upload and a completed exception report both end this
 * activity with RESULT_OK, while back ends it with RESULT_CANCELED.
 */
package com.weltalor.sender;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.weltalor.sender.entity.jsonentity.Order;
import com.weltalor.sender.requestcode.YpsRequestCode;
import com.weltalor.sender.restapi.result.GenericResult;
import com.weltalor.sender.service.YpsService;
import com.weltalor.sender.util.CacheUtils;
import com.weltalor.sender.util.FileUtils;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.util.YpsApi;
import com.weltalor.sender.view.LoadingDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ItemPhotoActivity extends AppCompatActivity{
    @BindView(R.id.itemPhoto_backButton)
    ImageView backButton;

    @BindView(R.id.itemPhoto_orderId)
    TextView orderId;

    @BindView(R.id.itemPhoto_photo)
    ImageView takePhoto;

    @BindView(R.id.itemPhoto_itemInfo)
    TextView itemInfo;

    @BindView(R.id.itemPhoto_starter)
    TextView starter;

    @BindView(R.id.itemPhoto_starterPoi)
    TextView starterPoi;

    @BindView(R.id.itemPhoto_starterAddress)
    TextView starterAdd;

    @BindView(R.id.itemPhoto_receiver)
    TextView receiver;

    @BindView(R.id.itemPhoto_receiverPoi)
    TextView receiverPoi;

    @BindView(R.id.itemPhoto_receiverAddress)
    TextView receiverAddress;

    @BindView(R.id.itemPhoto_submit)
    BootstrapButton submit;

    @BindView(R.id.itemPhoto_code)
    TextView code;

    @BindView(R.id.itemPhoto_callStarter)
    ImageView callUser;

    @BindView(R.id.itemPhoto_callReceiver)
    ImageView callReceiver;

    @BindView(R.id.itemPhoto_navi)
    LinearLayout navi;
    @BindView(R.id.itemPhoto_exception)
    ImageView exception;

    @BindView(R.id.itemPhoto_time)
    TextView deductTime;

    @BindView(R.id.itemPhoto_payStatus)
    TextView payStatus;

    /**
     * Null until a compressed photo exists; checkData gates submit on it. After a failed
     * compression it keeps its previous value.
     */
    private File upload = null;
    /**
     * Read from the intent in initData; the call and exception handlers set up in bindEvents read
     * it, so initData runs first in onCreate.
     */
    private Order order;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_photo);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        initData();
        bindEvents();

    }

    private void bindEvents() {
        takePhoto.setOnClickListener((v)->{
            takePhoto();
        });
        backButton.setOnClickListener((v)->{
            onBackPressed();
        });
        submit.setOnClickListener((v)->{
            submit();
        });

        callUser.setOnClickListener((v)->{
            callUser();
        });

        navi.setOnClickListener((v)->{
            goNavi();
        });

        callReceiver.setOnClickListener((v)->{
            String phone = order.getReceiver().getPhonenumber();
            // ACTION_CALL dials at once rather than opening the dialer, and needs the CALL_PHONE
            // permission or startActivity throws SecurityException.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
        });

        exception.setOnClickListener((v)->{
            Intent intent = new Intent(this, ExceptionActivity.class);
            // The order goes along as a Serializable extra, together with the same taskId this
            // activity received.
            intent.putExtra("order", order);
            intent.putExtra("taskId",getIntent().getStringExtra("taskId"));
            startActivityForResult(intent,YpsRequestCode.EXCEPTION_FETCH);

        });

    };

    private void callUser() {
        String phone = order.getStarter().getPhonenumber();
        // Same direct call as the receiver button, to the starter's number.
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }


    @Override
    public void onBackPressed() {
        // finish() without setResult, so the caller gets RESULT_CANCELED.
        finish();
    }



    /**
     * TAKE_ITEM_PHOTO is the camera and EXCEPTION_FETCH the exception screen. Results other than
     * RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode){
            case YpsRequestCode.TAKE_ITEM_PHOTO:
                if(resultCode == RESULT_OK){
                    zipAndShow();
                }
                break;
            case YpsRequestCode.EXCEPTION_FETCH:
                if(resultCode == RESULT_OK){
                    // A finished exception report also closes this screen and reports RESULT_OK to
                    // the caller, as a successful upload does.
                    setResult(RESULT_OK);
                    finish();
                }
        }
    }

    private void initData(){
        Intent intent = getIntent();
        // Precondition: the intent carries an Order under "order"; the lines below dereference it
        // and its starter, receiver and item.
        order = (Order)intent.getSerializableExtra("order");
        orderId.setText(order.getOrderId());
        // Only the exact string "None" makes the payStatus label visible; any other value leaves
        // the visibility set by the layout.
        if(order.getPayStatus().equals("None"))payStatus.setVisibility(View.VISIBLE);

        // Name and phone number are joined with no separator.
        starter.setText(order.getStarter().getName() + order.getStarter().getPhonenumber());
        starterPoi.setText(order.getStarter().getAddressName());
        starterAdd.setText(order.getStarter().poiAndDetail());
        itemInfo.setText(order.getItem().toString());
        // The receiver rows match the starter rows.
        receiverAddress.setText(order.getReceiver().poiAndDetail());
        receiverPoi.setText(order.getReceiver().getAddressName());
        receiver.setText(order.getReceiver().getName() + order.getReceiver().getPhonenumber());
        code.setText(order.getCode());
        // Shown unformatted as passed in the "time" extra; null shows an empty text.
        deductTime.setText(intent.getStringExtra("time"));

    }

    public void takePhoto(){
        File file = FileUtils.getCacheDirectory(this, "pictures");
        // A fixed name, so each shot overwrites the last; zipAndShow rebuilds this same path and
        // both must agree.
        File itemPhoto = new File(file, "itemPhoto.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app saves the full-size image to this file and returns no bitmap in data, so
        // the result handling reads the file instead.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(itemPhoto));
        startActivityForResult(intent, YpsRequestCode.TAKE_ITEM_PHOTO);
    }

    private void zipAndShow(){
        File dir = FileUtils.getCacheDirectory(this, "pictures");
        final File  img = new File(dir, "itemPhoto.jpg");
        // Luban hands back files of 100 KB or less themselves, uncompressed, and writes its output
        // to the same pictures directory.
        Luban.with(this)
                .load(img)
                .ignoreBy(100)
                .setTargetDir(dir.getAbsolutePath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // file is either the compressed output or img itself; the preview decodes
                        // the whole file into a Bitmap.
                        try {
                            FileInputStream fis = new FileInputStream(file);
                            Bitmap bm = BitmapFactory.decodeStream(fis);
                            takePhoto.setImageBitmap(bm);
                            fis.close();
                            //原来拍对相片删掉 (kept when it is itself the file to upload)
                            if (!file.equals(img)) img.delete();
                            // Set only after the preview succeeded; an exception above leaves
                            // upload unchanged.
                            upload = file;
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Errors are dropped, leaving upload as it was, possibly a photo from an
                    // earlier shot.
                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();


    }

    private void submit(){
        if(checkData()){
            // The same oauthToken preferences that Index reads for its status call.
            SharedPreferences sp = getSharedPreferences("oauthToken", MODE_PRIVATE);
            String accessToken = SPUtils.accessToken(sp);
            String senderId = SPUtils.senderId(sp);
            String taskId = getIntent().getStringExtra("taskId");
            String orderId = order.getOrderId();
            uploadItemPhoto(taskId,orderId,senderId,accessToken,upload);
        }else {
            // Without a photo, a toast asks for one and nothing is sent.
            ToastUtils.toastInfo("请拍摄物品照片",this);
        }
    }

    private boolean checkData(){
        return upload !=null;
    }

    public void uploadItemPhoto(String taskId, String orderId, String senderId, String token, File photo){
        // Closed in both callbacks, whatever the outcome of the call.
        final LoadingDialog dialog = new LoadingDialog(this, "请稍候");
        dialog.show();
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("multipart/form-data"),
                        photo
                );

        // The part's field name is orderPhoto and its filename is the compressed file's name.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("orderPhoto", photo.getName(), requestFile);

        Call<GenericResult> finish = YpsApi.api.finishFetch(senderId,taskId,orderId,token,body );
        finish.enqueue(new Callback<GenericResult>() {
            @Override
            public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                dialog.close();
                // Any HTTP code other than 200 just closes the dialog, with no message.
                if(response.code() == 200){
                    if(response.body().getStatus() == 1){
                        ToastUtils.toastInfo("提交成功!",ItemPhotoActivity.this);
                        setResult(RESULT_OK);
                        // Photos are cleared only after the server accepted, so on any failure
                        // upload and its file remain for another submit.
                        CacheUtils.clearPhotos(ItemPhotoActivity.this);
                        ItemPhotoActivity.this.finish();
                    }else {
                        ToastUtils.toastInfo(response.body().getMsg(),ItemPhotoActivity.this);
                    }
                }
            }

            @Override
            public void onFailure(Call<GenericResult> call, Throwable t) {
                dialog.close();
                ToastUtils.toastInfo("请检查网络连接",ItemPhotoActivity.this);
            }
        });





    }

    private void goNavi(){
        try {
            // Reads the order from the intent again rather than from the field; both come from the
            // same extra.
            Order order = (Order) this.getIntent().getSerializableExtra("order");
            LatLng start = new LatLng(order.getStarter().getLatitude(), order.getStarter().getLongitude());
            // A null static location, like a missing map app, raises an exception that lands in
            // the catch below.
            BDLocation bdLocation =YpsService.bdLocation;
            LatLng locationLatlng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
           // Straight-line distance in meters between the starter and the current location: at 80
           // m a too-close toast appears and nothing opens, at 150 m directions are launched.
           double distance = DistanceUtil.getDistance(start, locationLatlng);
            if(distance<=100){
                ToastUtils.toastInfo("当前位置与目的地距离过近，将跳过导航",this);
                return;
            };
            String dest = "";
            dest += starterAdd.getText().toString();
            dest += "|";
            // Builds name|latlng:lat,lng from the starter address text, e.g.
            // address|latlng:30.5,114.3 for latitude 30.5 and longitude 114.3; the destination is
            // always the starter, never the receiver.
            dest += "latlng:" + String.valueOf(order.getStarter().getLatitude() + "," + String.valueOf(order.getStarter().getLongitude()));

            Intent intent = new Intent();
            // The intent carries only data, so the system picks the app registered for this URI
            // scheme; with none installed, ActivityNotFoundException falls into the catch.
            intent.setData(Uri.parse("baidumap://map/direction?destination=name:" + dest + "&mode=driving&index=0&target=1"));
            startActivity(intent);
        }catch(Exception e){
            ToastUtils.toastInfo("调起百度地图导航失败，请确认手机中已正确安装百度地图APP",this);
        }
    }



}
