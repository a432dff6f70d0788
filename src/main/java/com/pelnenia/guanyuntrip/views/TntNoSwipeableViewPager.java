package com.pelnenia.guanyuntrip.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不可滑动的 ViewPager：只通过 setCurrentItem 换页
 */
public class TntNoSwipeableViewPager extends ViewPager {

    public TntNoSwipeableViewPager(Context context) {
        super(context);
    }

    public TntNoSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
