/*
 * Checks WebActivity opened with a URL and a title in its extras: the title bar, the empty view,
 * link handling, back navigation and the file chooser. web builds the intent and opens the
 * activity. Each test then reads the WebView's Robolectric shadow, which records the last loaded
 * URL, the goBack calls and the clients the activity set. Links are fed to the WebViewClient
 * directly, and history entries are pushed by hand before back is pressed.
 */
package com.pelnenia.guanyuntrip.uis.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelnenia.guanyuntrip.AppTestBase;
import com.pelnenia.guanyuntrip.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebActivityTest extends AppTestBase {

    /**
     * The host of this address is the one whose links stay in the view in the back test.
     */
    private static final String PAGE = "https://transit.example/gygjcx/notice/toList?type=1";

    private static WebActivity web(String url, String title) {
        // An explicit intent to WebActivity; a null url or title is put in as a null extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra(WebActivity.EXTRA_URL, url);
        intent.putExtra(WebActivity.EXTRA_TITLE, title);
        return open(WebActivity.class, intent);
    }

    @Test
    public void addressWithTitle() {
        WebActivity activity = web(PAGE, "所有通知");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_navigator).getVisibility());
        assertEquals("所有通知", ((TextView) activity.findViewById(R.id.tv_navigator_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_empty).getVisibility());
        // The given URL is loaded as it is.
        assertEquals(PAGE, shadowOf((WebView) activity.findViewById(R.id.wv_main)).getLastLoadedUrl());
    }

    @Test
    public void addressWithoutTitleHidesTheBar() {
        WebActivity activity = web(PAGE, null);
        // A null title hides the whole bar, not only its text.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_navigator).getVisibility());
        assertEquals(PAGE, shadowOf((WebView) activity.findViewById(R.id.wv_main)).getLastLoadedUrl());
    }

    @Test
    public void noAddressShowsTheEmptyView() {
        WebActivity activity = web(null, "空");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_empty).getVisibility());
        // With no URL nothing is loaded.
        assertNull(shadowOf((WebView) activity.findViewById(R.id.wv_main)).getLastLoadedUrl());
    }

    @Test
    public void backGoesThroughThePageHistoryFirst() {
        WebActivity activity = web(PAGE, null);
        WebView webView = activity.findViewById(R.id.wv_main);
        ShadowWebView page = shadowOf(webView);
        // A link on the page opens in the same view, not in a browser.
        String next = "https://transit.example/gygjcx/notice/toDetail?id=1";
        // shouldOverrideUrlLoading returns true in both cases, because the activity handles the
        // link itself, either by loading it or by handing it on.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, next));
        assertEquals(next, page.getLastLoadedUrl());
        assertNull(started(activity));
        // A page of another host opens in the browser, away from the page's bridge.
        String other = "https://other.example/page";
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, other));
        // The view stays on next, and the other host's link goes out as an intent instead.
        assertEquals(next, page.getLastLoadedUrl());
        Intent browser = started(activity);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(other, browser.getDataString());
        page.pushEntryToHistory(PAGE);
        // History is now PAGE followed by next, with next as the current entry.
        page.pushEntryToHistory(next);

        activity.onBackPressed();
        // With an earlier entry in history, back calls goBack once and the view returns to PAGE
        // without finishing.
        assertEquals(1, page.getGoBackInvocations());
        assertEquals(PAGE, webView.getUrl());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // At the first entry there is nothing to go back to: the goBack count stays at 1 and the
        // activity finishes.
        assertEquals(1, page.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileChooserIsServedFromTheGallery() {
        WebActivity activity = web(PAGE, null);
        WebView webView = activity.findViewById(R.id.wv_main);
        List<Uri[]> answers = new ArrayList<>();

        // Returning true tells the WebView that the activity has taken the callback. answers::add
        // serves as the ValueCallback for Uri arrays.
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answers::add, null));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        Uri photo = Uri.parse("file:///sdcard/DCIM/bus.jpg");
        // The result carries the picked image in its data, and the image reaches the callback as a
        // one-element array.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, answers.get(0));

        // Leaving the picker tells the page that nothing was chosen, so it can ask again.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answers::add, null);
        pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // The second chooser call gets its own answer, which is null.
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
    }
}
