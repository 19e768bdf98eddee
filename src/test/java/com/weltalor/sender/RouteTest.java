/*
 * Robolectric tests of the route tab and RouteActivity against a stub server. They cover
 * publishing a route through the address and time pickers, seeing and cancelling it on the tab,
 * and showing the current task. They also check the screen's input checks and how it handles
 * failed or refused resting calls. A @Before hook moves the default time zone so that local time
 * is near noon, and @After restores it, so times both earlier and later than now exist today.
 * Helpers either act as the user would (choose, pickTime) or set server state through the app's
 * API (acceptedTask, beResting, publishRoute).
 */
package com.weltalor.sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.weltalor.sender.restapi.dto.AddressDTO;
import com.weltalor.sender.restapi.dto.RoutineRequest;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.YpsApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

/** Issue 8: the route tab (current task, published route), cancelling and publishing a route. */
public class RouteTest extends AppTest {
    /**
     * The zone in force before the test, kept so restoreZone can undo the change for later tests.
     */
    private TimeZone zone;

    /** A zone where it is now about noon, so that earlier and later times of today exist. */
    @Before
    public void noonHere() {
        zone = TimeZone.getDefault();
        // Offset that makes the local hour 12. At 03:xx UTC it is +9, and at 20:xx UTC it is -8;
        // across the day it ranges from +12 down to -11.
        int offset = 12 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // %+03d writes a sign and two digits, so 9 becomes GMT+09:00 and -8 becomes GMT-08:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private static RouteFragment routeTab(Index index) {
        tab(index, R.id.routeNav);
        return index.routeFragment;
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** Clicks the label, types the place in AddressActivity, picks its row and hands the result back. */
    private void choose(RouteActivity route, TextView label, String place) {
        label.performClick();
        Intent request = nextStarted(AddressActivity.class);
        AddressActivity address = open(AddressActivity.class, request);
        address.keyword.setText(place);
        // Places arrive asynchronously after the keyword is typed, so the wait lasts until at
        // least one row exists.
        waitUntil("places", () -> address.listView.getAdapter().getCount() > 0);
        // Builds row 0 straight from the adapter, so no layout pass is needed. Its name must equal
        // the typed place.
        View row = address.listView.getAdapter().getView(0, null, address.listView);
        assertEquals(place, ((TextView) row.findViewById(R.id.address_item_poiName)).getText().toString());
        address.listView.performItemClick(row, 0, 0);
        assertTrue(address.isFinishing());
        // Hands the picker's result back to RouteActivity, which sets the clicked label from it.
        returnTo(route, request, address);
    }

    /** Opens the time picker and picks the time as the user would. */
    private static void pickTime(RouteActivity route, int hour, int minute) {
        route.time.performClick();
        // Runs pending work so the picker fragment is added before it is looked up by its tag.
        idle();
        TimePickerDialog picker = (TimePickerDialog) route.getFragmentManager().findFragmentByTag("timePick");
        // Calls the dialog's own listener as a confirm would, with 0 seconds.
        picker.getOnTimeSetListener().onTimeSet(picker, hour, minute, 0);
    }

    @Test
    public void publishARouteFromTheTabThenTheTabShowsIt() throws Exception {
        String phone = newAccount();
        Index index = login(phone);
        RouteFragment tab = routeTab(index);
        // A new account has no route, so the tab shows the empty hint and the create button.
        waitUntil("no route", () -> shown(tab.none) && shown(tab.canCreate));
        tab.createRoute.performClick();
        RouteActivity route = open(RouteActivity.class, nextStarted(RouteActivity.class));

        choose(route, route.start, "合肥南站");
        choose(route, route.end, "安徽大学");
        assertEquals("合肥南站", route.start.getText().toString());
        assertEquals("安徽大学", route.end.getText().toString());
        // With local time near noon, 14:05 is later today and is shown as today's time.
        pickTime(route, 14, 5);
        assertEquals("今天 14:05", route.time.getText().toString());
        // Selects the merge task type; without any type, submit only toasts.
        route.merge.performClick();
        route.submit.performClick();
        waitUntil("route published", route::isFinishing);

        JsonObject routine = sender(phone).getAsJsonArray("routines").get(0).getAsJsonObject();
        // The expected value is today at 14:05:00.000 in the noon zone, in epoch milliseconds, as
        // the app sends it.
        Calendar due = Calendar.getInstance();
        due.set(Calendar.HOUR_OF_DAY, 14);
        due.set(Calendar.MINUTE, 5);
        due.set(Calendar.SECOND, 0);
        due.set(Calendar.MILLISECOND, 0);
        assertEquals(due.getTimeInMillis(), routine.get("dueTime").getAsLong());
        // Only merge was picked, so taskTypes holds MergeTask alone.
        assertEquals("[\"MergeTask\"]", routine.get("taskTypes").toString());

        // The tab reloads on resume and picks up the route published while RouteActivity was on
        // top.
        resume(index);
        waitUntil("route shown", () -> shown(tab.routeInfo));
        assertEquals("合肥南站", tab.routeStart.getText().toString());
        assertEquals("安徽大学", tab.routeEnd.getText().toString());
        assertEquals("多单拼单", tab.routeType.getText().toString());
        // Checks only 2:05, which both 2:05 in 12-hour form and 14:05 contain.
        assertTrue(tab.dueTime.getText().toString().contains("2:05"));
        assertFalse(shown(tab.none) || shown(tab.canCreate) || shown(tab.current));
    }

    @Test
    public void cancelThePublishedRoute() throws Exception {
        String phone = newAccount();
        Index index = login(phone);
        SharedPreferences sp = prefs();
        // The route is set up through the API, resting first and then publishing, so this test
        // only has to show and cancel it on the tab.
        YpsApi.api.beResting(SPUtils.senderId(sp), SPUtils.accessToken(sp)).execute();
        RoutineRequest request = new RoutineRequest();
        request.setBeginAddress(place("万象城"));
        request.setEndAddress(place("滨湖世纪城"));
        request.setTaskTypes(Arrays.asList("MergeTask", "DirectTask"));
        request.setDueTime(System.currentTimeMillis());
        YpsApi.api.publishRoute(SPUtils.senderId(sp), request, SPUtils.accessToken(sp)).execute();

        RouteFragment tab = routeTab(index);
        waitUntil("route shown", () -> shown(tab.routeInfo));
        assertEquals("万象城", tab.routeStart.getText().toString());
        // Two types are joined in the order they were sent.
        assertEquals("多单拼单，单件直送", tab.routeType.getText().toString());
        tab.cancelRoute.performClick();
        // After cancelling, the tab falls back to the empty state with the create button.
        waitUntil("route gone", () -> shown(tab.none) && shown(tab.canCreate) && !shown(tab.routeInfo));
        assertEquals("CANCELED", sender(phone).getAsJsonArray("routines").get(0).getAsJsonObject()
                .get("routineStatus").getAsString());
    }

    private static AddressDTO place(String name) {
        AddressDTO address = new AddressDTO();
        address.setAddressName(name);
        return address;
    }

    /**
     * A task pushed to the sender (once the app's socket has set it listening), shown on the main
     * tab and accepted through the app's API.
     */
    private static JsonObject acceptedTask(Index index, String phone) throws Exception {
        // Waits until the server reports READY, which the app's socket sets, before posting a task
        // for this sender.
        waitUntil("listening", () -> sender(phone).get("status").getAsString().equals("READY"));
        JsonObject task = StubServer.post("admin/task", "{\"phone\":\"" + phone + "\",\"remark\":\"易碎轻放\"}");
        // The push view on the main tab confirms the app received the task before it is accepted.
        waitUntil("push shown", () -> shown(index.mainFragment.getTaskPush()));
        SharedPreferences sp = prefs();
        // Accepting leaves the sender with a task in progress, which the current-task and
        // refused-resting tests rely on.
        YpsApi.api.receiveTask(SPUtils.senderId(sp), task.get("id").getAsString(), SPUtils.accessToken(sp)).execute();
        return task;
    }

    @Test
    public void theCurrentTaskEntersFetchingThenSending() throws Exception {
        String phone = newAccount();
        Index index = login(phone);
        JsonObject task = acceptedTask(index, phone);
        String taskId = task.get("id").getAsString();

        RouteFragment tab = routeTab(index);
        waitUntil("task shown", () -> shown(tab.current));
        assertEquals(taskId, tab.taskId.getText().toString());
        assertEquals("取件中", tab.taskStatus.getText().toString());
        assertEquals("复合直发任务", tab.taskType.getText().toString());
        assertEquals("易碎轻放", tab.taskRemark.getText().toString());
        // While a task is in progress, the route panel and the create controls stay hidden.
        assertFalse(shown(tab.routeInfo) || shown(tab.none) || shown(tab.canCreate));
        tab.enter.performClick();
        assertEquals(taskId, nextStarted(FetchActivity.class).getStringExtra("taskId"));

        SharedPreferences sp = prefs();
        // Finishing the fetch of every order in the task, each with a photo part named orderPhoto,
        // moves the task to sending.
        for (JsonElement order : task.getAsJsonArray("orders")) {
            String orderId = order.getAsJsonObject().get("orderId").getAsString();
            YpsApi.api.finishFetch(SPUtils.senderId(sp), taskId, orderId, SPUtils.accessToken(sp), photo("orderPhoto")).execute();
        }
        // Resume reloads the tab so the new status shows.
        resume(index);
        waitUntil("sending shown", () -> tab.taskStatus.getText().toString().equals("送件中"));
        tab.enter.performClick();
        assertEquals(taskId, nextStarted(SendActivity.class).getStringExtra("taskId"));
    }

    @Test
    public void startAndEndAndATaskTypeAreRequired() {
        // No login here: every submit in this test is stopped by the screen's own checks and shown
        // as a toast.
        RouteActivity route = open(RouteActivity.class);
        route.merge.performClick();
        route.submit.performClick();
        assertEquals("请完整填写所需要的信息", ShadowToast.getTextOfLatestToast());

        choose(route, route.start, "合肥南站");
        route.end.performClick();
        Intent request = nextStarted(AddressActivity.class);
        AddressActivity address = open(AddressActivity.class, request);
        // Backing out of the picker leaves the end label at its prompt text, and submit still
        // refuses.
        address.back.performClick();
        returnTo(route, request, address);
        assertEquals("请选择行程终点", route.end.getText().toString());
        // Resets the toast record so the next assertion sees a toast from this submit, not the
        // identical earlier one.
        ShadowToast.reset();
        route.submit.performClick();
        assertEquals("请完整填写所需要的信息", ShadowToast.getTextOfLatestToast());

        choose(route, route.end, "安徽大学");
        // merge was clicked once already, so this second click clears it and leaves no type
        // selected.
        route.merge.performClick();
        route.submit.performClick();
        assertEquals("至少选择一种接单类型", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(route.isFinishing());
    }

    @Test
    public void anEarlierTimeMeansNowEvenAfterALaterOne() throws Exception {
        String phone = newAccount();
        login(phone);
        RouteActivity route = open(RouteActivity.class);
        choose(route, route.start, "合肥南站");
        choose(route, route.end, "安徽大学");
        route.direct.performClick();
        pickTime(route, 14, 5);
        // 10:30 is before the current noon hour, so the time is rejected and falls back to now,
        // even though 14:05 was set first.
        pickTime(route, 10, 30);
        assertEquals("立即", route.time.getText().toString());
        assertEquals("请选择正确的时间！", ShadowToast.getTextOfLatestToast());

        // The due time must fall between just before submit and just after publishing, that is,
        // the time of submit.
        long before = System.currentTimeMillis();
        route.submit.performClick();
        waitUntil("route published", route::isFinishing);
        long due = sender(phone).getAsJsonArray("routines").get(0).getAsJsonObject().get("dueTime").getAsLong();
        assertTrue(due >= before && due <= System.currentTimeMillis());
    }

    @Test
    public void aFailedRestingCallIsShownAndLeavesTheScreenUsable() throws Exception {
        login(newAccount());
        RouteActivity route = open(RouteActivity.class);
        choose(route, route.start, "合肥南站");
        choose(route, route.end, "安徽大学");
        route.direct.performClick();
        // Two faults on the resting call follow, code 0 first and then status 500. Each must show
        // the same failure toast and close the progress dialog.
        fault("status/resting", 0);
        route.submit.performClick();
        toast("发布失败，请重试");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        fault("status/resting$", 500);
        // Resets the toast record so the second failure must produce its own toast.
        ShadowToast.reset();
        route.submit.performClick();
        toast("发布失败，请重试");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(route.isFinishing());
    }

    @Test
    public void aRefusedRestingCallLeavesTheScreenUsable() throws Exception {
        String phone = newAccount();
        // An accepted task keeps the sender busy, so the server refuses the resting call.
        acceptedTask(login(phone), phone);
        RouteActivity route = open(RouteActivity.class);
        choose(route, route.start, "合肥南站");
        choose(route, route.end, "安徽大学");
        route.direct.performClick();
        route.submit.performClick();

        toast("操作失败，请确认是否有未完成的配送任务或关闭听单开关");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(route.isFinishing());
        // The refused call leaves the sender's server status at FETCHING.
        assertEquals("FETCHING", sender(phone).get("status").getAsString());
    }
}
