/*
 * Looks up the refund list, the pull-to-refresh frame and the empty-state text in the fragment's
 * root view and assigns them to the RefundsFragment fields, checking each view's type. unbind()
 * sets them back to null. A missing or mistyped view makes findRequiredViewAsType throw, naming
 * the field.
 */
package com.pelnenia.guanyuntrip.uis.personal.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenia.guanyuntrip.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import net.tuofang.refresh.LoadMoreListView;

public class RefundsFragment_ViewBinding implements Unbinder {
  private RefundsFragment target;

  @UiThread
  public RefundsFragment_ViewBinding(RefundsFragment target, View source) {
    this.target = target;

    target.mLvRefunds = Utils.findRequiredViewAsType(source, R.id.lv_refunds, "field 'mLvRefunds'", LoadMoreListView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundsFragment target = this.target;
    // Calling unbind() twice throws here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvRefunds = null;
    target.mPtrFrame = null;
    target.mEmptyView = null;
  }
}
