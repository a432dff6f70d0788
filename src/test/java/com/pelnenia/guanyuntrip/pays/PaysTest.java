/*
 * Runs AliPay and WechatPay against the test server, logged out and logged in, and reads each
 * outcome through a PayResultListener that stores the last code and message. AliPay answers off
 * the main thread, so its test polls with awaitResult. WechatPay's logged-in answer arrives only
 * when WXPayEntryActivity is opened with the intent the payment started. A last test checks the
 * receiver registered for the WeChat refresh broadcast.
 */
package com.pelnenia.guanyuntrip.pays;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;

import com.pelnenia.guanyuntrip.AppRegister;
import com.pelnenia.guanyuntrip.AppTestBase;
import com.pelnenia.guanyuntrip.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaysTest extends AppTestBase {

    /**
     * Null until the listener is called, which is how awaitResult tells that an answer came.
     */
    private Integer mCode;
    private String mMessage;
    private final PayResultListener mListener = (code, message) -> {
        mCode = code;
        mMessage = message;
    };

    /** The payment service answers on a thread of its own, then through the main looper. */
    private void awaitResult() throws InterruptedException {
        // Polls at most 500 times, idling the looper and then sleeping 10 ms, so it gives up after
        // about five seconds; mCode then stays null and the caller's (int) cast throws.
        for (int i = 0; i < 500 && mCode == null; i++) {
            idle();
            if (mCode == null) Thread.sleep(10);
        }
    }

    @Test
    public void aliPayOrderThenUnpaid() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Logged out: the server refuses the order and its message comes back.
        new AliPay(host).pay("0.01", mListener);
        awaitResult();
        assertEquals(PayResultListener.RESULT_CODE_FAIL, (int) mCode);
        assertEquals("登录已失效，请重新登录", mMessage);

        login();
        // Cleared so that the next wait does not return at once on the first answer.
        mCode = null;
        new AliPay(host).pay("0.01", mListener);
        awaitResult();
        assertEquals(PayResultListener.RESULT_CODE_FAIL, (int) mCode);
        assertEquals("用户中途取消", mMessage);
    }

    @Test
    public void wechatPayOrderThenUnpaidThroughTheEntryActivity() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Logged out: the order is refused, and that WechatPay hears no later payment's answer.
        List<String> failed = new ArrayList<>();
        // A separate listener collects every message this first WechatPay ever gets.
        new WechatPay(host).pay("100", (code, message) -> failed.add(message));
        idle();
        assertEquals(Arrays.asList("登录已失效，请重新登录"), failed);

        login();
        new WechatPay(host).pay("100", mListener);
        idle();
        // Logged in, the payment starts WXPayEntryActivity, whose intent carries the answer.
        Intent answer = started(host);
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());

        WXPayEntryActivity entry = open(WXPayEntryActivity.class, answer);
        // The entry activity hands the answer to the listener and finishes straight away.
        assertTrue(entry.isFinishing());
        assertEquals(PayResultListener.RESULT_CODE_FAIL, (int) mCode);
        assertEquals("用户取消", mMessage);
        // Still one message: the later payment's answer went only to its own listener.
        assertEquals(1, failed.size());
    }

    @Test
    public void refreshBroadcastReachesAppRegister() {
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        List<BroadcastReceiver> receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(refresh);
        // Exactly one receiver is registered for the refresh action, and it is AppRegister;
        // sending the broadcast then only checks that handling it throws nothing.
        assertEquals(1, receivers.size());
        assertTrue(receivers.get(0) instanceof AppRegister);
        RuntimeEnvironment.getApplication().sendBroadcast(refresh);
        idle();
    }
}
