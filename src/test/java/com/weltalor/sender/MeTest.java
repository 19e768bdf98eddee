/*
 * Drives the "me" tab and the screens its rows open, in Robolectric, against server state the test
 * sets beforehand. Each test creates an account, logs in, opens the tab and clicks rows or
 * buttons. It then checks the screen started next, a toast or dialog, or the account read back
 * with sender(phone). setState and fault change what the server answers before a click, so each
 * click is checked against the state in force at that moment. Results that arrive later are
 * awaited with waitUntil or await rather than asserted at once.
 */
package com.weltalor.sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.weltalor.sender.application.WeltalorApplication;
import com.weltalor.sender.util.FileUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;

/**
 * The "me" tab (UserInfoMain) and the screens its rows open, reached from the app's start.
 */
public class MeTest extends AppTest {

    @Test
    public void meTabShowsLoginAndVersionAndRowsOpenTheirScreens() throws IOException {
        String phone = newAccount();
        UserInfoMain me = meTab(login(phone));
        assertEquals(phone, me.accountPhoneNumber.getText().toString());
        // The expected text is the fixed label plus WeltalorApplication.versionSE, so the
        // assertion follows whatever version the build carries.
        assertEquals("版本更新 " + WeltalorApplication.versionSE, me.versionText.getText().toString());

        // rows and screens are parallel arrays: clicking rows[i] must start screens[i] (for
        // example toSettings pairs with ResetPasswordActivity and ad with QRCodeActivity), so a
        // new row needs its screen at the same index.
        View[] rows = {me.toMyWallet, me.toHistoryOrders, me.toAgreement, me.toSettings, me.ad, me.toPunish};
        Class<?>[] screens = {WalletActivity.class, OrderHistoryActivity.class, AgreementActivity.class,
                ResetPasswordActivity.class, QRCodeActivity.class, RuleActivity.class};
        for (int i = 0; i < rows.length; i++) {
            rows[i].performClick();
            // The cast is unchecked because the array is typed Class<?>; every entry in screens is
            // an Activity subclass, so it holds.
            @SuppressWarnings("unchecked") Class<? extends Activity> screen = (Class<? extends Activity>) screens[i];
            // Each click's started intent is consumed here before the next row is clicked, so the
            // intents are checked in order, one per row.
            nextStarted(screen);
        }

        me.toCourse.performClick();
        StudyActivity study = open(StudyActivity.class, nextStarted(StudyActivity.class));
        ImageView[] steps = {study.step1, study.step2, study.step3, study.step4, study.step5, study.step6,
                study.step7, study.step8, study.step9, study.step10, study.step11, study.step12, study.step13,
                study.step14, study.step15};
        // The course pictures are not all set when the screen opens, so the test waits until all
        // fifteen step images have a drawable.
        waitUntil("the course pictures", () -> Arrays.stream(steps).allMatch(step -> step.getDrawable() != null));

        me.toInsuranceService.performClick();
        SecurityActivity security = open(SecurityActivity.class, nextStarted(SecurityActivity.class));
        security.findViewById(R.id.security_backButton).performClick();
        // The back button is expected to finish the security screen rather than start another one.
        assertTrue(security.isFinishing());
    }

    /** Certification and study rows follow the server's verify state. */
    @Test
    public void verifyStateDecidesWhatCertificationAndStudyRowsDo() throws IOException {
        String phone = newAccount();
        UserInfoMain me = meTab(login(phone));
        // A new account has no verify state set, so certification opens the form and study is
        // refused with a toast.
        me.toCertification.performClick();
        nextStarted(CertificationActivity.class);
        me.study.performClick();
        toast("请先进行实名认证");

        // Each setState changes the server's verifyState, and the next click already shows the new
        // answer, so both rows take their behaviour from the state at click time.
        setState(phone, "\"verifyState\":\"COMPUTER_VERIFIED\"");
        me.toCertification.performClick();
        toast("你已成功提交审核，正在等待审核中");
        me.study.performClick();
        toast("实名认证审核中，请在通过后再进行在线学习检测");

        setState(phone, "\"verifyState\":\"HUMAN_VERIFIED\"");
        me.toCertification.performClick();
        toast("你已通过实名认证+银行卡账户审核，请参加在线学习");
        me.study.performClick();
        nextStarted(ExamActivity.class);

        // At TEST_VERIFIED only the certification row is checked; the study row's answer for this
        // state is covered by the exam test.
        setState(phone, "\"verifyState\":\"TEST_VERIFIED\"");
        me.toCertification.performClick();
        toast("你已通过在线学习，请等待代理商审核结果");

        setState(phone, "\"verifyState\":\"VERIFIED_COMPLETELY\"");
        me.study.performClick();
        toast("你已通过实名认证和培训考核，可以进行接单操作");
        me.toCertification.performClick();
        // Once fully verified, the certification row opens the account screen instead of the form.
        nextStarted(UserActivity.class);
    }

    @Test
    public void certificationTakesThreePhotosAndUploadsTheForm() throws IOException {
        String phone = newAccount();
        meTab(login(phone)).toCertification.performClick();
        CertificationActivity form = open(CertificationActivity.class, nextStarted(CertificationActivity.class));
        form.name.setText("张三");
        form.idCard.setText("34010419900101123X");
        form.bankCard.setText("6222020202020202");
        // The car radio button is what makes the uploaded vehicle read CAR below.
        form.findViewById(R.id.certification_vehicles_car).performClick();
        form.submit.performClick();
        // All three text fields are filled, so this refusal comes from the photos not yet being
        // taken.
        toast("请正确填写所有信息");

        for (ImageView photo : new ImageView[]{form.idFront, form.idBack, form.handHold}) {
            takePhoto(form, photo);
            // Each photo is awaited before the next is taken, so the three captures never overlap.
            waitUntil("the compressed photo", () -> photo.getDrawable() != null);
        }
        form.submit.performClick();
        // The form finishing is the only sign the upload has completed, so the server is read only
        // after it.
        waitUntil("the form to be sent", form::isFinishing);
        JsonObject cert = sender(phone).getAsJsonObject("certification");
        assertEquals("张三", cert.get("name").getAsString());
        assertEquals("34010419900101123X", cert.get("idCard").getAsString());
        assertEquals("6222020202020202", cert.get("bankCard").getAsString());
        assertEquals("CAR", cert.get("vehicle").getAsString());
        for (String part : new String[]{"idFront", "idBack", "handHold"}) {
            // photoBytes holds a size for each part; a size above zero shows that each of the
            // three photos arrived non-empty.
            assertTrue(part, cert.getAsJsonObject("photoBytes").get(part).getAsInt() > 0);
        }
    }

    @Test
    public void examFailsUnlessAllAnswersAreRightAndPassingSendsTheResult() throws IOException {
        String phone = newAccount();
        // HUMAN_VERIFIED is the state in which the study row opens the exam.
        setState(phone, "\"verifyState\":\"HUMAN_VERIFIED\"");
        UserInfoMain me = meTab(login(phone));
        me.study.performClick();
        ExamActivity exam = open(ExamActivity.class, nextStarted(ExamActivity.class));
        // With only q1 checked the exam fails; the failure dialog shows and the server state stays
        // HUMAN_VERIFIED.
        exam.q1.setChecked(true);
        exam.submit.performClick();
        assertEquals("非常抱歉您没有通过在线考试，请阅读相关学习资料后再次进行检测。",
                shadowOf(dialog("在线学习")).getMessage().toString());
        assertEquals("HUMAN_VERIFIED", sender(phone).get("verifyState").getAsString());

        me.study.performClick();
        exam = open(ExamActivity.class, nextStarted(ExamActivity.class));
        // q1 to q10 are the right answers, so checking all ten passes.
        for (RadioButton right : new RadioButton[]{exam.q1, exam.q2, exam.q3, exam.q4,
                exam.q5, exam.q6, exam.q7, exam.q8, exam.q9, exam.q10}) {
            right.setChecked(true);
        }
        exam.submit.performClick();
        // The lambda returns null until the latest alert dialog is showing with a message starting
        // with the pass prefix, so await keeps polling until then.
        AlertDialog passed = await("the pass dialog", () -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && String.valueOf(shadowOf(d).getMessage()).startsWith("恭喜") ? d : null;
        });
        // The pass is already on the server before the dialog is dismissed.
        assertEquals("TEST_VERIFIED", sender(phone).get("verifyState").getAsString());
        passed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs the tasks the button click queued, after which the exam is expected to be
        // finishing.
        idle();
        assertTrue(exam.isFinishing());
        me.study.performClick();
        // After passing, the study row gives the same toast the certification row gives at
        // TEST_VERIFIED.
        toast("你已通过在线学习，请等待代理商审核结果");
    }

    @Test
    public void accountShowsDetailsAndChangesTheVehicle() throws IOException {
        String phone = newAccount();
        // VERIFIED_COMPLETELY makes the certification row open UserActivity.
        setState(phone, "\"verifyState\":\"VERIFIED_COMPLETELY\"");
        meTab(login(phone)).toCertification.performClick();
        UserActivity user = open(UserActivity.class, nextStarted(UserActivity.class));
        // The details load after the screen opens; the phone number appearing marks that they have
        // arrived.
        waitUntil("the details", () -> phone.equals(user.phone.getText().toString()));
        assertEquals("电动自行车", user.vehicle.getText().toString());
        assertEquals("众包", user.senderType.getText().toString());
        assertFalse(user.city.getText().toString().isEmpty());

        user.updateVehicle.performClick();
        android.support.v7.app.AlertDialog pick = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = pick.getListView();
        // Clicks item 2 of the picker list, with position and id both 2; this item is the one that
        // maps to CAR on the server below.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        // Only the positive button sends the choice; the screen's label changes once the server
        // has answered.
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the new vehicle", () -> "小汽车".equals(user.vehicle.getText().toString()));
        assertEquals("CAR", sender(phone).getAsJsonObject("certification").get("vehicle").getAsString());
    }

    @Test
    public void rulesApplyForRewardsUnderAPickedAgentOnce() throws IOException {
        String phone = newAccount();
        meTab(login(phone)).toPunish.performClick();
        RuleActivity rule = open(RuleActivity.class, nextStarted(RuleActivity.class));
        rule.apply.performClick();
        // Picking the second agent (index 1) records A102 as the account's rewards agent.
        pick(dialog("请选择所属代理商"), 1);
        toast("操作成功!请等待系统审核");
        assertEquals("A102", sender(phone).get("rewardsAgentId").getAsString());

        rule.apply.performClick();
        // Applying again is answered as already qualified, whichever agent is picked.
        pick(dialog("请选择所属代理商"), 0);
        toast("您已获得奖励资格");

        // fault makes the rewards call answer 500, and the same click then ends in the failure
        // toast.
        fault("senderRewards$", 500);
        rule.apply.performClick();
        pick(dialog("请选择所属代理商"), 0);
        toast("操作失败");
    }

    /** The verify check answers after the user has left the "me" tab: nothing opens, nothing breaks. */
    @Test
    public void aVerifyCheckAnsweredAfterLeavingTheTabOpensNothing() throws IOException {
        Index index = loggedIn();
        meTab(index).toCertification.performClick();
        // The dialog shown while the verify check is waiting for its answer.
        Dialog asked = ShadowDialog.getLatestDialog();
        index.switchContent(index.messageFragment); // what the message tab does, before any answer
        // Runs the tab switch now, so the fragment is already replaced when the answer comes.
        index.getSupportFragmentManager().executePendingTransactions();
        waitUntil("the answer", () -> !asked.isShowing());
        // Drains every intent started so far; none may be the certification form, since the tab
        // has been left. ComponentName text ends in a closing brace, hence the suffix.
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(next.getComponent()).endsWith("CertificationActivity}"));
        }
    }

    @Test
    public void updateRowChecksTheVersionAndCacheAndLogoutRowsWork() throws IOException {
        String phone = newAccount();
        Index index = login(phone);
        UserInfoMain me = meTab(index);
        me.version.performClick();
        toast("已是最新版本!");
        // The server now reports a latest version above the app's own, so the same row shows the
        // update dialog instead of the toast.
        StubServer.post("admin/state", "{\"latestVersion\":\"240.7.0\"}");
        me.version.performClick();
        dialog("壹配送专员——在线更新");

        File photo = new File(FileUtils.getCacheDirectory(app(), "pictures"), "left.jpg");
        // A file placed in the pictures cache directory, which the clear-cache row is expected to
        // delete.
        assertTrue(photo.createNewFile());
        me.clearCache.performClick();
        assertFalse(photo.exists());
        toast("已清除缓存");

        me.logout.performClick();
        nextStarted(Login.class);
        assertTrue(index.isFinishing());
        assertNull(prefs().getString("access_token", null));
        // Logout clears the access token but keeps the phone number, and finishes Index while
        // starting Login.
        assertEquals(phone, prefs().getString("phone", null));
    }

    @Test
    public void orderHistoryListsTasksByDayAndOpensTheOrdersOfOne() throws IOException {
        String phone = newAccount();
        // receivedTask gives the account a task holding two orders, which is where the quantity
        // "2" and the two order rows below come from.
        String taskId = receivedTask(phone).get("id").getAsString();

        meTab(login(phone)).toHistoryOrders.performClick();
        OrderHistoryActivity history = open(OrderHistoryActivity.class, nextStarted(OrderHistoryActivity.class));
        waitUntil("the task", () -> history.cards.getCount() == 1);
        View card = history.cards.getAdapter().getView(0, null, history.cards);
        assertEquals(taskId, text(card, R.id.orderHistoryCards_taskId));
        assertEquals("2", text(card, R.id.orderHistoryCards_orderQuantity));
        assertEquals("取件中", text(card, R.id.orderHistoryCards_status));

        history.searchByDate.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.DAY_OF_MONTH, -2); // two days back: no task that day, even if midnight passes meanwhile
        // Choosing a date filters the list to that day's tasks once the positive button is
        // pressed.
        date.updateDate(earlier.get(Calendar.YEAR), earlier.get(Calendar.MONTH), earlier.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("no task that day", () -> history.cards.getCount() == 0);
        // The search button drops the date filter, bringing the task back.
        history.search.performClick();
        waitUntil("all tasks again", () -> history.cards.getCount() == 1);

        history.cards.performItemClick(card, 0, 0);
        Intent opened = nextStarted(OrderHistoryItemActivity.class);
        // The clicked card's task id travels as the taskId extra to the orders screen.
        assertEquals(taskId, opened.getStringExtra("taskId"));
        OrderHistoryItemActivity orders = open(OrderHistoryItemActivity.class, opened);
        waitUntil("the orders", () -> orders.listView.getCount() == 2);
        View row = orders.listView.getAdapter().getView(0, null, orders.listView);
        assertEquals("取件中", text(row, R.id.orderHistoryItem_status));
        assertNotNull(((ImageView) row.findViewById(R.id.orderHistoryCards_icon)).getDrawable());
        assertTrue(text(row, R.id.orderHistoryItem_orderId).length() > 0);
    }

    /** A next page that fails, by an error reply or no answer, is asked for again on the next scroll. */
    @Test
    public void orderHistoryAsksAgainForAFailedPage() throws IOException {
        String phone = newAccount();
        receivedTask(phone);
        meTab(login(phone)).toHistoryOrders.performClick();
        OrderHistoryActivity history = open(OrderHistoryActivity.class, nextStarted(OrderHistoryActivity.class));
        waitUntil("the task", () -> history.cards.getCount() == 1);
        // The next-page request goes to a path built from the account's senderId, which is what
        // fault targets.
        String path = "api/sender/" + sender(phone).get("senderId").getAsString() + "/historytask/tasks";
        fault(path, 500);
        // Scrolling to the end requests the next page, which fails with 500; a dialog shows while
        // it is pending.
        scrollToEnd(history.cards);
        Dialog asked = ShadowDialog.getLatestDialog();
        waitUntil("the failed page", () -> !asked.isShowing());
        // Code 0 here stands for no answer at all, as the test's comment says, and ends in the
        // network toast.
        fault(path, 0);
        scrollToEnd(history.cards);
        toast("请检查网络连接");
        scrollToEnd(history.cards);
        // A third scroll shows the loading dialog again, so the failed page was not marked as
        // loaded.
        assertTrue("asked again", ShadowDialog.getLatestDialog().isShowing());
    }
}
