/*
 * Looks up the four row views of a refund list item by resource id and stores them in the given
 * RefundsAdapter ViewHolder, checking that each view has the expected type. unbind() later sets
 * those fields back to null. If a required view is missing or has the wrong type,
 * findRequiredViewAsType throws an exception that names the field, so the row layout and these ids
 * must match.
 */
package com.pelnenia.guanyuntrip.uis.personal.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenia.guanyuntrip.R;

public class RefundsFragment$RefundsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RefundsFragment.RefundsAdapter.ViewHolder target;

  @UiThread
  public RefundsFragment$RefundsAdapter$ViewHolder_ViewBinding(
      RefundsFragment.RefundsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mIconPayway = Utils.findRequiredViewAsType(source, R.id.tv_paywey, "field 'mIconPayway'", TextView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mBtnRefund = Utils.findRequiredViewAsType(source, R.id.btn_refund, "field 'mBtnRefund'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundsFragment.RefundsAdapter.ViewHolder target = this.target;
    // A second unbind() throws here, because the first call sets target to null before it clears
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconPayway = null;
    target.mTvAmount = null;
    target.mTvTime = null;
    target.mBtnRefund = null;
  }
}
