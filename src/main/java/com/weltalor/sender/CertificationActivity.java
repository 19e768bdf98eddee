/*
 * Collects a courier's name, ID card and bank card numbers, three photos and a vehicle type, and
 * uploads them for certification. Tapping a photo slot starts the camera with a request code that
 * also names the output file in the cache's pictures directory. onActivityResult rebuilds that
 * path from the same code, compresses the capture with Luban, shows the result in the slot and
 * records the file in the matching field. Submit checks the text fields and that all three files
 * are recorded, then hands everything to UploadUtil.certification along with the sender id and
 * token from preferences.
 */
package com.weltalor.sender;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.weltalor.sender.requestcode.YpsRequestCode;
import com.weltalor.sender.util.CacheUtils;
import com.weltalor.sender.util.FileUtils;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.util.UploadUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CertificationActivity extends AppCompatActivity {

    @BindView(R.id.certification_backButton)
    ImageView back;
    @BindView(R.id.certification_name)
    TextView name;
    @BindView(R.id.certification_idCard)
    TextView idCard;
    @BindView(R.id.certification_bankCard)
    TextView bankCard;
    @BindView(R.id.certificationSubmit)
    BootstrapButton submit;
    @BindView(R.id.certification_idFront)
    ImageView idFront;
    @BindView(R.id.certification_idBack)
    ImageView idBack;
    @BindView(R.id.certification_handHold)
    ImageView handHold;
    @BindView(R.id.certification_vehicles)
    RadioGroup vehicles;

    /**
     * Compressed photo files set in the Luban success callbacks; each stays null until a capture
     * for its slot has succeeded, and a null one blocks submission.
     */
    private File idFrontFile;
    private File idBackFile;
    private File handHoldFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        // Keeps the display from turning off while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        bindEvents();
    }

    private void bindEvents() {
        back.setOnClickListener(view -> onBackPressed());
        // The request codes map to the ID front, ID back and hand-held photo in
        // onActivityResult.
        idFront.setOnClickListener(view -> takePhoto(YpsRequestCode.IDFRONT_PHOTO));
        idBack.setOnClickListener(view -> takePhoto(YpsRequestCode.IDBACK_PHOTO));
        handHold.setOnClickListener(view -> takePhoto(YpsRequestCode.HAND_HOLD_PHOTO));
        // Maps the checked radio id to the vehicle code that is sent; ids not listed keep the
        // previous code.
        vehicles.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            switch (checkedId) {
                case R.id.certification_vehicles_electricBike:
                    vehicle = "ELECTRIC_BICYCLE";
                    break;
                case R.id.certification_vehicles_minibus:
                    vehicle = "VAN";
                    break;
                case R.id.certification_vehicles_truck:
                    vehicle = "TRUCK";
                    break;
                case R.id.certification_vehicles_:
                    vehicle = "MOBILE_TRICYCLE";
                    break;
                case R.id.certification_vehicles_car:
                    vehicle = "CAR";
                    break;
                case R.id.certification_vehicles_middle_truck:
                    vehicle = "MIDDLE_TRUCK";
                    break;
            }
        });
        submit.setOnClickListener(view -> submit());
    }

    @Override
    public void onBackPressed() {
        // Leaving through the back key or the back arrow runs CacheUtils.clearPhotos first, then
        // finishes.
        CacheUtils.clearPhotos(this);
        finish();
    }

    private void takePhoto(int request) {
        // Output name is "certification" plus the request code, e.g. a code of 3 gives
        // certification3.jpg; a retake for the same slot overwrites it, and onActivityResult must
        // rebuild exactly this name.
        File dir = FileUtils.getCacheDirectory(this, "pictures");
        // Each capture writes a file of its own: Luban hands a small one back uncompressed, and
        // that file is then the one kept.
        File file = new File(dir, "certification" + request + ".jpg");

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the image to this file URI; onActivityResult reads the file and
        // never the returned Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, request);
    }

    /**
     * Vehicle code sent with the upload; it is the electric bicycle code until the radio group
     * reports a listed id.
     */
    private String vehicle = "ELECTRIC_BICYCLE";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three branches differ only in the ImageView and File field they fill; a capture
        // whose resultCode is not RESULT_OK leaves the slot as it was.
        switch (requestCode) {
            case YpsRequestCode.IDFRONT_PHOTO:
                if (resultCode == RESULT_OK) {
                    File origin = FileUtils.getCacheDirectory(this, "pictures");
                    File img = new File(origin, "certification" + requestCode + ".jpg");
                    // ignoreBy(100) leaves images under 100 KB uncompressed, and the compressed
                    // copy is written to the same pictures directory as the raw capture.
                    Luban.with(this)
                            .load(img)
                            .ignoreBy(100)
                            .setTargetDir(origin.getAbsolutePath())
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    try {
                                        // Decodes the file Luban returns, which is either the
                                        // compressed copy or the original capture, into the slot's
                                        // preview.
                                        FileInputStream fis = new FileInputStream(file);
                                        Bitmap bitmap = BitmapFactory.decodeStream(fis);
                                        idFront.setImageBitmap(bitmap);
                                        fis.close();
                                        // The raw capture is deleted only after the compressed
                                        // file was read and shown, unless it is that file.
                                        if (!file.equals(img)) img.delete();
                                        // Set last, so an exception while reading leaves the field
                                        // with its previous value.
                                        idFrontFile = file;
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // A compression error is ignored: the preview and field keep their
                                // previous state, so a slot never filled still counts as missing.
                                @Override
                                public void onError(Throwable e) {

                                }
                            }).launch();
                }
                break;
            // Same flow as the ID-front branch, filling idBack and idBackFile.
            case YpsRequestCode.IDBACK_PHOTO:
                if (resultCode == RESULT_OK) {
                    File origin = FileUtils.getCacheDirectory(this, "pictures");
                    File img = new File(origin, "certification" + requestCode + ".jpg");
                    Luban.with(this)
                            .load(img)
                            .ignoreBy(100)
                            .setTargetDir(origin.getAbsolutePath())
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    try {
                                        FileInputStream fis = new FileInputStream(file);
                                        Bitmap bitmap = BitmapFactory.decodeStream(fis);
                                        idBack.setImageBitmap(bitmap);
                                        fis.close();
                                        if (!file.equals(img)) img.delete();
                                        idBackFile = file;
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            }).launch();
                }
                break;
            // Same flow again, filling handHold and handHoldFile.
            case YpsRequestCode.HAND_HOLD_PHOTO:
                if (resultCode == RESULT_OK) {
                    File origin = FileUtils.getCacheDirectory(this, "pictures");
                    File img = new File(origin, "certification" + requestCode + ".jpg");
                    Luban.with(this)
                            .load(img)
                            .ignoreBy(100)
                            .setTargetDir(origin.getAbsolutePath())
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    try {
                                        FileInputStream fis = new FileInputStream(file);
                                        Bitmap bitmap = BitmapFactory.decodeStream(fis);
                                        handHold.setImageBitmap(bitmap);
                                        fis.close();
                                        if (!file.equals(img)) img.delete();
                                        handHoldFile = file;
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            }).launch();
                }
                break;
        }
    }

    private void submit() {
        // Preferences are read before validation but used only when the data passes.
        SharedPreferences pf = getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
        if (checkData()) {
            // All text values are trimmed before upload; the vehicle code is whatever the radio
            // group last set.
            UploadUtil.certification(this, this, idFrontFile, idBackFile, handHoldFile, idCard.getText().toString().trim(),
                    bankCard.getText().toString().trim(), name.getText().toString().trim(), vehicle, SPUtils.senderId(pf),
                    SPUtils.accessToken(pf));
        } else {
            ToastUtils.toastInfo("请正确填写所有信息", this);
        }
    }

    private boolean checkData() {
        // Passes only with a non-empty name, an ID card of exactly 18 characters after trimming
        // (17 or 19 fail), a non-empty bank card and all three photo files recorded.
        return !(name.getText().toString().trim().length() == 0 || idCard.getText().toString().trim().length() != 18 ||
                bankCard.getText().toString().trim().length() == 0 || idFrontFile == null || idBackFile == null || handHoldFile == null);
    }
}
