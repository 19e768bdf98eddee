package com.weltalor.sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weltalor.sender.entity.jsonentity.QuickCallView;
import com.weltalor.sender.util.YpsApi;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

/**
 * Quick calls: the pushed call and its answers, the list of accepted calls and the deal screen.
 */
public class QuickCallTest extends AppTest {
    private String phone;
    private Index index;
    private ActivityController<QuickCallListActivity> list;
    private String dealId;

    @After
    public void closeList() {
        if (list != null) {
            list.pause().stop().destroy();
        }
    }

    private void loggedInWithSocket() throws IOException {
        phone = newAccount();
        index = login(phone);
        waitUntil("the socket", () -> sender(phone).get("wsConnected").getAsBoolean());
    }

    /** Pushes a quick call over the socket and opens the QuickCallActivity it starts; the call's id. */
    private String push(String json, QuickCallActivity[] screen) {
        String id = StubServer.post("admin/quickcall", "{\"phone\":\"" + phone + "\"" + json + "}")
                .getAsJsonObject("quickcall").get("quickcallId").getAsString();
        screen[0] = open(QuickCallActivity.class, nextStarted(QuickCallActivity.class));
        return id;
    }

    private String callStatus(String id) {
        for (JsonElement call : sender(phone).getAsJsonArray("quickCalls")) {
            if (call.getAsJsonObject().get("quickcallId").getAsString().equals(id)) {
                return call.getAsJsonObject().get("status").getAsString();
            }
        }
        return null;
    }

    /** Quick calls the sender has accepted, through the app's API. */
    private void accepted(int count) throws IOException {
        String id = sender(phone).get("senderId").getAsString();
        String token = app().getSharedPreferences("oauthToken", 0).getString("access_token", null);
        for (int i = 0; i < count; i++) {
            JsonObject call = StubServer.post("admin/quickcall", "{\"phone\":\"" + phone
                    + "\",\"customerPhoneNumber\":\"1380000000" + i + "\"}").getAsJsonObject("quickcall");
            YpsApi.api.acceptCall(id, call.get("quickcallId").getAsString(), token).execute();
        }
    }

    /** Opens the list from the main tab's quick call button. */
    private QuickCallListActivity openList() {
        index.mainFragment.goQC.performClick();
        list = Robolectric.buildActivity(QuickCallListActivity.class, nextStarted(QuickCallListActivity.class)).setup();
        return list.get();
    }

    private static int rows(QuickCallListActivity screen) {
        return screen.listView.getAdapter() == null ? 0 : screen.listView.getAdapter().getCount();
    }

    @Test
    public void pushedCallShowsAndAcceptOpensTheList() throws IOException {
        loggedInWithSocket();
        QuickCallActivity[] call = new QuickCallActivity[1];
        String id = push(",\"quickcallType\":\"FELLIN\",\"tip\":\"5\",\"remark\":\"排队买票\",\"address\":\"合肥站\"", call);
        assertEquals("排队", call[0].type.getText().toString());
        assertEquals("5", call[0].tip.getText().toString());
        assertEquals("排队买票", call[0].remark.getText().toString());
        assertEquals("合肥站", call[0].add.getText().toString());
        call[0].accept.performClick();
        nextStarted(QuickCallListActivity.class);
        assertTrue(call[0].isFinishing());
        assertEquals("ACCEPTED", callStatus(id));
    }

    @Test
    public void rejectClosesTheCallAndAnUnansweredOneClosesAfterItsTime() throws IOException {
        loggedInWithSocket();
        QuickCallActivity[] call = new QuickCallActivity[1];
        String id = push("", call);
        call[0].reject.performClick();
        waitUntil("the call to close", call[0]::isFinishing);
        assertEquals("REJECTED", callStatus(id));

        push("", call);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        assertTrue(call[0].isFinishing());
    }

    @Test
    public void listPagesOnItsRowsOpenTheDealAndBackReturnsToIndex() throws IOException {
        loggedInWithSocket();
        QuickCallListActivity screen = openList();
        waitUntil("the empty hint", () -> screen.none.getVisibility() == View.VISIBLE);
        accepted(6);
        list.pause().resume();
        waitUntil("the first page", () -> rows(screen) == 5);
        assertEquals(View.GONE, screen.none.getVisibility());

        scrollToEnd(screen.listView);
        waitUntil("the next page", () -> rows(screen) == 6);

        screen.listView.performItemClick(screen.listView.getChildAt(0), 0, 0);
        QuickCallView row = (QuickCallView) nextStarted(DealQuickCallActivity.class).getSerializableExtra("quickCall");
        assertEquals(((QuickCallView) screen.listView.getAdapter().getItem(0)).getQuickcallId(), row.getQuickcallId());
        screen.back.performClick();
        nextStarted(Index.class);
        assertTrue(screen.isFinishing());
    }

    /** An accepted call's deal screen, opened from its row in the list; its id in dealId. */
    private DealQuickCallActivity openDeal() throws IOException {
        loggedInWithSocket();
        accepted(1);
        QuickCallListActivity screen = openList();
        waitUntil("the row", () -> rows(screen) == 1);
        dealId = ((QuickCallView) screen.listView.getAdapter().getItem(0)).getQuickcallId();
        screen.listView.performItemClick(screen.listView.getChildAt(0), 0, 0);
        return open(DealQuickCallActivity.class, nextStarted(DealQuickCallActivity.class));
    }

    @Test
    public void dealCallsTheCustomerAndNoDealNeedsAReason() throws IOException {
        DealQuickCallActivity deal = openDeal();
        assertEquals("13800000000", deal.phone.getText().toString());
        deal.call.performClick();
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());

        deal.cancel.performClick();
        assertEquals("请填写未达成协议的原因", ShadowToast.getTextOfLatestToast());
        assertEquals("ACCEPTED", callStatus(dealId));
        deal.reason.setText("客户不在");
        deal.cancel.performClick();
        waitUntil("no deal", () -> "NODEAL".equals(callStatus(dealId)));
        waitUntil("the deal screen to close", deal::isFinishing);
    }

    @Test
    public void dealDoneFinishesTheCall() throws IOException {
        DealQuickCallActivity deal = openDeal();
        deal.done.performClick();
        waitUntil("the call to finish", () -> "FINISHED".equals(callStatus(dealId)));
        waitUntil("the deal screen to close", deal::isFinishing);
    }
}
