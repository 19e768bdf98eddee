package com.weltalor.sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.weltalor.sender.application.WeltalorApplication;
import com.weltalor.sender.restapi.dto.LoginDTO;
import com.weltalor.sender.restapi.dto.PhoneNumber;
import com.weltalor.sender.restapi.dto.RegisterDTO;
import com.weltalor.sender.restapi.dto.YksToken;
import com.weltalor.sender.service.YpsService;
import com.weltalor.sender.util.YpsApi;
import com.weltalor.sender.view.LoadMoreListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Test helper: the app under Robolectric against the server's stand-in. Screens are built as the
 * host builds them and closed after each test; callbacks from the network reach the main looper,
 * which waitUntil keeps running.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String PASSWORD = "secret1";
    private final List<Runnable> teardown = new ArrayList<>();

    /** The host plays the app's sounds (Robolectric's player needs to know each source). */
    @Before
    public void sounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void closeScreens() {
        for (Runnable close : teardown) {
            try {
                close.run();
            } catch (RuntimeException ignored) {
                // already closed by the app
            }
        }
    }

    /** The stand-in's update settings are shared by all tests: back to the app's own version. */
    @After
    public void sameVersion() {
        StubServer.post("admin/state", "{\"latestVersion\":\"" + WeltalorApplication.version + "\",\"forceUpdate\":false}");
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds; fails after 10 s. */
    protected static void waitUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits until the app has started an activity of that class; earlier starts are dropped. */
    protected static Intent nextStarted(Class<? extends Activity> activity) {
        Intent[] found = new Intent[1];
        waitUntil(activity.getSimpleName() + " to start", () -> {
            Intent intent;
            while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(activity.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Builds the activity for the intent as the host does (create, start, resume). */
    protected <T extends Activity> T open(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        teardown.add(0, () -> controller.pause().stop().destroy());
        return controller.get();
    }

    protected <T extends Activity> T open(Class<T> activity) {
        return open(activity, new Intent(app(), activity));
    }

    /** Opens the Index that the app started, with YpsService created for its bind as the host does. */
    protected Index openIndex(Intent intent) {
        ServiceController<YpsService> service = Robolectric.buildService(YpsService.class).create();
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), YpsService.class),
                service.get().onBind(intent));
        teardown.add(0, service::destroy);
        Index index = open(Index.class, intent);
        idle();
        return index;
    }

    /** A phone no account on the stand-in has. */
    protected static String freshPhone() {
        String phone;
        do {
            phone = "139" + String.format("%08d", new Random().nextInt(100000000));
        } while (sender(phone).has("senderId"));
        return phone;
    }

    /** A new account on the server's stand-in, registered through the app's API; its phone. */
    protected static String newAccount() throws IOException {
        String phone = freshPhone();
        YpsApi.api.getSms(new PhoneNumber(phone)).execute();
        String code = smsCode(phone);
        String city = YpsApi.api.getRegisterCity().execute().body().getData().get(0).getCode();
        YpsApi.api.register(new RegisterDTO(phone, code, PASSWORD, PASSWORD, city)).execute();
        return phone;
    }

    protected static String smsCode(String phone) {
        return sender(phone).get("smsCode").getAsString();
    }

    protected static JsonObject sender(String phone) {
        return StubServer.get("admin/sender?phone=" + phone);
    }

    /** Logs in through the Login screen, allowing its permissions, and opens the Index it starts. */
    protected Index login(String phone) {
        Login login = open(Login.class);
        // The user allows what Login asks for when it opens.
        shadowOf(app()).grantPermissions(shadowOf(login).getLastRequestedPermission().requestedPermissions);
        login.phonenumber.setText(phone);
        login.password.setText(PASSWORD);
        login.loginButton.performClick();
        return openIndex(nextStarted(Index.class));
    }

    /** A new account, logged in: the Index it lands on. */
    protected Index loggedIn() throws IOException {
        return login(newAccount());
    }

    protected static SharedPreferences prefs() {
        return app().getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
    }

    /** Sets on the stand-in what the app can't set itself: fields of POST /admin/state. */
    protected static void setState(String phone, String fields) {
        StubServer.post("admin/state", "{\"phone\":\"" + phone + "\"," + fields + "}");
    }

    /** The stand-in fails the next request whose path the regex finds: HTTP code, or 0 for a dropped connection. */
    protected static void fault(String path, int code) {
        StubServer.post("admin/fault", "{\"path\":\"" + path + "\",\"code\":" + code + "}");
    }

    /**
     * Before the app logs in (pushed to a logged-in app it would show on the main tab): a task
     * pushed to the sender and received through the app's calls; the task.
     */
    protected static JsonObject receivedTask(String phone) throws IOException {
        YksToken login = YpsApi.api.login(new LoginDTO(phone, PASSWORD)).execute().body().getData();
        String id = login.getSenderId(), token = "Bearer " + login.getTokenObject().getAccess_token();
        YpsApi.api.beReady(id, token).execute();
        JsonObject task = StubServer.post("admin/task", "{\"phone\":\"" + phone + "\"}");
        assertEquals(1, YpsApi.api.receiveTask(id, task.get("id").getAsString(), token).execute().body().getStatus());
        return task;
    }

    /** A photo part as the app uploads one. */
    protected static MultipartBody.Part photo(String name) {
        return MultipartBody.Part.createFormData(name, name + ".jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1}));
    }

    /** Clicks an item of Index's bottom navigation, as a user switches tabs. */
    protected static void tab(Index index, int item) {
        index.findViewById(item).performClick();
        idle();
    }

    protected static UserInfoMain meTab(Index index) {
        tab(index, R.id.meNav);
        return (UserInfoMain) index.userFragment;
    }

    protected static boolean badge(Index index, int item) {
        return index.bottomNavigation.getBadgeProvider().hasBadge(item);
    }

    /** The text of the TextView with that id in a screen or a row. */
    protected static String text(Object in, int id) {
        TextView view = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return view.getText().toString();
    }

    protected static void toast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The showing AlertDialog (not a loading dialog) with that title. */
    protected static AlertDialog dialog(String title) {
        return await("dialog " + title, () -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && title.equals(String.valueOf(shadowOf(d).getTitle())) ? d : null;
        });
    }

    protected static void pick(AlertDialog picker, int item) {
        ListView list = picker.getListView();
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        idle();
    }

    /** Hands the finished screen's result to the screen that started it. */
    protected static void returnTo(Activity caller, Intent started, Activity finished) {
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Lets the app's timers run for that long. */
    protected static void later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** A user's scroll to the last row of a LoadMoreListView, coming to rest. */
    protected static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        idle();
        ((LoadMoreListView) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The screen on top closed: the host resumes the one below. */
    protected static void resume(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        idle();
    }

    /**
     * Plays the camera app for the screen: after the shutter's click, writes a JPEG to the capture
     * intent's EXTRA_OUTPUT file and returns RESULT_OK.
     */
    protected static void takePhoto(Activity screen, View shutter) throws IOException {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        shutter.performClick();
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream jpeg = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        }
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /**
     * The host's media store as far as a camera intent uses it: for an app targeting SDK 23 the
     * host scans EXTRA_OUTPUT's file and passes its uri on; here the uri is the file's own.
     */
    public static class MediaStoreStandIn extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    protected static <T> T await(String what, Supplier<T> value) {
        Object[] got = new Object[1];
        waitUntil(what, () -> (got[0] = value.get()) != null);
        @SuppressWarnings("unchecked") T t = (T) got[0];
        return t;
    }
}
