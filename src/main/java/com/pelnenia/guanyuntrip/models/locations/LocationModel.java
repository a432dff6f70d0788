/*
 * Runs one shared location client and keeps the most recent fix it delivers. initialize builds the
 * client once, in high-accuracy mode with a one-second request interval. startGps and stopGps
 * attach and detach the listener, and its callback overwrites the stored location that getLocation
 * returns.
 */
package com.pelnenia.guanyuntrip.models.locations;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationModel {

    private static LocationModel mInstance;
    private LocationClient mLocationClient;
    private BDAbstractLocationListener mLocationListener = new LyxLocationListener();
    private BDLocation mLocation;

    public static void initialize(Context context) {
        if (mInstance == null) {
            mInstance = new LocationModel(context);
        }
    }

    public static LocationModel getInstance() {
        if (mInstance == null) {
            throw new AssertionError("location service must init first!");
        }
        return mInstance;
    }

    private LocationModel(Context context) {
        mLocationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setScanSpan(1000);    // 设置1S发起定位
        option.setIgnoreKillProcess(true);
        option.SetIgnoreCacheException(false);
        mLocationClient.setLocOption(option);
    }

    /**
     * The isStarted guard means a second call neither registers the listener twice nor restarts
     * the client.
     */
    public void startGps() {
        if (!mLocationClient.isStarted()) {
            // stopGps unregisters the listener, so each start registers it again.
            mLocationClient.registerLocationListener(mLocationListener);
            mLocationClient.start();
        }
    }

    public void stopGps() {
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.stop();
        }
    }

    /**
     * Null until the first callback arrives; after stopGps it keeps returning the last fix
     * received.
     */
    public BDLocation getLocation() {
        return mLocation;
    }

    public class LyxLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Each delivery replaces the previous fix, and no history is kept.
            mLocation = bdLocation;
        }
    }
}
