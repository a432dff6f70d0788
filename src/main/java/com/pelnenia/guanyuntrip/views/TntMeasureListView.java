/*
 * Makes a list that ignores its parent's height limit and measures itself to the full height of
 * all its rows, so every row is laid out and it does not scroll by itself.
 */
package com.pelnenia.guanyuntrip.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 以最大可用高度测量，展开全部条目的 ListView
 */
public class TntMeasureListView extends ListView {

    public TntMeasureListView(Context context) {
        super(context);
    }

    public TntMeasureListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TntMeasureListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec passes through unchanged; only the height becomes an AT_MOST bound large
        // enough for any content yet small enough to fit the spec's size bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
