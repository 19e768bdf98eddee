/*
 * A foreground service that keeps the courier app running in the background. onCreate posts an
 * ongoing notification, takes a partial wake lock, starts the location client and initialises the
 * WebSocket manager, and onDestroy undoes each of these. The location listener stores each fix in
 * the static bdLocation, and a Timer task reads it every 10 seconds and uploads it through YpsApi.
 * When the active server is not the production one, a fixed coordinate is uploaded instead. Bound
 * clients get the service through MyBinder and may register a YpsCallBack.
 */
package com.weltalor.sender.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.weltalor.sender.R;
import com.weltalor.sender.entity.jsonentity.LocationInfo;
import com.weltalor.sender.restapi.result.GenericResult;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.UrlUtil;
import com.weltalor.sender.util.YpsApi;
import com.weltalor.sender.websocket.WSManager;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YpsService extends Service {
    private static final String TAG = "YPSService";
    /**
     * 实现声明一个唤醒锁WakeLock的变量，在某些时刻为了防止手机客户端意外睡眠唤醒cpu锁住屏幕
     */
    private PowerManager.WakeLock wakeLock = null;
    //定时器
    private Timer timer = null;
    /**
     * Obtained when the service object is constructed, with this service as the argument; init()
     * is called only later, in onCreate.
     */
    private WSManager wsManager = WSManager.getInstance(this);
    /**
     * Static so the latest fix can be read without a service reference; it stays null until the
     * first location callback, and uploads skip while it is null.
     */
    public static BDLocation bdLocation = null;
    private LocationClient locationClient;
    private MyBinder binder = new MyBinder();
    private YpsCallBack callBack;

    public void setCallBack(YpsCallBack callBack) {
        this.callBack = callBack;
    }

    public YpsCallBack getCallBack() {
        return callBack;
    }

    public interface YpsCallBack {
        void showData(int type, Object data);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("SERVICE", "onBind return binder");
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i("SERVICE", "onUnBind");
        return super.onUnbind(intent);
    }

    /**
     * onBind returns this binder, so a client in the same process can call getService and then
     * setCallBack, startUploadGPS or stopUploadGPS.
     */
    public class MyBinder extends Binder {
        public YpsService getService() {
            return YpsService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //创建通知
        createNotification();
        //获取锁
        acquireWakeLock();
        //初始化百度定位
        initLocationClient();
        //初始化Websocket
        wsManager.init();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 服务终止时调用
     */
    @Override
    public void onDestroy() {
        // Teardown order: the callback and binder are dropped, then the wake lock and foreground
        // state are released and the timer is cancelled so no further uploads run. After that the
        // location client is stopped, and the WebSocket is disconnected with its reconnect
        // cancelled so it does not reopen.
        callBack = null;
        binder = null;
        releaseWakeLock();
        Log.i("SERVICE", "壹配送服务被终止");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        locationClient.stop();
        wsManager.disconnect();
        wsManager.cancelReconnect();
        super.onDestroy();
    }

    private void createNotification() {
        Notification.Builder builder = new Notification.Builder(this.getApplicationContext());
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.x108)) //设置通知的大图标
                .setContentTitle("壹配送专员") //设置通知的标题
                .setSmallIcon(R.drawable.x108) //设置通知的小图标
                .setContentText("正在运行，工作中请勿关闭")// 内容
                .setAutoCancel(false) //设置通知被点击一次是否自动取消
                .setOngoing(true);  //设置通知为一个正在进行的通知
        Notification notification = builder.build();
        notification.defaults = Notification.DEFAULT_SOUND;
        //设置为默认的声音
        startForeground(1000, notification);
    }

    /**
     * 释放wakelock
     */
    private void releaseWakeLock() {
        // The foreground notification is removed here together with the lock, so one call from
        // onDestroy undoes both steps of onCreate.
        stopForeground(true);
        if (null != wakeLock) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * 获取PowerManager.WakeLock对象,最后的参数是LogCat里用的Tag
     */
    @SuppressLint("WakelockTimeout")
    private void acquireWakeLock() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (null != pm) {
            // A partial wake lock keeps the CPU running with the screen off, and it is held
            // without a timeout until releaseWakeLock. If no PowerManager is returned, no lock is
            // taken and wakeLock stays null, which releaseWakeLock checks for.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
            wakeLock.acquire();
        }
    }

    private void initLocationClient() {
        // Called from onCreate and again from the upload task whenever the client is missing or
        // stopped; each call builds a new client and listener.
        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll"); // 可选，默认gcj02，设置返回的定位结果坐标系
        option.setIsNeedAddress(true);
        option.setOpenGps(true); // 可选，默认false,设置是否使用gps
        // Fixes are requested every 3000 ms, so the stored location refreshes about three times
        // between two 10-second uploads.
        option.setScanSpan(3000); // 可选，设置发起定位请求的间隔，int类型，单位ms
        locationClient.setLocOption(option);
        BDAbstractLocationListener listener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                YpsService.bdLocation = bdLocation;
            }
        };
        locationClient.registerLocationListener(listener);
        locationClient.start();
        // Each (re)initialisation of the client also (re)starts uploads; startUploadGPS returns
        // early while a timer already exists.
        startUploadGPS();
    }

    public void startUploadGPS() {
        SharedPreferences sp = getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
        /**每隔10s上传一次位置，非正式服务器时上传固定坐标
         *
         */
        if (timer == null) {
            // A non-null timer means uploads are already scheduled, so only the first call creates
            // one; later calls return without adding a second task.
            timer = new Timer();
        } else {
            return;
        }
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // When SERVER differs from the production address, a fixed coordinate is uploaded
                // and the rest of this tick is skipped.
                if (!UrlUtil.SERVER.equals(UrlUtil.getPROSERVER())) {
                    YpsApi.api.uploadGPS(SPUtils.senderId(sp), SPUtils.accessToken(sp), new LocationInfo(117.288299, 31.839858)).enqueue(new Callback<GenericResult>() {
                        @Override
                        public void onResponse(@NonNull Call<GenericResult> call, @NonNull Response<GenericResult> response) {

                        }

                        @Override
                        public void onFailure(@NonNull Call<GenericResult> call, @NonNull Throwable t) {

                        }
                    });
                    return;
                }
                // If the location client is missing or stopped, the task cancels its own timer and
                // clears the field, then reinitialises the client. That call reaches
                // startUploadGPS with timer null and schedules a fresh timer, and nothing is
                // uploaded this tick.
                if (locationClient == null || !locationClient.isStarted()) {
                    timer.cancel();
                    timer = null;
                    initLocationClient();
                    return;
                }
                // The latest fix is converted with LocationInfo.fromBDLocation and sent with the
                // sender id and token from the "oauthToken" preferences. Replies and failures are
                // ignored, so a lost upload is only replaced by the next tick.
                if (bdLocation != null) {
                    YpsApi.api.uploadGPS(SPUtils.senderId(sp), SPUtils.accessToken(sp), LocationInfo.fromBDLocation(bdLocation)).enqueue(new Callback<GenericResult>() {
                        @Override
                        public void onResponse(@NonNull Call<GenericResult> call, @NonNull Response<GenericResult> response) {
                        }

                        @Override
                        public void onFailure(@NonNull Call<GenericResult> call, @NonNull Throwable t) {

                        }
                    });
                }
            }
        };
        // The first run is after 1 s and then every 10 s at a fixed rate, for example at 1 s, 11 s
        // and 21 s.
        timer.scheduleAtFixedRate(task, 1000, 10000);
    }


    /**
     * Setting the field to null lets a later startUploadGPS schedule a new timer; a call without a
     * timer only leaves the field null.
     */
    public void stopUploadGPS() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

}
