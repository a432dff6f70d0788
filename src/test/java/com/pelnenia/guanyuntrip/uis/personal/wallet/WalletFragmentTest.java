/*
 * Checks the wallet tab of MainActivity against the test server: the balance, the recharges that
 * can be refunded and their refund buttons, the transactions filtered by type and month, and
 * paging in both lists. seedRecords adds records to the server's "records" list before the wallet
 * is opened. openWallet logs in, takes the personal tab, taps the wallet button and sets the main
 * field that each test then reads. month and inMonth turn record ages in days into the row count
 * expected for one calendar month, so the asserts hold on any date.
 */
package com.pelnenia.guanyuntrip.uis.personal.wallet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnenia.guanyuntrip.AppTestBase;
import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.uis.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import static com.pelnenia.guanyuntrip.uis.personal.PersonalFragmentTest.cell;
import static com.pelnenia.guanyuntrip.uis.personal.PersonalFragmentTest.endFailsOnce;
import static com.pelnenia.guanyuntrip.uis.personal.PersonalFragmentTest.personalTab;
import static com.pelnenia.guanyuntrip.uis.personal.PersonalFragmentTest.row;
import static com.pelnenia.guanyuntrip.uis.personal.PersonalFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class WalletFragmentTest extends AppTestBase {

    /**
     * One day in milliseconds, 86,400,000. The long factor matters where it is used: 40 * DAY is
     * 3,456,000,000, which is past the int range.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    /**
     * Set by openWallet, so every test that reads it calls openWallet first.
     */
    private MainActivity main;

    /** Adds n records of the type (1 recharge, 3 ride) of the seeded user, made just now, to the server's records. */
    public static void seedRecords(int type, int n) throws Exception {
        JsonArray records = serverList("records");
        for (int i = 0; i < n; i++) {
            JsonObject ride = new JsonObject();
            // Every record gets sno "ride" + i whatever its type, so records from two calls share
            // numbers.
            ride.addProperty("sno", "ride" + i);
            ride.addProperty("user_no", USER_NO);
            ride.addProperty("type", type);
            // pay_amt is in hundredths: the 200 here shows as "-2.00" on a ride row.
            ride.addProperty("pay_amt", 200);
            // Taking i off makes each record one millisecond older than the one before, so record
            // 0 is the newest and the records have a strict order by time.
            ride.addProperty("createtime", System.currentTimeMillis() - i);
            ride.addProperty("pay_time", System.currentTimeMillis() - i);
            records.add(ride);
        }
    }

    /**
     * Formats in the default zone in the same yyyy-MM form that the transactions screen shows in
     * tv_yearmonth.
     */
    private static String month(long time) {
        return new SimpleDateFormat("yyyy-MM").format(new Date(time));
    }

    /** How many of the seeded records made these days ago fall in the month of the given time. */
    private static int inMonth(long time, double... daysAgo) {
        int n = 0;
        for (double d : daysAgo) {
            // Each age becomes a time d days back, and the cast drops any fraction of a
            // millisecond (0.1 day is 8,640,000 ms). For example, on the 5th an age of 3 falls in
            // the current month and an age of 10 does not.
            if (month(System.currentTimeMillis() - (long) (d * DAY)).equals(month(time))) n++;
        }
        return n;
    }

    @Test
    public void aFailedPageOfRefundsIsAskedForAgain() throws Exception {
        // The 25 recharges join the 3 that the seeded user already has (the next test counts
        // them), so there are 28 in all, more than one page.
        seedRecords(1, 25);
        openWallet();
        click(main, R.id.layout_refund);
        ListView list = main.findViewById(R.id.lv_refunds);
        // Only the first 20 rows show until the end of the list is reached.
        assertEquals(20, list.getCount());
        endFailsOnce(list);
        row(list, 19);
        // After endFailsOnce, reaching row 19 still brings the list to all 28 rows.
        assertEquals(28, list.getCount());
    }

    private void openWallet() throws Exception {
        // Logs in before the tab is opened, so the wallet shows the seeded user.
        login();
        main = personalTab();
        click(main, R.id.radio_wallet);
    }

    @Test
    public void aRechargeIsRefundedOnceAndTheBalanceFollows() throws Exception {
        openWallet();
        assertEquals("98.00", text(main, R.id.tv_balance));
        click(main, R.id.layout_refund);
        assertEquals("余额退款", text(main, R.id.navigator_title));
        ListView list = main.findViewById(R.id.lv_refunds);
        assertEquals(3, list.getCount());
        assertEquals("充值金额：10.00 元", cell(list, 2, R.id.tv_amount));
        // Row 2, a recharge of 10.00, is already refunded: its button carries that label and is
        // disabled.
        assertEquals("已退款", cell(list, 2, R.id.btn_refund));
        assertFalse(row(list, 2).findViewById(R.id.btn_refund).isEnabled());
        assertEquals("充值金额：30.00 元", cell(list, 0, R.id.tv_amount));

        // A double tap: the server refunds the recharge once (the balance below shows it).
        Button refund = row(list, 0).findViewById(R.id.btn_refund);
        refund.performClick();
        refund.performClick();
        // idle runs the work posted by both taps before the result dialog is read.
        idle();
        assertEquals("退款成功，款项将原路退回", text(main, R.id.dialog_msg));
        click(main, R.id.dialog_btn);
        // One second of looper time lets the dialog close and the row update.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("已退款", cell(list, 0, R.id.btn_refund));
        assertFalse(row(list, 0).findViewById(R.id.btn_refund).isEnabled());

        assertEquals("充值金额：20.00 元", cell(list, 1, R.id.tv_amount));
        click(row(list, 1), R.id.btn_refund);
        assertEquals("退款成功，款项将原路退回", text(main, R.id.dialog_msg));

        click(main, R.id.btn_return);
        assertEquals("我的钱包", text(main, R.id.navigator_title));
        // 98.00 less 30.00 and 20.00 leaves 48.00. Had the double tap refunded twice, the balance
        // would read 18.00.
        assertEquals("48.00", text(main, R.id.tv_balance));
    }

    @Test
    public void transactionsAreChosenByTypeAndMonth() throws Exception {
        openWallet();
        click(main, R.id.layout_transactions);
        assertEquals("交易记录", text(main, R.id.navigator_title));
        // The screen opens on the current month.
        assertEquals(month(System.currentTimeMillis()), text(main, R.id.tv_yearmonth));

        click(main, R.id.layout_type);
        ((ListView) main.findViewById(com.orhanobut.dialogplus.R.id.dialogplus_list)).performItemClick(null, 0, 0);
        idle();
        assertEquals("充值记录", text(main, R.id.tv_type));

        // 40 days back can never fall in the current month, because no month is longer than 31
        // days. Choosing it therefore has to change the list.
        long then = System.currentTimeMillis() - 40 * DAY;
        Calendar chosen = Calendar.getInstance();
        chosen.setTimeInMillis(then);
        click(main, R.id.tv_yearmonth);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup wheels = (ViewGroup) shadowOf(picker).getView();
        NumberPicker year = (NumberPicker) wheels.getChildAt(0);
        int shown = year.getValue();
        year.setValue(chosen.get(Calendar.YEAR));
        // NumberPicker.setValue does not call the change listener, so the test calls it by hand
        // with the old year and the new one.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, shown, year.getValue());
        ((NumberPicker) wheels.getChildAt(1)).setValue(chosen.get(Calendar.MONTH) + 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(month(then), text(main, R.id.tv_yearmonth));
        ListView list = main.findViewById(R.id.lv_transactions);
        // inMonth counts which of the records aged 40, 20, 10 and 3 days fall in the chosen month.
        // last is the index of the final row, which the test expects to be a recharge of 50.00
        // that left a balance of 58.00.
        int last = inMonth(then, 40, 20, 10, 3) - 1;
        assertEquals(last + 1, list.getCount());
        assertEquals("余额充值", cell(list, last, R.id.tv_type));
        assertEquals("+50.00", cell(list, last, R.id.tv_amount));
        assertEquals("余额：58.00 元", cell(list, last, R.id.tv_balance));
    }

    @Test
    public void theEndOfTheTransactionsLoadsTheNextPage() throws Exception {
        seedRecords(3, 25);
        openWallet();
        click(main, R.id.layout_transactions);
        ListView list = main.findViewById(R.id.lv_transactions);
        assertEquals(20, list.getCount());
        assertEquals("扫码乘车", cell(list, 0, R.id.tv_type));
        // Row 0 is the newest seeded ride, and its 200 shows as "-2.00".
        assertEquals("-2.00", cell(list, 0, R.id.tv_amount));

        endFailsOnce(list);
        row(list, 19);
        // On the 8th, for example, the ages 0.1, 1 and 5 fall in this month and 12, 35 and 50 do
        // not, so 28 rows are expected.
        assertEquals(25 + inMonth(System.currentTimeMillis(), 0.1, 1, 5, 12, 35, 50), list.getCount());
    }
}
