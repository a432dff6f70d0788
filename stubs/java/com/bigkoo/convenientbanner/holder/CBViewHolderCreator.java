// Stand-in for ConvenientBanner's holder factory (library not served by any registry).
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {

    /** Makes the holder for a page view inflated from getLayoutId(). */
    Holder<?> createHolder(View itemView);

    int getLayoutId();
}
