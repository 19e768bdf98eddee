/*
 * Keeps one WebSocket link from YpsService to the server, addressed by the sender id stored in the
 * oauthToken preferences, and reacts to what arrives on it. init opens the socket asynchronously,
 * and WsListener then drives everything. onConnected starts a 30-second heartbeat and checks the
 * sender's server-side status. onTextMessage matches heartbeat replies, wakes the screen, or
 * dispatches typed JSON pushes with a sound. onConnectError and onDisconnected call reconnect,
 * which posts mReconnectTask to a Handler with a growing delay. Each heartbeat is kept in
 * callbacks under its exact text, paired with a 5-second timeout on a single-thread executor;
 * getInstance(service) must run before init so service is set.
 */
package com.weltalor.sender.websocket;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;

import com.google.gson.Gson;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.weltalor.sender.Index;
import com.weltalor.sender.QuickCallActivity;
import com.weltalor.sender.R;
import com.weltalor.sender.restapi.dto.Payload;
import com.weltalor.sender.restapi.result.GenericResult;
import com.weltalor.sender.service.YpsService;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.util.UrlUtil;
import com.weltalor.sender.util.YpsApi;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WSManager {
    private static final String DEF_URL = UrlUtil.WSURL;
    /**
     * One shared instance; each getInstance call replaces its service with the one passed in.
     */
    private static WSManager mInstance;
    private static final int FRAME_QUEUE_SIZE = 5;
    private static final int CONNECT_TIMEOUT = 5000;
    private WebSocket ws;
    private WsStatus mStatus;
    private static final String TAG = "WsManager";
    /**
     * Attempts since the last successful connect; reconnect uses it to lengthen the delay and
     * cancelReconnect resets it to 0.
     */
    private int reconnectCount = 0;
    /**
     * new Handler() binds to the Looper of the thread that constructs WSManager, so mReconnectTask
     * runs on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Heartbeat timer; onConnected replaces it, and onDisconnected and disconnect cancel it and
     * set it to null.
     */
    private Timer timer;
    private YpsService service;
    /**
     * Runs after the reconnect delay and repeats init's setup: it rereads the sender id, builds a
     * new socket with a fresh WsListener and replaces ws.
     */
    private Runnable mReconnectTask = new Runnable() {
        @Override
        public void run() {
            try {
                SharedPreferences sp = service.getSharedPreferences("oauthToken",
                        Context.MODE_PRIVATE);
                ws = new WebSocketFactory().createSocket(DEF_URL + SPUtils.senderId(sp),
                        CONNECT_TIMEOUT)
                        .setFrameQueueSize(FRAME_QUEUE_SIZE)//设置帧队列最大值为5
                        .setMissingCloseFrameAllowed(false)//设置不允许服务端关闭连接却未发送关闭帧
                        .addListener(new WsListener())//添加回调监听
                        .connectAsynchronously();//异步连接
                setStatus(WsStatus.CONNECTING);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Runs heartbeat timeouts; callbacks is accessed from the timer thread, this executor and the
     * socket's listener thread.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Pending heartbeats keyed by the exact text sent, such as "heart-beat,<millis>"; a reply
     * matches only if the server echoes that text unchanged.
     */
    private Map<String, CallbackWrapper> callbacks = new HashMap<>();

    private WSManager() {

    }

    /**
     * Creates the instance on first use. The service is stored on every call because init,
     * mReconnectTask and the listener all read it.
     */
    public static WSManager getInstance(YpsService service) {
        if (mInstance == null) {
            synchronized (WSManager.class) {
                mInstance = new WSManager();
            }
        }
        mInstance.service = service;
        return mInstance;
    }

    /**
     * Returns before the connection completes, and WsListener reports the outcome. If the socket
     * can't be created, the exception is only printed and ws keeps its previous value.
     */
    public void init() {
        try {
            SharedPreferences sp = service.getSharedPreferences("oauthToken",
                    Context.MODE_PRIVATE);
            // The URL is DEF_URL followed directly by the sender id, with no separator added here.
            ws = new WebSocketFactory().createSocket(DEF_URL + SPUtils.senderId(sp),
                    CONNECT_TIMEOUT)
                    .setFrameQueueSize(FRAME_QUEUE_SIZE)//设置帧队列最大值为5
                    .setMissingCloseFrameAllowed(false)//设置不允许服务端关闭连接却未发送关闭帧
                    .addListener(new WsListener())//添加回调监听
                    .connectAsynchronously();//异步连接
            setStatus(WsStatus.CONNECTING);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setStatus(WsStatus status) {
        this.mStatus = status;
    }

    private WsStatus getStatus() {
        return mStatus;
    }

    public void disconnect() {
        if (ws != null) {
            ws.disconnect();
        }
        // With ws null, any later reconnect call returns at once, so the onDisconnected that
        // follows a deliberate disconnect schedules no retry. A retry already posted to mHandler
        // is removed only by cancelReconnect.
        ws = null;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Called by the listener after a failed connect or a dropped link.
     */
    private void reconnect() {
        // There is nothing to do when no socket exists (never created, or disconnect() ran) or
        // when the socket is still open.
        if (ws == null || ws.isOpen()) {
            return;
        }
        // While an attempt is pending or in flight the status is CONNECTING, so a second failure
        // callback doesn't post a second task.
        if (getStatus() == WsStatus.CONNECTING) {
            return;
        }
        reconnectCount++;
        setStatus(WsStatus.CONNECTING);
        // Attempts 1 to 3 wait 3 s. From the 4th the delay is (count - 2) * 3 s: attempt 4 waits 6
        // s, attempt 5 waits 9 s, attempt 12 reaches 30 s, and later attempts stay capped at 30 s.
        long reconnectTime = 3 * 1000;
        if (reconnectCount > 3) {
            long delay = (reconnectCount - 2) * 3 * 1000;
            if (delay > 30 * 1000) {
                delay = 30 * 1000;
            }
            reconnectTime = delay;
        }
        Log.i(TAG, "准备开始第" + reconnectCount + "次重连,重连间隔" + reconnectTime + "ms");
        mHandler.postDelayed(mReconnectTask, reconnectTime);
    }

    /**
     * onConnected calls this, so after the next drop the delay starts again at 3 s. It also
     * removes a retry still waiting on the Handler.
     */
    public void cancelReconnect() {
        reconnectCount = 0;
        mHandler.removeCallbacks(mReconnectTask);
    }

    private boolean isNetConnect() {
        ConnectivityManager cm = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                return false;
            } else {
                return activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED;
            }
        }
        return false;
    }

    /**
     * 发送心跳,5秒内消息对的上就认为通过了检测
     */
    private void sendHeartBeat(String msg) {
        // This callback only logs; closing the link on a timeout happens in enqueueTimeout.
        IWsCallback callback = new IWsCallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "心跳检测正常");
            }

            @Override
            public void onError() {
                Log.i(TAG, "心跳检测失败");
            }

            @Override
            public void onTimeout() {
                Log.i(TAG, "心跳检测超时");
            }
        };

        // The entry is stored before sendText, so even a very fast reply finds it in callbacks.
        ScheduledFuture future = enqueueTimeout(msg);
        CallbackWrapper wrapper = new CallbackWrapper(callback, future);
        callbacks.put(msg, wrapper);
        ws.sendText(msg);
    }

    /**
     * Whichever side removes the entry first handles it. A reply cancels this task, and an expired
     * task marks the link failed and closes the socket the heartbeat went out on, so
     * onDisconnected reconnects.
     */
    private ScheduledFuture enqueueTimeout(String id) {
        WebSocket socket = ws;
        return executor.schedule(() -> {
            CallbackWrapper wrapper = callbacks.remove(id);
            if (wrapper != null) {
                Log.i(TAG, id + "进入超时流程");
                wrapper.getCallback().onTimeout();
                //把无响应的连接断开,由onDisconnected走重连机制
                setStatus(WsStatus.CONNECT_FAIL);
                socket.disconnect();
            }
        }, 5000, TimeUnit.MILLISECONDS);
    }

    /**
     * An inner class, so its callbacks can use the manager's service, callbacks, timer and status;
     * init and mReconnectTask each attach a new instance to the socket they build.
     */
    class WsListener extends WebSocketAdapter {
        @Override
        public void onTextMessage(WebSocket websocket, String text) throws Exception {
            super.onTextMessage(websocket, text);
            Log.i("QCTEXT", text);
            //服务端向我们这边反馈了是心跳
            if (text.startsWith("heart-beat")) {
                Log.i(TAG, text);
                // Removal uses the full reply text. A reply that arrives after the timeout already
                // removed the entry finds nothing and is ignored.
                CallbackWrapper wrapper = callbacks.remove(text);
                if (wrapper != null) {
                    // cancel(true) drops the pending timeout. If the timeout has already started,
                    // it finds the entry gone and does nothing.
                    wrapper.getTimeoutTask().cancel(true);
                    wrapper.getCallback().onSuccess();
                }
            }
            //服务端要我们把屏幕唤醒
            else if (text.startsWith("screenon")) {
                // The wake lock turns the screen on dimly and releases itself after 2000 ms, so no
                // release call is needed.
                PowerManager powerManager = (PowerManager) service.getSystemService(Context.POWER_SERVICE);
                PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "WakeAndLock");
                wakeLock.acquire(2000);
            }
            else {
                // Any other text is treated as JSON. Payload is parsed only to read type, and the
                // same text is parsed again into the type-specific class where one is needed. A
                // parse exception here propagates out of this callback.
                Gson gson = new Gson();
                Payload payload = gson.fromJson(text, Payload.class);

                /*payload.getType()等于1 即接收到[新任务派送]的socket推送消息*/
                if (payload.getType() == 1) {
                    // Each sound plays on its own thread, and the completion listener releases its
                    // MediaPlayer when playback ends.
                    new Thread(() -> {
                        MediaPlayer player = MediaPlayer.create(service, R.raw.receive);
                        player.setOnCompletionListener(MediaPlayer::release);
                        player.start();
                    }).start();
                    TaskPayload taskPayload = gson.fromJson(text, TaskPayload.class);
                    // Types 1 and 2 call service.getCallBack() without a guard; only type 7 wraps
                    // that call in a try.
                    service.getCallBack().showData(1, taskPayload);
                }
                /*payload.getType()等于2 即接收到[取消待抢单]的socket推送消息*/
                else if (payload.getType() == 2) {
                    new Thread(() -> {
                        MediaPlayer player = MediaPlayer.create(service, R.raw.neworder);
                        player.setOnCompletionListener(MediaPlayer::release);
                        player.start();
                    }).start();
                    service.getCallBack().showData(2, null);
                }
                /*payload.getType()等于3 即接收到[派工失败]的socket推送消息*/
                else if (payload.getType() == 3) {
                    // Type 3 only plays the timeout sound and passes nothing to the callback.
                    new Thread(() -> {
                        MediaPlayer player = MediaPlayer.create(service, R.raw.timeout);
                        player.setOnCompletionListener(MediaPlayer::release);
                        player.start();
                    }).start();
                }
                /*payload.getType()等于4 即接收到[注册成功]的socket推送消息*/
                else if (payload.getType() == 4) {
                    new Thread(() -> {
                        MediaPlayer player = MediaPlayer.create(service, R.raw.receive);
                        player.setOnCompletionListener(MediaPlayer::release);
                        player.start();
                    }).start();
                }
                /*payload.getType()等于5 即接收到[紧急携单]的消息*/
                else if (payload.getType() == 5) {
                    new Thread(() -> {
                        MediaPlayer player = MediaPlayer.create(service, R.raw.receive);
                        player.setOnCompletionListener(MediaPlayer::release);
                        player.start();
                    }).start();
                    try {
                        // A parse or launch failure in this branch is shown as a toast instead of
                        // propagating out of the callback.
                        QuickCallPayload qcMessage = gson.fromJson(text, QuickCallPayload.class);
                        Intent intent = new Intent(service, QuickCallActivity.class);
                        intent.putExtra("quickCall", qcMessage.getObject());
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // a service context rather than an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        service.getApplicationContext().startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.toastInfo("JSON解析异常" + e.getMessage(), service);
                    }

                }
                /*payload.getType()等于7 即接收到[客户取消时]的消息*/
                else if (payload.getType() == 7) {
                    new Thread(() -> {
                        MediaPlayer player = MediaPlayer.create(service, R.raw.receive);
                        player.setOnCompletionListener(MediaPlayer::release);
                        player.start();
                    }).start();
                    try {
                        service.getCallBack().showData(7, null);
                    }
                    catch (Exception e){
                        Log.i("WSMANAGER", String.valueOf(service == null));
                        Log.i("WSMANAGER", e.getMessage());
                    }

                }
            }
        }

        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
            super.onConnected(websocket, headers);
            Log.i(TAG, "连接成功");
            // The status becomes CONNECT_SUCCESS and the retry counter resets before the heartbeat
            // starts.
            setStatus(WsStatus.CONNECT_SUCCESS);
            cancelReconnect();
            //建立定时监测
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            // The first heartbeat goes out after 1 s, then one every 30 s. Each carries the
            // current milliseconds, which makes its text distinct as a callbacks key.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    sendHeartBeat("heart-beat," + System.currentTimeMillis());
                }
            }, 1000, 30 * 1000);

            //查一下sender在后台维护的状态,如果离线，把他拉到接单大厅接单
            SharedPreferences sp = service.getSharedPreferences("oauthToken",
                    Context.MODE_PRIVATE);
            // Asks the server for this sender's status. Only an HTTP 200 whose body has status 1
            // and data "OFF_LINE" leads to beReady. Any response to beReady, whatever its code,
            // opens the Index screen as a new task. Failures of either call are ignored.
            YpsApi.api.getSenderStatus(SPUtils.senderId(sp), SPUtils.accessToken(sp)).
                    enqueue(new Callback<GenericResult>() {
                        @Override
                        public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                            if (response.code() == 200) {
                                if (response.body().getStatus() == 1) {
                                    if (((String) response.body().getData()).equals("OFF_LINE")) {
                                        //把sender的状态设置成接单大厅
                                        YpsApi.api.beReady(SPUtils.senderId(sp),
                                                SPUtils.accessToken(sp)).
                                                enqueue(new Callback<GenericResult>() {
                                                    @Override
                                                    public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                                                        Intent launchIntent = new Intent(service, Index.class);
                                                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        service.startActivity(launchIntent);
                                                    }

                                                    @Override
                                                    public void onFailure(Call<GenericResult> call, Throwable t) {

                                                    }
                                                });
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<GenericResult> call, Throwable t) {

                        }
                    });
        }

        @Override
        public void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
            super.onConnectError(websocket, exception);
            Log.i(TAG, "连接异常");
            // CONNECT_FAIL is set before reconnect, which would otherwise return on its CONNECTING
            // check and schedule nothing.
            setStatus(WsStatus.CONNECT_FAIL);
            reconnect();
        }

        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
            super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
            Log.i(TAG, "连接断开");
            // The heartbeat stops with its link; onConnected starts it again.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            // Both a server-side drop and a heartbeat timeout end here, and the retry delay
            // follows reconnectCount as counted since the last success.
            setStatus(WsStatus.CONNECT_FAIL);
            reconnect();
        }
    }
}
