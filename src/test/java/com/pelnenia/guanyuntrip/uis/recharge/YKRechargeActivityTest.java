/*
 * Checks YKRechargeActivity's payment flow: the agreement checkbox that gates paying, the
 * agreement link, and what the screen does with WeChat and Alipay outcomes. openAgreed logs in,
 * opens the screen and ticks the agreement, the setup that the payment tests share. For WeChat,
 * the intent the screen starts is opened as WXPayEntryActivity, with or without response extras.
 * The recharge screen's toast, finishing state and result code then show how it took the reply.
 */
package com.pelnenia.guanyuntrip.uis.recharge;

import android.app.Activity;
import android.content.Intent;

import com.pelnenia.guanyuntrip.AppTestBase;
import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.uis.common.AgreementActivity;
import com.pelnenia.guanyuntrip.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.pelnenia.guanyuntrip.uis.personal.PersonalFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class YKRechargeActivityTest extends AppTestBase {

    private YKRechargeActivity openAgreed() throws Exception {
        login();
        YKRechargeActivity recharge = open(YKRechargeActivity.class);
        // One click ticks the box, which starts unticked (the first test shows paying is refused
        // without it).
        click(recharge, R.id.cb_agree);
        return recharge;
    }

    /** The answer of WeChat's app: WXPayEntryActivity started with the response. */
    private static void wechatAnswers(Intent payEntry) {
        assertEquals(WXPayEntryActivity.class.getName(), payEntry.getComponent().getClassName());
        open(WXPayEntryActivity.class, payEntry);
    }

    @Test
    public void payingNeedsTheAgreementAndItsTextOpens() throws Exception {
        login();
        YKRechargeActivity recharge = open(YKRechargeActivity.class);
        assertEquals("在线充值", text(recharge, R.id.tv_navigator_title));
        click(recharge, R.id.btn_pay);
        assertEquals("请先阅读并同意储值服务协议", toast());
        // Without the agreement a toast is shown and nothing is started.
        assertNull(started(recharge));

        click(recharge, R.id.tv_policy);
        Intent policy = started(recharge);
        assertEquals(AgreementActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("储值服务协议", policy.getStringExtra(AgreementActivity.EXTRA_TITLE));
    }

    @Test
    public void wechatLeftUnpaidShowsItsMessage() throws Exception {
        YKRechargeActivity recharge = openAgreed();
        click(recharge, R.id.btn_pay);
        // The started intent goes back unchanged, with no error code, and the screen treats it as
        // a cancel.
        wechatAnswers(started(recharge));
        idle();
        assertEquals("用户取消", toast());
        assertFalse(recharge.isFinishing());
    }

    @Test
    public void alipayLeftUnpaidShowsItsMessage() throws Exception {
        YKRechargeActivity recharge = openAgreed();
        click(recharge, R.id.rb_amount_50);
        // Chooses the 50 option and Alipay; the WeChat tests leave these choices as they are.
        click(recharge, R.id.rb_alipay);
        click(recharge, R.id.btn_pay);
        // The payment runs on its own thread and answers through the main looper.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals("用户中途取消", toast());
        assertFalse(recharge.isFinishing());
    }

    @Test
    public void aPaidRechargeFinishesWithOk() throws Exception {
        YKRechargeActivity recharge = openAgreed();
        click(recharge, R.id.btn_pay);
        Intent payEntry = started(recharge);
        // An error code of 0 with an empty message makes the reply a success.
        payEntry.putExtra("_wxapi_baseresp_errcode", 0);
        payEntry.putExtra("_wxapi_baseresp_errstr", "");
        wechatAnswers(payEntry);
        idle();
        assertTrue(recharge.isFinishing());
        // The screen finishes with RESULT_OK for its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
    }
}
