/*
 * Home-grid entry that opens the transaction list for logged-in users. Others are redirected to
 * login.
 */
package com.pelnenia.guanyuntrip.uis.index.items;

import android.content.Intent;

import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.models.data.DataModel;
import com.pelnenia.guanyuntrip.uis.index.IndexFragment;
import com.pelnenia.guanyuntrip.uis.personal.wallet.TransactionsActivity;

public class TransactionsItem extends IndexItem {

    public TransactionsItem(IndexFragment indexFragment) {
        super(indexFragment);
    }

    @Override
    public void goAction() {
        // Guard clause: without a login, only the login request happens and nothing else runs.
        if (!DataModel.getInstance().alreadyLogin()) {
            indexFragment.toLogin();
            return;
        }

        // The transactions screen is started without extras and reads its user state itself.
        indexFragment.startActivity(new Intent(indexFragment.getActivity(), TransactionsActivity.class));
    }

    @Override
    public int getIconStrRes() {
        return R.string.icon_transaction;
    }

    @Override
    public int getTextStrRes() {
        return R.string.index_grid_transaction;
    }
}
