/*
 * Drives QrcodeActivity for a logged-in user, for a new user, and through its transactions link.
 * idleFor moves the main looper's clock so that timed updates, such as the refresh countdown, run.
 * startedFor takes the last intent that an activity started and fails unless it targets the given
 * class. The new-user test chains the screens by hand: it opens RealAuthActivity with the intent
 * that QrcodeActivity started, then hands the OK result back to QrcodeActivity with receiveResult.
 */
package com.pelnenia.guanyuntrip.uis.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelnenia.guanyuntrip.AppTestBase;
import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.uis.personal.infos.InfosFragmentTest;
import com.pelnenia.guanyuntrip.uis.personal.infos.RealAuthActivity;
import com.pelnenia.guanyuntrip.uis.personal.wallet.TransactionsActivity;
import com.pelnenia.guanyuntrip.uis.personal.wallet.WalletFragmentTest;
import com.pelnenia.guanyuntrip.uis.recharge.YKRechargeActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static com.pelnenia.guanyuntrip.uis.personal.PersonalFragmentTest.cell;
import static com.pelnenia.guanyuntrip.uis.personal.PersonalFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QrcodeActivityTest extends AppTestBase {

    private static void idleFor(int millis) {
        // Runs only the tasks that fall due within millis of simulated time; nothing waits in real
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Intent startedFor(Activity from, Class<?> type) {
        Intent intent = started(from);
        // getComponent is read directly, so an intent without a component ends in an exception
        // here rather than an assertion message.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void theCodeShowsWithTheBalanceAndRefreshesWithA3SecondLock() throws Exception {
        login();
        QrcodeActivity qrcode = open(QrcodeActivity.class);
        assertEquals("乘车人：张三", text(qrcode, R.id.tv_username));
        assertEquals("余额：98.00 元", text(qrcode, R.id.tv_balance));
        Drawable code = ((ImageView) qrcode.findViewById(R.id.iv_qrcode)).getDrawable();
        assertNotNull(code);
        assertFalse(text(qrcode, R.id.tv_refresh_time).isEmpty());

        click(qrcode, R.id.btn_refresh);
        // A refresh puts in a new drawable, so the test expects a different object, not the same
        // one.
        assertNotSame(code, ((ImageView) qrcode.findViewById(R.id.iv_qrcode)).getDrawable());
        assertFalse(qrcode.findViewById(R.id.btn_refresh).isEnabled());
        // The countdown starts at 3S and reads 2S after one second.
        assertEquals("3S", text(qrcode, R.id.btn_refresh));
        idleFor(1000);
        assertEquals("2S", text(qrcode, R.id.btn_refresh));
        idleFor(2000);
        // Three seconds after the tap the button is enabled again and shows its usual label.
        assertTrue(qrcode.findViewById(R.id.btn_refresh).isEnabled());
        assertEquals("刷新", text(qrcode, R.id.btn_refresh));
    }

    @Test
    public void aNewUserIsLedToAuthenticateThenToRecharge() throws Exception {
        InfosFragmentTest.loginNewUser(server());
        QrcodeActivity qrcode = open(QrcodeActivity.class);
        assertEquals("余额：0.00 元", text(qrcode, R.id.tv_balance));
        // A new user has a balance of 0.00 and no real-name check, so the auth dialog appears as
        // soon as the screen opens.
        assertEquals("您尚未实名认证，请先完成认证", text(qrcode, R.id.dialog_msg));
        assertEquals("去认证", text(qrcode, R.id.dialog_btn));
        click(qrcode, R.id.dialog_btn);
        Intent toAuth = startedFor(qrcode, RealAuthActivity.class);

        RealAuthActivity auth = open(RealAuthActivity.class, toAuth);
        assertEquals("实名认证", text(auth, R.id.tv_navigator_title));
        InfosFragmentTest.authenticate(auth.findViewById(R.id.container_fragment), server());
        assertEquals("实名认证成功", text(auth, R.id.dialog_msg));
        click(auth, R.id.dialog_btn);
        assertTrue(auth.isFinishing());
        // This OK result is what QrcodeActivity is handed below.
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());

        // One second of looper time before the result is delivered, the same wait the other tests
        // give after a dialog tap.
        idleFor(1000);
        // Robolectric does not pass results between activities by itself, so the result goes to
        // qrcode with the same intent that started auth.
        shadowOf(qrcode).receiveResult(toAuth, Activity.RESULT_OK, null);
        idle();
        // With the check done, the balance of 0.00 now brings up the recharge prompt.
        assertEquals("余额不足，请先充值", text(qrcode, R.id.dialog_msg));
        click(qrcode, R.id.dialog_btn);
        startedFor(qrcode, YKRechargeActivity.class);
    }

    @Test
    public void theTransactionsLinkOpensTheRides() throws Exception {
        // One ride is seeded before login and before the screen opens, so row 0 of the list is
        // that ride.
        WalletFragmentTest.seedRecords(3, 1);
        login();
        QrcodeActivity qrcode = open(QrcodeActivity.class);
        click(qrcode, R.id.tv_to_transactions);
        TransactionsActivity rides = open(TransactionsActivity.class, startedFor(qrcode, TransactionsActivity.class));
        assertEquals("交易记录", text(rides, R.id.tv_navigator_title));
        // The list opens on the current month, in yyyy-MM form.
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), text(rides, R.id.tv_yearmonth));
        ListView list = rides.findViewById(R.id.lv_transactions);
        assertEquals("扫码乘车", cell(list, 0, R.id.tv_type));
        assertEquals("-2.00", cell(list, 0, R.id.tv_amount));
    }
}
