/*
 * Tests the account screens under Robolectric against StubServer: logging in, a refused login,
 * registering with a city picked, the register form's checks, resetting the password from Login
 * and from settings, and opening the agreement. Each test drives real activities through clicks
 * and then checks two things: the sender record that StubServer returns for the phone, and the
 * "oauthToken" preferences where the app keeps its session. Activities the app starts are caught
 * with nextStarted and built with open. Network callbacks only land while waitUntil or idle runs
 * the main looper. The helpers refused and reset hold the steps that several tests repeat.
 */
package com.weltalor.sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 5: log in, register, reset the password, read the agreement. */
public class AccountTest extends AppTest {
    /**
     * Differs from PASSWORD, so a login that works with it proves the reset reached the server.
     */
    private static final String NEW_PASSWORD = "better2";

    @Test
    public void logInKeepsTheLoginUploadsThePushIdAndTheNextStartSkipsToIndex() throws Exception {
        // newAccount registers through the API only, so the test below starts from a plain Login
        // screen.
        String phone = newAccount();
        login(phone);

        String token = sender(phone).get("token").getAsString();
        // The stored value carries the "Bearer " prefix: a token "abc" is kept as "Bearer abc".
        assertEquals("Bearer " + token, prefs().getString("access_token", null));
        assertEquals(sender(phone).get("senderId").getAsString(), prefs().getString("senderId", null));
        assertEquals(phone, prefs().getString("phone", null));
        // The push client id is uploaded after login without the test triggering it, so this polls
        // the sender record before comparing it with what PushManager reports.
        waitUntil("push client id uploaded", () -> sender(phone).has("clientId"));
        assertEquals(PushManager.getInstance().getClientid(app()), sender(phone).get("clientId").getAsString());

        // With the token now in preferences, a new Login skips its form, starts Index and finishes
        // itself.
        Login next = open(Login.class);
        nextStarted(Index.class);
        assertTrue(next.isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheServerMessage() throws Exception {
        String phone = newAccount();
        Login login = open(Login.class);
        login.phonenumber.setText(phone);
        login.password.setText("wrong-1");
        login.loginButton.performClick();

        // toast polls until the server's message is the latest toast, so the check does not race
        // the network reply.
        toast("手机号或密码错误");
        assertFalse(login.isFinishing());
        assertNull(prefs().getString("access_token", null));
        Intent started;
        // Drains every activity started so far and fails if any is Index, so the refused login
        // reaches no later screen.
        while ((started = shadowOf(app()).getNextStartedActivity()) != null) {
            assertNotEquals(new ComponentName(app(), Index.class), started.getComponent());
        }
    }

    @Test
    public void registerFromLoginThenTheNewAccountLogsIn() {
        Login login = open(Login.class);
        login.register.performClick();
        RegisterActivity register = open(RegisterActivity.class, nextStarted(RegisterActivity.class));
        // The wait is labelled for the city list: once the spinner shows this text, the cities are
        // taken as loaded and the picker can open.
        waitUntil("cities", () -> register.spinner.getText().toString().equals("无"));
        register.spinner.performClick();
        ListView cities = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Row 1 is picked, and its label is kept for the spinner check and for the city code
        // below.
        String city = cities.getAdapter().getItem(1).toString();
        cities.performItemClick(null, 1, 1);
        assertEquals(city, register.spinner.getText().toString());

        String phone = freshPhone();
        register.phonenumber.setText(phone);
        register.getSms.performClick();
        waitUntil("SMS code sent", () -> register.getSms.getVisibility() == View.GONE);
        register.sms.setText(smsCode(phone));
        register.password.setText(PASSWORD);
        register.passwordConfirm.setText(PASSWORD);
        register.agreementCheckbox.performClick();
        register.submit.performClick();

        nextStarted(Login.class);
        assertTrue(register.isFinishing());
        // The city code is the part of the row label after the separator; the server must have
        // stored exactly that as cityCode.
        assertEquals(city.split("区域代码：")[1], sender(phone).get("cityCode").getAsString());
        // Reaching Index here proves the password given at registration is accepted.
        login(phone);
    }

    @Test
    public void theRegisterFormRefusesWhatItChecks() {
        Login login = open(Login.class);
        login.register.performClick();
        RegisterActivity register = open(RegisterActivity.class, nextStarted(RegisterActivity.class));
        waitUntil("cities", () -> register.spinner.getText().toString().equals("无"));
        String phone = freshPhone();

        // freshPhone gives 11 digits ("139" plus 8), so dropping the first leaves 10, which the
        // SMS request refuses before sending.
        register.phonenumber.setText(phone.substring(1));
        register.getSms.performClick();
        assertEquals("手机号不合法", ShadowToast.getTextOfLatestToast());
        // From here each step fixes the last fault and leaves the next one open, so each refusal
        // shows the first unmet rule in the order the form checks them.
        refused(register, "请输入正确的手机号");
        register.phonenumber.setText(phone);
        // Both passwords are 5 characters and differ, and the mismatch is the fault reported.
        register.password.setText("12345");
        register.passwordConfirm.setText("12346");
        refused(register, "两次输入密码不一致");
        register.passwordConfirm.setText("12345");
        // Now they match, but 5 characters still fail the length rule.
        refused(register, "密码长度至少为6位");
        register.password.setText(PASSWORD);
        register.passwordConfirm.setText(PASSWORD);
        refused(register, "请阅读并同意注册协议");
        register.agreementCheckbox.setChecked(true);
        register.sms.setText("12345");
        refused(register, "请输入6位短信验证码");
        register.sms.setText("123456");
        refused(register, "请选择所在地区");
        // Runs pending callbacks, so any request a refused submit had sent would already have
        // reached the server.
        idle();
        assertFalse(sender(phone).get("registered").getAsBoolean());
        assertFalse(register.isFinishing());
    }

    /** Submits the form: refused with the message, the waiting dialog closed again. */
    private static void refused(RegisterActivity register, String message) {
        // Assumes the submit showed a dialog; getLatestDialog would be null otherwise, and the
        // dialog must be hidden again after the refusal.
        register.submit.performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void resetFromForgotThenTheNewPasswordLogsIn() throws Exception {
        String phone = newAccount();
        Login login = open(Login.class);
        login.forgetPassword.performClick();
        // reset only returns once the reset screen has finished.
        reset(open(ResetPasswordActivity.class, nextStarted(ResetPasswordActivity.class)), phone);

        // After a reset, the app starts Login again; logging in with NEW_PASSWORD must lead to
        // Index.
        Login again = open(Login.class, nextStarted(Login.class));
        again.phonenumber.setText(phone);
        again.password.setText(NEW_PASSWORD);
        again.loginButton.performClick();
        nextStarted(Index.class);
    }

    @Test
    public void resetWhileLoggedInEndsTheSession() throws Exception {
        String phone = newAccount();
        Index index = login(phone);
        // The settings entry on the me tab opens the same reset screen as the forgot link does.
        meTab(index).toSettings.performClick();
        reset(open(ResetPasswordActivity.class, nextStarted(ResetPasswordActivity.class)), phone);

        Login login = open(Login.class, nextStarted(Login.class));
        assertTrue(index.isFinishing());
        // Ending the session removes the token, and the new Login comes up with the phone already
        // filled in.
        assertNull(prefs().getString("access_token", null));
        assertEquals(phone, login.phonenumber.getText().toString());
        assertFalse(login.isFinishing());
    }

    /** Fills in and submits the reset form; waits until the screen closes. */
    private static void reset(ResetPasswordActivity reset, String phone) {
        reset.phonenumber.setText(phone);
        reset.getSms.performClick();
        // The code button hides once the server has accepted the request, and only then does the
        // sender record hold the code that smsCode reads.
        waitUntil("SMS code sent", () -> reset.getSms.getVisibility() == View.GONE);
        reset.sms.setText(smsCode(phone));
        reset.password.setText(NEW_PASSWORD);
        reset.passwordConfirm.setText(NEW_PASSWORD);
        reset.submit.performClick();
        waitUntil("reset done", reset::isFinishing);
        assertEquals("修改成功，请重新登陆", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAgreementOpensFromRegister() {
        Login login = open(Login.class);
        login.register.performClick();
        RegisterActivity register = open(RegisterActivity.class, nextStarted(RegisterActivity.class));
        register.agreement.performClick();
        AgreementActivity agreement = open(AgreementActivity.class, nextStarted(AgreementActivity.class));
        // Matches against the text of every visible view in the window, so it does not depend on
        // the agreement's layout.
        assertTrue(shownText(agreement.getWindow().getDecorView()).contains("配送专员应妥善保管账号和密码"));
        agreement.findViewById(R.id.agreement_back).performClick();
        assertTrue(agreement.isFinishing());
    }

    private static String shownText(View view) {
        StringBuilder text = new StringBuilder();
        // A hidden or gone view adds nothing, and neither do any of its children.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                // Each text ends with a newline, so the texts of neighbouring views don't run
                // together.
                text.append(((TextView) view).getText()).append('\n');
            } else if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                // Children are visited in index order, recursively, so nested groups add their
                // texts in place.
                for (int i = 0; i < group.getChildCount(); i++) {
                    text.append(shownText(group.getChildAt(i)));
                }
            }
        }
        return text.toString();
    }
}
