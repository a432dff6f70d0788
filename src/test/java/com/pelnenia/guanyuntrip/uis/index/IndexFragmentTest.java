/*
 * Tests the home tab inside MainActivity against the test server: the picture banner, the notices
 * list and its one-minute refresh, the shortcut buttons, the grid items, and the item classes used
 * on their own. After each action next() reports the activity that was started, as a web address
 * for WebActivity or as a class name otherwise, so assertions compare plain strings. Pages that
 * need a user send a logged-out user to LoginActivity first, and two items switch MainActivity's
 * pager to its third page instead of starting anything.
 */
package com.pelnenia.guanyuntrip.uis.index;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelnenia.guanyuntrip.AppTestBase;
import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.uis.common.LoginActivity;
import com.pelnenia.guanyuntrip.uis.index.items.BusQueryItem;
import com.pelnenia.guanyuntrip.uis.index.items.NoticesItem;
import com.pelnenia.guanyuntrip.uis.index.items.RouteItem;
import com.pelnenia.guanyuntrip.uis.index.items.TransactionsItem;
import com.pelnenia.guanyuntrip.uis.main.MainActivity;
import com.pelnenia.guanyuntrip.uis.personal.wallet.TransactionsActivity;
import com.pelnenia.guanyuntrip.uis.recharge.YKRechargeActivity;
import com.pelnenia.guanyuntrip.uis.web.WebActivity;
import com.pelnenia.guanyuntrip.views.tabs.TabsAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndexFragmentTest extends AppTestBase {

    /**
     * The notice titles the test server returns, in list order.
     */
    private static final List<String> NOTICES = Arrays.asList(
            "春节期间部分线路调整运营时间", "乘车码上线，扫码即可乘车", "新开通12路公交线路");

    private MainActivity mMain;
    private IndexFragment mIndex;

    private void openMain() {
        mMain = open(MainActivity.class);
        TabsAdapter pages = (TabsAdapter) ((ViewPager) mMain.findViewById(R.id.view_pager)).getAdapter();
        // Page 0 of the main pager is the home fragment; the spare item tests build their items on
        // it.
        mIndex = (IndexFragment) pages.getItem(0);
    }

    private static void wait(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** The activity that the home tab started: its class, and its address if it is a web page. */
    private String next() {
        Intent intent = started(mMain);
        // Null when nothing more was started, which lets a test check that a click opened nothing.
        if (intent == null) return null;
        String type = intent.getComponent().getClassName();
        return type.equals(WebActivity.class.getName()) ? intent.getStringExtra(WebActivity.EXTRA_URL) : type;
    }

    /**
     * Reads only the rows the list has laid out as child views.
     */
    private List<String> texts(int listId, int textId) {
        ViewGroup list = mMain.findViewById(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private void tap(int listId, int position) {
        AdapterView<?> list = mMain.findViewById(listId);
        // Passes the position as the row id too, and idles so the click's effects finish before
        // the checks.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    @Test
    public void bannerShowsTheHomePicturesAndOpensOnlyLinks() {
        openMain();
        ViewPager banner = (ViewPager) ((ViewGroup) mMain.findViewById(R.id.convenient_banner)).getChildAt(0);
        // Three pictures in all, but only the pictures the pager has created are children that can
        // be clicked.
        assertEquals(3, banner.getAdapter().getCount());
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < banner.getChildCount(); i++) {
            banner.getChildAt(i).performClick();
            opened.add(next());
        }
        // With the first picture shown, both created pictures have links, to notice 2 and notice
        // 3.
        assertEquals(Arrays.asList(server().url() + "page/notice/2", server().url() + "page/notice/3"), opened);
        // The user swipes to the last picture, which has no link: pages two and three are in the pager.
        banner.setCurrentItem(2, false);
        idle();
        opened.clear();
        for (int i = 0; i < banner.getChildCount(); i++) {
            banner.getChildAt(i).performClick();
            opened.add(next());
        }
        assertEquals(Arrays.asList(server().url() + "page/notice/3", null), opened);
    }

    @Test
    public void noticesListAndTap() {
        openMain();
        assertEquals(NOTICES, texts(R.id.lv_notices, R.id.tv_title));
        tap(R.id.lv_notices, 1);
        assertEquals(server().url() + "page/notice/2", next());
    }

    @Test
    @Config(instrumentedPackages = "org.jboss.netty.util")
    public void noticesRefreshEveryMinute() throws Exception {
        // The port is kept so that the restarted server answers at the address the app already
        // uses.
        int port = URI.create(server().url()).getPort();
        server().stop();
        openMain();
        // The first load fails while the server is down, leaving the list empty.
        assertEquals(0, texts(R.id.lv_notices, R.id.tv_title).size());
        ApiServer again = ApiServer.start(port);
        try {
            wait(Duration.ofSeconds(60));
            // The timer's own thread sees the minute pass (to its next 0.1 s tick) and posts the refresh.
            for (int i = 0; i < 250 && texts(R.id.lv_notices, R.id.tv_title).isEmpty(); i++) {
                Thread.sleep(20);
                wait(Duration.ofMillis(i < 60 ? 2 : 0));
            }
            assertEquals(NOTICES, texts(R.id.lv_notices, R.id.tv_title));
        } finally {
            again.stop();
        }
    }

    @Test
    public void shortcutsOpenTheirPages() throws Exception {
        login();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(34.5);
        here.setLongitude(119.1);
        shadowOf(lm).simulateLocation(here);
        openMain();
        click(mMain, R.id.layout_bus);
        // The bus link carries the user number and the simulated fix, longitude before latitude.
        assertEquals("https://transit.example/gygjcx/lineSearch/toLineSearch?userNo=10001&lng=119.1&lat=34.5", next());
        click(mMain, R.id.layout_route);
        assertEquals("https://transit.example/gygjcx/routePlanning/toRoutePlanning", next());
        click(mMain, R.id.tv_notices_more);
        assertEquals("https://transit.example/gygjcx/notice/toList?type=1", next());
        // Each click started exactly one page, so none is left after the three.
        assertNull(next());
    }

    @Test
    public void gridItemsWithRechargeAndFeedbackBehindTheLogin() throws Exception {
        openMain();
        assertEquals(Arrays.asList("定制公交", "服务大厅", "意见反馈", "在线充值"), texts(R.id.gv_indexs, R.id.tv_text));
        tap(R.id.gv_indexs, 1);
        // The service hall opens without a login, while feedback and recharge first send the user
        // to LoginActivity.
        assertEquals("https://transit.example/gygjcx/serviceHall/toIndex", next());
        tap(R.id.gv_indexs, 2);
        assertEquals(LoginActivity.class.getName(), next());
        tap(R.id.gv_indexs, 3);
        assertEquals(LoginActivity.class.getName(), next());
        login();
        tap(R.id.gv_indexs, 2);
        assertEquals("https://transit.example/gygjcx/serviceHall/toSuggest", next());
        tap(R.id.gv_indexs, 3);
        assertEquals(YKRechargeActivity.class.getName(), next());
        // The first item starts no page; after the short wait the pager is on its third page with
        // the matching radio button checked.
        tap(R.id.gv_indexs, 0);
        wait(Duration.ofMillis(10));
        assertEquals(2, ((ViewPager) mMain.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(((RadioButton) mMain.findViewById(R.id.radio_customize)).isChecked());
    }

    @Test
    public void spareItemsDoWhatTheirActionSays() throws Exception {
        openMain();
        new BusQueryItem(mIndex).goAction();
        // Logged out, the bus link has an empty user number.
        assertEquals("https://transit.example/gygjcx/lineSearch/toLineSearch?userNo=&lng=119.243085&lat=34.289333", next());
        new NoticesItem(mIndex).goAction();
        assertEquals("https://transit.example/gygjcx/notice/toList?type=1", next());
        new TransactionsItem(mIndex).goAction();
        // Transactions need a login, like the guarded grid items.
        assertEquals(LoginActivity.class.getName(), next());
        login();
        new TransactionsItem(mIndex).goAction();
        assertEquals(TransactionsActivity.class.getName(), next());
        new RouteItem(mIndex).goAction();
        wait(Duration.ofMillis(10));
        // RouteItem switches the pager just as the first grid item does.
        assertEquals(2, ((ViewPager) mMain.findViewById(R.id.view_pager)).getCurrentItem());
    }
}
