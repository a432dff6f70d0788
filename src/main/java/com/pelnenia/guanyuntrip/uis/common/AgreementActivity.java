/*
 * Shows a titled screen whose body is an HTML string passed in through the launching intent.
 * onCreate binds the views, then initDatas reads both extras before initViews applies them, so
 * those two calls must keep that order.
 */
package com.pelnenia.guanyuntrip.uis.common;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.uis.base.TntNavigatorActivity;

public class AgreementActivity extends TntNavigatorActivity {

    /**
     * Intent extra key for the screen title; RegisterActivity.toPrivacy sets it when opening this
     * screen.
     */
    public static final String EXTRA_TITLE = "title";

    /**
     * Intent extra key for the HTML body text.
     */
    public static final String EXTRA_CONTENT = "content";

    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;

    private String mTitle;

    private String mAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);

        initDatas();
        initViews();
    }

    private void initDatas() {
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        mAgreement = getIntent().getStringExtra(EXTRA_CONTENT);
    }

    private void initViews() {
        setTitle(mTitle);

        // Html.fromHtml turns the markup into styled text, so tags in the content render instead
        // of showing literally.
        mTvAgreement.setText(Html.fromHtml(mAgreement));
    }

}
