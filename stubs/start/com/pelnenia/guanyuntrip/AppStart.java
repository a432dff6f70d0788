package com.pelnenia.guanyuntrip;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelnenia.guanyuntrip.globals.AppParam;
import com.pelnenia.guanyuntrip.models.api.ApiClient;
import com.pelnenia.guanyuntrip.views.InputCommon;
import com.pelnenia.guanyuntrip.views.tabs.TabsAdapter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in Robolectric as a phone's launcher would, against the stub API server,
 * and prints each screen that it reaches. With -Dphone and -Dpassword it then logs that user in
 * through LoginActivity and starts the app again as that user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LYXApplication.class)
public class AppStart {

    private static ApiServer sServer;
    private Application mApp;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = ApiServer.start();
        // The app's setting for its server, set before the Application is created.
        ApiClient.API_URL = sServer.url();
        AppParam.CUSTOMIZE_API_URL = sServer.url() + "gydzgj/";
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Test
    public void start() {
        mApp = RuntimeEnvironment.getApplication();
        System.out.println("stub API server: " + ApiClient.API_URL + ", customize bus: " + AppParam.CUSTOMIZE_API_URL);
        // The user turns location on; the phone knows where it is.
        LocationManager lm = (LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(34.2893);
        here.setLongitude(119.2430);
        shadowOf(lm).simulateLocation(here);

        Activity main = launch();
        String phone = System.getProperty("phone");
        if (phone == null || phone.isEmpty()) return;

        // The QR button asks a logged-out user to log in first.
        main.findViewById(R.id.layout_qrcode).performClick();
        Activity login = next(main);
        ((InputCommon) login.findViewById(R.id.input_phone)).setInputText(phone);
        ((InputCommon) login.findViewById(R.id.input_password)).setInputText(System.getProperty("password", ""));
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        print(login);
        if (!login.isFinishing()) return;

        System.out.println("== the app starts again, as " + phone);
        main = launch();
        main.findViewById(R.id.layout_qrcode).performClick();
        Activity qrcode = next(main);
        settle();
        print(qrcode);
    }

    /** The launcher's intent, the splash's chain, then MainActivity with its four tabs. */
    private Activity launch() {
        Intent intent = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        Activity splash = open(intent);
        // The permissions are asked for; the user grants them all.
        waitFor(() -> shadowOf(splash).getLastRequestedPermission() != null || splash.isFinishing()
                || splash.findViewById(R.id.btn_pass).getVisibility() == View.VISIBLE);
        if (shadowOf(splash).getLastRequestedPermission() != null) {
            String[] permissions = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
            int[] results = new int[permissions.length];
            shadowOf(mApp).grantPermissions(permissions);
            splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode,
                    permissions, results);
        }
        print(splash);
        for (int i = 0; i < 5 && !splash.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        View agree = splash.findViewById(R.id.dialog_btn_agree);
        if (agree != null && agree.isShown()) {
            print(splash);
            System.out.println("   the user agrees");
            agree.performClick();
        }
        Activity main = next(splash);
        settle();
        print(main.findViewById(R.id.rg_tabs), "MainActivity tabs");
        int[] tabs = {R.id.radio_index, R.id.radio_bus, R.id.radio_customize, R.id.radio_personal};
        TabsAdapter pages = (TabsAdapter) ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter();
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            settle();
            print(pages.getItem(i).getView(), "tab " + ((TextView) main.findViewById(tabs[i])).getText());
        }
        main.findViewById(R.id.radio_index).performClick();
        settle();
        return main;
    }

    /** Starts the activity that the given one asked for, as the system would. */
    private Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) intent = shadowOf(mApp).getNextStartedActivity();
        Activity activity = open(intent);
        settle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper while the app's calls to the server come back. */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void settle() {
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Prints the texts that the activity's window shows, and the latest toast. */
    private static void print(Activity activity) {
        print(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
    }

    private static void print(View screen, String name) {
        StringBuilder texts = new StringBuilder();
        collect(screen, texts);
        System.out.println("[" + name + "]" + texts);
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) System.out.println("   toast: " + toast);
        ShadowToast.reset();
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) return;
        if (view instanceof android.webkit.WebView) {
            texts.append(" | page ").append(shadowOf((android.webkit.WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText().toString().replace('\n', ' '));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
