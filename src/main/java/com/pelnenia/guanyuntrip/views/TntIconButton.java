/*
 * Makes a button that draws its text in the icon font loaded from the app's assets, so icon code
 * points set as text render as glyphs. Every constructor applies the font, and setIconText only
 * sets that text.
 */
package com.pelnenia.guanyuntrip.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 图标字体按钮
 */
public class TntIconButton extends AppCompatButton {

    public TntIconButton(Context context) {
        super(context);
        initIconFont();
    }

    public TntIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initIconFont();
    }

    public TntIconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initIconFont();
    }

    private void initIconFont() {
        // 加载本地资源字体
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "iconfont/iconfont.ttf");
        setTypeface(typeface);
    }

    public void setIconText(String iconText) {
        setText(iconText);
    }
}
