/*
 * Walks the three pages reached from login that deal with accounts: registration, password
 * retrieval and the agreement. Each form is filled through helpers that reach the inner EditText
 * of a composite input. Each validation case is a table row of code, password, confirmation and
 * expected toast, checked in the order the form tests them. The SMS code is read from the test
 * server with lastCode after the send button is pressed, and both flows end by logging in with the
 * new credentials.
 */
package com.pelnenia.guanyuntrip.uis.common;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnenia.guanyuntrip.AppTestBase;
import com.pelnenia.guanyuntrip.R;

import org.junit.Test;

import java.time.Duration;

import static com.pelnenia.guanyuntrip.uis.common.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, retrieve password and the agreement page, each reached from the login page. */
public class RegisterActivityTest extends AppTestBase {

    /**
     * A number with no account yet, so registering it can succeed.
     */
    private static final String NEW_PHONE = "13900139000";

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The code field: InputVerify and its EditText share the id input_verify. */
    private static void typeCode(Activity activity, String code) {
        // findViewById checks a view itself before its children, so searching from the container
        // would return the container again; the search therefore starts at its first child to
        // reach the EditText.
        ViewGroup verify = activity.findViewById(R.id.input_verify);
        ((EditText) verify.getChildAt(0).findViewById(R.id.input_verify)).setText(code);
    }

    /**
     * Sets all three fields every time, so a row's empty values overwrite what the previous row
     * typed.
     */
    private static void fill(Activity activity, String code, String password, String confirm) {
        typeCode(activity, code);
        type(activity, R.id.input_set_password, password);
        type(activity, R.id.input_confirm_password, confirm);
    }

    private void loginAs(String phone, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.input_phone, phone);
        type(login, R.id.input_password, password);
        click(login, R.id.btn_login);
        // The toast text is the assertion message, so a failed login shows the server's reason.
        assertTrue(toast(), login.isFinishing());
    }

    @Test
    public void registerWithTheSmsCode() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_to_register);
        // started(login) hands over the intent the login page launched, so the register page opens
        // as it would from there.
        RegisterActivity register = open(RegisterActivity.class, started(login));
        assertEquals("注册", text(register, R.id.tv_navigator_title));

        // Both sending a code and registering refuse an empty phone.
        click(register, R.id.tv_verify);
        assertEquals("请输入手机号", toast());
        click(register, R.id.btn_register);
        assertEquals("请输入手机号", toast());
        type(register, R.id.input_phone, NEW_PHONE);
        click(register, R.id.tv_verify);
        assertEquals("验证码已发送", toast());
        // The send button becomes a 60-second countdown and stays disabled until it ends.
        assertEquals("60秒后重发", text(register, R.id.tv_verify));
        assertFalse(register.findViewById(R.id.tv_verify).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重发", text(register, R.id.tv_verify));
        // Sixty more seconds take the count past zero, restoring the label and enabling the
        // button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", text(register, R.id.tv_verify));
        assertTrue(register.findViewById(R.id.tv_verify).isEnabled());

        // The last row is valid except that the agreement box is still unchecked.
        String[][] cases = {
                {"", "pass1234", "pass1234", "请输入验证码"},
                {"123", "", "pass1234", "请设置密码"},
                {"123", "pass1234", "", "请再次输入密码"},
                {"123", "pass1234", "pass5678", "两次输入的密码不一致"},
                {"123", "pass1234", "pass1234", "请先阅读并同意用户协议和隐私政策"},
        };
        for (String[] c : cases) {
            fill(register, c[0], c[1], c[2]);
            click(register, R.id.btn_register);
            assertEquals(c[3], toast());
        }
        register.findViewById(R.id.cb_agree).performClick();
        // Prefixing x gives a code that cannot equal the one sent, so the server rejects it.
        fill(register, "x" + server().lastCode(NEW_PHONE), "pass1234", "pass1234");
        click(register, R.id.btn_register);
        assertEquals("验证码错误或已失效", toast());

        // With the real code the success dialog appears, and its button closes the page.
        fill(register, server().lastCode(NEW_PHONE), "pass1234", "pass1234");
        click(register, R.id.btn_register);
        assertEquals("注册成功", text(register, R.id.dialog_msg));
        click(register, R.id.dialog_btn);
        assertTrue(register.isFinishing());

        // Logging in with the new number proves the account now exists.
        loginAs(NEW_PHONE, "pass1234");
    }

    @Test
    public void agreementShowsThePrivacyPolicy() {
        RegisterActivity register = open(RegisterActivity.class);
        click(register, R.id.tv_privacy);
        AgreementActivity agreement = open(AgreementActivity.class, started(register));
        assertEquals("用户协议和隐私政策", text(agreement, R.id.tv_navigator_title));
        String policy = text(agreement, R.id.tv_agreement);
        assertTrue(policy, policy.startsWith("欢迎使用广云出行！"));
        // The policy text is rendered from markup rather than shown with raw tags.
        assertFalse(policy, policy.contains("<p>"));
    }

    @Test
    public void retrievePasswordWithTheSmsCode() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_to_retrieve_pwd);
        RetrievePwdActivity retrieve = open(RetrievePwdActivity.class, started(login));
        assertEquals("找回密码", text(retrieve, R.id.tv_navigator_title));

        type(retrieve, R.id.input_phone, PHONE);
        click(retrieve, R.id.tv_verify);
        assertEquals("60秒后重发", text(retrieve, R.id.tv_verify));
        // The code is read once and reused by every row after the first.
        String code = server().lastCode(PHONE);
        String[][] cases = {
                {"", "new12345", "new12345", "请输入验证码"},
                {code, "", "new12345", "请设置新密码"},
                {code, "new12345", "", "请再次输入新密码"},
                {code, "new12345", "new54321", "两次输入的密码不一致"},
        };
        for (String[] c : cases) {
            fill(retrieve, c[0], c[1], c[2]);
            click(retrieve, R.id.btn_retrieve_password);
            assertEquals(c[3], toast());
        }
        fill(retrieve, code, "new12345", "new12345");
        click(retrieve, R.id.btn_retrieve_password);
        // After the reset the dialog asks for a new login; the login below with the new password
        // proves the change.
        assertEquals("密码已重置，请重新登录", text(retrieve, R.id.dialog_msg));
        click(retrieve, R.id.dialog_btn);
        assertTrue(retrieve.isFinishing());

        loginAs(PHONE, "new12345");
    }
}
