/*
 * Looks up the four text views of one transaction row by id and stores them on the row holder. The
 * constructor fills the holder and unbind empties it again.
 */
package com.pelnenia.guanyuntrip.uis.personal.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenia.guanyuntrip.R;

public class TransactionsFragment$TransactionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TransactionsFragment.TransactionsAdapter.ViewHolder target;

  @UiThread
  public TransactionsFragment$TransactionsAdapter$ViewHolder_ViewBinding(TransactionsFragment.TransactionsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or is not a TextView, and the quoted text
    // names the field in that error.
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionsFragment.TransactionsAdapter.ViewHolder target = this.target;
    // The stored target is cleared below, so a second unbind lands here and throws; each binding
    // can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvType = null;
    target.mTvTime = null;
    target.mTvBalance = null;
    target.mTvAmount = null;
  }
}
