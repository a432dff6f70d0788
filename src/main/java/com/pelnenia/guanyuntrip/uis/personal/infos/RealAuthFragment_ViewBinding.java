/*
 * Binds a RealAuthFragment to its layout: the constructor fills six view fields and routes clicks
 * on the authorization text to toAgreement and on the auth button to auth, and unbind nulls those
 * fields and removes both listeners. It runs on the UI thread, and a binding can be unbound only
 * once.
 */
package com.pelnenia.guanyuntrip.uis.personal.infos;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.views.InputCommon;
import com.pelnenia.guanyuntrip.views.InputVerify;

public class RealAuthFragment_ViewBinding implements Unbinder {
  private RealAuthFragment target;

  private View tvAuthorization;

  /**
   * btn_auth has no field in the fragment, so this reference is the only way unbind reaches it to
   * detach its listener.
   */
  private View btnAuth;

  @UiThread
  public RealAuthFragment_ViewBinding(final RealAuthFragment target, View source) {
    this.target = target;

    target.mInputName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'mInputName'", InputCommon.class);
    target.mInputIdcard = Utils.findRequiredViewAsType(source, R.id.input_idcard, "field 'mInputIdcard'", InputCommon.class);
    target.mInputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'mInputPhone'", InputCommon.class);
    target.mInputVerify = Utils.findRequiredViewAsType(source, R.id.input_verify, "field 'mInputVerify'", InputVerify.class);
    target.mCbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'mCbAgree'", CheckBox.class);
    View view;
    // The authorization text is both a field and a click target, so it is looked up once, cast to
    // TextView for the field and kept untyped for the listener.
    view = Utils.findRequiredView(source, R.id.tv_authorization, "field 'mTvAuthorization' and method 'toAgreement'");
    target.mTvAuthorization = Utils.castView(view, R.id.tv_authorization, "field 'mTvAuthorization'", TextView.class);
    tvAuthorization = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_auth, "method 'auth'");
    btnAuth = view;
    // Taps are debounced by ButterKnife's listener before auth is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.auth();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RealAuthFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputName = null;
    target.mInputIdcard = null;
    target.mInputPhone = null;
    target.mInputVerify = null;
    target.mCbAgree = null;
    target.mTvAuthorization = null;

    tvAuthorization.setOnClickListener(null);
    tvAuthorization = null;
    btnAuth.setOnClickListener(null);
    btnAuth = null;
  }
}
