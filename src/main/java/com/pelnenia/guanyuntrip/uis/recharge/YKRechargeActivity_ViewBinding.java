package com.pelnenia.guanyuntrip.uis.recharge;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnenia.guanyuntrip.R;

/**
 * Binds YKRechargeActivity's choices; btn_pay goes to pay and tv_policy to toPolicy.
 */
public class YKRechargeActivity_ViewBinding implements Unbinder {
  private YKRechargeActivity target;

  private View mTvPolicyView;

  private View mBtnPayView;

  @UiThread
  public YKRechargeActivity_ViewBinding(YKRechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YKRechargeActivity_ViewBinding(final YKRechargeActivity target, View source) {
    this.target = target;

    View view;
    target.mRgAmounts = Utils.findRequiredViewAsType(source, R.id.rg_amounts, "field 'mRgAmounts'", RadioGroup.class);
    target.mRgPayways = Utils.findRequiredViewAsType(source, R.id.rg_payways, "field 'mRgPayways'", RadioGroup.class);
    target.mCbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'mCbAgree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_policy, "field 'mTvPolicy' and method 'toPolicy'");
    target.mTvPolicy = Utils.castView(view, R.id.tv_policy, "field 'mTvPolicy'", TextView.class);
    mTvPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'pay'");
    mBtnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YKRechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRgAmounts = null;
    target.mRgPayways = null;
    target.mCbAgree = null;
    target.mTvPolicy = null;

    mTvPolicyView.setOnClickListener(null);
    mTvPolicyView = null;
    mBtnPayView.setOnClickListener(null);
    mBtnPayView = null;
  }
}
