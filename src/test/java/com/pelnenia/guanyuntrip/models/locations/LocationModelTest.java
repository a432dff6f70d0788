/*
 * Tests LocationModel and the splash screen against Robolectric's simulated location service.
 * Before each test both providers are switched off, so a test sees a location only from the
 * provider that moveTo turns on. The first test shows startGps reading a fix at once and then once
 * a second, stopGps ending those reads, and a new start taking the latest fix.
 */
package com.pelnenia.guanyuntrip.models.locations;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.pelnenia.guanyuntrip.AppTestBase;
import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.uis.common.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LocationModelTest extends AppTestBase {

    /**
     * Robolectric's shadow of the system location service, through which the tests switch
     * providers and simulate fixes.
     */
    private ShadowLocationManager mDevice;

    @Before
    public void device() {
        mDevice = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        mDevice.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        mDevice.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    }

    /**
     * Turns the provider on and makes the given point its current fix.
     */
    private void moveTo(String provider, double lat, double lng) {
        mDevice.setProviderEnabled(provider, true);
        Location here = new Location(provider);
        here.setLatitude(lat);
        here.setLongitude(lng);
        mDevice.simulateLocation(here);
    }

    @Test
    public void startReportsEverySecondUntilStopped() {
        LocationModel model = LocationModel.getInstance();
        moveTo(LocationManager.GPS_PROVIDER, 34.2893, 119.243);
        model.startGps();
        idle();
        assertEquals(34.2893, model.getLocation().getLatitude(), 0);
        assertEquals(119.243, model.getLocation().getLongitude(), 0);

        moveTo(LocationManager.GPS_PROVIDER, 34.3, 119.25);
        // One second later the model has taken the new fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(34.3, model.getLocation().getLatitude(), 0);

        model.stopGps();
        moveTo(LocationManager.GPS_PROVIDER, 35.0, 120.0);
        // Three seconds after stopGps the old latitude remains, so nothing keeps reading after the
        // stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(34.3, model.getLocation().getLatitude(), 0);

        // A new start takes the fix set while stopped without waiting for a tick.
        model.startGps();
        idle();
        assertEquals(35.0, model.getLocation().getLatitude(), 0);
    }

    @Test
    public void splashAsksForLocationUntilAProviderIsOn() {
        // All permissions are granted, so the only reason left for the location dialog is that
        // both providers are off.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Activity splash = open(SplashActivity.class);
        assertEquals("请开启定位服务，以便查询附近的公交", ((TextView) splash.findViewById(R.id.dialog_msg)).getText().toString());
        // The skip button stays hidden while the location dialog is up.
        assertEquals(View.GONE, splash.findViewById(R.id.btn_pass).getVisibility());

        click(splash, R.id.dialog_btn);
        ShadowActivity.IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // The network provider alone is enough.
        moveTo(LocationManager.NETWORK_PROVIDER, 34.2893, 119.243);
        // The settings screen returns RESULT_CANCELED and the splash still goes on, so it checks
        // the providers again instead of trusting the result code.
        shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.btn_pass).getVisibility());
    }
}
