/*
 * Finds the fragment's title text, title-bar slot, paged list, pull-to-refresh frame and empty
 * text by id, and assigns them to its fields. It throws if any of them is missing or of another
 * type. unbind sets those fields back to null and drops the stored target. After unbind the
 * fragment's view fields must not be used.
 */
package com.pelnenia.guanyuntrip.uis.personal.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenia.guanyuntrip.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import net.tuofang.refresh.LoadMoreListView;

public class TransactionsFragment_ViewBinding implements Unbinder {
  private TransactionsFragment target;

  @UiThread
  public TransactionsFragment_ViewBinding(TransactionsFragment target, View source) {
    this.target = target;

    // Each quoted text names the field in the error thrown when its view cannot be found.
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mTvSubTitle'", TextView.class);
    target.mLayoutSubRights = Utils.findRequiredViewAsType(source, R.id.layout_sub_rights, "field 'mLayoutSubRights'", LinearLayout.class);
    target.mLvTransactions = Utils.findRequiredViewAsType(source, R.id.lv_transactions, "field 'mLvTransactions'", LoadMoreListView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionsFragment target = this.target;
    // Because target was nulled by the first unbind, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSubTitle = null;
    target.mLayoutSubRights = null;
    target.mLvTransactions = null;
    target.mPtrFrame = null;
    target.mEmptyView = null;
  }
}
