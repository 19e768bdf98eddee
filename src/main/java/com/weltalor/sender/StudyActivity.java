/*
 * Shows a training screen of fifteen step images fetched from the server and keeps the display on
 * while it is open. onCreate sets the layout, binds the views and attaches the back button, then
 * starts loading each image into its matching step view. Loading runs asynchronously through the
 * shared Universal Image Loader instance, so the screen appears before the pictures do.
 */
package com.weltalor.sender;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.weltalor.sender.util.UrlUtil;

public class StudyActivity extends AppCompatActivity {
    /**
     * The back arrow; tapping it calls onBackPressed, which only finishes the activity.
     */
    @BindView(R.id.study_backButton)
    ImageView back;
    /**
     * Fields step1 to step15 each receive the training image with the same number in showImages.
     */
    @BindView(R.id.study_step1)
    ImageView step1;
    @BindView(R.id.study_step2)
    ImageView step2;
    @BindView(R.id.study_step3)
    ImageView step3;
    @BindView(R.id.study_step4)
    ImageView step4;
    @BindView(R.id.study_step5)
    ImageView step5;
    @BindView(R.id.study_step6)
    ImageView step6;
    @BindView(R.id.study_step7)
    ImageView step7;
    @BindView(R.id.study_step8)
    ImageView step8;
    @BindView(R.id.study_step9)
    ImageView step9;
    @BindView(R.id.study_step10)
    ImageView step10;
    @BindView(R.id.study_step11)
    ImageView step11;
    @BindView(R.id.study_step12)
    ImageView step12;
    @BindView(R.id.study_step13)
    ImageView step13;
    @BindView(R.id.study_step14)
    ImageView step14;
    @BindView(R.id.study_step15)
    ImageView step15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_study);

        //常亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        bindEvents();
        showImages();
    }

    private void bindEvents(){
        back.setOnClickListener(v -> onBackPressed());
    }

    /**
     * One options object is shared by all fifteen calls; cacheOnDisk(true) stores each downloaded
     * image on disk so later visits can load it from there. No memory cache or placeholder is set
     * here.
     */
    private void showImages(){
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .build();
        // Each address goes through UrlUtil.atHost before loading; the ImageLoader singleton must
        // be initialised before this runs, or displayImage throws.
        ImageLoader.getInstance().displayImage(UrlUtil.atHost("https://courier.example/static/imges/appResources/app_2_training1.jpg"), step1, options);
        ImageLoader.getInstance().displayImage(UrlUtil.atHost("https://courier.example/static/imges/appResources/app_2_training2.jpg"), step2, options);
        ImageLoader.getInstance().displayImage(UrlUtil.atHost("https://courier.example/static/imges/appResources/app_2_training3.jpg"), step3, options);
        ImageLoader.getInstance().displayImage(UrlUtil.atHost("https://courier.example/static/imges/appResources/app_2_training4.jpg"), step4, options);
        ImageLoader.getInstance().displayImage(UrlUtil.atHost("https://courier.example/static/imges/appResources/app_2_training5.jpg"), step5, options);
        ImageLoader.getInstance().displayImage(UrlUtil.atHost("https://courier.example/static/imges/appResources/app_2_training6.jpg"), step6, options);
        ImageLoader.getInstance().displayImage(UrlUtil.atHost("https://courier.example/static/imges/appResources/app_2_training7.jpg"), step7, options);
        ImageLoader.getInstance().displayImage(UrlUtil.atHost("https://courier.example/static/imges/appResources/app_2_training8.jpg"), step8, options);
        ImageLoader.getInstance().displayImage(UrlUtil.atHost("https://courier.example/static/imges/appResources/app_2_training9.jpg"), step9, options);
        ImageLoader.getInstance().displayImage(UrlUtil.atHost("https://courier.example/static/imges/appResources/app_2_training10.jpg"), step10, options);
        ImageLoader.getInstance().displayImage(UrlUtil.atHost("https://courier.example/static/imges/appResources/app_2_training11.jpg"), step11, options);
        ImageLoader.getInstance().displayImage(UrlUtil.atHost("https://courier.example/static/imges/appResources/app_2_training12.jpg"), step12, options);
        ImageLoader.getInstance().displayImage(UrlUtil.atHost("https://courier.example/static/imges/appResources/app_2_training13.jpg"), step13, options);
        ImageLoader.getInstance().displayImage(UrlUtil.atHost("https://courier.example/static/imges/appResources/app_2_training14.jpg"), step14, options);
        ImageLoader.getInstance().displayImage(UrlUtil.atHost("https://courier.example/static/imges/appResources/app_2_training15.jpg"), step15, options);
    }

    /**
     * Finishes the activity with no extra handling; the back arrow also routes here.
     */
    @Override
    public void onBackPressed() {
        this.finish();
    }
}
