/*
 * Drives the logged-in app against the stub server: most tests make a fresh account through
 * onDuty, then create pushes, tasks or faults through its admin paths and wait on the main looper
 * for the UI, sounds, vibration, wake locks and the server's recorded status to change. The fields
 * phone and index are set by onDuty and read by the helpers status, post and shown, so those
 * helpers only work after it. Players gathers the shadow of every MediaPlayer created during a
 * test, and played looks through them for a sound that is running.
 */
package com.weltalor.sender;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.weltalor.sender.restapi.dto.AgentId;
import com.weltalor.sender.restapi.dto.QuickCallSE;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.YpsApi;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The work loop from the login on: Index's tabs, the duty switch, today's figures, pushes over the
 * socket and the push service, the background service and the version check.
 */
public class WorkLoopTest extends AppTest {
    /**
     * Iterating a synchronizedList is not guarded by the list itself, so played takes the list's
     * lock while it streams over the entries.
     */
    private final List<ShadowMediaPlayer> players = Collections.synchronizedList(new ArrayList<>());
    /**
     * Set by onDuty, or directly by a test that logs in another way; status and post build their
     * queries and bodies from it.
     */
    private String phone;
    private Index index;

    @Before
    public void recordSounds() {
        // Registered before each test, so every player a push creates is recorded in creation
        // order; pushSoundsAreReleasedOncePlayed reads the first one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** A new account logged in; the socket's on-connect makes it READY. */
    private MainFragment onDuty() throws IOException {
        phone = newAccount();
        index = login(phone);
        // Login alone is not enough; the test waits until the server itself records READY before
        // it goes on.
        waitUntil("the sender to be READY", () -> status().equals("READY"));
        return index.mainFragment;
    }

    /** On duty, with the main tab shown again so that it reads the status and turns the switch on. */
    private MainFragment onDutyWithTheSwitchOn() throws IOException {
        // Showing the me tab and then the main tab again makes the main tab read the status anew;
        // only after that is the switch expected to be checked.
        MainFragment main = onDuty();
        tab(index, R.id.meNav);
        tab(index, R.id.mainNav);
        waitUntil("the switch to show READY", () -> main.workButton.isChecked());
        return main;
    }

    private String status() {
        // The status as the stub server records it, not as the app displays it.
        return sender(phone).get("status").getAsString();
    }

    private JsonObject post(String path, String json) {
        // The extra json is appended right after the phone field, so it must be empty or start
        // with a comma; for example ",\"assign\":true" gives {"phone":"…","assign":true}.
        return StubServer.post(path, "{\"phone\":\"" + phone + "\"" + json + "}");
    }

    private Fragment shown() {
        // The fragment currently in the container, compared by identity with Index's fragment
        // fields.
        return index.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * A sound counts only while a player with that raw resource as its source is in STARTED state;
     * a player already released no longer matches.
     */
    private boolean played(int sound) {
        synchronized (players) {
            return players.stream().anyMatch(p -> p.getSourceResId() == sound
                    && p.getState() == ShadowMediaPlayer.State.STARTED);
        }
    }

    /**
     * The pattern of the last vibrate call on the shadow vibrator, or null if nothing has
     * vibrated.
     */
    private static long[] vibration(Context context) {
        return shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getPattern();
    }

    @Test
    public void tabsSwitchTheContainer() throws IOException {
        onDuty();
        assertSame(index.mainFragment, shown());
        tab(index, R.id.msgNav);
        assertSame(index.messageFragment, shown());
        tab(index, R.id.routeNav);
        assertSame(index.routeFragment, shown());
        tab(index, R.id.meNav);
        assertSame(index.userFragment, shown());
        tab(index, R.id.mainNav);
        assertSame(index.mainFragment, shown());
    }

    @Test
    public void dutySwitchSendsRestingAndReadyAndShowsTheServersStatus() throws IOException {
        MainFragment main = onDutyWithTheSwitchOn();
        assertEquals("当前状态：正在听单", main.workStatus.getText().toString());

        // Turning the switch off sends resting; the status text and the server both have to
        // follow.
        main.workButton.performClick();
        waitUntil("resting", () -> main.workStatus.getText().toString().equals("当前状态：休息中"));
        assertEquals("RESTING", status());
        tab(index, R.id.meNav);
        tab(index, R.id.mainNav);
        // After the tab is reopened, the resting text comes from reading the server again, and the
        // switch must stay unchecked to match it.
        waitUntil("the status read again", () -> main.workStatus.getText().toString().equals("当前状态：休息中"));
        assertFalse(main.workButton.isChecked());

        main.workButton.performClick();
        waitUntil("listening", () -> main.workStatus.getText().toString().equals("当前状态：正在听单"));
        assertEquals("READY", status());
    }

    @Test
    public void errorRepliesToTheDutySwitchShowAMessage() throws IOException {
        MainFragment main = onDutyWithTheSwitchOn();
        // The regex matches only paths ending in status/resting, and only the next such request
        // fails with 500; the app must show the network-failure toast while the server stays
        // READY.
        fault("status/resting$", 500);
        // Clears earlier toasts so that toast() waits for a new one instead of matching an old
        // toast with the same text.
        ShadowToast.reset();
        main.workButton.performClick();
        toast("网络连接失败");
        assertEquals("READY", status());

        // One more click has to leave the switch checked; the click after it then reaches resting
        // without a fault.
        main.workButton.performClick();
        assertTrue(main.workButton.isChecked());
        main.workButton.performClick();
        waitUntil("resting", () -> main.workStatus.getText().toString().equals("当前状态：休息中"));
        // The same for ready: a 500 on the ready call must leave the switch off and the server
        // RESTING.
        fault("status/ready$", 500);
        ShadowToast.reset();
        main.workButton.performClick();
        toast("网络连接失败");
        assertFalse(main.workButton.isChecked());
        assertEquals("RESTING", status());
    }

    @Test
    public void refusingTheLocationPermissionTurnsTheSwitchOff() throws IOException {
        MainFragment main = onDutyWithTheSwitchOn();
        main.workButton.performClick();
        waitUntil("resting", () -> main.workStatus.getText().toString().equals("当前状态：休息中"));
        // Location is refused before the switch is turned on; the test hands Index the refusal
        // itself by calling onRequestPermissionsResult with the request code and permissions that
        // were asked for.
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        main.workButton.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(index).getLastRequestedPermission();
        index.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertFalse(main.workButton.isChecked());
        assertEquals("RESTING", status());
    }

    @Test
    public void aClosedMainTabDoesNotActWhenThePanelsTimeEnds() throws IOException {
        MainFragment main = onDuty();
        post("admin/task", "");
        waitUntil("the push panel", () -> main.getTaskPush().getVisibility() == View.VISIBLE);
        // Pause, stop and destroy run on Index while the push panel is up; then the app's timers
        // run for 85 s, and the latest dialog must still be the same object, so the closed tab
        // opened no new one.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(index);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(index);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(index);
        Dialog last = ShadowDialog.getLatestDialog();
        // 85 s is long enough for the panel's time to end, as panelHidesAfterItsTime… shows.
        later(85);
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void mainTabShowsTodaysIncomeAndBonuses() throws IOException {
        MainFragment main = onDuty();
        // The id and token that the app saved at login, so the API calls below act as the
        // logged-in sender.
        String id = SPUtils.senderId(prefs()), token = SPUtils.accessToken(prefs());
        AgentId agent = new AgentId();
        agent.setAgentId("A101");
        // Applies for rewards with an agent before any task is finished, so that bonuses are
        // counted for this sender.
        YpsApi.api.applyForRewards(id, agent, token).execute();
        // Two tasks worth 12.5 and 3; each is received, and each of its orders is fetched with a
        // photo, verified with its receiver code and sent.
        for (String income : new String[]{"12.5", "3"}) {
            JsonObject task = post("admin/task", ",\"expectedIncome\":\"" + income + "\"");
            String taskId = task.get("id").getAsString();
            YpsApi.api.receiveTask(id, taskId, token).execute();
            for (JsonElement order : task.getAsJsonArray("orders")) {
                String orderId = order.getAsJsonObject().get("orderId").getAsString();
                YpsApi.api.finishFetch(id, taskId, orderId, token, photo("orderPhoto")).execute();
                YpsApi.api.verifyReceiver(id, taskId, orderId,
                        order.getAsJsonObject().get("receiverCode").getAsString(), token).execute();
                YpsApi.api.finishSend(id, taskId, orderId, token).execute();
            }
        }
        tab(index, R.id.meNav);
        tab(index, R.id.mainNav);
        // 12.5 + 3 is shown with two decimals as "15.50"; the expected bonus, 1.55, is a tenth of
        // that, and yesterday has nothing, so "0.00".
        waitUntil("today's income", () -> main.income.getText().toString().equals("15.50"));
        waitUntil("today's bonus", () -> main.bonusToday.getText().toString().equals("1.55"));
        assertEquals("0.00", main.bonusYesterday.getText().toString());
    }

    @Test
    public void pushedTaskShowsOnThePanelAndAcceptOpensFetch() throws IOException {
        MainFragment main = onDuty();
        String taskId = post("admin/task", "").get("id").getAsString();
        waitUntil("the push panel", () -> main.getTaskPush().getVisibility() == View.VISIBLE);
        waitUntil("the receive sound", () -> played(R.raw.receive));
        // The exact vibration pattern the task push must start, read from Index's vibrator.
        assertArrayEquals(new long[]{1000, 3000, 1000, 3000, 1000, 3000}, vibration(index));
        assertEquals("复合直发任务", main.taskType.getText().toString());
        // The pushed task has 2 orders, so the list holds 2 rows; clicking detail makes that list
        // visible.
        assertEquals("2", main.orderQuantity.getText().toString());
        assertEquals("16.00元", main.expectedIncome.getText().toString());
        assertEquals(2, main.listView.getAdapter().getCount());
        main.detail.performClick();
        assertEquals(View.VISIBLE, main.listView.getVisibility());

        // Accepting starts FetchActivity with the task id, hides the panel, moves the server to
        // FETCHING and badges the route tab.
        main.acceptPushTask.performClick();
        assertEquals(taskId, nextStarted(FetchActivity.class).getStringExtra("taskId"));
        assertEquals(View.GONE, main.getTaskPush().getVisibility());
        assertEquals("FETCHING", status());
        waitUntil("the route badge", () -> badge(index, R.id.routeNav));
    }

    @Test
    public void panelHidesAfterItsTimeRefreshShowsTheCurrentPushAndRejectClearsIt() throws IOException {
        MainFragment main = onDuty();
        post("admin/task", "");
        waitUntil("the push panel", () -> main.getTaskPush().getVisibility() == View.VISIBLE);
        // Once the panel's time has passed it hides; refresh asks for the current push again and
        // shows it.
        later(85);
        assertEquals(View.GONE, main.getTaskPush().getVisibility());

        main.refresh.performClick();
        waitUntil("the current push", () -> main.getTaskPush().getVisibility() == View.VISIBLE);
        // Rejecting clears the panel, and the sender stays READY.
        main.rejectPushTask.performClick();
        waitUntil("the panel to clear", () -> main.getTaskPush().getVisibility() == View.GONE);
        assertEquals("READY", status());

        // With no push pending, refresh only shows a toast; after a quick call push, refresh
        // starts QuickCallActivity again with the same quick call id.
        main.refresh.performClick();
        toast("当前没有推送信息");
        String call = post("admin/quickcall", "").getAsJsonObject("quickcall").get("quickcallId").getAsString();
        // Consumes the start caused by the push itself, so the next nextStarted can only match the
        // one caused by the refresh.
        nextStarted(QuickCallActivity.class);
        main.refresh.performClick();
        assertEquals(call, ((QuickCallSE) nextStarted(QuickCallActivity.class)
                .getSerializableExtra("quickCall")).getId());
    }

    @Test
    public void pushesWhileAnotherTabShowsWaitForTheRefresh() throws IOException {
        MainFragment main = onDuty();
        // While the me tab is shown, a task push only plays its sound, and an assignment only
        // badges the route tab.
        tab(index, R.id.meNav);
        post("admin/task", "");
        waitUntil("the task push", () -> played(R.raw.receive));
        post("admin/task", ",\"assign\":true");
        waitUntil("the route badge", () -> badge(index, R.id.routeNav));
        tab(index, R.id.mainNav);
        // Back on the main tab, the panel stays hidden until refresh asks for the push.
        assertEquals(View.GONE, main.getTaskPush().getVisibility());
        main.refresh.performClick();
        waitUntil("the current push", () -> main.getTaskPush().getVisibility() == View.VISIBLE);
    }

    @Test
    public void assignmentPushShowsItsPanelWhichLeadsToTheAssignedTask() throws IOException {
        MainFragment main = onDuty();
        // With assign true, the task is an assignment: its own panel shows, the refresh area hides
        // and the status text turns to fetching.
        String taskId = post("admin/task", ",\"assign\":true").get("id").getAsString();
        waitUntil("the assignment panel", () -> main.zhipai.getVisibility() == View.VISIBLE);
        waitUntil("the receive sound", () -> played(R.raw.receive));
        assertEquals(View.GONE, main.refreshDiv.getVisibility());
        waitUntil("the fetching status", () -> main.workStatus.getText().toString().equals("当前状态：正在取件"));
        assertTrue(badge(index, R.id.routeNav));
        main.toRoute.performClick();
        idle();
        assertSame(index.routeFragment, shown());
        // Position 2 of the bottom navigation is selected, the one for the route tab that toRoute
        // opened.
        assertEquals(2, index.bottomNavigation.getSelectedIndex());
        RouteFragment route = index.routeFragment;
        waitUntil("the assigned task", () -> route.taskId.getText().toString().equals(taskId));
        route.enter.performClick();
        assertEquals(taskId, nextStarted(FetchActivity.class).getStringExtra("taskId"));
    }

    @Test
    public void otherPushesBadgeTheMessagesTabPlaySoundsAndWakeTheScreen() throws IOException {
        onDuty();
        // A notification badges the messages tab, plays the new order sound and vibrates; opening
        // the tab clears the badge.
        post("admin/notification", ",\"content\":\"通知\"");
        waitUntil("the messages badge", () -> badge(index, R.id.msgNav));
        waitUntil("the new order sound", () -> played(R.raw.neworder));
        assertNotNull(vibration(index));
        tab(index, R.id.msgNav);
        assertFalse(badge(index, R.id.msgNav));

        // Push types 3 and 4 play the timeout and receive sounds, and the text screenon takes a
        // held wake lock tagged WakeAndLock.
        post("admin/push", ",\"type\":3");
        waitUntil("the timeout sound", () -> played(R.raw.timeout));
        post("admin/push", ",\"type\":4");
        waitUntil("the receive sound", () -> played(R.raw.receive));
        post("admin/push", ",\"text\":\"screenon\"");
        waitUntil("the screen lock", () -> shadowOf(ShadowPowerManager.getLatestWakeLock()).getTag()
                .equals("WakeAndLock") && ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void unansweredHeartbeatReplacesTheSocketAndSetsTheSenderReadyAgain() throws IOException {
        phone = newAccount();
        // With heartbeats left unanswered, the app's socket is closed, a new one is opened, and
        // the sender is set READY again.
        setState(phone, "\"answerHeartbeats\":false");
        login(phone);
        waitUntil("READY", () -> status().equals("READY"));
        // The app starts Index again here; consuming that start leaves the final nextStarted to
        // match only the start made after reconnecting.
        nextStarted(Index.class);
        waitUntil("the silent socket to close", () -> !sender(phone).get("wsConnected").getAsBoolean());
        waitUntil("a new socket", () -> {
            // Runs 1 s of the app's timers on each poll, so that a scheduled reconnect can fire
            // while the test waits.
            later(1);
            return sender(phone).get("wsConnected").getAsBoolean();
        });
        waitUntil("READY again", () -> status().equals("READY"));
        nextStarted(Index.class);
    }

    @Test
    public void serviceRunsInTheForegroundAndUploadsTheLocation() throws IOException {
        // Set before login so the service reports this location; the finally block clears it so
        // later tests in the same JVM don't see it.
        System.setProperty("sender.location", "31.85,117.3");
        try {
            onDuty();
            Notification notification = shadowOf((NotificationManager) app().getSystemService(
                    Context.NOTIFICATION_SERVICE)).getNotification(1000);
            assertEquals("壹配送专员", notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("YPSService", shadowOf(ShadowPowerManager.getLatestWakeLock()).getTag());
            assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
            // Polls until the server has stored the location as an object, then checks both
            // coordinates exactly.
            JsonObject location = await("the location upload", () -> sender(phone).get("location") instanceof JsonObject
                    ? sender(phone).getAsJsonObject("location") : null);
            assertEquals(31.85, location.get("lat").getAsDouble(), 0);
            assertEquals(117.3, location.get("lng").getAsDouble(), 0);
        } finally {
            System.clearProperty("sender.location");
        }
    }

    @Test
    public void pushServiceMessagesReachYpsIntentService() {
        // Hands a raw payload to PushManager without any login; type 2 must play the new order
        // sound and type 3 the timeout sound.
        PushManager.getInstance().deliver(app(), "{\"payload\":{\"type\":2}}".getBytes(StandardCharsets.UTF_8));
        waitUntil("the new order sound", () -> played(R.raw.neworder));
        PushManager.getInstance().deliver(app(), "{\"payload\":{\"type\":3}}".getBytes(StandardCharsets.UTF_8));
        waitUntil("the timeout sound", () -> played(R.raw.timeout));
    }

    @Test
    public void pushSoundsAreReleasedOncePlayed() {
        PushManager.getInstance().deliver(app(), "{\"payload\":{\"type\":2}}".getBytes(StandardCharsets.UTF_8));
        waitUntil("the new order sound", () -> played(R.raw.neworder));
        // Two seconds of timers let the sound finish; the first recorded player must then be
        // released, in END state.
        later(2);
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void versionCheckRunsWithoutExternalStorage() throws IOException {
        // A plain file stands where the external storage folder would be, so nothing can be
        // created under it, and the version check must still end in its toast.
        File notAFolder = File.createTempFile("storage", null);
        notAFolder.deleteOnExit();
        ShadowEnvironment.setExternalStorageDirectory(notAFolder.toPath().resolve("sdcard"));
        // A latest version above the app's own offers an update; sameVersion restores the app's
        // version after each test.
        StubServer.post("admin/state", "{\"latestVersion\":\"999.0.0\",\"forceUpdate\":false}");
        onDuty();
        toast("软件有可用更新，可在个人中心点击版本更新进行下载");
    }

    @Test
    public void versionCheckShowsForcedUpdatesInADialogAndOthersInAToast() throws IOException {
        // A forced update shows a dialog with that title; once the server no longer forces it,
        // showing the main tab again runs the check once more and ends in the toast.
        StubServer.post("admin/state", "{\"latestVersion\":\"999.0.0\",\"forceUpdate\":true}");
        onDuty();
        waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && "壹配送专员——重要更新"
                .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        StubServer.post("admin/state", "{\"forceUpdate\":false}");
        tab(index, R.id.meNav);
        tab(index, R.id.mainNav);
        toast("软件有可用更新，可在个人中心点击版本更新进行下载");
    }
}
