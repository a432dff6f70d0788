/*
 * Wires a fragment to its layout: it stores the user text, banner, grid and list views on the
 * fragment and routes taps to its handler methods. Grid and list item clicks pass the tapped
 * position to onIndexItemClick and onNoticeClick. Taps on the bus, route and more-notices views go
 * through debouncing listeners. Each view that receives a listener is also kept in a field so
 * unbind can detach it.
 */
package com.pelnenia.guanyuntrip.uis.index;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.views.TntMeasureGridView;
import com.pelnenia.guanyuntrip.views.TntMeasureListView;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  /**
   * Views that carry listeners, kept only so unbind can remove those listeners.
   */
  private View view2131230956;

  private View view2131231057;

  private View view2131231018;

  private View view2131231035;

  private View view2131231274;

  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    target.mTvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'mTvUser'", TextView.class);
    target.mConvenientBanner = Utils.findRequiredViewAsType(source, R.id.convenient_banner, "field 'mConvenientBanner'", ConvenientBanner.class);
    // findRequiredView throws an exception when the view is missing, and castView throws when it
    // is not a TntMeasureGridView. The message names both the field and the method that need the
    // view.
    view = Utils.findRequiredView(source, R.id.gv_indexs, "field 'mGvIndexs' and method 'onIndexItemClick'");
    target.mGvIndexs = Utils.castView(view, R.id.gv_indexs, "field 'mGvIndexs'", TntMeasureGridView.class);
    view2131230956 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onIndexItemClick(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_notices, "field 'mLvNotices' and method 'onNoticeClick'");
    target.mLvNotices = Utils.castView(view, R.id.lv_notices, "field 'mLvNotices'", TntMeasureListView.class);
    view2131231057 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onNoticeClick(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bus, "method 'toBusAC'");
    view2131231018 = view;
    // DebouncingOnClickListener passes a click on to doClick and drops clicks that arrive in quick
    // succession after it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toBusAC();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_route, "method 'toRouteAC'");
    view2131231035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toRouteAC();
      }
    });
    // Both methods bound to tv_notices_more run on each click, toNoticesMore first and then
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_notices_more, "method 'toNoticesMore' and method 'onViewClicked'");
    view2131231274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toNoticesMore();
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind throws instead of repeating. The
    // later lines remove every listener so the views no longer call into the fragment.
    this.target = null;

    target.mTvUser = null;
    target.mConvenientBanner = null;
    target.mGvIndexs = null;
    target.mLvNotices = null;

    ((AdapterView<?>) view2131230956).setOnItemClickListener(null);
    view2131230956 = null;
    ((AdapterView<?>) view2131231057).setOnItemClickListener(null);
    view2131231057 = null;
    view2131231018.setOnClickListener(null);
    view2131231018 = null;
    view2131231035.setOnClickListener(null);
    view2131231035 = null;
    view2131231274.setOnClickListener(null);
    view2131231274 = null;
  }
}
