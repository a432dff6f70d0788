/*
 * Checks what DataModel keeps in preferences across a simulated restart: the first-launch flag,
 * user number, token and account survive, while the user message does not. clearLogin drops the
 * token and the logged-in state but keeps the account, which the login form then shows.
 */
package com.pelnenia.guanyuntrip.models.data;

import android.widget.EditText;

import com.pelnenia.guanyuntrip.AppTestBase;
import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.uis.common.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DataModelTest extends AppTestBase {

    /** What the app finds at its next start: a new DataModel over the same preferences. */
    private static DataModel restart() throws Exception {
        Field instance = DataModel.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        DataModel.initialize(RuntimeEnvironment.getApplication());
        return DataModel.getInstance();
    }

    @Test
    public void loginSurvivesARestartAndClearLoginKeepsTheAccount() throws Exception {
        DataModel data = DataModel.getInstance();
        assertTrue(data.isFirstLaunch());
        assertFalse(data.alreadyLogin());
        // A fresh install gives empty strings, not null, for the token and the account.
        assertEquals("", data.getToken());
        assertEquals("", data.getAccount());

        // launched clears the first-launch flag; the restart below shows that this was stored.
        data.launched();
        login();
        String token = data.getToken();
        assertFalse(token.isEmpty());

        data = restart();
        assertFalse(data.isFirstLaunch());
        assertTrue(data.alreadyLogin());
        assertEquals(USER_NO, data.getUserNo());
        assertEquals(token, data.getToken());
        assertEquals(PHONE, data.getAccount());
        // The user message is not stored, so it is null until it is fetched again.
        assertNull(data.getUserMessage());

        data.clearLogin();
        assertFalse(data.alreadyLogin());
        assertEquals("", data.getToken());
        // clearLogin leaves an empty user message in place rather than null.
        assertNotNull(data.getUserMessage());
        assertNull(data.getUserMessage().getUserNo());

        data = restart();
        assertFalse(data.alreadyLogin());
        assertEquals("", data.getToken());
        assertFalse(data.isFirstLaunch());
        // The account stays to fill the login form.
        LoginActivity login = open(LoginActivity.class);
        // The phone field is found through its container, then through the inner input.
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.input_phone).findViewById(R.id.input)).getText().toString());
    }
}
