/*
 * Robolectric tests that drive quick calls end to end against a stub server. A call pushed over
 * the socket opens QuickCallActivity, where accepting or rejecting changes its status on the
 * server. Accepted calls fill a paged list, and a row of that list opens a deal screen that ends
 * the call. Each test starts with loggedInWithSocket, which sets the phone and index fields that
 * every helper reads. openDeal sets dealId, which the status checks after it use.
 */
package com.weltalor.sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weltalor.sender.entity.jsonentity.QuickCallView;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.YpsApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * Quick calls: the pushed call and its answers, the list of accepted calls and the deal screen.
 */
public class QuickCallTest extends AppTest {
    /**
     * Set by loggedInWithSocket; it is the key for the sender account in every stub-server post
     * and state lookup.
     */
    private String phone;
    private Index index;
    private String dealId;

    private void loggedInWithSocket() throws IOException {
        phone = newAccount();
        index = login(phone);
        // Pushes travel over this socket, so each test waits for the server to report it connected
        // before posting a call.
        waitUntil("the socket", () -> sender(phone).get("wsConnected").getAsBoolean());
    }

    /** Pushes a quick call over the socket and opens the QuickCallActivity it starts; the call's id. */
    private String push(String json, QuickCallActivity[] screen) {
        // The json argument is spliced in right after the phone field, so it must be empty or
        // start with a comma, as in ,"tip":"5".
        String id = StubServer.post("admin/quickcall", "{\"phone\":\"" + phone + "\"" + json + "}")
                .getAsJsonObject("quickcall").get("quickcallId").getAsString();
        // The one-slot array is an out-parameter, so the caller gets both the opened screen and
        // the id. A second push into the same array replaces the earlier screen.
        screen[0] = open(QuickCallActivity.class, nextStarted(QuickCallActivity.class));
        return id;
    }

    /**
     * Scans the sender's quickCalls on the stub server for this id and returns null when none
     * matches.
     */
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
        // The id and token come from the app's stored preferences, so the app must already be
        // logged in.
        String id = SPUtils.senderId(prefs()), token = SPUtils.accessToken(prefs());
        for (int i = 0; i < count; i++) {
            // Each call gets its own customer number by appending i: i = 0 gives 13800000000, i =
            // 1 gives 13800000001.
            JsonObject call = StubServer.post("admin/quickcall", "{\"phone\":\"" + phone
                    + "\",\"customerPhoneNumber\":\"1380000000" + i + "\"}").getAsJsonObject("quickcall");
            // Accepting through the API, not the UI, puts calls in the accepted list without
            // opening QuickCallActivity for each one.
            YpsApi.api.acceptCall(id, call.get("quickcallId").getAsString(), token).execute();
        }
    }

    /** Opens the list from the main tab's quick call button. */
    private QuickCallListActivity openList() {
        index.mainFragment.goQC.performClick();
        return open(QuickCallListActivity.class, nextStarted(QuickCallListActivity.class));
    }

    private static int rows(QuickCallListActivity screen) {
        // Returns 0 until an adapter is set, so row-count waits also cover the time before the
        // first load.
        return screen.listView.getAdapter() == null ? 0 : screen.listView.getAdapter().getCount();
    }

    @Test
    public void pushedCallShowsAndAcceptOpensTheList() throws IOException {
        loggedInWithSocket();
        QuickCallActivity[] call = new QuickCallActivity[1];
        // The screen must show a label for the type rather than the raw FELLIN code, and the other
        // fields as sent.
        String id = push(",\"quickcallType\":\"FELLIN\",\"tip\":\"5\",\"remark\":\"排队买票\",\"address\":\"合肥站\"", call);
        assertEquals("排队", call[0].type.getText().toString());
        assertEquals("5", call[0].tip.getText().toString());
        assertEquals("排队买票", call[0].remark.getText().toString());
        assertEquals("合肥站", call[0].address.getText().toString());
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
        // The reject path finishes the screen asynchronously, so the test waits instead of
        // asserting at once.
        waitUntil("the call to close", call[0]::isFinishing);
        assertEquals("REJECTED", callStatus(id));

        // Reuses the array, so call[0] now holds the second, unanswered screen.
        push("", call);
        // Moves the clock past the time an unanswered call stays open.
        later(90);
        assertTrue(call[0].isFinishing());
    }

    @Test
    public void listPagesOnAndBackReturnsToIndex() throws IOException {
        loggedInWithSocket();
        QuickCallListActivity screen = openList();
        waitUntil("the empty hint", () -> screen.none.getVisibility() == View.VISIBLE);
        accepted(6);
        // The calls were accepted while the list was open, so it is resumed to reload. A page
        // holds five rows, so six calls load as 5 and then 1.
        resume(screen);
        waitUntil("the first page", () -> rows(screen) == 5);
        assertEquals(View.GONE, screen.none.getVisibility());

        scrollToEnd(screen.listView);
        waitUntil("the next page", () -> rows(screen) == 6);

        screen.back.performClick();
        nextStarted(Index.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aFailedPageLoadsOnTheNextScroll() throws IOException {
        loggedInWithSocket();
        accepted(6);
        QuickCallListActivity screen = openList();
        waitUntil("the first page", () -> rows(screen) == 5);
        // Injects a failure into the quickcall/all request, so this scroll's page load fails with
        // a toast. The next scroll retries the same page and reaches 6 rows.
        fault("quickcall/all", 0);
        scrollToEnd(screen.listView);
        toast("加载失败");
        scrollToEnd(screen.listView);
        waitUntil("the next page", () -> rows(screen) == 6);
    }

    /** Opens the deal screen from row i of the list; the call's id in dealId. */
    private DealQuickCallActivity openDeal(QuickCallListActivity screen, int i) {
        // The id is read from the adapter before the click, so later status checks know which call
        // the deal screen handles.
        dealId = ((QuickCallView) screen.listView.getAdapter().getItem(i)).getQuickcallId();
        screen.listView.performItemClick(screen.listView.getChildAt(i), i, i);
        return open(DealQuickCallActivity.class, nextStarted(DealQuickCallActivity.class));
    }

    @Test
    public void aRowOpensItsDealWhichCallsTheCustomerAndEndsInNoDealOrDone() throws IOException {
        loggedInWithSocket();
        accepted(2);
        QuickCallListActivity screen = openList();
        waitUntil("the rows", () -> rows(screen) == 2);

        DealQuickCallActivity deal = openDeal(screen, 1);
        // Row 1 holds the call made with i = 0, so the list shows the later-accepted call first.
        assertEquals("13800000000", deal.phone.getText().toString());
        deal.call.performClick();
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());

        // Without a reason, cancel only toasts, and the server still has the call as ACCEPTED.
        deal.cancel.performClick();
        assertEquals("请填写未达成协议的原因", ShadowToast.getTextOfLatestToast());
        assertEquals("ACCEPTED", callStatus(dealId));
        deal.reason.setText("客户不在");
        deal.cancel.performClick();
        waitUntil("no deal", () -> "NODEAL".equals(callStatus(dealId)));
        waitUntil("the deal screen to close", deal::isFinishing);

        // The list screen stays open underneath, so the other row is opened from it after the
        // first deal closes.
        DealQuickCallActivity done = openDeal(screen, 0);
        done.done.performClick();
        waitUntil("the call to finish", () -> "FINISHED".equals(callStatus(dealId)));
        waitUntil("the deal screen to close", done::isFinishing);
    }
}
