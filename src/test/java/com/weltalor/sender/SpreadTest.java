/*
 * Robolectric tests of the merchant screen and the referral screens it opens, against a stub
 * server whose sender state each test seeds with setState. merchantScreen logs in, opens
 * QRCodeActivity from the me tab and waits until the merchant and non-merchant panels differ in
 * visibility, the sign that the merchant state has loaded. The tests cover applying as a merchant
 * under an agent, the referral totals, the referral code, the paged records, and withdrawing the
 * referral balance within its limit and under server errors.
 */
package com.weltalor.sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.weltalor.sender.view.LoadMoreListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * The merchant screen (QRCodeActivity, the "me" tab's ad row) and the referral screens it opens.
 */
public class SpreadTest extends AppTest {

    /** Logs in and opens QRCodeActivity from the "me" tab once its panels are set. */
    private QRCodeActivity merchantScreen(String phone) {
        meTab(login(phone)).ad.performClick();
        QRCodeActivity qr = open(QRCodeActivity.class, nextStarted(QRCodeActivity.class));
        // The two panels share a visibility until the state loads, so the wait ends once their
        // visibilities differ.
        waitUntil("the merchant state", () -> qr.isBM.getVisibility() != qr.isNotBM.getVisibility());
        return qr;
    }

    @Test
    public void nonMerchantAppliesUnderAPickedAgent() throws IOException {
        String phone = newAccount();
        QRCodeActivity qr = merchantScreen(phone);
        assertEquals(View.VISIBLE, qr.isNotBM.getVisibility());
        waitUntil("the banner", () -> qr.ad.getDrawable() != null);

        qr.apply.performClick();
        // Picks item 2 from the agent dialog; the test expects the server to store A201 for it.
        pick(dialog("请选择所属代理商"), 2);
        toast("操作成功!");
        assertEquals("A201", sender(phone).get("businessmanAgentId").getAsString());
    }

    @Test
    public void merchantSeesReferralTotalsCodeAndRecords() throws IOException {
        String phone = newAccount();
        setState(phone, "\"merchant\":true,\"spreadCustomer\":{\"customerPhonenumber\":\"13800000001\","
                + "\"customerOrderRewardTotal\":\"1.50\",\"customerFirstOrderRewardTotal\":\"5.00\"}");
        // Each setState call adds to the sender's state: one referred customer above and six
        // referred senders in this loop.
        for (int i = 1; i <= 6; i++) {
            setState(phone, "\"spreadSender\":{\"senderPhonenumber\":\"1370000000" + i + "\","
                    + "\"taskRewardTotal\":\"2.00\",\"firstTaskRewardTotal\":\"10.00\"}");
        }
        QRCodeActivity qr = merchantScreen(phone);
        assertEquals(View.VISIBLE, qr.isBM.getVisibility());
        // One customer plus six senders make 7 users. The reward is 1.50 + 5.00 + 6 × (2.00 +
        // 10.00) = 78.50.
        waitUntil("the totals", () -> "7".equals(qr.totalUsers.getText().toString()));
        assertEquals("78.50元", qr.totalReward.getText().toString());

        qr.myCode.performClick();
        Intent code = nextStarted(SpreadCodeActivity.class);
        String id = sender(phone).get("senderId").getAsString();
        // The code screen receives its link in the url extra, which ends with the sender's own id.
        assertTrue(code.getStringExtra("url").endsWith("spread/" + id));
        SpreadCodeActivity spreadCode = open(SpreadCodeActivity.class, code);
        // The QR image is set as soon as the screen opens, while the banner loads later.
        assertNotNull(spreadCode.code.getDrawable());
        waitUntil("the banner", () -> spreadCode.img.getDrawable() != null);

        qr.records.performClick();
        SpreadRecordActivity records = open(SpreadRecordActivity.class, nextStarted(SpreadRecordActivity.class));
        LoadMoreListView list = records.listView;
        waitUntil("the referred users", () -> list.getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("13800000001", text(row, R.id.spreadRecordItem_phone));
        // A customer's income adds the order reward and the first-order reward: 1.50 + 5.00 =
        // 6.50.
        assertEquals("6.50元", text(row, R.id.spreadRecordItem_income));

        // Switches the same list to referred senders, which load five per page.
        records.sender.performClick();
        waitUntil("the first page of referred senders", () -> list.getCount() == 5);
        // Each sender earns 2.00 + 10.00 = 12.00.
        assertEquals("12.00元", text(list.getAdapter().getView(0, null, list), R.id.spreadRecordItem_income));
        scrollToEnd(list);
        waitUntil("the next page", () -> list.getCount() == 6);
        // The sixth row, on the second page, is the first seeded sender.
        assertEquals("13700000001", text(list.getAdapter().getView(5, null, list), R.id.spreadRecordItem_phone));
    }

    @Test
    public void merchantWithdrawsNoMoreThanTheReferralBalance() throws IOException {
        String phone = newAccount();
        setState(phone, "\"merchant\":true,\"spreadCustomer\":{\"customerPhonenumber\":\"13800000001\","
                + "\"customerOrderRewardTotal\":\"4.00\",\"customerFirstOrderRewardTotal\":\"6.00\"}");
        merchantScreen(phone).withdraw.performClick();
        SpreadWithdrawActivity draw = open(SpreadWithdrawActivity.class, nextStarted(SpreadWithdrawActivity.class));
        // The balance is 4.00 + 6.00 = 10.00.
        waitUntil("the balance", () -> "10.00".equals(draw.balance.getText().toString()));
        draw.bankName.setText("工商银行");
        draw.bankCard.setText("6222020202020202");
        draw.withdrawMoney.setText("10.5");
        // 10.5 is above the 10.00 balance, so the info view shows and submit refuses with a toast.
        assertEquals(View.VISIBLE, draw.info.getVisibility());
        draw.submit.performClick();
        toast("请正确填写提现金额");

        // all fills in the whole balance, which hides the info view.
        draw.all.performClick();
        assertEquals("10.00", draw.withdrawMoney.getText().toString());
        assertEquals(View.GONE, draw.info.getVisibility());
        draw.submit.performClick();
        toast("操作成功");
        assertTrue(draw.isFinishing());
        JsonObject sent = sender(phone).getAsJsonArray("spreadDraws").get(0).getAsJsonObject();
        assertEquals("10.00", sent.get("amount").getAsString());
        // The server stores the bank name and the card number joined into one string.
        assertEquals("工商银行,卡号:6222020202020202", sent.get("drawInfo").getAsString());
    }

    /** Server errors on the referral balance and on the withdrawal show a failure; the screen stays. */
    @Test
    public void merchantWithdrawServerErrorsShowAFailure() throws IOException {
        String phone = newAccount();
        setState(phone, "\"merchant\":true,\"spreadCustomer\":{\"customerPhonenumber\":\"13800000001\","
                + "\"customerOrderRewardTotal\":\"4.00\"}");
        QRCodeActivity qr = merchantScreen(phone);
        // The pattern ends at account, so only the balance request fails and the later withdrawal
        // request is not affected.
        fault("businessman/account$", 500);
        qr.withdraw.performClick();
        open(SpreadWithdrawActivity.class, nextStarted(SpreadWithdrawActivity.class));
        toast("操作失败");

        // Opening the screen again loads the balance, so the fault covered only the first load.
        ShadowToast.reset();
        qr.withdraw.performClick();
        SpreadWithdrawActivity draw = open(SpreadWithdrawActivity.class, nextStarted(SpreadWithdrawActivity.class));
        waitUntil("the balance", () -> "4.00".equals(draw.balance.getText().toString()));
        draw.bankName.setText("工商银行");
        draw.bankCard.setText("6222020202020202");
        draw.withdrawMoney.setText("1");
        // Now the withdrawal itself fails, and the screen must stay open.
        fault("businessman/account/draws$", 500);
        draw.submit.performClick();
        toast("操作失败");
        assertFalse(draw.isFinishing());
    }
}
