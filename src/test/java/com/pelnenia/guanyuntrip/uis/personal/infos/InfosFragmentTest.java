/*
 * Tests the personal info pages reached from the personal tab: editing name and sex, changing the
 * password, and real-name authentication for a newly registered user. Each result is checked
 * against the stub server and the header. The static helpers log in through the real
 * LoginActivity, register a new user through ApiClient, and fill the authentication form. They
 * read the verification code the server last issued for a phone, so a code request must come
 * before each lastCode call.
 */
package com.pelnenia.guanyuntrip.uis.personal.infos;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnenia.guanyuntrip.AppTestBase;
import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.models.api.ApiClient;
import com.pelnenia.guanyuntrip.models.api.bean.result.ApiResponse;
import com.pelnenia.guanyuntrip.models.api.bean.UserMessage;
import com.pelnenia.guanyuntrip.models.api.bean.request.ApiRequest;
import com.pelnenia.guanyuntrip.uis.common.LoginActivity;
import com.pelnenia.guanyuntrip.uis.main.MainActivity;
import com.pelnenia.guanyuntrip.utils.AESUtil;
import com.pelnenia.guanyuntrip.views.InputCommon;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.ApiServer;

import static com.pelnenia.guanyuntrip.uis.personal.PersonalFragmentTest.personalTab;
import static com.pelnenia.guanyuntrip.uis.personal.PersonalFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class InfosFragmentTest extends AppTestBase {

    /**
     * The phone loginNewUser registers. It is also the phone typed into the authentication form,
     * so the server's code lookup matches it.
     */
    public static final String NEW_PHONE = "13900139000";

    /** Logs in through LoginActivity as the user does. */
    public static LoginActivity loginAs(String phone, String password) {
        // Fills both fields and clicks login; callers check isFinishing to tell whether the login
        // went through.
        LoginActivity login = open(LoginActivity.class);
        input(login.getWindow().getDecorView(), R.id.input_phone, phone);
        input(login.getWindow().getDecorView(), R.id.input_password, password);
        click(login, R.id.btn_login);
        return login;
    }

    /** A user just registered (not authenticated, no balance), logged in. */
    public static void loginNewUser(ApiServer server) throws Exception {
        // A bare activity acts only as the host that the ApiClient calls take. The listeners
        // ignore results, and idle lets each request finish before the next step.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApiClient.getInstance().sendCode(NEW_PHONE, host, new Listener<ApiResponse>() { });
        idle();
        ApiRequest request = new ApiRequest();
        request.addParam("tel", NEW_PHONE);
        // The code is the one the stub server recorded for this phone after sendCode, so sendCode
        // must run first.
        request.addParam("verificationCode", server.lastCode(NEW_PHONE));
        // register takes the password already encrypted with AESUtil, while loginAs below types in
        // the plain PASSWORD.
        request.addParam("password", AESUtil.encrypt(PASSWORD, "AES_KEY_16_BYTES"));
        ApiClient.getInstance().register(request, host, new Listener<ApiResponse>() { });
        idle();
        // A finishing LoginActivity means the new account can log in.
        assertTrue(loginAs(NEW_PHONE, PASSWORD).isFinishing());
    }

    /** Fills the real-name form in root with a fresh code and sends it. */
    public static void authenticate(View root, ApiServer server) {
        input(root, R.id.input_name, "王五");
        input(root, R.id.input_idcard, "110101199202023456");
        input(root, R.id.input_phone, NEW_PHONE);
        // The verify click asks for a code, so the server's last code for the phone is fresh when
        // it is read on the next line.
        click(root, R.id.tv_verify);
        codeInput(root).setText(server.lastCode(NEW_PHONE));
        ((CheckBox) root.findViewById(R.id.cb_agree)).setChecked(true);
        click(root, R.id.btn_auth);
    }

    private static EditText codeInput(View root) {
        // The InputCommon with id input_verify holds at child 0 a view containing an EditText with
        // the same id. Searching from the child skips the outer widget and reaches the inner
        // field.
        return ((ViewGroup) root.findViewById(R.id.input_verify)).getChildAt(0).findViewById(R.id.input_verify);
    }

    private static void input(View root, int id, String text) {
        ((InputCommon) root.findViewById(id)).setInputText(text);
    }

    private static String info(View root, int id) {
        // tv_info repeats in every info row, so the search starts from the row's own id.
        return ((TextView) root.findViewById(id).findViewById(R.id.tv_info)).getText().toString();
    }

    private MainActivity openInfos() {
        MainActivity main = personalTab();
        click(main, R.id.radio_infos);
        return main;
    }

    @Test
    public void nameAndSexAreSavedAndTheHeaderFollows() throws Exception {
        login();
        MainActivity main = openInfos();
        View page = main.findViewById(R.id.container_fragment);
        assertEquals("个人信息", text(main, R.id.navigator_title));
        assertEquals("张三", ((InputCommon) page.findViewById(R.id.input_name)).getInputText());
        assertEquals("男", info(page, R.id.info_sex));
        assertEquals(PHONE, info(page, R.id.info_phone));
        assertEquals("已认证", info(page, R.id.info_auth));

        // An empty name is refused with a toast.
        input(page, R.id.input_name, "");
        click(page, R.id.btn_update);
        assertEquals("请输入真实姓名", toast());

        input(page, R.id.input_name, "李四");
        click(page.findViewById(R.id.info_sex), R.id.tv_info);
        // The sex picker is a DialogPlus list; item 1 is the second option, which the row then
        // shows.
        ListView sexes = main.findViewById(com.orhanobut.dialogplus.R.id.dialogplus_list);
        sexes.performItemClick(null, 1, 1);
        idle();
        assertEquals("女", info(page, R.id.info_sex));
        click(page, R.id.btn_update);
        assertEquals("修改成功", toast());
        assertEquals("李四", text(main, R.id.tv_name));

        // Reads the user back from the server, so the test checks the update was stored and not
        // only shown.
        Listener<UserMessage> saved = new Listener<UserMessage>() { };
        ApiClient.getInstance().getUserMessage(USER_NO, main, saved);
        idle();
        assertEquals("李四", saved.result.getUserName());
        assertEquals("女", saved.result.getSex());
    }

    @Test
    public void thePasswordChangesWithTheOldOneAndLoginTakesTheNew() throws Exception {
        login();
        MainActivity main = openInfos();
        click(main.findViewById(R.id.info_reset_password), R.id.tv_info);
        assertEquals("修改密码", text(main, R.id.navigator_title));
        View page = main.findViewById(R.id.container_fragment);
        // Each step gives the old, new and confirm passwords and the toast expected. The order is:
        // old missing, new missing, confirm missing, mismatch (case-sensitive, Case1234 against
        // case1234), then matching new passwords with a wrong old password, which the server
        // rejects.
        String[][] steps = {
                {"", "", "", "请输入原密码"},
                {"abc99999", "", "", "请输入新密码"},
                {"abc99999", "new12345", "", "请再次输入新密码"},
                {"abc99999", "Case1234", "case1234", "两次输入的密码不一致"},
                {"abc99999", "new12345", "new12345", "原密码错误"}};
        for (String[] step : steps) {
            input(page, R.id.input_old_pwd, step[0]);
            input(page, R.id.input_new_pwd, step[1]);
            input(page, R.id.input_confirm_new_pwd, step[2]);
            click(page, R.id.btn_reset);
            assertEquals(step[3], toast());
        }
        // Only the old field changes; new and confirm still hold new12345 from the last step.
        input(page, R.id.input_old_pwd, PASSWORD);
        click(page, R.id.btn_reset);
        assertEquals("密码修改成功", text(main, R.id.dialog_msg));
        click(main, R.id.dialog_btn);
        assertEquals("个人信息", text(main, R.id.navigator_title));

        // After the change the old password fails with a toast and the new one logs in.
        assertFalse(loginAs(PHONE, PASSWORD).isFinishing());
        assertEquals("密码错误", toast());
        assertTrue(loginAs(PHONE, "new12345").isFinishing());
    }

    @Test
    public void aNewUserAuthenticatesFromTheInfosPage() throws Exception {
        loginNewUser(server());
        MainActivity main = openInfos();
        View infos = main.findViewById(R.id.container_fragment);
        // A new user is unauthenticated; tv_func in that row opens the authentication page.
        assertEquals("未认证", info(infos, R.id.info_auth));
        click(infos.findViewById(R.id.info_auth), R.id.tv_func);
        assertEquals("实名认证", text(main, R.id.navigator_title));

        View page = main.findViewById(R.id.container_fragment);
        // Each pass clicks submit and expects the next hint, then fills the field that hint asks
        // for. Name and ID card get "x", the phone gets NEW_PHONE, and at i == 3 a wrong code goes
        // in, so the last pass reaches the agreement hint.
        String[] hints = {"请输入真实姓名", "请输入身份证号", "请输入手机号", "请输入验证码", "请先阅读并同意实名认证协议"};
        int[] fields = {R.id.input_name, R.id.input_idcard, R.id.input_phone};
        for (int i = 0; i < hints.length; i++) {
            click(page, R.id.btn_auth);
            assertEquals(hints[i], toast());
            if (i < fields.length) input(page, fields[i], i == 2 ? NEW_PHONE : "x");
            if (i == 3) codeInput(page).setText("000000");
        }
        click(page, R.id.cb_agree);
        click(page, R.id.btn_auth);
        // With the agreement checked, the wrong code passes the local checks and the server
        // refuses it.
        assertEquals("验证码错误或已失效", toast());

        // The helper refills the form, requests a fresh code and submits it.
        authenticate(page, server());
        assertEquals("实名认证成功", text(main, R.id.dialog_msg));
        click(main, R.id.dialog_btn);
        click(main, R.id.btn_return);
        // After returning, the info page shows the authenticated state and hides the function
        // area.
        assertEquals("已认证", info(infos, R.id.info_auth));
        assertEquals(View.GONE, infos.findViewById(R.id.layout_func).getVisibility());
    }
}
