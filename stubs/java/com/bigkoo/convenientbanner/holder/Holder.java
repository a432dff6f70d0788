// Stand-in for ConvenientBanner's page holder (library not served by any registry).
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/** One banner page: finds its views once, then shows an item. */
public abstract class Holder<T> {

    public Holder(View itemView) {
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
