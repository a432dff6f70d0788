/*
 * Tests the login form: missing fields and a wrong password keep the user on it with a toast each.
 * A good login stores the user, finishes with RESULT_OK and leaves a token that the server
 * accepts. The type helper is shared with the register tests.
 */
package com.pelnenia.guanyuntrip.uis.common;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnenia.guanyuntrip.AppTestBase;
import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.models.api.ApiClient;
import com.pelnenia.guanyuntrip.models.data.DataModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

    /** Types into an InputCommon's field, as the user does. */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id).findViewById(R.id.input)).setText(text);
    }

    @Test
    public void emptyFieldsAndWrongPasswordStayOnTheForm() {
        LoginActivity login = open(LoginActivity.class);
        assertEquals("登录", ((TextView) login.findViewById(R.id.tv_navigator_title)).getText().toString());

        // The checks run in order: phone first, then password, and only a complete form reaches
        // the server.
        click(login, R.id.btn_login);
        assertEquals("请输入手机号", toast());
        type(login, R.id.input_phone, PHONE);
        click(login, R.id.btn_login);
        assertEquals("请输入密码", toast());
        type(login, R.id.input_password, "wrong123");
        click(login, R.id.btn_login);
        assertEquals("密码错误", toast());

        // A failed login neither finishes the activity nor marks the user as logged in.
        assertFalse(login.isFinishing());
        assertFalse(DataModel.getInstance().alreadyLogin());
    }

    @Test
    public void successSavesTheUserAndReturnsOk() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.input_phone, PHONE);
        type(login, R.id.input_password, PASSWORD);
        click(login, R.id.btn_login);

        assertEquals("登录成功", toast());
        assertTrue(login.isFinishing());
        // RESULT_OK tells the screen that opened the login that it succeeded.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        DataModel data = DataModel.getInstance();
        assertEquals(USER_NO, data.getUserNo());
        assertEquals("张三", data.getUserMessage().getUserName());
        assertEquals(PHONE, data.getUserMessage().getTel());
        // The token is the server's: a call that needs it goes through.
        Listener<String> balance = new Listener<String>() { };
        // getBalance is such a call; the server's balance for this user is 9800.
        ApiClient.getInstance().getBalance(USER_NO, login, balance);
        idle();
        assertEquals("9800", balance.result);
    }
}
