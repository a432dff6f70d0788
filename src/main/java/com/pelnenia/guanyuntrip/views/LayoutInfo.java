/*
 * Builds a single info row with an optional left icon, an optional left label, an info text and a
 * trailing arrow, all set from the LayoutInfo attributes when inflated from XML. Taps on the info
 * text or the arrow go to one OnInfoClickListener, which receives the tapped view so the caller
 * can tell the two apart. setInfoText changes the info text after creation.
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

public class LayoutInfo extends FrameLayout {

    private TextView mTvInfo;

    private OnInfoClickListener mOnInfoClickListener;

    public LayoutInfo(@NonNull Context context) {
        super(context);
    }

    public LayoutInfo(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LayoutInfo(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public LayoutInfo(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_info, null);
        mTvInfo = view.findViewById(R.id.tv_info);
        TntIconText iconLeft = view.findViewById(R.id.icon_left);
        TextView labelLeft = view.findViewById(R.id.label_left);
        TntIconText iconIndicator = view.findViewById(R.id.icon_indicator);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LayoutInfo);
        //左图标设置
        String leftIcon = typedArray.getString(R.styleable.LayoutInfo_li_icon_left);
        if (TextUtils.isEmpty(leftIcon)) {
            iconLeft.setVisibility(GONE);
        } else {
            iconLeft.setVisibility(VISIBLE);
            iconLeft.setIconText(leftIcon);
        }
        //左标签设置
        String labelLeftString = typedArray.getString(R.styleable.LayoutInfo_li_label_left);
        if (TextUtils.isEmpty(labelLeftString)) {
            labelLeft.setVisibility(GONE);
        } else {
            labelLeft.setVisibility(VISIBLE);
            labelLeft.setText(labelLeftString);
        }
        //信息设置
        String info = typedArray.getString(R.styleable.LayoutInfo_li_text);
        // Unlike the label, an empty value here neither hides nor clears the view, so any text
        // defined in the layout remains.
        if (!TextUtils.isEmpty(info)) {
            mTvInfo.setText(info);
        }
        //箭头设置
        boolean isIndicatorClose = typedArray.getBoolean(R.styleable.LayoutInfo_li_arrow_hidden, false);
        if (isIndicatorClose) {
            iconIndicator.setVisibility(GONE);
        } else {
            iconIndicator.setVisibility(VISIBLE);
        }

        // Info text and arrow share the same forwarding; with no listener set, taps on either do
        // nothing.
        mTvInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnInfoClickListener != null) {
                    mOnInfoClickListener.onInfoClick(view);
                }
            }
        });
        iconIndicator.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnInfoClickListener != null) {
                    mOnInfoClickListener.onInfoClick(view);
                }
            }
        });
        addView(view);
        typedArray.recycle();
    }

    /**
     * 设置 info 内容
     *
     * @param info
     */
    public void setInfoText(String info) {
        mTvInfo.setText(info);
    }

    /**
     * 信息、箭头点击监听接口
     */
    public interface OnInfoClickListener {
        /**
         * Receives the tapped view, either the info text or the arrow.
         */
        void onInfoClick(View view);
    }

    /**
     * 信息、箭头点击监听器
     *
     * @param listener
     */
    public void setOnInfoClickListener(OnInfoClickListener listener) {
        // Replaces any earlier listener; null turns forwarding off.
        mOnInfoClickListener = listener;
    }
}
