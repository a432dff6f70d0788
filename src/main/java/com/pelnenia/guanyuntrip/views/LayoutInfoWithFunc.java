/*
 * Builds an info row with a function button and an expandable function panel, configured from the
 * same LayoutInfo attribute set that LayoutInfo uses. init shows or hides the left icon, left
 * label and function button by whether their strings are empty. Taps on the function button and
 * the arrow both go to one OnBtnFucClickListener. The panel held in mLayoutFunc changes visibility
 * only through setFuncEnable, so the caller decides when it opens and closes.
 */
package com.pelnenia.guanyuntrip.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnenia.guanyuntrip.R;

/**
 * 包含触发功能的单行信息条，有扩展的功能列表
 */
public class LayoutInfoWithFunc extends FrameLayout {

    private TextView mTvInfo;
    /**
     * Panel whose visibility only setFuncEnable changes; until then it keeps the visibility the
     * layout gives it.
     */
    private LinearLayout mLayoutFunc;

    private OnBtnFucClickListener mOnBtnFuncClickListener;

    public LayoutInfoWithFunc(@NonNull Context context) {
        super(context);
    }

    public LayoutInfoWithFunc(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LayoutInfoWithFunc(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public LayoutInfoWithFunc(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_info_with_func, null);
        mTvInfo = view.findViewById(R.id.tv_info);
        mLayoutFunc = view.findViewById(R.id.layout_func);
        TextView tvFunc = view.findViewById(R.id.tv_func);
        TntIconText iconIndicator = view.findViewById(R.id.icon_indicator);
        TntIconText iconLeft = view.findViewById(R.id.icon_left);
        TextView labelLeft = view.findViewById(R.id.label_left);

        // Reuses the LayoutInfo attribute set plus its li_label_func entry; li_text and
        // li_arrow_hidden are not read here, so the info text and arrow visibility come only from
        // the layout and setInfoText.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LayoutInfo);

        // 设置左侧图标
        String leftIcon = typedArray.getString(R.styleable.LayoutInfo_li_icon_left);
        if (TextUtils.isEmpty(leftIcon)) {
            iconLeft.setVisibility(GONE);
        } else {
            iconLeft.setVisibility(VISIBLE);
            iconLeft.setIconText(leftIcon);
        }

        // 设置左侧标签
        String labelLeftString = typedArray.getString(R.styleable.LayoutInfo_li_label_left);
        if (TextUtils.isEmpty(labelLeftString)) {
            labelLeft.setVisibility(GONE);
        } else {
            labelLeft.setVisibility(VISIBLE);
            labelLeft.setText(labelLeftString);
        }

        // 设置功能按钮
        String func = typedArray.getString(R.styleable.LayoutInfo_li_label_func);
        // With no function label the button is GONE and cannot be tapped; the arrow still forwards
        // taps.
        if (TextUtils.isEmpty(func)) {
            tvFunc.setVisibility(GONE);
        } else {
            tvFunc.setVisibility(VISIBLE);
            tvFunc.setText(func);
        }

        // The button and the arrow each pass their own view to the same listener, letting the
        // caller tell them apart.
        tvFunc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnBtnFuncClickListener != null) {
                    mOnBtnFuncClickListener.onBtnFuncClick(view);   // 事件传递
                }
            }
        });
        iconIndicator.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnBtnFuncClickListener != null) {
                    mOnBtnFuncClickListener.onBtnFuncClick(view);   // 事件传递
                }
            }
        });
        addView(view);
        typedArray.recycle();
    }

    public void setInfoText(String info) {
        mTvInfo.setText(info);
    }

    /**
     * 设置是否展示功能列表 mLayoutFunc
     *
     * @param isFuncEnable 是否展示功能列表
     */
    public void setFuncEnable(boolean isFuncEnable) {
        // true makes the panel VISIBLE, false makes it GONE so it takes no space in the row.
        if (isFuncEnable) {
            mLayoutFunc.setVisibility(VISIBLE);
        } else {
            mLayoutFunc.setVisibility(GONE);
        }
    }

    public interface OnBtnFucClickListener {
        void onBtnFuncClick(View view);
    }

    /**
     * Replaces any earlier listener; with null, taps on the button and arrow do nothing.
     */
    public void setOnBtnFuncClickListener(OnBtnFucClickListener listener) {
        mOnBtnFuncClickListener = listener;
    }
}
