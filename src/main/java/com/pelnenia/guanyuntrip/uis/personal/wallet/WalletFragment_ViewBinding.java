/*
 * Binds the wallet fragment's balance text and its three clickable rows. Each row's click is
 * forwarded to the matching fragment method through a debouncing listener, which drops clicks that
 * arrive in quick succession. The rows are kept in fields so that unbind can detach their
 * listeners as well as clear the balance field.
 */
package com.pelnenia.guanyuntrip.uis.personal.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnenia.guanyuntrip.R;

public class WalletFragment_ViewBinding implements Unbinder {
  private WalletFragment target;

  private View layoutRechargeView;
  private View layoutRefundView;
  private View layoutTransactionsView;

  @UiThread
  public WalletFragment_ViewBinding(final WalletFragment target, View source) {
    this.target = target;

    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    View view;
    // findRequiredView throws if the row id is missing, and the quoted text names the handler
    // method in that error.
    view = Utils.findRequiredView(source, R.id.layout_recharge, "method 'toRecharge'");
    layoutRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRecharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_refund, "method 'toRefund'");
    layoutRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRefund();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_transactions, "method 'toTransactions'");
    layoutTransactionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTransactions();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletFragment target = this.target;
    // Because the first unbind nulls target, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBalance = null;

    // Removing the listeners stops the rows from calling into a fragment that is no longer bound.
    layoutRechargeView.setOnClickListener(null);
    layoutRechargeView = null;
    layoutRefundView.setOnClickListener(null);
    layoutRefundView = null;
    layoutTransactionsView.setOnClickListener(null);
    layoutTransactionsView = null;
  }
}
