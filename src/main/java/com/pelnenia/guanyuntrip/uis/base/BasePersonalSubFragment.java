package com.pelnenia.guanyuntrip.uis.base;

import android.view.View;

/**
 * One page of PersonalFragment's stack; PersonalFragment reads the toolbar state from it.
 */
public abstract class BasePersonalSubFragment extends TntCacheFragment {

    /**
     * The page's title, a string resource id.
     */
    public abstract int getTitle();

    public boolean hasReturn() {
        return true;
    }

    public boolean hasRight() {
        return false;
    }

    /**
     * The right button's text, a string resource id; read only when hasRight() is true.
     */
    public int getRightText() {
        return 0;
    }

    public View.OnClickListener getRightClick() {
        return null;
    }
}
