/*
 * Opens the money screens from the wallet row of the "me" tab and checks what they show and what
 * they send. Each test sets balances, draws or fines on the server through setState, helper calls
 * and the app's own YpsApi calls, then opens the wallet and clicks through. The records and fines
 * lists page in fives, newest first, so positions in the tests count back from the newest entry.
 * The helpers at the end open screens the way a user would and create server data; certify and
 * draws use the login saved in prefs, so they must run after login.
 */
package com.weltalor.sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weltalor.sender.restapi.dto.AmerceDTO;
import com.weltalor.sender.restapi.dto.DrawDTO;
import com.weltalor.sender.restapi.dto.LoginDTO;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.YpsApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The money screens from the "me" tab against the stand-in: wallet, income records, withdrawals
 * and their records, fines and appeals.
 */
public class MoneyTest extends AppTest {

    @Test
    public void walletShowsBothBalances() throws IOException {
        String phone = newAccount();
        // The same balance format gives 12.5 for 12.5 and 30.0 for 30, so both values are checked.
        setState(phone, "\"commonMoney\":\"12.5\",\"specialMoney\":\"30\"");
        WalletActivity wallet = wallet(login(phone));
        waitUntil("balances", () -> text(wallet, R.id.wallet_commonBalance).equals("12.5"));
        assertEquals("30.0", text(wallet, R.id.wallet_specialBalance));
    }

    @Test
    public void incomeRecordsPageOnWithLoadMore() throws IOException {
        String phone = newAccount();
        Index index = login(phone);
        // A certification with a bank card is sent first so the draws below are accepted.
        certify();
        setState(phone, "\"commonMoney\":\"100\"");
        String first = draws(5);
        // Rejecting the first draw adds a refund, giving six records: five draws and one refund.
        setState(phone, "\"draw\":{\"drawId\":\"" + first + "\",\"drawStatus\":\"REJECT\"}");
        WalletDetailActivity detail = row(wallet(index), R.id.wallet_walletDetail, WalletDetailActivity.class);
        ListView list = detail.findViewById(R.id.walletDetail_listView);
        waitUntil("first page", () -> list.getCount() == 5);
        // Newest first: row 0 is the refund (+1.00, red) and row 1 the latest draw (-1.00, green).
        TextView refund = row(list, 0).findViewById(R.id.walletDetail_amount);
        TextView draw = row(list, 1).findViewById(R.id.walletDetail_amount);
        assertEquals("+1.00", refund.getText().toString());
        assertEquals(Color.RED, refund.getCurrentTextColor());
        assertEquals("-1.00", draw.getText().toString());
        assertEquals(Color.GREEN, draw.getCurrentTextColor());
        scrollToEnd(list);
        // Five records fill the first page; the scroll loads the sixth.
        waitUntil("second page", () -> list.getCount() == 6);
    }

    @Test
    public void withdrawFromSpecialBalanceShowsInRecords() throws IOException {
        String phone = newAccount();
        Index index = login(phone);
        certify();
        setState(phone, "\"specialMoney\":\"50\"");
        WalletActivity wallet = wallet(index);
        WithdrawActivity withdraw = row(wallet, R.id.withdraw, WithdrawActivity.class);
        ((RadioButton) withdraw.findViewById(R.id.withdraw_specialBalance)).setChecked(true);
        type(withdraw.money, "20.5");
        withdraw.submit.performClick();
        waitUntil("withdraw screen closed", withdraw::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());

        WithdrawRecordActivity records = row(wallet, R.id.wallet_withdrawRecord, WithdrawRecordActivity.class);
        ListView list = records.findViewById(R.id.withdrawRecord_listView);
        waitUntil("records", () -> list.getCount() == 1);
        // The amount 20.5 is shown with two decimals, and the type and status labels belong to a
        // special-balance withdrawal waiting for review.
        assertEquals("20.50", text(row(list, 0), R.id.withdrawRecordItem_withdrawAmount));
        assertEquals("月结余额提现", text(row(list, 0), R.id.withdrawRecordItem_type));
        assertEquals("待审核", text(row(list, 0), R.id.withdrawRecordItem_status));
    }

    /** The records page on; a record opens its detail, which shows each state with its own line. */
    @Test
    public void withdrawRecordsPageOnAndOpenTheirDetail() throws IOException {
        String phone = newAccount();
        Index index = login(phone);
        certify();
        setState(phone, "\"commonMoney\":\"100\"");
        // Six draws in all. Newest first, the list runs: position 0 the last draw, 3 verified, 4
        // rejected, 5 oldest.
        String oldest = draws(1), rejected = draws(1), verified = draws(1);
        draws(3);
        setState(phone, "\"draw\":{\"drawId\":\"" + oldest + "\",\"drawStatus\":\"LOAN\",\"processer\":\"财务\"}");
        setState(phone, "\"draw\":{\"drawId\":\"" + rejected + "\",\"drawStatus\":\"REJECT\",\"reason\":\"卡号有误\"}");
        setState(phone, "\"draw\":{\"drawId\":\"" + verified + "\",\"drawStatus\":\"VERIFIED\",\"reason\":\"通过\"}");
        WithdrawRecordActivity records = row(wallet(index), R.id.wallet_withdrawRecord, WithdrawRecordActivity.class);
        ListView list = records.findViewById(R.id.withdrawRecord_listView);
        waitUntil("first page", () -> list.getCount() == 5);
        scrollToEnd(list);
        waitUntil("second page", () -> list.getCount() == 6);

        WithdrawRecordDetailActivity detail = detail(list, 5);
        assertEquals(oldest, detail.getIntent().getStringExtra("drawId"));
        waitUntil("detail", () -> text(detail, R.id.withdrawDetail_status).equals("已放款"));
        // The card tail 7890 is the end of the bank card sent by certify.
        assertEquals("已放款，放款至尾号为[7890]的银行卡", text(detail, R.id.withdrawDetail_info));
        assertEquals("财务", text(detail, R.id.withdrawDetail_processer));
        assertEquals("1.00", text(detail, R.id.withdrawDetail_amount));
        assertEquals("普通余额提现", text(detail, R.id.withdrawDetail_type));
        assertFalse(text(detail, R.id.withdrawDetail_dealTime).isEmpty());

        WithdrawRecordDetailActivity applied = detail(list, 0);
        waitUntil("applied", () -> text(applied, R.id.withdrawDetail_status).equals("待审核"));
        WithdrawRecordDetailActivity ok = detail(list, 3);
        waitUntil("verified", () -> text(ok, R.id.withdrawDetail_status).equals("审核通过，待放款"));
        assertEquals("通过", text(ok, R.id.withdrawDetail_info));
        WithdrawRecordDetailActivity no = detail(list, 4);
        waitUntil("rejected", () -> text(no, R.id.withdrawDetail_status).equals("审核不通过"));
        assertEquals("卡号有误", text(no, R.id.withdrawDetail_info));
    }

    /** The amount field as a user types: two decimals at most, "." becomes "0.", no "05". */
    @Test
    public void withdrawAmountInputRules() throws IOException {
        WithdrawActivity withdraw = row(wallet(loggedIn()), R.id.withdraw, WithdrawActivity.class);
        EditText money = withdraw.money;
        // Typing one character at a time lets the field's rules act on each: the third decimal of
        // 12.345 is dropped.
        type(money, "12.345");
        assertEquals("12.34", money.getText().toString());
        money.setText("");
        type(money, ".5");
        // A leading dot gains a zero in front.
        assertEquals("0.5", money.getText().toString());
        money.setText("");
        type(money, "05");
        // A digit after a leading zero is dropped, leaving "0".
        assertEquals("0", money.getText().toString());
    }

    /** The amount check before sending, the default balance, and the server's refusal. */
    @Test
    public void withdrawChecksTheAmountAndKeepsTheScreenOnRefusal() throws IOException {
        String phone = newAccount();
        Index index = login(phone);
        certify();
        setState(phone, "\"commonMoney\":\"10\"");
        WithdrawActivity withdraw = row(wallet(index), R.id.withdraw, WithdrawActivity.class);
        // An empty amount is refused before anything is sent.
        withdraw.submit.performClick();
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());

        type(withdraw.money, "11");
        withdraw.submit.performClick();
        // 11 exceeds the balance of 10; the server refuses and the screen stays open.
        waitUntil("refusal", () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(withdraw.isFinishing());

        withdraw.money.setText("");
        type(withdraw.money, "7.");
        // A trailing dot is accepted; the server records 7.00 drawn from the common balance, the
        // one used when no balance is picked.
        withdraw.submit.performClick();
        waitUntil("withdraw screen closed", withdraw::isFinishing);
        JsonObject draw = sender(phone).getAsJsonArray("draws").get(0).getAsJsonObject();
        assertEquals("COMMON", draw.get("drawType").getAsString());
        assertEquals("7.00", draw.get("amount").getAsString());
        // Only one draw exists, so the refused attempt left no record.
        assertEquals(1, sender(phone).getAsJsonArray("draws").size());
    }

    @Test
    public void expiredLoginOnWithdrawGoesToLogin() throws IOException {
        String phone = newAccount();
        WithdrawActivity withdraw = row(wallet(login(phone)), R.id.withdraw, WithdrawActivity.class);
        // A second login through the API, outside the app, after which the token the app holds is
        // refused and the app returns to Login.
        YpsApi.api.login(new LoginDTO(phone, PASSWORD)).execute();
        type(withdraw.money, "1");
        withdraw.submit.performClick();
        nextStarted(Login.class);
        assertNull(SPUtils.accessToken(prefs()));
        assertTrue(withdraw.isFinishing());
    }

    @Test
    public void finesPageOnAndAnAppealableOneOpensTheAppeal() throws IOException {
        String phone = newAccount();
        // Six fines: five SYSTEM, then one FETCHDEDUCT. Newest first, the FETCHDEDUCT fine is row
        // 0, the appealable one, and it is deducts[5] on the server.
        fines(phone, "SYSTEM", "SYSTEM", "SYSTEM", "SYSTEM", "SYSTEM", "FETCHDEDUCT");
        Index index = login(phone);
        AmerceActivity amerce = row(wallet(index), R.id.wallet_amerceRecord, AmerceActivity.class);
        ListView list = amerce.findViewById(R.id.amerce_listView);
        waitUntil("first page", () -> list.getCount() == 5);
        assertEquals("取件超时", text(row(list, 0), R.id.amerce_type));
        assertEquals("可申诉", text(row(list, 0), R.id.amerce_status));
        scrollToEnd(list);
        waitUntil("second page", () -> list.getCount() == 6);

        click(list, 0);
        AmerceDTO dto = (AmerceDTO) nextStarted(AppealActivity.class).getSerializableExtra("dto");
        assertEquals("FETCHDEDUCT", dto.getDeductType());
        assertEquals(sender(phone).getAsJsonArray("deducts").get(5).getAsJsonObject().get("id").getAsString(), dto.getId());
    }

    /** The chosen reason and the remark go out, a blank remark as " "; an appealed fine opens nothing more. */
    @Test
    public void appealSendsTheChosenReason() throws IOException {
        String phone = newAccount();
        // The REJECTDEDUCT fine is the newer one, so appeal() opens it first; it is deducts[1],
        // with the 2.00 amount set by fines().
        fines(phone, "SENDDEDUCT", "REJECTDEDUCT");
        WalletActivity wallet = wallet(login(phone));
        AppealActivity appeal = appeal(wallet);
        assertEquals("拒单惩罚", text(appeal, R.id.appeal_type));
        assertEquals("2.00元", text(appeal, R.id.appeal_amount));
        ((RadioButton) appeal.findViewById(R.id.appeal_road)).setChecked(true);
        appeal.remark.setText("封路绕行");
        appeal.submit.performClick();
        waitUntil("appeal screen closed", appeal::isFinishing);
        JsonObject fine = sender(phone).getAsJsonArray("deducts").get(1).getAsJsonObject();
        assertEquals("APPEALED", fine.get("appealStatus").getAsString());
        assertEquals("ROAD", fine.get("appealType").getAsString());
        assertEquals("封路绕行", fine.get("appealRemark").getAsString());

        AmerceActivity amerce = row(wallet, R.id.wallet_amerceRecord, AmerceActivity.class);
        ListView list = amerce.findViewById(R.id.amerce_listView);
        waitUntil("fines", () -> list.getCount() == 2);
        assertEquals("申诉处理中", text(row(list, 0), R.id.amerce_status));
        // Row 0 is now under appeal, so clicking it must start no appeal screen.
        click(list, 0);
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(next.getComponent()).endsWith("AppealActivity}"));
        }

        click(list, 1);
        // Row 1 is the older SENDDEDUCT fine, deducts[0] on the server.
        AppealActivity blank = open(AppealActivity.class, nextStarted(AppealActivity.class));
        assertEquals("送件超时", text(blank, R.id.appeal_type));
        ((RadioButton) blank.findViewById(R.id.appeal_weather)).setChecked(true);
        blank.remark.setText("  ");
        blank.submit.performClick();
        waitUntil("appeal screen closed", blank::isFinishing);
        fine = sender(phone).getAsJsonArray("deducts").get(0).getAsJsonObject();
        assertEquals("WEATHER", fine.get("appealType").getAsString());
        // A remark of only spaces reaches the server as a single space.
        assertEquals(" ", fine.get("appealRemark").getAsString());
    }

    // --- helpers

    /** Opens the wallet as a user does: the "me" tab, then its wallet row. */
    private WalletActivity wallet(Index index) {
        meTab(index).toMyWallet.performClick();
        return open(WalletActivity.class, nextStarted(WalletActivity.class));
    }

    /** Clicks a row of a screen and opens the screen it starts. */
    private <T extends Activity> T row(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        return open(screen, nextStarted(screen));
    }

    /** From the wallet to the fines, then the first appealable one's appeal screen. */
    private AppealActivity appeal(WalletActivity wallet) {
        AmerceActivity amerce = row(wallet, R.id.wallet_amerceRecord, AmerceActivity.class);
        ListView list = amerce.findViewById(R.id.amerce_listView);
        // Waits for the fines to load, then clicks the first row whose status is the appealable
        // label.
        waitUntil("fines", () -> list.getCount() > 0);
        for (int i = 0; i < list.getCount(); i++) {
            if (text(row(list, i), R.id.amerce_status).equals("可申诉")) {
                click(list, i);
                break;
            }
        }
        return open(AppealActivity.class, nextStarted(AppealActivity.class));
    }

    private WithdrawRecordDetailActivity detail(ListView list, int position) {
        click(list, position);
        return open(WithdrawRecordDetailActivity.class, nextStarted(WithdrawRecordDetailActivity.class));
    }

    private static View row(ListView list, int position) {
        // Builds the row view from the adapter with no view to reuse, so it reflects the current
        // data.
        return list.getAdapter().getView(position, null, list);
    }

    private static void click(ListView list, int position) {
        // performItemClick takes the row view, its position and id 0, which triggers the list's
        // item click listener.
        list.performItemClick(row(list, position), position, 0);
    }

    /** Types one character at a time, as the keyboard does. */
    private static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            // Inserts at the cursor so the field's input rules see each keystroke as it would from
            // a keyboard.
            field.getText().insert(field.getSelectionEnd(), String.valueOf(c));
        }
    }

    /** A bank card on file, through the app's certification call. */
    private static void certify() throws IOException {
        // Sends the three photos and the text parts as multipart form data, using the senderId and
        // token saved in prefs, so a login must come first.
        YpsApi.api.certification(photo("idFront"), photo("idBack"), photo("handHold"), part("340104199001011234"),
                part("张三"), part("6222021234567890"), part("CAR"), SPUtils.senderId(prefs()),
                SPUtils.accessToken(prefs())).execute();
    }

    private static RequestBody part(String value) {
        // Each text field of the certification goes out as its own multipart part.
        return RequestBody.create(MediaType.parse("multipart/form-data"), value);
    }

    /** n draws of 1.00 from the common balance through the app's call; the id of the first. */
    private static String draws(int n) throws IOException {
        for (int i = 0; i < n; i++) {
            YpsApi.api.draw(SPUtils.senderId(prefs()), SPUtils.accessToken(prefs()), new DrawDTO("COMMON", "1")).execute();
        }
        JsonArray all = StubServer.get("admin/sender?senderId=" + SPUtils.senderId(prefs())).getAsJsonArray("draws");
        // New draws are appended to the server's list, so the first of the n sits at size minus n;
        // with five draws in a fresh account that is index 0.
        return all.get(all.size() - n).getAsJsonObject().get("drawId").getAsString();
    }

    /** Before the app logs in: fines of 2.00 on the order of a task the sender received. */
    private static void fines(String phone, String... types) throws IOException {
        // The task is received first so the fines have an order to attach to; each setState then
        // adds one fine of 2, in the order given.
        receivedTask(phone);
        for (String type : types) {
            setState(phone, "\"deduct\":{\"deductType\":\"" + type + "\",\"deductAmount\":\"2\"}");
        }
    }
}
