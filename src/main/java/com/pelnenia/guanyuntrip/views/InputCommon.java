/*
 * Builds a labelled text input: when inflated from XML, init inflates the child layout and reads
 * the InputCommon attributes. These show or hide a left icon and left label, set the hint and
 * choose a keyboard type, and getInputText and setInputText then read and write the field. Only
 * the two constructors that take attributes call init, so the inner field is looked up only for
 * views created with an attribute set.
 */
package com.pelnenia.guanyuntrip.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnenia.guanyuntrip.R;

public class InputCommon extends FrameLayout {

    /**
     * Text field found inside the inflated layout; getInputText and setInputText both act on it.
     */
    private EditText mInput;

    public InputCommon(Context context) {
        super(context);
    }

    public InputCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public InputCommon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The layout is inflated with no parent and attached as this view's child by addView near
        // the end of init.
        View view = LayoutInflater.from(context).inflate(R.layout.input_common, null);
        mInput = view.findViewById(R.id.input);

        TntIconText iconLeft = view.findViewById(R.id.icon_left);
        TextView labelLeft = view.findViewById(R.id.label_left);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputCommon);
        //左图标设置
        String leftIcon = typedArray.getString(R.styleable.InputCommon_ic_icon_left);
        // An absent or empty attribute hides the icon with GONE so it takes no space; otherwise
        // the string is drawn in the icon font.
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
        //输入框 hint 设置
        String hint = typedArray.getString(R.styleable.InputCommon_ic_hint);
        // When the attribute is absent getString returns null, which leaves the field with no
        // hint.
        mInput.setHint(hint);
        //输入框类型设置
        String inputType = typedArray.getString(R.styleable.InputCommon_ic_input_type);
        // Matching ignores case, so "Phone" and "PHONE" both pick the phone keypad; any other
        // value, or none, keeps the input type the layout defines.
        if (!TextUtils.isEmpty(inputType)) {
            if (inputType.equalsIgnoreCase("phone")) {
                mInput.setInputType(InputType.TYPE_CLASS_PHONE);
            } else if (inputType.equalsIgnoreCase("number")) {
                mInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (inputType.equalsIgnoreCase("password")) {
                // The password variation is combined with the text class because a variation flag
                // alone names no input class.
                mInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            }
        }
        addView(view);
        // Recycled last, after every attribute has been read; the TypedArray must not be used past
        // this point.
        typedArray.recycle();
    }

    public String getInputText() {
        return mInput.getText().toString();
    }

    public void setInputText(String text) {
        mInput.setText(text);
    }
}
