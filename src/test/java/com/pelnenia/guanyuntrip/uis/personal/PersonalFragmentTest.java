/*
 * Tests the personal center tab of MainActivity and holds static helpers that the follows, infos
 * and messages tests import. The helpers open the tab, read text, scroll a ListView row into view
 * and force one failed page load at the end of a list. The tests check how the header, the quit
 * button on the right, the back-button area and the sub-page radio buttons react to logging in and
 * out.
 */
package com.pelnenia.guanyuntrip.uis.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelnenia.guanyuntrip.AppTestBase;
import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.models.data.DataModel;
import com.pelnenia.guanyuntrip.uis.common.LoginActivity;
import com.pelnenia.guanyuntrip.uis.main.MainActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalFragmentTest extends AppTestBase {

    /** MainActivity with its personal tab shown, as the user reaches it. */
    public static MainActivity personalTab() {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.radio_personal);
        // Gives the tab switch 20 ms of looper time, so its posted work settles before the caller
        // reads views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return main;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row at position, scrolled into view. */
    public static View row(ListView list, int position) {
        // setSelection takes effect at the next layout, and idling 50 ms lets that layout run.
        // getChildAt takes an index relative to the first visible row: position 19 with row 12
        // first visible gives child 7.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Reaching the end fails once (the server no longer knows the token); then the token is back. */
    public static void endFailsOnce(ListView list) {
        // Keeps the current token and swaps in a bad one, so the page request started by scrolling
        // to the last row is rejected. After the expiry toast the token is restored and the list
        // scrolled back to the top, so the caller's next scroll to the end reaches it anew and
        // asks for the same page again.
        String token = DataModel.getInstance().getToken();
        DataModel.getInstance().saveToken("expired");
        row(list, list.getCount() - 1);
        assertEquals("登录已失效，请重新登录", toast());
        DataModel.getInstance().saveToken(token);
        row(list, 0);
    }

    /**
     * Goes through row, because ListView only has child views for rows on screen.
     */
    public static String cell(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutTabsAskForLoginAndTheHeaderFollowsIt() throws Exception {
        MainActivity main = personalTab();
        // While logged out, the header shows the login prompt and the quit button is hidden.
        assertEquals("点击登录", text(main, R.id.tv_name));
        assertEquals(View.GONE, main.findViewById(R.id.tv_right).getVisibility());

        // Tapping a sub-page while logged out starts LoginActivity instead. The radio button must
        // not stay checked and the title must not change.
        click(main, R.id.radio_wallet);
        Intent login = started(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(((RadioButton) main.findViewById(R.id.radio_wallet)).isChecked());
        assertEquals("个人中心", text(main, R.id.navigator_title));

        login();
        // Delivering RESULT_OK for the login intent lets the tab refresh its header from the user
        // now stored; idle runs that update.
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        idle();
        assertEquals("张三", text(main, R.id.tv_name));
        assertEquals("退出", text(main, R.id.tv_right));
        click(main, R.id.radio_wallet);
        assertTrue(((RadioButton) main.findViewById(R.id.radio_wallet)).isChecked());
    }

    @Test
    public void walletOpensAgainAfterReturn() throws Exception {
        login();
        MainActivity main = personalTab();
        assertEquals("张三", text(main, R.id.tv_name));
        // The back-button area is hidden on the tab root and shown while a sub-page is open.
        assertEquals(View.GONE, main.findViewById(R.id.layout_left_btns).getVisibility());

        click(main, R.id.radio_wallet);
        assertEquals("我的钱包", text(main, R.id.navigator_title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_left_btns).getVisibility());
        click(main, R.id.btn_return);
        assertEquals("个人中心", text(main, R.id.navigator_title));

        // The same radio button is expected to open the wallet again after a return, so returning
        // must have cleared its checked state.
        click(main, R.id.radio_wallet);
        assertEquals("我的钱包", text(main, R.id.navigator_title));
        assertTrue(((RadioButton) main.findViewById(R.id.radio_wallet)).isChecked());
        // Switching to another sub-page and then returning goes straight back to the root and
        // hides the back area.
        click(main, R.id.radio_follows);
        click(main, R.id.btn_return);
        assertEquals(View.GONE, main.findViewById(R.id.layout_left_btns).getVisibility());
    }

    @Test
    public void quitLogsOutAndReturnsToTheRoot() throws Exception {
        login();
        MainActivity main = personalTab();
        click(main, R.id.radio_infos);
        // Opens a nested page first, so the test checks that quitting from a deeper page still
        // resets everything to the root.
        click(main.findViewById(R.id.info_reset_password), R.id.tv_info);
        assertEquals("修改密码", text(main, R.id.navigator_title));
        click(main, R.id.tv_right);
        assertEquals("是否退出登录？", text(main, R.id.dialog_msg));
        click(main, R.id.dialog_btn);

        assertFalse(DataModel.getInstance().alreadyLogin());
        assertEquals("点击登录", text(main, R.id.tv_name));
        assertEquals(View.GONE, main.findViewById(R.id.tv_right).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_left_btns).getVisibility());
        assertEquals("个人中心", text(main, R.id.navigator_title));
        assertFalse(((RadioButton) main.findViewById(R.id.radio_infos)).isChecked());
        // Quitting from this page starts no activity, so started finds nothing.
        assertNull(started(main));
    }
}
