/*
 * Shows the web screen layout with an empty title and only the empty layout visible; the WebView
 * is bound but never configured or loaded.
 */
package com.pelnenia.guanyuntrip.uis.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.uis.base.TntNavigatorActivity;

public class WebTempActivity extends TntNavigatorActivity {


    @BindView(R.id.wv_main)
    WebView mWvMain;
    @BindView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Binding must come before initViews, which reads mLayoutEmpty.
        ButterKnife.bind(this);

        initDatas();
        initViews();
    }

    private void initDatas() {
    }

    private void initViews() {
        setTitle("");
        mLayoutEmpty.setVisibility(View.VISIBLE);
    }


}
