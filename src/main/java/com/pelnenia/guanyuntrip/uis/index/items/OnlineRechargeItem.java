/*
 * Home-grid entry that opens the recharge screen for logged-in users and otherwise sends the user
 * to login through the fragment.
 */
package com.pelnenia.guanyuntrip.uis.index.items;

import android.content.Intent;

import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.models.data.DataModel;
import com.pelnenia.guanyuntrip.uis.index.IndexFragment;
import com.pelnenia.guanyuntrip.uis.recharge.YKRechargeActivity;

public class OnlineRechargeItem extends IndexItem {
    public OnlineRechargeItem(IndexFragment indexFragment) {
        super(indexFragment);
    }

    @Override
    public void goAction() {
        // Login is checked on each tap. The recharge activity is started without extras.
        if (DataModel.getInstance().alreadyLogin()) {
            indexFragment.startActivity(new Intent(indexFragment.getActivity(), YKRechargeActivity.class));
        } else {
            // The recharge screen is not reopened after login; the user has to tap again.
            indexFragment.toLogin();
        }
    }

    @Override
    public int getIconStrRes() {
        return R.string.icon_yk_recharge;
    }

    @Override
    public int getTextStrRes() {
        return R.string.index_grid_recharge;
    }
}
