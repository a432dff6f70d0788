/*
 * Tests SplashActivity's start-up sequence: it loads the logged-in user and calls the server, asks
 * for permissions, asks for location if no provider is on, then counts down five seconds before
 * either showing the privacy dialog on a first launch or starting MainActivity. Helpers switch
 * both location providers together, answer the last permission request with one result for all,
 * and advance the main looper one second at a time. A failed user or server request shows a toast
 * but does not stop the sequence.
 */
package com.pelnenia.guanyuntrip.uis.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import com.pelnenia.guanyuntrip.AppTestBase;
import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.models.data.DataModel;
import com.pelnenia.guanyuntrip.uis.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestBase {

    /**
     * Both providers move together, so on passes any provider check and off fails all of them.
     */
    private static void location(boolean on) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    /** The user answers the permissions that the splash asked for. */
    private static void answer(Activity splash, boolean grant) {
        // Answers the splash's own last request, giving every permission the same grant or denial,
        // and calls its callback directly as the system would.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        started(splash); // the system's permission screen
        idle();
    }

    /**
     * Advances the main looper in one-second steps, matching the countdown's ticks.
     */
    private static void wait(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void firstLaunchShowsThePrivacyDialogThenMain() {
        location(true);
        SplashActivity splash = open(SplashActivity.class);
        answer(splash, true);
        // The countdown starts at 5 once permissions are granted and location is on.
        assertEquals("跳过 5", text(splash, R.id.btn_pass));
        wait(4);
        assertEquals("跳过 1", text(splash, R.id.btn_pass));
        // No dialog before the count ends; at zero a first launch shows the privacy dialog and
        // starts nothing yet.
        assertNull(splash.findViewById(R.id.dialog_btn_agree));
        wait(1);
        assertEquals("用户协议和隐私政策", text(splash, R.id.dialog_title));
        assertNull(started(splash));
        click(splash, R.id.dialog_btn_agree);
        // Agreeing starts MainActivity and records the launch, so the dialog does not come again.
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
        assertFalse(DataModel.getInstance().isFirstLaunch());
    }

    @Test
    public void disagreeingEndsTheAppAndAsksAgainNextTime() {
        location(true);
        SplashActivity splash = open(SplashActivity.class);
        answer(splash, true);
        // On a first launch, skipping brings the dialog forward instead of opening MainActivity.
        click(splash, R.id.btn_pass);
        click(splash, R.id.dialog_btn_disagree);
        // Disagreeing kills the process and leaves the first-launch flag set.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(started(splash));
        assertTrue(DataModel.getInstance().isFirstLaunch());
    }

    @Test
    public void laterLaunchGoesStraightToMainOnce() {
        DataModel.getInstance().launched();
        location(true);
        SplashActivity splash = open(SplashActivity.class);
        answer(splash, true);
        click(splash, R.id.btn_pass);
        // On a later launch, skip finishes the splash and starts MainActivity at once.
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
        // The countdown still reaches zero: no second MainActivity, no dialog.
        wait(5);
        assertNull(started(splash));
        assertNull(splash.findViewById(R.id.dialog_btn_agree));
    }

    @Test
    public void loggedInUserIsLoadedFirst() throws Exception {
        login();
        DataModel.getInstance().setUserMessage(null);
        location(true);
        SplashActivity splash = open(SplashActivity.class);
        // The user is fetched while the splash opens, before the permissions are answered.
        assertEquals("张三", DataModel.getInstance().getUserMessage().getUserName());
        answer(splash, true);
        assertEquals("跳过 5", text(splash, R.id.btn_pass));
    }

    @Test
    public void userFailureStillReachesMain() {
        DataModel.getInstance().launched();
        // A stored user number with a token the server rejects.
        DataModel.getInstance().saveUserNo(USER_NO);
        DataModel.getInstance().saveToken("expired");
        location(true);
        SplashActivity splash = open(SplashActivity.class);
        assertEquals("登录已失效，请重新登录", toast());
        answer(splash, true);
        wait(5);
        MainActivity main = open(MainActivity.class, started(splash));
        // The failure clears the login, so MainActivity's personal tab shows the login prompt.
        assertFalse(DataModel.getInstance().alreadyLogin());
        click(main, R.id.radio_personal);
        assertEquals("点击登录", text(main, R.id.tv_name));
    }

    @Test
    public void bannerFailureStillAsksPermissions() {
        // With the server stopped the request fails, yet the permission request still goes out.
        server().stop();
        SplashActivity splash = open(SplashActivity.class);
        assertEquals("网络中断，请检查您的网络状态", toast());
        assertTrue(shadowOf(splash).getLastRequestedPermission() != null);
    }

    @Test
    public void deniedPermissionsAndLocationOffAskForLocation() {
        location(false);
        SplashActivity splash = open(SplashActivity.class);
        // Denied permissions with location off lead to the location dialog rather than the
        // countdown.
        answer(splash, false);
        assertEquals("请开启定位服务，以便查询附近的公交", text(splash, R.id.dialog_msg));
        click(splash, R.id.dialog_btn);
        Intent settings = started(splash);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        location(true);
        // Returning from settings with the providers now on starts the countdown, whatever the
        // result code.
        shadowOf(splash).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("跳过 5", text(splash, R.id.btn_pass));
    }
}
