/*
 * Home-grid entry that opens the feedback web page in WebActivity for logged-in users. Anyone else
 * is sent to login through the fragment.
 */
package com.pelnenia.guanyuntrip.uis.index.items;

import android.content.Intent;

import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.globals.BusUrl;
import com.pelnenia.guanyuntrip.models.data.DataModel;
import com.pelnenia.guanyuntrip.uis.index.IndexFragment;
import com.pelnenia.guanyuntrip.uis.web.WebActivity;

public class FeedbackItem extends IndexItem {
    public FeedbackItem(IndexFragment indexFragment) {
        super(indexFragment);
    }

    @Override
    public void goAction() {
        // The login check happens on each tap, so logging in elsewhere takes effect on the next
        // tap.
        if (DataModel.getInstance().alreadyLogin()) {
            String url = BusUrl.getFeedbackUrl();
            Intent intent = new Intent(indexFragment.getActivity(), WebActivity.class);
            intent.putExtra(WebActivity.EXTRA_URL, url);
            indexFragment.startActivity(intent);
        } else {
            // No feedback page is opened; the user has to tap again after logging in.
            indexFragment.toLogin();
        }
    }

    @Override
    public int getIconStrRes() {
        return R.string.icon_feedback;
    }

    @Override
    public int getTextStrRes() {
        return R.string.index_grid_feedback;
    }
}
