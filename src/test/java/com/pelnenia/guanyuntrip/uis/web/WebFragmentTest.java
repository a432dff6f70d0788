/*
 * Checks the web tabs of MainActivity through their WebViews: the bus page's address following the
 * login, link and back handling on the customize tab, and the page's JavaScript bridge asking for
 * login or for the index tab. tab opens MainActivity once per test and keeps it in mMain. It taps
 * a radio button, lets the pager settle and returns the WebView of the fragment at that position,
 * so several calls in one test share the same activity and pages.
 */
package com.pelnenia.guanyuntrip.uis.web;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import com.pelnenia.guanyuntrip.AppTestBase;
import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.js.AndroidJs;
import com.pelnenia.guanyuntrip.uis.common.LoginActivity;
import com.pelnenia.guanyuntrip.uis.main.MainActivity;
import com.pelnenia.guanyuntrip.views.tabs.TabsAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bus and customize tabs of MainActivity: a WebFragment each. */
public class WebFragmentTest extends AppTestBase {

    private MainActivity mMain;

    /** Opens MainActivity on the given tab and returns that tab's page. */
    private WebView tab(int radio, int position) {
        // JUnit makes a new instance for each test, so each test gets its own MainActivity while
        // the calls within one test reuse it.
        if (mMain == null) mMain = open(MainActivity.class);
        click(mMain, radio);
        // Ten ms of looper time lets the pager move after the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        ViewPager pager = mMain.findViewById(R.id.view_pager);
        assertEquals(position, pager.getCurrentItem());
        // getView is read directly, so the fragment at that position must already have its view.
        return ((TabsAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.wv_main);
    }

    @Test
    public void choosingTheTabAgainReloadsItsPage() throws Exception {
        WebView bus = tab(R.id.radio_bus, 1);
        // Before login the userNo parameter is empty.
        assertEquals("https://transit.example/gygjcx/route/toRoute?userNo=&lng=119.243085&lat=34.289333",
                shadowOf(bus).getLastLoadedUrl());
        login();
        tab(R.id.radio_index, 0);
        tab(R.id.radio_bus, 1);
        // Leaving the bus tab and choosing it again reloads the same WebView, now with the user
        // number 10001 in the address.
        assertEquals("https://transit.example/gygjcx/route/toRoute?userNo=10001&lng=119.243085&lat=34.289333",
                shadowOf(bus).getLastLoadedUrl());
    }

    @Test
    public void backGoesThroughThePageBeforeLeaving() {
        WebView customize = tab(R.id.radio_customize, 2);
        ShadowWebView page = shadowOf(customize);
        String next = "https://transit.example/gydzgj/line/toDetail?id=1";
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(customize, next));
        assertEquals(next, page.getLastLoadedUrl());
        String other = "https://other.example/page";
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(customize, other));
        assertEquals(next, page.getLastLoadedUrl());
        // The other host's link goes to the browser through mMain.
        assertEquals(other, started(mMain).getDataString());
        page.pushEntryToHistory(page.getLastLoadedUrl());
        page.pushEntryToHistory(next);

        mMain.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        // The first back steps back in the page and shows no exit toast.
        assertNotEquals("再按一次退出广云出行", toast());

        mMain.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        // With nothing left to go back to, back shows the exit toast and does not finish.
        assertEquals("再按一次退出广云出行", toast());
        assertFalse(mMain.isFinishing());
    }

    @Test
    public void loginFromThePageIsHandedToIt() throws Exception {
        WebView customize = tab(R.id.radio_customize, 2);
        ((AndroidJs) shadowOf(customize).getJavascriptInterface("android")).toLogin();
        ShadowActivity.IntentForResult request = shadowOf(mMain).getNextStartedActivityForResult();
        // Login is started for a result with request code 222.
        assertEquals(222, request.requestCode);
        assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());

        login();
        // Logging in before the result arrives gives the page a user to receive.
        shadowOf(mMain).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle();
        // The page receives the user number, phone and name through a javascript: URL.
        assertEquals("javascript:loginResult('10001', '13800138000', '张三')",
                shadowOf(customize).getLastEvaluatedJavascript());
    }

    @Test
    public void returnToPreviousFromThePageShowsTheIndexTab() {
        WebView customize = tab(R.id.radio_customize, 2);
        ((AndroidJs) shadowOf(customize).getJavascriptInterface("android")).returnToPrevious();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // The bridge call switches MainActivity to the index tab rather than closing it.
        assertTrue(((RadioButton) mMain.findViewById(R.id.radio_index)).isChecked());
        assertEquals(0, ((ViewPager) mMain.findViewById(R.id.view_pager)).getCurrentItem());
        assertFalse(mMain.isFinishing());
    }
}
