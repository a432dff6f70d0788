/*
 * Home-grid entry that switches the main screen to tab 2 by calling MainActivity.toTab.
 */
package com.pelnenia.guanyuntrip.uis.index.items;

import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.uis.index.IndexFragment;
import com.pelnenia.guanyuntrip.uis.main.MainActivity;

public class CustomizeItem extends IndexItem {
    public CustomizeItem(IndexFragment indexFragment) {
        super(indexFragment);
    }

    /**
     * The cast needs the fragment to be hosted by MainActivity, otherwise it throws
     * ClassCastException.
     */
    @Override
    public void goAction() {
        ((MainActivity) indexFragment.getActivity()).toTab(2);
    }

    @Override
    public int getIconStrRes() {
        return R.string.icon_customize;
    }

    @Override
    public int getTextStrRes() {
        return R.string.index_grid_customize;
    }
}
