/*
 * Drives MainActivity's bottom tabs and checks the ViewPager position and the URL each web tab
 * loaded, once with a simulated GPS fix and a logged-in user and once with neither. It also covers
 * the login gate on the QR code entry and leaving on a second back press. Each tab switch is
 * followed by advancing the main looper, so posted work such as page loads runs before the
 * assertions.
 */
package com.pelnenia.guanyuntrip.uis.main;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Process;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.pelnenia.guanyuntrip.AppTestBase;
import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.uis.common.LoginActivity;
import com.pelnenia.guanyuntrip.uis.qrcode.QrcodeActivity;
import com.pelnenia.guanyuntrip.views.tabs.TabsAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    private MainActivity mMain;

    /**
     * Clicks the tab's radio button, then advances the main looper 10 ms so work the switch posted
     * runs before the pager or web view is read.
     */
    private void tab(int id) {
        click(mMain, id);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    private int current() {
        return ((ViewPager) mMain.findViewById(R.id.view_pager)).getCurrentItem();
    }

    /**
     * Takes the tab's page fragment from the pager's adapter and asks the WebView shadow for the
     * last URL it was told to load. The fragment's view must already exist, which the preceding
     * tab switch provides.
     */
    private String page(int tab) {
        TabsAdapter pages = (TabsAdapter) ((ViewPager) mMain.findViewById(R.id.view_pager)).getAdapter();
        return shadowOf((WebView) pages.getItem(tab).getView().findViewById(R.id.wv_main)).getLastLoadedUrl();
    }

    @Test
    public void tabsLoadTheirPagesWithLocationAndUser() throws Exception {
        login();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(34.5);
        here.setLongitude(119.1);
        // The fix is simulated before the activity opens, so it is there when the tab URLs are
        // built; its longitude and latitude appear in the expected query strings.
        shadowOf(lm).simulateLocation(here);
        mMain = open(MainActivity.class);
        tab(R.id.radio_bus);
        assertEquals(1, current());
        // The user number in the query comes from the logged-in user.
        assertEquals("https://transit.example/gygjcx/route/toRoute?userNo=10001&lng=119.1&lat=34.5", page(1));
        tab(R.id.radio_customize);
        assertEquals(2, current());
        assertEquals("https://transit.example/gydzgj/index/toIndex?lng=119.1&lat=34.5&userId=10001&tel=13800138000&name=张三", page(2));
        tab(R.id.radio_personal);
        assertEquals(3, current());
        tab(R.id.radio_index);
        assertEquals(0, current());
    }

    @Test
    public void tabsUseTheDefaultPlaceWithoutAFix() {
        mMain = open(MainActivity.class);
        tab(R.id.radio_bus);
        // Without a login the user parameters stay empty, and without a fix the coordinates fall
        // back to fixed default values.
        assertEquals("https://transit.example/gygjcx/route/toRoute?userNo=&lng=119.243085&lat=34.289333", page(1));
        tab(R.id.radio_customize);
        assertEquals("https://transit.example/gydzgj/index/toIndex?lng=119.243085&lat=34.289333&userId=&tel=&name=", page(2));
    }

    @Test
    public void qrcodeAsksALoggedOutUserToLogInFirst() throws Exception {
        mMain = open(MainActivity.class);
        // The first click happens while logged out, so the started intent must target
        // LoginActivity; after login the same click reaches QrcodeActivity.
        click(mMain, R.id.layout_qrcode);
        assertEquals(LoginActivity.class.getName(), started(mMain).getComponent().getClassName());
        login();
        click(mMain, R.id.layout_qrcode);
        assertEquals(QrcodeActivity.class.getName(), started(mMain).getComponent().getClassName());
    }

    @Test
    public void backTwiceLeaves() {
        mMain = open(MainActivity.class);
        // The first press only shows a toast and keeps the activity. The second press, straight
        // after, finishes it and kills the process, which ShadowProcess records.
        mMain.onBackPressed();
        assertEquals("再按一次退出广云出行", toast());
        assertFalse(mMain.isFinishing());
        mMain.onBackPressed();
        assertTrue(mMain.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
