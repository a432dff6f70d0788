/*
 * Makes a Fresco image view that keeps a fixed height-to-width ratio. The ratio comes from the
 * rdv_ratio attribute or from setRatio, and onMeasure uses it to derive whichever dimension the
 * parent did not fix exactly. A ratio of 0, the default, turns this off, and measuring then falls
 * back to SimpleDraweeView.
 */
package com.pelnenia.guanyuntrip.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelnenia.guanyuntrip.R;

/**
 * 设置高宽比的 Drawee View
 */
public class TntRatioDraweeView extends SimpleDraweeView {

    /**
     * Height divided by width; 0 means unset and disables ratio measuring.
     */
    private float ratio;

    public TntRatioDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public TntRatioDraweeView(Context context) {
        super(context);
    }

    public TntRatioDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRatio(context, attrs);
    }

    public TntRatioDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRatio(context, attrs);
    }

    public TntRatioDraweeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initRatio(context, attrs);
    }

    private void initRatio(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioDraweeView);
        // An absent attribute yields 0.
        ratio = typedArray.getFloat(R.styleable.RatioDraweeView_rdv_ratio, 0F);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Example: an exact width of 300 with ratio 0.5 gives height (int)(300 * 0.5 + 0.5) = 150;
        // adding 0.5 before the cast rounds to nearest instead of truncating.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && ratio != 0) {    // 由宽和比设置高
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * ratio + 0.5F), MeasureSpec.EXACTLY);
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY && ratio != 0) {    // 由高和比设置宽
            // Example: an exact height of 200 with ratio 0.5 gives width (int)(200 / 0.5 + 0.5) =
            // 400; ratio is checked non-zero first, so this division never runs with 0.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height / ratio + 0.5F), MeasureSpec.EXACTLY);
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Reached when both or neither dimension is EXACTLY, or when ratio is 0: the ratio
            // cannot be applied, so the view measures as a plain drawee view.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


    /**
     * Only stores the value; onMeasure reads it the next time the view is measured.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

}
