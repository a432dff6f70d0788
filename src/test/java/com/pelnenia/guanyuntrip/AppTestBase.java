package com.pelnenia.guanyuntrip;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnenia.guanyuntrip.models.api.ApiClient;
import com.pelnenia.guanyuntrip.models.api.ResponseListener;
import com.pelnenia.guanyuntrip.models.api.bean.UserInfo;
import com.pelnenia.guanyuntrip.models.api.bean.UserMessage;
import com.pelnenia.guanyuntrip.models.api.bean.request.ApiRequest;
import com.pelnenia.guanyuntrip.models.data.DataModel;
import com.pelnenia.guanyuntrip.utils.AESUtil;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the stub server, the main looper, the seeded user's login. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The user in stubs/resources/stubserver/data.json. */
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "abc12345";
    protected static final String USER_NO = "10001";

    protected ApiServer server() {
        return TestApp.server;
    }

    /** The stub server's own list of that name (its in-memory data), for a test to add to. */
    protected static JsonArray serverList(String name) throws Exception {
        java.lang.reflect.Field field = ApiServer.class.getDeclaredField("data");
        field.setAccessible(true);
        return ((JsonObject) field.get(TestApp.server)).getAsJsonArray(name);
    }

    /** Runs what the main looper holds: the answers of the app's calls among it. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The activity that the given one started, if any. */
    protected static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Logs the seeded user in as LoginActivity does: the user number, token and user message saved. */
    protected static void login() throws Exception {
        ApiRequest request = new ApiRequest();
        request.addParam("tel", PHONE);
        request.addParam("password", AESUtil.encrypt(PASSWORD, "AES_KEY_16_BYTES"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApiClient.getInstance().login(request, host, new Listener<UserInfo>() {
            @Override
            public void onSuccess(String message, UserInfo info) {
                DataModel.getInstance().saveAccount(PHONE);
                DataModel.getInstance().saveUserNo(info.getUserNo());
                DataModel.getInstance().saveToken(info.getToken());
            }
        });
        idle();
        ApiClient.getInstance().getUserMessage(USER_NO, host, new Listener<UserMessage>() {
            @Override
            public void onSuccess(String message, UserMessage user) {
                DataModel.getInstance().setUserMessage(user);
            }
        });
        idle();
    }

    /** A listener that keeps what came back: the result, or the failure's message. */
    protected static class Listener<T> implements ResponseListener<T> {
        public T result;
        public String message;
        public String failure;

        @Override
        public void onSuccess(String message, T bean) {
            this.message = message;
            this.result = bean;
        }

        @Override
        public void onFail(String message) {
            failure = message;
        }
    }
}
