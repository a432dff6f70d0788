/*
 * Binds a ResetPasswordFragment to its layout: three password inputs are looked up into the
 * fragment's fields and the reset button is wired to reset, and unbind nulls the fields and
 * detaches that listener, throwing if called a second time.
 */
package com.pelnenia.guanyuntrip.uis.personal.infos;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.views.InputCommon;

public class ResetPasswordFragment_ViewBinding implements Unbinder {
  private ResetPasswordFragment target;

  /**
   * Kept only so unbind can remove the button's listener, since the fragment has no field for it.
   */
  private View btnReset;

  @UiThread
  public ResetPasswordFragment_ViewBinding(final ResetPasswordFragment target, View source) {
    this.target = target;

    // A missing id, or a view that is not an InputCommon, makes the lookup throw while binding.
    target.mInputOldPwd = Utils.findRequiredViewAsType(source, R.id.input_old_pwd, "field 'mInputOldPwd'", InputCommon.class);
    target.mInputNewPwd = Utils.findRequiredViewAsType(source, R.id.input_new_pwd, "field 'mInputNewPwd'", InputCommon.class);
    target.mInputConfirmNewPwd = Utils.findRequiredViewAsType(source, R.id.input_confirm_new_pwd, "field 'mInputConfirmNewPwd'", InputCommon.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'reset'");
    btnReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputOldPwd = null;
    target.mInputNewPwd = null;
    target.mInputConfirmNewPwd = null;

    btnReset.setOnClickListener(null);
    btnReset = null;
  }
}
