// Stand-in for ConvenientBanner's tap listener (library not served by any registry).
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
