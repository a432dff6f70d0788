/*
 * Base for home-grid entries: each one supplies a tap action plus string resources for its icon
 * and label, all acting through the owning fragment.
 */
package com.pelnenia.guanyuntrip.uis.index.items;

import androidx.annotation.StringRes;

import com.pelnenia.guanyuntrip.uis.index.IndexFragment;

public abstract class IndexItem {

    /**
     * Owning fragment, used by subclasses to start activities or request login.
     */
    protected IndexFragment indexFragment;

    public IndexItem(IndexFragment indexFragment) {
        this.indexFragment = indexFragment;
    }

    /**
     * Runs when the entry is tapped.
     */
    public abstract void goAction();

    /**
     * String resource used as the icon.
     */
    @StringRes
    public abstract int getIconStrRes();

    @StringRes
    public abstract int getTextStrRes();
}
