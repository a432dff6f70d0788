/*
 * Tests the followed-lines list in the personal tab against the stub server. It covers row texts,
 * opening a line's web page on tap, paging with one failed request, and cancelling follows until
 * the empty view appears. openFollows logs in and sets both fields, so it must run before any list
 * access.
 */
package com.pelnenia.guanyuntrip.uis.personal.follows;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnenia.guanyuntrip.AppTestBase;
import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.uis.main.MainActivity;
import com.pelnenia.guanyuntrip.uis.web.WebActivity;

import org.junit.Test;

import static com.pelnenia.guanyuntrip.uis.personal.PersonalFragmentTest.cell;
import static com.pelnenia.guanyuntrip.uis.personal.PersonalFragmentTest.endFailsOnce;
import static com.pelnenia.guanyuntrip.uis.personal.PersonalFragmentTest.personalTab;
import static com.pelnenia.guanyuntrip.uis.personal.PersonalFragmentTest.row;
import static com.pelnenia.guanyuntrip.uis.personal.PersonalFragmentTest.text;
import static org.junit.Assert.assertEquals;

public class FollowsFragmentTest extends AppTestBase {

    private MainActivity main;
    private ListView list;

    private void openFollows() throws Exception {
        login();
        main = personalTab();
        click(main, R.id.radio_follows);
        list = main.findViewById(R.id.lv_follows);
    }

    @Test
    public void theCaredLinesShowAndATapOpensTheLinePage() throws Exception {
        openFollows();
        assertEquals("我的关注", text(main, R.id.navigator_title));
        // The stub data holds three followed lines; positions 0 to 2 fix their order.
        assertEquals(3, list.getCount());
        assertEquals("K2路", cell(list, 0, R.id.tv_line_name));
        assertEquals("5路", cell(list, 1, R.id.tv_line_name));
        assertEquals("大学城 → 客运站", cell(list, 1, R.id.tv_direction));
        assertEquals("首班 06:30　末班 22:00", cell(list, 1, R.id.tv_times));
        assertEquals("火车站 → 人民医院", cell(list, 2, R.id.tv_direction));

        // performItemClick with the row view, position 1 and id 1 reaches the list's item listener
        // as a tap would.
        list.performItemClick(row(list, 1), 1, 1);
        idle();
        Intent web = started(main);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The started WebActivity gets the line page under the "url" extra, built from the stub
        // server's base URL and line id 2.
        assertEquals(server().url() + "page/line/2", web.getStringExtra("url"));
    }

    @Test
    public void aFailedPageOfLinesIsAskedForAgain() throws Exception {
        // Adds 20 followed lines to the stub server's list, each one day older than the one
        // before. With the 3 existing lines that makes 23, and the first page shows 20.
        JsonArray lines = serverList("careLines");
        for (int i = 0; i < 20; i++) {
            JsonObject line = new JsonObject();
            line.addProperty("id", "more" + i);
            line.addProperty("userNo", USER_NO);
            line.addProperty("line_name", (100 + i) + "路");
            line.addProperty("is_care", 1);
            // 86400000 ms is one day, so line i is 100 + i days old.
            line.addProperty("createtime", System.currentTimeMillis() - (100 + i) * 86400000L);
            lines.add(line);
        }
        openFollows();
        assertEquals(20, list.getCount());
        // The first request for the next page fails; scrolling to row 19 again loads the remaining
        // 3, giving 23.
        endFailsOnce(list);
        row(list, 19);
        assertEquals(23, list.getCount());
    }

    @Test
    public void cancelledLinesLeaveTheListUntilItIsEmpty() throws Exception {
        openFollows();
        // Each cancel removes its row at once; after the third cancel the list is hidden and the
        // empty view shown.
        click(row(list, 0), R.id.btn_cancel);
        assertEquals("已取消关注", toast());
        assertEquals(2, list.getCount());
        assertEquals("5路", cell(list, 0, R.id.tv_line_name));

        // Row 1 is cancelled before row 0, so each position is still valid after the previous
        // removal: removing row 1 of two leaves the last one at 0.
        click(row(list, 1), R.id.btn_cancel);
        click(row(list, 0), R.id.btn_cancel);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_view).getVisibility());
    }
}
