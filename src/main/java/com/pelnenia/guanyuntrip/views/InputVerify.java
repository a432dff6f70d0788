/*
 * Builds an input field with a send-code button that counts down. init inflates the layout, shows
 * or hides the left icon and label from the InputCommon attributes, and forwards button clicks to
 * a listener set from outside. countDown disables the button and posts a Runnable on the button's
 * queue once a second. The Runnable rewrites the label from mVerifyCountDown until it reaches
 * zero, then re-enables the button and restores its default text. getVerifyText reads the field's
 * current text.
 */
package com.pelnenia.guanyuntrip.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnenia.guanyuntrip.R;

/**
 * 包含验证码发送按钮的输入框
 */
public class InputVerify extends FrameLayout {

    private EditText mInputVerify;
    private TextView mBtnVerify;
    /**
     * Seconds left in the countdown, shared between countDown and the Runnable it posts, which
     * decrements it on each tick.
     */
    private int mVerifyCountDown;
    /**
     * Kept so the Runnable can format the countdown string resource.
     */
    private Context mContext;
    private OnBtnVerifyClickListener mOnBtnVerifyClickListener;

    public InputVerify(Context context) {
        super(context);
    }

    public InputVerify(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public InputVerify(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.input_verify, null);
        mInputVerify = view.findViewById(R.id.input_verify);
        mBtnVerify = view.findViewById(R.id.tv_verify);

        TntIconText iconLeft = view.findViewById(R.id.icon_left);
        TextView labelLeft = view.findViewById(R.id.label_left);

        // Reads the InputCommon attribute set; the hint and input type entries are not used here.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputCommon);
        //左图标设置
        String leftIcon = typedArray.getString(R.styleable.InputCommon_ic_icon_left);
        if (TextUtils.isEmpty(leftIcon)) {
            iconLeft.setVisibility(GONE);
        } else {
            iconLeft.setVisibility(VISIBLE);
            iconLeft.setIconText(leftIcon);
        }
        //左标签设置
        String labelLeftString = typedArray.getString(R.styleable.InputCommon_ic_label_left);
        if (TextUtils.isEmpty(labelLeftString)) {
            labelLeft.setVisibility(GONE);
        } else {
            labelLeft.setVisibility(VISIBLE);
            labelLeft.setText(labelLeftString);
        }

        mBtnVerify.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks that arrive before a listener is set are dropped.
                if (mOnBtnVerifyClickListener != null) {
                    mOnBtnVerifyClickListener.onBtnVerifyClick(view);   // 事件传递
                }
            }
        });
        addView(view);
        typedArray.recycle();
    }

    public String getVerifyText() {
        return mInputVerify.getText().toString();
    }


    /**
     * Replaces any earlier listener; passing null stops click forwarding.
     */
    public void setOnBtnVerifyClickListener(OnBtnVerifyClickListener listener) {
        mOnBtnVerifyClickListener = listener;
    }

    public interface OnBtnVerifyClickListener {
        void onBtnVerifyClick(View view);
    }

    /**
     * 发送验证码按钮倒计时
     *
     * @param second
     */
    public void countDown(int second) {
        // Disabled first so taps during the countdown do not reach the click listener again.
        mBtnVerify.setEnabled(false);   // 设置按钮不可用
        mVerifyCountDown = second;
        // Each tick runs one second after the last; with second = 3 the label shows 3 at once,
        // then 2 and 1 on the next two ticks, and the third tick reaches 0, re-enables the button
        // and restores the default text.
        mBtnVerify.postDelayed(new Runnable() {
            @Override
            public void run() {
                mVerifyCountDown--;
                if (mVerifyCountDown == 0) {    // 结束循环
                    mBtnVerify.setEnabled(true);
                    mBtnVerify.setText(R.string.input_verify_text);
                } else {    // 执行循环
                    mBtnVerify.setText(mContext.getString(R.string.input_verify_count_down, mVerifyCountDown));
                    mBtnVerify.postDelayed(this, 1000);
                }
            }
        }, 1000);
        // Runs right away, before the first tick, so the starting count is shown without a
        // one-second wait.
        mBtnVerify.setText(mContext.getString(R.string.input_verify_count_down, mVerifyCountDown));
    }
}
