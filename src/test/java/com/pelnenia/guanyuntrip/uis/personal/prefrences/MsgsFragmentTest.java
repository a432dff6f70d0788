/*
 * Tests the messages entry of the personal tab: the unread badge behind the login, opening a
 * message and its effect on the unread count, and paged loading with one failed request. Messages
 * seeded into the stub server's list decide what the list and the badge show.
 */
package com.pelnenia.guanyuntrip.uis.personal.prefrences;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.pelnenia.guanyuntrip.AppTestBase;
import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.uis.common.LoginActivity;
import com.pelnenia.guanyuntrip.uis.main.MainActivity;

import org.junit.Test;

import static com.pelnenia.guanyuntrip.uis.personal.PersonalFragmentTest.cell;
import static com.pelnenia.guanyuntrip.uis.personal.PersonalFragmentTest.endFailsOnce;
import static com.pelnenia.guanyuntrip.uis.personal.PersonalFragmentTest.personalTab;
import static com.pelnenia.guanyuntrip.uis.personal.PersonalFragmentTest.row;
import static com.pelnenia.guanyuntrip.uis.personal.PersonalFragmentTest.text;
import static org.junit.Assert.assertEquals;

public class MsgsFragmentTest extends AppTestBase {

    @Test
    public void messagesEntryShowsTheUnreadCountBehindTheLogin() throws Exception {
        MainActivity main = personalTab();
        // While logged out the badge is hidden and the entry leads to LoginActivity.
        assertEquals(View.GONE, main.findViewById(R.id.tv_unread).getVisibility());
        click(main, R.id.layout_msgs);
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());

        login();
        // Reopens the tab after login, so the badge reflects the logged-in user's two unread
        // messages.
        main = personalTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_unread).getVisibility());
        assertEquals("2", text(main, R.id.tv_unread));
    }

    @Test
    public void aTappedMessageOpensItsDetailAndIsRead() throws Exception {
        login();
        MainActivity main = personalTab();
        click(main, R.id.layout_msgs);
        assertEquals("我的消息", text(main, R.id.navigator_title));
        ListView list = main.findViewById(R.id.lv_msgs);
        assertEquals(4, list.getCount());
        // Four messages come from the stub data; positions 3 and 0 are read to fix the order.
        assertEquals("实名认证通过", cell(list, 3, R.id.tv_title));
        assertEquals("余额提醒", cell(list, 0, R.id.tv_title));

        // Opening message 0 shows its detail. The two returns go back to the tab root, where the
        // badge has dropped from 2 to 1.
        list.performItemClick(row(list, 0), 0, 0);
        idle();
        assertEquals("余额提醒", text(main, R.id.tv_msg_title));
        assertEquals("您的余额较低，请及时充值。", text(main, R.id.tv_msg_content));

        click(main, R.id.btn_return);
        click(main, R.id.btn_return);
        assertEquals("1", text(main, R.id.tv_unread));
    }

    @Test
    public void theEndOfTheListLoadsTheNextPage() throws Exception {
        // Adds 21 read messages, each one day older than the one before, to the 4 existing ones:
        // 25 in all, with 20 on the first page.
        for (int i = 0; i < 21; i++) {
            JsonObject msg = new JsonObject();
            msg.addProperty("id", "old" + i);
            msg.addProperty("userNo", USER_NO);
            msg.addProperty("title", "旧消息" + i);
            msg.addProperty("is_read", 1);
            msg.addProperty("createtime", System.currentTimeMillis() - (40 + i) * 86400000L);
            serverList("messages").add(msg);
        }
        login();
        MainActivity main = personalTab();
        click(main, R.id.layout_msgs);
        ListView list = main.findViewById(R.id.lv_msgs);
        assertEquals(20, list.getCount());

        // After one failed request for the next page, scrolling to row 19 again loads the
        // remaining 5. The oldest added message, index 20 at 60 days old, ends up last at position
        // 24.
        endFailsOnce(list);
        row(list, 19);
        assertEquals(25, list.getCount());
        assertEquals("旧消息20", cell(list, 24, R.id.tv_title));
    }
}
