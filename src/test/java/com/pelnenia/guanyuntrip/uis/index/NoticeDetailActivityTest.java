/*
 * Checks that the notice detail screen shows a Notice passed in through its intent extra, and that
 * the two address-less web screens fall back to their empty layout. One web screen runs as an
 * activity and the other as a fragment inside a bare FragmentActivity. The notice is built from
 * JSON with Gson, so its fields go through the same deserialization as the app's beans.
 */
package com.pelnenia.guanyuntrip.uis.index;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.pelnenia.guanyuntrip.AppTestBase;
import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.models.api.bean.Notice;
import com.pelnenia.guanyuntrip.uis.web.WebTempActivity;
import com.pelnenia.guanyuntrip.uis.web.WebTempFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;

/** NoticeDetailActivity, and the two web pages that have no address: WebTempActivity and WebTempFragment. */
public class NoticeDetailActivityTest extends AppTestBase {

    /**
     * Trims the text, so leading or trailing whitespace from the layout or from HTML conversion
     * does not affect the comparisons.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void showsTheNoticeFromItsExtra() {
        // Month 0 is January in GregorianCalendar. The time is built in the default time zone, so
        // the minute-precision string asserted below matches in whatever zone the test runs.
        long time = new GregorianCalendar(2024, 0, 2, 8, 30).getTimeInMillis();
        Notice notice = new Gson().fromJson("{\"id\":\"7\",\"title\":\"停运通知\",\"content\":\"<p>明日<b>停运</b></p>\","
                + "\"createtime\":" + time + "}", Notice.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeDetailActivity.class)
                .putExtra(NoticeDetailActivity.EXTRA_NOTICE, notice);
        View screen = open(NoticeDetailActivity.class, intent).getWindow().getDecorView();
        assertEquals("停运通知", text(screen, R.id.tv_notice_title));
        assertEquals("2024-01-02 08:30", text(screen, R.id.tv_notice_time));
        // The content holds HTML tags and the expected text has them stripped, so the screen must
        // render the markup rather than show it literally.
        assertEquals("明日停运", text(screen, R.id.tv_notice_content));
    }

    @Test
    public void webTempPagesShowTheirEmptyView() {
        WebTempActivity activity = open(WebTempActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_empty).getVisibility());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebTempFragment fragment = new WebTempFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.layout_empty).getVisibility());
    }
}
