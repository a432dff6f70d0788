/*
 * Shows one notice passed in through the launching intent. onCreate inflates the layout, binds the
 * three text views and then fills them from the Notice stored under EXTRA_NOTICE.
 */
package com.pelnenia.guanyuntrip.uis.index;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.models.api.bean.Notice;
import com.pelnenia.guanyuntrip.uis.base.TntNavigatorActivity;

/**
 * 消息详情页
 */
public class NoticeDetailActivity extends TntNavigatorActivity {

    /**
     * Intent extra key under which callers must put a Serializable Notice.
     */
    public static final String EXTRA_NOTICE = "notice";

    @BindView(R.id.tv_notice_title)
    TextView mTvNoticeTitle;
    @BindView(R.id.tv_notice_time)
    TextView mTvNoticeTime;
    @BindView(R.id.tv_notice_content)
    TextView mTvNoticeContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);

        // Binding has to happen before initViews, or the three TextView fields are still null when
        // they are filled.
        ButterKnife.bind(this);

        initViews();

    }

    private void initViews() {
        // If the extra is missing, the cast yields null and the views keep their layout text.
        Notice notice = (Notice) getIntent().getSerializableExtra(EXTRA_NOTICE);
        if (notice != null) {
            mTvNoticeTitle.setText(notice.getTitle());
            mTvNoticeTime.setText(notice.getCreateTime("yyyy-MM-dd HH:mm"));
            // The content is HTML, so it is turned into styled text rather than shown with its
            // tags.
            mTvNoticeContent.setText(Html.fromHtml(notice.getContent()));
        }

    }
}
