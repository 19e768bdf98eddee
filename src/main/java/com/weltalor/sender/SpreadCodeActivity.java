/*
 * Shows a banner image loaded from a fixed address and a QR code built from the "url" intent
 * extra, with a back button that closes the screen. initData loads both images before bindEvents
 * attaches the click handler.
 */
package com.weltalor.sender;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.common.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.util.UrlUtil;

public class SpreadCodeActivity extends AppCompatActivity {
    
    @BindView(R.id.spreadCode_code) ImageView code;
    @BindView(R.id.spreadCode_img) ImageView img;
    @BindView(R.id.spreadCode_backButton) ImageView back;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spread_code);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        
        initData();
        
        bindEvents();
    }
    
    
    private void initData() {
        // Disk caching lets the banner be shown again without fetching it over the network each
        // time.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).build();
        ImageLoader.getInstance().displayImage(UrlUtil.atHost("https://app.example/imges/appResources/app_2_banner5" +
                ".png"), img, options);
        createQRCode();
    }
    
    
    private void createQRCode() {
        String url = getIntent().getStringExtra("url");
        try {
            // Any exception while building the code image becomes a toast, and the code view is
            // left without a bitmap.
            Bitmap bitmap = BitmapUtils.create2DCode(url);
            code.setImageBitmap(bitmap);
        } catch (Exception e) {
            ToastUtils.toastInfo("操作失败，请重新打开本页面再试", this);
        }
    }
    
    
    private void bindEvents() {
        back.setOnClickListener(v -> onBackPressed());
    }
    
    @Override
    public void onBackPressed() {
        // Back only finishes this activity, without calling the superclass.
        finish();
    }
}
