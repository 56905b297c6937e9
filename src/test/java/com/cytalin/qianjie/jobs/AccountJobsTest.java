/*
 * Drives the account screens through their real views under Robolectric. Each test checks the
 * device's stored login state and what the server recorded. The helpers type, click and idle, wait
 * for toasts or started intents, and open the next screen from the intent the previous one built.
 * Accounts that must already exist are created straight on the server. Each test uses its own
 * phone numbers, so tests sharing the class's server do not clash.
 */
package com.cytalin.qianjie.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cytalin.qianjie.JobTestBase;
import com.cytalin.qianjie.MainActivity;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.modules.account.forgetPassword.ForgetPasswordActivity;
import com.cytalin.qianjie.modules.account.identity.IdentityActivity;
import com.cytalin.qianjie.modules.account.login.LoginActivity;
import com.cytalin.qianjie.modules.account.protocol.ProtocolActivity;
import com.cytalin.qianjie.modules.account.register.RegisterActivity;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import storage.AppPrefs;
import storage.UserPrefs;

/** Jobs A1–A6 and A15: log in, register, the agreement, password reset, the push id. */
public class AccountJobsTest extends JobTestBase {

    /** MD5 of "123456", the password the app sends for it. */
    static final String MD5_123456 = "e10adc3949ba59abbe56e057f20f883e";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Resolved from the app's resources, so expectations follow the current strings.
     */
    static String str(int id) {
        return app().getString(id);
    }

    /**
     * Sets the text directly, without key events; the view must be a TextView or a subclass.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * One idle after the click runs what the click posted to the main looper; server answers still
     * need idleUntil.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asserts that this toast is the latest one, then forgets the toasts so far. */
    static void expectToast(String text) {
        // Waits up to 15 s. The reset afterwards keeps this same toast from satisfying the next
        // expectToast.
        assertTrue(text, idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast())));
        ShadowToast.reset();
    }

    /**
     * The intent of this screen that the given one started, after idling until there is one. Other
     * started intents are skipped (the list is the app's, and MainActivity's permission request is in it).
     */
    static Intent started(Activity from, Class<?> type) {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            // Drains the started intents in order and drops those of other screens. The matching
            // intent is consumed too, so asking again needs a new start.
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        assertNotNull(type.getSimpleName() + " not started", found[0]);
        return found[0];
    }

    /** Opens the screen of this type that the given one started, with the intent it built. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        // The source screen's intent is used, so any extras it put in reach the new screen.
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** A user on the server only (password 123456); the device stays logged out. */
    static void registerOnServer(String phone) {
        get("s=send_auth_code&type=1&phone=" + phone);
        get("s=check_sign&phone=" + phone + "&code=" + server.smsCode(phone)
                + "&password=" + MD5_123456 + "&repassword=" + MD5_123456);
    }

    static boolean serverAccepts(String phone, String md5) {
        // Logs in straight against the server; code 1 means accepted.
        return JSON.parseObject(get("s=login&username=" + phone + "&password=" + md5)).getIntValue("code") == 1;
    }

    /** Logged out, the Mine tab opens LoginActivity. */
    static LoginActivity loginFromMineTab() {
        // The Mine tab, selected while logged out, is what makes MainActivity start LoginActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(MainActivity.TAB_MINE);
        return open(main, LoginActivity.class);
    }

    @Test
    public void a1_logIn_thenPushIdReported() {
        registerOnServer("13800000101");
        // Stored before login, so the test can check the id is sent once login succeeds.
        UserPrefs.setCId(app(), "cid-a1");
        LoginActivity login = loginFromMineTab();
        assertEquals(str(R.string.login_title), ((TextView) login.findViewById(R.id.tv_toolbar_title)).getText().toString());

        type(login, R.id.aet_mobile, "13800000101");
        type(login, R.id.aet_password, "123456");
        click(login, R.id.tv_submit);

        // Waits until login has started MainActivity; the checks below rely on login having
        // finished.
        started(login, MainActivity.class);
        assertTrue(AppPrefs.getIsLogin(app()));
        // The recorded login query must not contain the text password=.
        assertFalse(server.query("login").contains("password="));
        assertEquals("13800000101", UserPrefs.getUsername(app()));
        // The push id stored before login reached the server for this user.
        assertEquals("cid-a1", server.cid("13800000101"));
    }

    @Test
    public void a1_loginChecks() {
        registerOnServer("13800000102");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Local checks run in order: an empty number, then a 7-digit one, then a missing password.
        // Each click stops at the first check that fails and shows its toast.
        click(login, R.id.tv_submit);
        expectToast(str(R.string.login_hint_input_mobile));
        type(login, R.id.aet_mobile, "1380000");
        click(login, R.id.tv_submit);
        expectToast(str(R.string.login_hint_input_correct_mobile));
        type(login, R.id.aet_mobile, "13800000102");
        click(login, R.id.tv_submit);
        expectToast(str(R.string.login_hint_input_password));

        // With every local check passed, the server's refusals show as toasts: a wrong password
        // for the registered number, then an unknown number with the password still wrong1.
        type(login, R.id.aet_password, "wrong1");
        click(login, R.id.tv_submit);
        expectToast("密码错误");
        type(login, R.id.aet_mobile, "13800000199");
        click(login, R.id.tv_submit);
        expectToast("该手机号未注册");
        assertFalse(AppPrefs.getIsLogin(app()));
        // Failed logins start no screen and leave the device logged out.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void a2_a3_a4_sendCodeRegisterAndReadAgreement() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.atv_register);
        RegisterActivity register = open(login, RegisterActivity.class);
        TextView sendCode = register.findViewById(R.id.tv_send_code);

        type(register, R.id.aet_mobile, "13800000201");
        click(register, R.id.tv_send_code);
        expectToast("验证码已发送");
        String code = server.smsCode("13800000201");
        // After the code is sent, the button shows a countdown from 30 and turns grey.
        assertEquals("30", sendCode.getText().toString());
        assertEquals(register.getResources().getColor(R.color.gray_B6B6B6), ((ColorDrawable) sendCode.getBackground()).getColor());
        // A click during the countdown sends nothing: after settling, the server still holds the
        // same code.
        click(register, R.id.tv_send_code);
        settle();
        assertEquals(code, server.smsCode("13800000201"));
        // 31 s of looper time runs past the 30 s countdown, and the button gets its label back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(str(R.string.register_title_send_code), sendCode.getText().toString());

        click(register, R.id.tv_protocol);
        ProtocolActivity protocol = open(register, ProtocolActivity.class);
        assertEquals(str(R.string.protocol_title), ((TextView) protocol.findViewById(R.id.tv_toolbar_title)).getText().toString());
        WebView web = find(protocol.findViewById(R.id.fl_layout), WebView.class);
        // The agreement page loads from the configured server URL.
        assertEquals(str(R.string.server_url) + "/api.php?s=/ajax/agreement.html", shadowOf(web).getLastLoadedUrl());

        type(register, R.id.aet_auth_code, code);
        type(register, R.id.aet_password, "abc123");
        type(register, R.id.aet_confirm_password, "abc123");
        click(register, R.id.tv_next);
        started(register, IdentityActivity.class);
        // Registration finishes RegisterActivity, moves on to IdentityActivity and leaves the
        // device logged in as the new number.
        assertTrue(register.isFinishing());
        assertFalse(server.query("check_sign").contains("password="));
        assertTrue(AppPrefs.getIsLogin(app()));
        assertEquals("13800000201", UserPrefs.getUsername(app()));
        // Logging in straight against the server with this hash succeeds.
        assertTrue(serverAccepts("13800000201", "e9a5b934db6905019371cfe0d9a9ede8"));
    }

    @Test
    public void a2_a3_registerChecks() {
        registerOnServer("13800000202");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.tv_send_code);
        expectToast(str(R.string.register_hint_input_mobile));
        // A 10-digit number starting with 2 fails the format check.
        type(register, R.id.aet_mobile, "2380000020");
        click(register, R.id.tv_send_code);
        expectToast(str(R.string.register_hint_input_correct_mobile));
        type(register, R.id.aet_mobile, "13800000202");
        click(register, R.id.tv_send_code);
        // The number was registered above, so the server refuses to send a code.
        expectToast("该手机号已注册");

        type(register, R.id.aet_mobile, "");
        // Each row gives mobile, code, password and the toast expected from the first failing
        // check; the confirm field stays empty. Rows four and five show that both 5 and 17
        // characters fail the length check.
        String[][] steps = {
                {"", "", "", str(R.string.login_hint_input_mobile)},
                {"13800000203", "", "", str(R.string.register_hint_input_auth_code)},
                {"13800000203", "111111", "", str(R.string.password_hint_input_password)},
                {"13800000203", "111111", "abc12", str(R.string.password_hint_input_password_size)},
                {"13800000203", "111111", "abc12345678901234", str(R.string.password_hint_input_password_size)},
                {"13800000203", "111111", "abc123", str(R.string.password_hint_input_confirm_password)},
        };
        for (String[] step : steps) {
            type(register, R.id.aet_mobile, step[0]);
            type(register, R.id.aet_auth_code, step[1]);
            type(register, R.id.aet_password, step[2]);
            click(register, R.id.tv_next);
            expectToast(step[3]);
        }
        type(register, R.id.aet_confirm_password, "abc124");
        click(register, R.id.tv_next);
        expectToast(str(R.string.password_hint_input_the_same_password));
        type(register, R.id.aet_confirm_password, "abc123");
        // The tick starts set, so this click clears it and the second click below sets it again.
        click(register, R.id.iv_tick);
        click(register, R.id.tv_next);
        expectToast(str(R.string.register_hint_input_protocol));
        click(register, R.id.iv_tick);
        click(register, R.id.tv_next);
        // Every local check passes; the server rejects the made-up code 111111.
        expectToast("验证码错误");
        assertFalse(AppPrefs.getIsLogin(app()));
    }

    @Test
    public void a5_a6_resetPasswordThenLogIn() {
        registerOnServer("13800000501");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.atv_forget_password);
        ForgetPasswordActivity forget = open(login, ForgetPasswordActivity.class);
        assertEquals(str(R.string.forget_password_title), ((TextView) forget.findViewById(R.id.tv_toolbar_title)).getText().toString());

        type(forget, R.id.aet_mobile, "13800000501");
        click(forget, R.id.tv_send_code);
        expectToast("验证码已发送");
        // The same 30 s countdown as on the register screen.
        assertEquals("30", ((TextView) forget.findViewById(R.id.tv_send_code)).getText().toString());
        type(forget, R.id.aet_auth_code, server.smsCode("13800000501"));
        type(forget, R.id.aet_password, "654321");
        type(forget, R.id.aet_confirm_password, "654321");
        click(forget, R.id.tv_next);
        expectToast("密码修改成功，请重新登录");
        assertFalse(server.query("check_password").contains("password="));
        // After a reset the screen opens LoginActivity and finishes itself.
        LoginActivity again = open(forget, LoginActivity.class);
        assertTrue(forget.isFinishing());

        type(again, R.id.aet_mobile, "13800000501");
        type(again, R.id.aet_password, "654321");
        click(again, R.id.tv_submit);
        started(again, MainActivity.class);
        assertTrue(AppPrefs.getIsLogin(app()));
        // The old password no longer logs in on the server.
        assertFalse(serverAccepts("13800000501", MD5_123456));
    }

    @Test
    public void a5_a6_resetChecks() {
        registerOnServer("13800000502");
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        click(forget, R.id.tv_send_code);
        expectToast(str(R.string.forget_password_hint_input_mobile));
        type(forget, R.id.aet_mobile, "138000005");
        click(forget, R.id.tv_send_code);
        expectToast(str(R.string.forget_password_hint_input_correct_mobile));
        type(forget, R.id.aet_mobile, "13800000599");
        click(forget, R.id.tv_send_code);
        expectToast("该手机号未注册");

        type(forget, R.id.aet_auth_code, "000000");
        type(forget, R.id.aet_password, "654321");
        type(forget, R.id.aet_confirm_password, "654321");
        // With the tick cleared, the agreement toast comes first, although the typed number is
        // unregistered and the code is made up.
        click(forget, R.id.iv_tick);
        click(forget, R.id.tv_next);
        expectToast(str(R.string.register_hint_input_protocol));
        type(forget, R.id.aet_mobile, "13800000502");
        click(forget, R.id.iv_tick);
        click(forget, R.id.tv_next);
        // The number is registered and the tick set again, so only the server's code check is left
        // to fail.
        expectToast("验证码错误");
        // A failed reset starts no screen.
        assertEquals(null, shadowOf(forget).getNextStartedActivity());
    }

    @Test
    public void a15_storedPushIdReportedAtStart() {
        signIn("13800001501");
        // The id is stored only after signIn, so the server cannot hold it yet.
        assertNotEquals("cid-a15", server.cid("13800001501"));
        UserPrefs.setCId(app(), "cid-a15");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Starting MainActivity while logged in with a stored id must send the id; idleUntil waits
        // until the server records it.
        assertTrue(idleUntil(() -> "cid-a15".equals(server.cid("13800001501"))));
    }
}
