// Stand-in for the location SDK's client (a device; SDK not served by any registry): while started
// it reads Android's LocationManager (last known fix, GPS then network) and reports it to the
// listeners every scan span on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK's client, which runs its own positioning, this one never asks for new fixes: each
 * report carries only the platform's last known GPS fix, else network fix, or Double.MIN_VALUE
 * coordinates when neither exists.
 */
public class LocationClient {

    private final LocationManager mLocationManager;
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mReportTask = new Runnable() {
        @Override
        public void run() {
            BDLocation location = readLocation();
            for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
            if (mOption.mScanSpan >= 1000) {
                mHandler.postDelayed(this, mOption.mScanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        mStarted = true;
        mHandler.removeCallbacks(mReportTask);
        mHandler.post(mReportTask);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mReportTask);
    }

    public boolean isStarted() {
        return mStarted;
    }

    private BDLocation readLocation() {
        BDLocation result = new BDLocation();
        Location fix = null;
        try {
            fix = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix == null) {
                fix = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            // Location permission denied: report no fix.
        }
        if (fix != null) {
            result.setLatitude(fix.getLatitude());
            result.setLongitude(fix.getLongitude());
        }
        return result;
    }
}
