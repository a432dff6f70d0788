/*
 * Builds a sub-level navigation bar whose title comes from the sn_title attribute when inflated
 * from XML and can be changed later through setTitle. init inflates the bar's layout, adds it as
 * the only child and stores the title view that setTitle writes to.
 */
package com.pelnenia.guanyuntrip.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnenia.guanyuntrip.R;

/**
 * 子级导航条
 */
public class LYXSubNavigator extends FrameLayout {
    private TextView mTvTitle;  // 标题

    public LYXSubNavigator(@NonNull Context context) {
        super(context);
    }

    public LYXSubNavigator(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LYXSubNavigator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public LYXSubNavigator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sub_navigator, null);
        mTvTitle = view.findViewById(R.id.tv_sub_title);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LYXSubNavigator);

        String title = typedArray.getString(R.styleable.LYXSubNavigator_sn_title);
        // An absent or empty title clears the text instead of keeping any text the layout defines.
        if (TextUtils.isEmpty(title)) {
            mTvTitle.setText(null);
        } else {
            mTvTitle.setText(title);
        }
        addView(view);
        typedArray.recycle();
    }

    /**
     * Overwrites whatever title was set from the attributes.
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }
}
