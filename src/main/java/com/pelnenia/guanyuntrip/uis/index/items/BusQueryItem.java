/*
 * Home-grid entry that opens the real-time bus web page in WebActivity. The URL carries the user
 * number and the last known coordinates, and falls back to the app's default coordinates when no
 * usable fix exists.
 */
package com.pelnenia.guanyuntrip.uis.index.items;

import android.content.Intent;

import com.baidu.location.BDLocation;
import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.globals.AppParam;
import com.pelnenia.guanyuntrip.globals.BusUrl;
import com.pelnenia.guanyuntrip.models.data.DataModel;
import com.pelnenia.guanyuntrip.models.locations.LocationModel;
import com.pelnenia.guanyuntrip.uis.index.IndexFragment;
import com.pelnenia.guanyuntrip.uis.web.WebActivity;

public class BusQueryItem extends IndexItem {
    public BusQueryItem(IndexFragment indexFragment) {
        super(indexFragment);
    }

    @Override
    public void goAction() {
        // May be null before any location has been received, which keeps both defaults.
        BDLocation location = LocationModel.getInstance().getLocation();

        String longitude = AppParam.DEFAULT_LON;
        String latitude = AppParam.DEFAULT_LAT;
        if (location != null) {
            // A coordinate of 0.0 or Double.MIN_VALUE is treated as no fix. Double.MIN_VALUE is
            // the smallest positive double, not a large negative number. For example, longitude
            // 0.0 keeps AppParam.DEFAULT_LON, while 113.3 becomes "113.3". Each axis is checked on
            // its own.
            longitude = location.getLongitude() == 0.0 || location.getLongitude() == Double.MIN_VALUE ?
                    longitude : String.valueOf(location.getLongitude());
            latitude = location.getLatitude() == 0.0 || location.getLatitude() == Double.MIN_VALUE ?
                    latitude : String.valueOf(location.getLatitude());
        }

        // Coordinates are passed as strings, so the default and the live values take the same
        // path.
        String url = BusUrl.getBusUrl(DataModel.getInstance().getUserNo(), longitude, latitude);
        Intent intent = new Intent(indexFragment.getActivity(), WebActivity.class);
        intent.putExtra(WebActivity.EXTRA_URL, url);
        // Started through the fragment, so the fragment's lifecycle governs the launch.
        indexFragment.startActivity(intent);
    }

    @Override
    public int getIconStrRes() {
        return R.string.icon_bus;
    }

    @Override
    public int getTextStrRes() {
        return R.string.index_grid_real_time;
    }
}
