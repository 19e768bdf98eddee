/*
 * Starts the map SDK, the REST API, push and the image loader once per process. It also keeps a
 * static list of registered activities so that all of them can be finished together.
 */
package com.weltalor.sender.application;

import android.app.Activity;
import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.weltalor.sender.util.PushUtils;
import com.weltalor.sender.util.YpsApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用类，负责初始化并管理已打开的Activity
 */
public class WeltalorApplication extends Application {

    /**
     * 定义本App的版本号
     */
    public static String version = "240.6.3";
    public static String versionSE = "6.3";

    /**
     * Holds strong references to every activity passed to addActivity until clear runs; adding the
     * same activity twice keeps both entries.
     */
    private static List<Activity> list = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        SDKInitializer.initialize(getApplicationContext());
        // 初始化接口
        YpsApi.initApi();
        // Push: messages reach YpsIntentService; Login uploads the client id.
        PushUtils.initPush(this);

        //图片加载框架
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
        // ImageLoader is a process-wide singleton, and Application.onCreate runs before any
        // activity is created, so its configuration is in place before a screen loads images.
        ImageLoader.getInstance().init(config);
    }

    /**
     * 清理所有Activity
     */
    public static void    clear() {
        if (list != null) {
            for (Activity a : list) {
                a.finish();
            }
            // Emptied only after the loop, so finishing never modifies the list while it is being
            // iterated, and a second clear finds nothing to finish.
            list.clear();
        }
    }

    public static void addActivity(Activity a) {
        list.add(a);
    }

}
