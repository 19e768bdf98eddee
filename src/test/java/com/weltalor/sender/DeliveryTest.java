/*
 * Tests the task screens against StubServer, from accepting a pushed task to fetching, delivering
 * and the final summary, then the rules those screens enforce and how they handle error replies.
 * acceptTask sets up a new logged-in account and a server-made task, accepts it on the main tab,
 * and returns the FetchActivity. The fields phone and orders that it fills are what id, code,
 * contact, starter and task read afterwards, so they are only valid after acceptTask. Results pass
 * between screens by hand: a child screen is built from the intent the app started, and returnTo
 * hands its result back. Deadlines are derived from base, so the expected deadline texts can be
 * computed exactly.
 */
package com.weltalor.sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weltalor.sender.util.DateUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/**
 * Issue 7: a task accepted on the main tab's push panel, fetched, delivered and summed up through
 * the delivery screens, against the server's stand-in; then the rules those screens rest on.
 */
public class DeliveryTest extends AppTest {
    /** Where the location stand-in puts the courier. */
    private static final double LAT = 31.839858, LNG = 117.288299;
    /**
     * Drops the milliseconds and adds one hour, so every deadline is a whole second after now;
     * e.g. 1_700_000_123_456 becomes 1_700_003_723_000.
     */
    private final long base = System.currentTimeMillis() / 1000 * 1000 + 3_600_000;
    /**
     * Set by acceptTask; task() and the sender lookups read it.
     */
    private String phone;
    /**
     * The orders as the server returned them, with the orderId, code and receiverCode it assigned;
     * indexes follow the order specs given to acceptTask.
     */
    private JsonArray orders;

    @Test
    public void wholeTaskFromAcceptToSummary() throws IOException {
        // Order 1 is paid on arrival and order 2 online, so the pay status shows for order 1 only.
        FetchActivity fetch = acceptTask(order(1, "ArrivalPay", 2), order(2, "OnlinePay", 3));
        // Waits for the deadline as well, since it arrives after the order id.
        waitUntil("order 1 to fetch", () -> id(0).equals(text(fetch.orderId)) && fetch.deductTime.isShown());
        assertEquals("取件中，当前是1号件", text(fetch.indexTitle));
        assertEquals(code(0, "code"), text(fetch.fetchCode));
        assertEquals(fetchBy(1), text(fetch.deductTime));
        assertTrue(fetch.payStatus.isShown());
        waitUntil("the route", () -> route(fetch.fetchMap.getMap()) != null);
        // The route runs from the courier's position to order 1's sender, 2 km north.
        assertEquals(Arrays.asList(new LatLng(LAT, LNG), starter(0)).toString(), route(fetch.fetchMap.getMap()).getPoints().toString());
        assertMarkersHaveIcons(fetch.fetchMap.getMap());
        fetch.callStarter.performClick();
        // The call button starts a dial intent for the sender's number.
        assertEquals(Uri.parse("tel:" + contact(0, "starter").get("phonenumber").getAsString()),
                shadowOf(app()).getNextStartedActivity().getData());

        pickUp(fetch);
        waitUntil("order 2 to fetch", () -> id(1).equals(text(fetch.orderId)));
        assertFalse(fetch.payStatus.isShown());
        // The second pick-up finishes the fetch stage, so the app moves on to SendActivity and
        // closes the fetch screen.
        pickUp(fetch);

        SendActivity send = open(SendActivity.class, nextStarted(SendActivity.class));
        assertTrue(fetch.isFinishing());
        waitUntil("order 1 to send", () -> id(0).equals(text(send.orderId)) && send.deductTime.isShown());
        assertTrue(send.payStatus.isShown());
        send.selectOrder.performClick();
        Intent selectIntent = nextStarted(SelectOrderActivity.class);
        // The picker is told which stage it serves: 2 when sending, 1 when fetching.
        assertEquals(2, selectIntent.getIntExtra("type", 0));
        // Row 1 switches the send screen to order 2, which is paid online, so its pay status
        // hides.
        pick(send, selectIntent, 1);
        assertEquals("送件中，当前是2号件", text(send.indexTitle));
        assertFalse(send.payStatus.isShown());
        // The stand-in's send deadline: the fetch deadline + 30 min + 6 min for the order's 1 km.
        String sendBy = "请在" + DateUtil.formatDate(base + 2 * 600_000 + 36 * 60_000) + "之前完成送件以避免超时处罚";
        waitUntil("order 2's deadline", () -> sendBy.equals(text(send.deductTime)));
        // Order 2 needs no payment step, so no callback is passed.
        deliver(send, 1, null);

        waitUntil("order 1 again", () -> id(0).equals(text(send.orderId)));
        assertTrue(send.payStatus.isShown());
        deliver(send, 0, confirm -> {
            assertTrue(confirm.payStatus.isShown());
            confirm.pay.performClick();
            // Item 0 of the pay channel dialog leads to a QR code payment screen.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            PayActivity pay = open(PayActivity.class, nextStarted(PayActivity.class));
            assertEquals("请用支付宝完成扫码支付", text(pay.payType));
            assertNotNull(pay.code.getDrawable());
            pay.query.performClick();
            // The first query comes before the server marks the order paid, so it is refused; the
            // second query, after admin/paid, closes the screen.
            toast("该订单还未完成支付 请稍候再试");
            StubServer.post("admin/paid", "{\"orderId\":\"" + id(0) + "\"}");
            pay.query.performClick();
            waitUntil("the paid answer", pay::isFinishing);
        });

        RedBagActivity redBag = open(RedBagActivity.class, nextStarted(RedBagActivity.class));
        waitUntil("the summary", () -> !text(redBag.income).isEmpty());
        // The summary shows the task id, 2 orders and the income the server computed for them.
        assertEquals(Arrays.asList(task().get("id").getAsString(), "2", "16.00"),
                Arrays.asList(text(redBag.taskId), text(redBag.orderQuantity), text(redBag.income)));
        redBag.ok.performClick();
        nextStarted(Index.class);
        assertEquals("FINISHED", task().get("status").getAsString());
        // Order 2's photo was really uploaded: the server recorded a non-zero byte count for it.
        assertTrue(task().getAsJsonArray("orders").get(1).getAsJsonObject().get("photoBytes").getAsInt() > 0);
    }

    @Test
    public void fetchPreviewShowsPickUpPointsAndStartsFetching() throws IOException {
        acceptTask(order(1, "OnlinePay", 2), order(2, "OnlinePay", 3));
        // Only TaskActivity opens the preview, and nothing starts TaskActivity: its intent, as it builds it.
        Intent intent = new Intent(app(), FetchPreviewActivity.class).putExtra("taskId", task().get("id").getAsString());
        FetchPreviewActivity preview = open(FetchPreviewActivity.class, intent);
        waitUntil("the preview", () -> "2".equals(text(preview.count)));
        assertEquals("16.00元", text(preview.income));
        // The route is the last overlay, and it visits both senders in order after the courier.
        List<OverlayOptions> overlays = preview.map.getMap().getOverlayOptions();
        assertEquals(Arrays.asList(new LatLng(LAT, LNG), starter(0), starter(1)).toString(),
                ((PolylineOptions) overlays.get(overlays.size() - 1)).getPoints().toString());
        assertMarkersHaveIcons(preview.map.getMap());
        preview.startFetch.performClick();
        // Starting the fetch passes the same task id on and closes the preview.
        assertEquals(intent.getStringExtra("taskId"), nextStarted(FetchActivity.class).getStringExtra("taskId"));
        assertTrue(preview.isFinishing());
    }

    /** Picking another order shows that order: its number, deadline and pay status (gaps 2 §5.3, §5.4). */
    @Test
    public void pickingAnotherOrderShowsItsNumberDeadlineAndPayStatus() throws IOException {
        FetchActivity fetch = acceptTask(order(1, "ArrivalPay", 2), order(2, "OnlinePay", 3));
        // Order 1's deadline is base plus 10 minutes.
        waitUntil("order 1 and its deadline", () -> fetchBy(1).equals(text(fetch.deductTime)));
        // The close button toggles the map: the first click hides it and the second shows it
        // again.
        fetch.mapClose.performClick();
        assertEquals(View.GONE, fetch.fetchMap.getVisibility());
        fetch.mapClose.performClick();
        assertEquals(View.VISIBLE, fetch.fetchMap.getVisibility());

        fetch.orderList.performClick();
        Intent selectIntent = nextStarted(SelectOrderActivity.class);
        assertEquals(1, selectIntent.getIntExtra("type", 0));
        pick(fetch, selectIntent, 1);
        assertEquals("取件中，当前是2号件", text(fetch.indexTitle));
        assertEquals(code(1, "code"), text(fetch.fetchCode));
        assertFalse(fetch.payStatus.isShown());
        waitUntil("order 2's deadline", () -> fetchBy(2).equals(text(fetch.deductTime)));
        fetch.fetchingThis.performClick();
        // The photo screen gets the deadline of the order now on screen, order 2's base plus 20
        // minutes, and not order 1's.
        assertEquals(fetchBy(2), nextStarted(ItemPhotoActivity.class).getStringExtra("time"));
    }

    /** A problem report takes 1 to 30 characters; the reported order is skipped, and with none left the screen waits. */
    @Test
    public void problemReportTakesOneToThirtyCharactersAndSkipsTheOrder() throws IOException {
        FetchActivity fetch = acceptTask(order(1, "OnlinePay", 2), order(2, "OnlinePay", 3));
        // Reports both orders in turn, and each report moves the screen on to the next order.
        for (int i = 0; i < 2; i++) {
            String id = id(i);
            waitUntil("order " + id, () -> id.equals(text(fetch.orderId)));
            fetch.exception.performClick();
            Intent intent = nextStarted(ExceptionActivity.class);
            ExceptionActivity report = open(ExceptionActivity.class, intent);
            assertEquals(id, text(report.orderId));
            // A lone space is refused like an empty report; the second text is 31 characters, one
            // over the limit.
            for (String content : new String[] {" ", "这是一段超过三十个字的异常说明这是一段超过三十个字的异常说明!"}) {
                report.content.setText(content);
                // Both refusals show the same text, so the toast is reset to make sure each click
                // shows one.
                ShadowToast.reset();
                report.submit.performClick();
                assertEquals("请输入长度在0-30之间的异常信息", toast());
            }
            report.content.setText("发件人不在");
            report.submit.performClick();
            waitUntil("the report", report::isFinishing);
            // Returning the report's result is what makes the fetch screen skip the reported
            // order.
            returnTo(fetch, intent, report);
        }
        // With every order reported, the fetch screen closes and says it is waiting for the
        // outcome.
        waitUntil("the wait message", fetch::isFinishing);
        assertEquals("请等待上报异常的订单处理结果", toast());
        // Feedback index 1 is the second report, the one for order 2.
        assertEquals("发件人不在", sender(phone).getAsJsonArray("feedback").get(1).getAsJsonObject().get("content").getAsString());
    }

    /**
     * The photo is needed to finish a pick-up and navigation is skipped near the sender; the
     * receiver's code must match, DEL clears every box, and an unpaid arrival-pay order is not handed over.
     */
    @Test
    public void pickUpAndHandOverRules() throws IOException {
        // With 0 km, the sender sits at the courier's position, which is what makes navigation be
        // skipped as too close.
        FetchActivity fetch = acceptTask(order(1, "ArrivalPay", 0));
        waitUntil("the order", () -> id(0).equals(text(fetch.orderId)));
        fetch.fetchingThis.performClick();
        Intent photoIntent = nextStarted(ItemPhotoActivity.class);
        ItemPhotoActivity photo = open(ItemPhotoActivity.class, photoIntent);
        // Submitting before a photo is taken is refused.
        photo.submit.performClick();
        assertEquals("请拍摄物品照片", toast());
        photo.navi.performClick();
        assertEquals("当前位置与目的地距离过近，将跳过导航", toast());
        pickUp(fetch, photo, photoIntent);

        SendActivity send = open(SendActivity.class, nextStarted(SendActivity.class));
        waitUntil("the order to send", () -> id(0).equals(text(send.orderId)));
        send.sendingThis.performClick();
        SendConfirmActivity confirm = open(SendConfirmActivity.class, nextStarted(SendConfirmActivity.class));
        confirm.navi.performClick();
        Uri navi = shadowOf(app()).getNextStartedActivity().getData();
        // The navigation link names the receiver's building and begins with its latitude.
        assertTrue(navi.toString(), navi.toString().startsWith("baidumap://map/direction?destination=name:收件1大厦|latlng:"
                + contact(0, "receiver").get("latitude").getAsDouble()));

        String right = code(0, "receiverCode");
        // Flips the first digit between 0 and 1 so the code is surely wrong: "042517" gives
        // "142517", and "742517" gives "042517".
        String wrong = right.startsWith("0") ? "1" + right.substring(1) : "0" + right.substring(1);
        confirm.submit.performClick();
        assertTrue(confirm.codeDiv.isShown());
        type(confirm, wrong);
        toast("收件码错误，请重新输入");
        // A wrong code closes the code panel and empties the boxes, from the first to the last.
        assertFalse(confirm.codeDiv.isShown());
        assertEquals("", text(confirm.code0) + text(confirm.code5));

        confirm.submit.performClick();
        type(confirm, right.substring(0, 2));
        // DEL in the third box, which has the focus after two digits, clears the two typed digits
        // and moves the focus back to the first box.
        confirm.code2.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("", text(confirm.code0) + text(confirm.code1));
        assertTrue(confirm.code0.isFocused());
        type(confirm, right);
        // The correct code is accepted, but order 1 is paid on arrival and still unpaid, so the
        // hand-over is refused and the screen stays.
        toast("该到付订单尚未支付");
        assertFalse(confirm.isFinishing());
    }

    /**
     * Issue 18: an error reply closes the fetch screen as a failure does; a refused pick-up start
     * shows why and opens no photo screen.
     */
    @Test
    public void failedRepliesOnTheFetchScreen() throws IOException {
        // The fault applies only to the next matching request, so reopening with the same intent
        // below loads normally.
        fault("/nextFetch$", 500);
        FetchActivity failed = acceptTask(order(1, "OnlinePay", 2));
        waitUntil("the screen to close", failed::isFinishing);
        assertEquals("网络连接异常", toast());

        FetchActivity fetch = open(FetchActivity.class, failed.getIntent());
        waitUntil("order 1", () -> id(0).equals(text(fetch.orderId)));
        refuse("/startFetch$", "该订单当前不能取件");
        // Clears earlier starts so the null check below only sees what this click starts.
        shadowOf(app()).clearNextStartedActivities();
        fetch.fetchingThis.performClick();
        toast("该订单当前不能取件");
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** Issue 18: the send screen's error replies: a refused start, pay links and the first load. */
    @Test
    public void failedRepliesOnTheSendScreen() throws IOException {
        FetchActivity fetch = acceptTask(order(1, "ArrivalPay", 2));
        waitUntil("the order", () -> id(0).equals(text(fetch.orderId)));
        pickUp(fetch);
        SendActivity send = open(SendActivity.class, nextStarted(SendActivity.class));
        waitUntil("the order to send", () -> id(0).equals(text(send.orderId)));
        refuse("/startSend$", "该订单当前不能送件");
        shadowOf(app()).clearNextStartedActivities();
        send.sendingThis.performClick();
        toast("该订单当前不能送件");
        assertNull(shadowOf(app()).getNextStartedActivity());

        // The refusal applied only once, so this second click opens the confirm screen.
        send.sendingThis.performClick();
        SendConfirmActivity confirm = open(SendConfirmActivity.class, nextStarted(SendConfirmActivity.class));
        // A fault is set before each channel because each one is used up by a single request;
        // channels 0 and 1 are the two dialog items.
        for (int channel = 0; channel < 2; channel++) {
            fault("getArrivalOrderBill$", 500);
            ShadowToast.reset();
            confirm.pay.performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(channel);
            toast("操作失败");
        }

        // The failure on the first load closes a new send screen opened with the same intent.
        fault("/nextSend$", 500);
        SendActivity failed = open(SendActivity.class, send.getIntent());
        waitUntil("the screen to close", failed::isFinishing);
        assertEquals("网络连接异常", toast());
    }

    // ---- helpers ----

    /** Logs a new account in, feeds the stand-in a task and accepts it on the main tab's push panel. */
    private FetchActivity acceptTask(JsonObject... specs) throws IOException {
        // Sets phone and, further down, orders, which the other helpers read.
        phone = newAccount();
        Index index = login(phone);
        // The task is only posted once the sender is READY, so the push reaches the logged-in app.
        waitUntil("the sender listening", () -> "READY".equals(sender(phone).get("status").getAsString()));
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        body.add("orders", new JsonArray());
        for (JsonObject spec : specs) {
            body.getAsJsonArray("orders").add(spec);
        }
        orders = StubServer.post("admin/task", body.toString()).getAsJsonArray("orders");
        waitUntil("the push panel", () -> index.mainFragment.getTaskPush().isShown());
        index.mainFragment.acceptPushTask.performClick();
        return open(FetchActivity.class, nextStarted(FetchActivity.class));
    }

    /** The stand-in answers the next request whose path the regex finds with the app's status -1 and msg. */
    private static void refuse(String path, String msg) {
        // The HTTP reply succeeds (200) but carries status -1 and the message, so this tests the
        // app's refusal path and not a network failure.
        StubServer.post("admin/fault", "{\"path\":\"" + path + "\",\"code\":200,\"status\":-1,\"msg\":\"" + msg + "\"}");
    }

    /** Order n: the starter km north of the courier, the receiver east of it; fetch deadline n × 10 min after base. */
    private JsonObject order(int n, String payMode, double km) {
        JsonObject o = new JsonObject();
        // 0.009 degrees of latitude is about 1 km, so km 2 puts the sender 0.018 degrees north of
        // the courier.
        o.add("starter", contact("发件" + n, "1380000100" + n, LAT + km * 0.009, LNG));
        // The receiver is at the sender's latitude, 0.01 degrees further east.
        o.add("receiver", contact("收件" + n, "1380000200" + n, LAT + km * 0.009, LNG + 0.01));
        // 1000 is the 1 km that the send deadline in the first test is worked out from.
        o.addProperty("distance", 1000);
        o.addProperty("item", "物品" + n);
        o.addProperty("payMode", payMode);
        // Order n's fetch deadline is base plus n × 600_000 ms, that is n × 10 minutes.
        o.addProperty("fetchDeadline", base + n * 600_000);
        return o;
    }

    private static JsonObject contact(String name, String phone, double latitude, double longitude) {
        JsonObject c = new JsonObject();
        c.addProperty("name", name);
        c.addProperty("phonenumber", phone);
        c.addProperty("addressName", name + "路");
        c.addProperty("poiName", name + "大厦");
        c.addProperty("addressDetail", "1号");
        c.addProperty("latitude", latitude);
        c.addProperty("longitude", longitude);
        return c;
    }

    private String fetchBy(int n) {
        // The deadline text the fetch screen should show for order n, built with the app's own
        // date format.
        return "请在" + DateUtil.formatDate(base + n * 600_000) + "之前完成取件以避免超时处罚";
    }

    private JsonObject task() {
        // The first task in the server's record for phone, reread at each call so its status is
        // current.
        return sender(phone).getAsJsonArray("tasks").get(0).getAsJsonObject();
    }

    private String id(int i) {
        return code(i, "orderId");
    }

    private String code(int i, String name) {
        // Reads field name of order i as the server assigned it.
        return orders.get(i).getAsJsonObject().get(name).getAsString();
    }

    private JsonObject contact(int i, String role) {
        return orders.get(i).getAsJsonObject().getAsJsonObject(role);
    }

    private LatLng starter(int i) {
        JsonObject c = contact(i, "starter");
        return new LatLng(c.get("latitude").getAsDouble(), c.get("longitude").getAsDouble());
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static String toast() {
        // Runs pending work once and reads the latest toast, without waiting like AppTest's toast
        // does.
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static PolylineOptions route(BaiduMap map) {
        // Returns the first polyline on the map, or null while the route is not yet drawn.
        for (OverlayOptions o : map.getOverlayOptions()) {
            if (o instanceof PolylineOptions) {
                return (PolylineOptions) o;
            }
        }
        return null;
    }

    private static void assertMarkersHaveIcons(BaiduMap map) {
        // Every marker on the map must carry an icon; a map without markers passes.
        for (OverlayOptions o : map.getOverlayOptions()) {
            if (o instanceof MarkerOptions) {
                assertNotNull(((MarkerOptions) o).getIcon());
            }
        }
    }

    /** Taps row i of SelectOrderActivity and returns to the caller. */
    private void pick(Activity caller, Intent selectIntent, int i) {
        SelectOrderActivity select = open(SelectOrderActivity.class, selectIntent);
        ListView list = select.listView;
        waitUntil("the orders", () -> list.getAdapter() != null);
        // The picker must list exactly the task's orders.
        assertEquals(orders.size(), list.getAdapter().getCount());
        // Clicking row i must finish the picker at once; its result is then handed back to the
        // caller.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
        assertTrue(select.isFinishing());
        returnTo(caller, selectIntent, select);
    }

    /** Starts the pick-up of the order on screen, photographs the parcel and uploads it. */
    private void pickUp(FetchActivity fetch) throws IOException {
        fetch.fetchingThis.performClick();
        Intent photoIntent = nextStarted(ItemPhotoActivity.class);
        pickUp(fetch, open(ItemPhotoActivity.class, photoIntent), photoIntent);
    }

    private void pickUp(FetchActivity fetch, ItemPhotoActivity photo, Intent photoIntent) throws IOException {
        assertEquals(text(fetch.orderId), text(photo.orderId));
        // Keeps the placeholder image, so a change of drawable (compared by identity) shows the
        // compressed photo is in place.
        Drawable placeholder = photo.takePhoto.getDrawable();
        takePhoto(photo, photo.takePhoto);
        waitUntil("the compressed photo", () -> photo.takePhoto.getDrawable() != placeholder);
        photo.submit.performClick();
        // The photo screen finishes only after the upload succeeds; its result then returns to the
        // fetch screen.
        waitUntil("the upload", photo::isFinishing);
        returnTo(fetch, photoIntent, photo);
    }

    /** Starts the delivery of the order on screen, runs before on the confirm screen, types order i's receiver code. */
    private void deliver(SendActivity send, int i, Consumer<SendConfirmActivity> before) {
        send.sendingThis.performClick();
        Intent intent = nextStarted(SendConfirmActivity.class);
        SendConfirmActivity confirm = open(SendConfirmActivity.class, intent);
        // The confirm screen must show order i, so the code typed below belongs to the right
        // order.
        assertEquals(id(i), text(confirm.orderId));
        if (before != null) {
            before.accept(confirm);
        }
        confirm.submit.performClick();
        type(confirm, code(i, "receiverCode"));
        // The screen finishes once the server accepts the hand-over; its result is then returned
        // to the send screen.
        waitUntil("the hand-over", confirm::isFinishing);
        returnTo(send, intent, confirm);
    }

    /** Types digits as a user does: each into the box that has the focus. */
    private static void type(SendConfirmActivity confirm, String digits) {
        List<EditText> boxes = Arrays.asList(confirm.code0, confirm.code1, confirm.code2, confirm.code3, confirm.code4, confirm.code5);
        for (char c : digits.toCharArray()) {
            // Relies on the screen moving the focus after each digit; if no box has the focus,
            // get() throws NoSuchElementException.
            boxes.stream().filter(View::isFocused).findFirst().get().setText(String.valueOf(c));
        }
    }
}
