/*
 * Hosts a bottom navigation bar that swaps four fragments in and out of R.id.container. It also
 * binds YpsService, whose typed events this activity turns into vibration, tab badges and updates
 * to the main fragment. onCreate builds the fragments and the main-thread handler before binding
 * the service, because the service callback uses both. The message tab badge is driven from two
 * sides: readStatus asks the server on each resume, and a type 2 event shows it; opening the
 * message tab removes it. The binding made in bindYpsService is undone by logout, which onDestroy
 * calls.
 */
package com.weltalor.sender;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltalor.sender.application.WeltalorApplication;
import com.weltalor.sender.restapi.dto.PushTaskDTO;
import com.weltalor.sender.restapi.result.GenericResult;
import com.weltalor.sender.service.YpsService;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.YpsApi;
import com.weltalor.sender.websocket.TaskPayload;

import it.sephiroth.android.library.bottomnavigation.BottomNavigation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Index extends AppCompatActivity implements MainFragment.OnFragmentInteractionListener, UserInfoMain.OnFragmentInteractionListener,MessageFragment.OnFragmentInteractionListener, RouteFragment.OnFragmentInteractionListener{

    @BindView(R.id.BottomNavigation)
    BottomNavigation bottomNavigation;




    /**
     * Created in bindYpsService and passed to unbindService in logout; null after logout.
     */
    public ServiceConnection conn;

    MainFragment mainFragment;


    MessageFragment messageFragment;

    /**
     * Set to mainFragment in onCreate; tab switches go through switchContent and do not update it.
     */
    Fragment currentFragment;

    RouteFragment routeFragment;

    Fragment userFragment;

    /**
     * Created in initialFragments on the main thread, so runnables the service callback posts to
     * it run on the main thread, where views may be touched.
     */
    private Handler handler;


    /**
     * Null until onServiceConnected fires, which happens after bindService returns, and reset to
     * null by logout.
     */
    private YpsService myservice=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null rather than savedInstanceState means no fragment state is restored, so
        // after the activity is recreated only the fresh instances from initialFragments are used.
        super.onCreate(null);
        Log.i("INDEX","onCreate");
        WeltalorApplication.addActivity(this);

        setContentView(R.layout.activity_index);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must come after setContentView, since binding looks up bottomNavigation in the inflated
        // layout, and before bindEvents, which uses that field.
        ButterKnife.bind(this);
        bindEvents();
        initialFragments();
        switchContent(mainFragment);
        currentFragment=mainFragment;
        // Bound last so the callback it installs finds mainFragment, bottomNavigation and handler
        // already set.
        bindYpsService();

    }




    /**
     * Each fragment is created once here and the same instances are reused on every tab switch, so
     * their instance fields persist although replace takes them through their lifecycle again.
     */
    private void initialFragments() {
       mainFragment= MainFragment.newInstance();
       messageFragment=MessageFragment.newInstance();
       routeFragment=RouteFragment.newInstance();
       userFragment=UserInfoMain.newInstance();
       handler=new Handler();
    }




    @Override
    public void onBackPressed() {
        //不能回退
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Precondition: conn is currently bound; unbindService throws IllegalArgumentException for a
     * connection that is not registered, so this may run only once per bindYpsService.
     */
    public void logout(){
        this.myservice=null;
        unbindService(conn);
        this.conn=null;
        Log.i("INDEX","解绑成功");
    }

    @Override
    protected void onDestroy() {
        Log.i("INDEX","注销操作");
        logout();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including the first one after onCreate, so the
        // badge follows the server's unread state.
        readStatus();
    }

    /**
     * Shows the message badge while the server has unread notifications, removes it otherwise.
     */
    private void readStatus() {
        SharedPreferences sp = getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
        YpsApi.api.getReadStatus(SPUtils.senderId(sp), SPUtils.accessToken(sp)).enqueue(new Callback<GenericResult>() {
            @Override
            public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                // Only HTTP 200 with status 1 changes the badge; other responses and failed calls
                // leave it as it was. A data value that is not Boolean TRUE, including null,
                // removes the badge.
                if (response.code() == 200 && response.body().getStatus() == 1) {
                    if (Boolean.TRUE.equals(response.body().getData())) {
                        bottomNavigation.getBadgeProvider().show(R.id.msgNav);
                    } else {
                        bottomNavigation.getBadgeProvider().remove(R.id.msgNav);
                    }
                }
            }

            @Override
            public void onFailure(Call<GenericResult> call, Throwable t) {
            }
        });
    }



    private void bindEvents() {


        // position is the tab position, 0 to 3 in menu order. Reselecting a tab does the same as
        // selecting it, so the fragment is replaced again. Opening the message tab clears its
        // badge.
        bottomNavigation.setOnMenuItemClickListener(new BottomNavigation.OnMenuItemSelectionListener() {
            @Override
            public void onMenuItemSelect(int itemId, int position, boolean fromUser) {
                switch (position)
                {
                    case 0:
                        switchContent(mainFragment);

                        break;
                    case 1:
                        switchContent(messageFragment);
                        // The badge is removed locally as soon as the tab opens; no server call is
                        // made here.
                        bottomNavigation.getBadgeProvider()
                                .remove(R.id.msgNav);
                        break;
                    case 2:
                        switchContent(routeFragment);

                        break;
                    case 3:
                        switchContent(userFragment);
                        break;

                }

            }

            @Override
            public void onMenuItemReselect(int itemId, int position, boolean fromUser) {
                switch (position)
                {
                    case 0:
                        switchContent(mainFragment);
                        break;
                    case 1:
                        //信息界面

                        switchContent(messageFragment);
                        bottomNavigation.getBadgeProvider()
                                .remove(R.id.msgNav);
                        break;
                    case 2:

                        switchContent(routeFragment);

                        break;
                    case 3:
                        switchContent(userFragment);
                        break;

                }
            }
        });
    };

    /**
     * from is not read; after the same replace as switchContent, to.onResume() is invoked
     * directly. commit() only schedules the transaction, so that call runs before the fragment is
     * attached.
     */
    public void switchContent_keep(Fragment from, Fragment to) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container,to)
                .commit();
        to.onResume();


    }

    //改变fragment的周期函数
    public void switchContent(Fragment to) {
        // replace removes whatever fragment is in R.id.container and adds to, with no back stack
        // entry; commit() runs it later on the main thread and throws IllegalStateException if the
        // activity has already saved its state.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container,to)

                .commit();
    }






    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is only logged; getIntent() keeps returning the original because
        // setIntent is not called.
        Log.i("INDEX","onNewIntent");
    }

    private void bindYpsService(){
        conn=null;
        conn=new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // Runs on the main thread once the service is bound; the cast requires the binder
                // to be YpsService's MyBinder from this process.
                myservice = ((YpsService.MyBinder) iBinder).getService();

                // Handled types are 1 (push task), 2 (platform notice) and 7 (assigned task). Any
                // other type does nothing. Work on the views for types 1, 2 and 7 is posted to
                // handler.
                myservice.setCallBack((int type,Object payload)->{


                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    // Off/on durations in milliseconds, starting with off: wait 1000, vibrate
                    // 3000, three times over, 12 seconds in all; repeat index -1 plays it once.
                    long[] pattern = { 1000, 3000, 1000 ,3000,1000,3000};
                    Log.i("INDEX","main==null?"+String.valueOf(mainFragment==null));
                    Log.i("INDEX","nav==null?"+String.valueOf(bottomNavigation==null));
                    switch (type){
                        case 1:
                            Log.i("INDEX", "收到推送单信息");

                            //收到推送单抢单信息
                            PushTaskDTO pushTaskDTO = ((TaskPayload) payload).getObject();

                            handler.post(()->{
                                // A new push task is shown only while the main tab is shown and its
                                // push panel is GONE; otherwise the refresh button fetches it later.
                                if(mainFragment.isAdded() && mainFragment.getTaskPush().getVisibility() == View.GONE){
                                    mainFragment.setPushTaskDTO(pushTaskDTO);
                                    mainFragment.showTaskPushInfo();
                                }
                            });


                            if (vibrator != null) {
                                vibrator.vibrate(pattern, -1);
                            }
                            break;

                        case 2:
                           //收到平台提示信息
                            if (vibrator != null) {
                                vibrator.vibrate(pattern, -1);
                            }
                            // Shown on the message tab until that tab is opened. Called on the
                            // socket's thread, so posted like types 1 and 7.
                            handler.post(()-> bottomNavigation.getBadgeProvider()
                                    .show(R.id.msgNav));

                            break;
                        case 7:
                            //收到指派单信息
                            if (vibrator != null) {
                                vibrator.vibrate(pattern, -1);
                            }
                            Log.i("INDEX", "收到指派单信息");
                            handler.post(()->{
                                // The tab handlers in bindEvents remove only the message badge, so
                                // this route badge is not cleared by switching tabs.
                                bottomNavigation.getBadgeProvider()
                                        .show(R.id.routeNav);
                                // isAdded guards the call, since mainFragment is out of the
                                // container whenever another tab is showing.
                                if (mainFragment.isAdded()) {
                                    mainFragment.showZhipai();
                                }
                            });

                            break;



                    }
                });

                // Logs true if the callback is not set on the service.
                Log.i("INDEX",String.valueOf(myservice.getCallBack()==null));
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };


        // BIND_AUTO_CREATE starts YpsService if needed and keeps it alive while this binding
        // exists; the connection result arrives later through conn.
        bindService(new Intent(this,YpsService.class), conn, Context.BIND_AUTO_CREATE);



    }




}
