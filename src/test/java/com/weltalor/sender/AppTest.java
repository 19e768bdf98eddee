package com.weltalor.sender;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.weltalor.sender.restapi.dto.PhoneNumber;
import com.weltalor.sender.restapi.dto.RegisterDTO;
import com.weltalor.sender.service.YpsService;
import com.weltalor.sender.util.YpsApi;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Test helper: the app under Robolectric against the server's stand-in. Screens are built as the
 * host builds them and closed after each test; callbacks from the network reach the main looper,
 * which waitUntil keeps running.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String PASSWORD = "secret1";
    private final List<Runnable> teardown = new ArrayList<>();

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

    /** A new account on the server's stand-in, registered through the app's API; its phone. */
    protected static String newAccount() throws IOException {
        String phone;
        do {
            phone = "139" + String.format("%08d", new Random().nextInt(100000000));
        } while (StubServer.get("admin/sender?phone=" + phone).has("senderId"));
        YpsApi.api.getSms(new PhoneNumber(phone)).execute();
        String code = smsCode(phone);
        String city = YpsApi.api.getRegisterCity().execute().body().getData().get(0).getCode();
        YpsApi.api.register(new RegisterDTO(phone, code, PASSWORD, PASSWORD, city)).execute();
        return phone;
    }

    protected static String smsCode(String phone) {
        return StubServer.get("admin/sender?phone=" + phone).get("smsCode").getAsString();
    }

    protected static JsonObject sender(String phone) {
        return StubServer.get("admin/sender?phone=" + phone);
    }

    /** Logs in through the Login screen and opens the Index it starts. */
    protected Index login(String phone) {
        Login login = open(Login.class);
        login.phonenumber.setText(phone);
        login.password.setText(PASSWORD);
        login.loginButton.performClick();
        return openIndex(nextStarted(Index.class));
    }

    /** A new account, logged in: the Index it lands on. */
    protected Index loggedIn() throws IOException {
        return login(newAccount());
    }

    protected static <T> T await(String what, Supplier<T> value) {
        Object[] got = new Object[1];
        waitUntil(what, () -> (got[0] = value.get()) != null);
        @SuppressWarnings("unchecked") T t = (T) got[0];
        return t;
    }
}
