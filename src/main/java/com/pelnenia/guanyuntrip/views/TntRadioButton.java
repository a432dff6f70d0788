package com.pelnenia.guanyuntrip.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * 选项卡按钮
 */
public class TntRadioButton extends AppCompatRadioButton {

    public TntRadioButton(Context context) {
        super(context);
    }

    public TntRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
