/*
 * Checks the message badge on Index's bottom navigation and the messages tab, with notifications
 * posted to the server before login. The tab shows five notifications per page, newest first, and
 * loads the rest on scrolling to the end. Opening the tab clears the badge and marks the
 * notifications read on the server. On resume Index checks again for unread notifications and sets
 * the badge from the answer.
 */
package com.weltalor.sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import org.junit.Test;

import java.io.IOException;

/**
 * The messages tab (MessageFragment) and Index's message badge.
 */
public class MessageTest extends AppTest {

    @Test
    public void unreadNotificationsShowTheBadgeAndTheTabListsThemAndMarksThemRead() throws IOException {
        String phone = newAccount();
        // Seven notifications, numbered 1 to 7 in the order posted, all unread when the app logs
        // in.
        for (int i = 1; i <= 7; i++) {
            StubServer.post("admin/notification", "{\"phone\":\"" + phone + "\",\"content\":\"通知" + i + "\"}");
        }
        Index index = login(phone);
        waitUntil("the message badge", () -> badge(index, R.id.msgNav));

        tab(index, R.id.msgNav);
        assertFalse(badge(index, R.id.msgNav));
        MessageFragment messages = index.messageFragment;
        // Five of the seven form the first page, and the newest one (7) is at the top.
        waitUntil("the first page", () -> messages.listView.getCount() == 5);
        assertEquals("通知7", text(messages.listView.getAdapter().getView(0, null, messages.listView), R.id.message_content));
        // Indices 0 and 6 are the first and last notifications on the server, so both being read
        // shows the whole set was marked, not just the first page.
        waitUntil("all read", () -> sender(phone).getAsJsonArray("notifications").get(0).getAsJsonObject().get("read").getAsBoolean()
                && sender(phone).getAsJsonArray("notifications").get(6).getAsJsonObject().get("read").getAsBoolean());
        scrollToEnd(messages.listView);
        // The scroll loads the last two, ending with the oldest one (1) at position 6.
        waitUntil("the next page", () -> messages.listView.getCount() == 7);
        assertEquals("通知1", text(messages.listView.getAdapter().getView(6, null, messages.listView), R.id.message_content));

        // The badge is forced on; on resume the unread check finds nothing and turns it off again.
        index.bottomNavigation.getBadgeProvider().show(R.id.msgNav);
        resume(index);
        waitUntil("the badge off, nothing unread", () -> !badge(index, R.id.msgNav));
    }

    @Test
    public void noNotificationsShowsTheEmptyTabAndNoBadge() throws IOException {
        // A logged-in account with no notifications posted.
        Index index = loggedIn();
        tab(index, R.id.msgNav);
        waitUntil("the empty note", () -> index.messageFragment.empty.getVisibility() == View.VISIBLE);
        assertEquals(0, index.messageFragment.listView.getCount());
        assertFalse(badge(index, R.id.msgNav));
    }
}
