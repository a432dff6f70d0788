/*
 * Home-grid entry that opens the service-centre web page in WebActivity. It needs no login and
 * passes no user data.
 */
package com.pelnenia.guanyuntrip.uis.index.items;

import android.content.Intent;

import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.globals.BusUrl;
import com.pelnenia.guanyuntrip.uis.index.IndexFragment;
import com.pelnenia.guanyuntrip.uis.web.WebActivity;

public class ServiceHallItem extends IndexItem {
    public ServiceHallItem(IndexFragment indexFragment) {
        super(indexFragment);
    }

    @Override
    public void goAction() {
        // The URL comes only from BusUrl, so every user sees the same page.
        String url = BusUrl.getServiceCenterUrl();
        Intent intent = new Intent(indexFragment.getActivity(), WebActivity.class);
        intent.putExtra(WebActivity.EXTRA_URL, url);
        // Started through the fragment, so the fragment must be attached to an activity when
        // tapped.
        indexFragment.startActivity(intent);
    }

    @Override
    public int getIconStrRes() {
        return R.string.icon_service_hall;
    }

    @Override
    public int getTextStrRes() {
        return R.string.index_grid_service_hall;
    }
}
