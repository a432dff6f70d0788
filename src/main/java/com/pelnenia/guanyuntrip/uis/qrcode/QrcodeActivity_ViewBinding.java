/*
 * Connects QrcodeActivity's annotated fields and click methods to its layout. The constructor
 * looks up each required view by id under a root view, casts it, and stores it in the activity's
 * field. For the refresh, recharge and transactions views, it also installs click listeners that
 * call the matching activity method, and it keeps those three views. unbind later clears the
 * activity's fields and removes those listeners, and it can run only once per binding.
 */
package com.pelnenia.guanyuntrip.uis.qrcode;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnenia.guanyuntrip.R;

public class QrcodeActivity_ViewBinding implements Unbinder {
  private QrcodeActivity target;

  private View btnRefreshView;

  private View toRechargeView;

  private View toTransactionsView;

  @UiThread
  public QrcodeActivity_ViewBinding(QrcodeActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrcodeActivity_ViewBinding(final QrcodeActivity target, View source) {
    this.target = target;

    target.mIvQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQrcode'", ImageView.class);
    View view;
    // A single lookup serves both the field and the click handler. The view is kept so that unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'mBtnRefresh' and method 'refresh'");
    target.mBtnRefresh = Utils.castView(view, R.id.btn_refresh, "field 'mBtnRefresh'", TextView.class);
    btnRefreshView = view;
    // A DebouncingOnClickListener ignores a click that arrives while another is being handled, so
    // a fast double tap calls refresh once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    target.mTvRefreshTime = Utils.findRequiredViewAsType(source, R.id.tv_refresh_time, "field 'mTvRefreshTime'", TextView.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_recharge, "field 'mTvToRecharge' and method 'toRecharge'");
    target.mTvToRecharge = Utils.castView(view, R.id.tv_to_recharge, "field 'mTvToRecharge'", TextView.class);
    toRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRecharge();
      }
    });
    target.mContainerAds = Utils.findRequiredViewAsType(source, R.id.container_ads, "field 'mContainerAds'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_to_transactions, "field 'mTvToTransactions' and method 'toTransactions'");
    target.mTvToTransactions = Utils.castView(view, R.id.tv_to_transactions, "field 'mTvToTransactions'", TextView.class);
    toTransactionsView = view;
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
    QrcodeActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.mIvQrcode = null;
    target.mBtnRefresh = null;
    target.mTvRefreshTime = null;
    target.mTvUsername = null;
    target.mTvBalance = null;
    target.mTvToRecharge = null;
    target.mContainerAds = null;
    target.mTvToTransactions = null;

    // Removing each listener drops the view's reference, through the anonymous listener, to the
    // activity.
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
    toRechargeView.setOnClickListener(null);
    toRechargeView = null;
    toTransactionsView.setOnClickListener(null);
    toTransactionsView = null;
  }
}
