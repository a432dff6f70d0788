/*
 * Connects an InfosFragment to its inflated layout: the constructor looks up five views by id into
 * the fragment's fields and makes the update button call updateInfos, and unbind reverses both
 * steps. The constructor runs on the UI thread against a view tree that must hold every listed id,
 * and each binding can be unbound once.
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
import com.pelnenia.guanyuntrip.views.LayoutInfo;
import com.pelnenia.guanyuntrip.views.LayoutInfoWithFunc;

public class InfosFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  private InfosFragment target;

  private View btnUpdate;

  @UiThread
  public InfosFragment_ViewBinding(final InfosFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.mInputName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'mInputName'", InputCommon.class);
    target.mInfoSex = Utils.findRequiredViewAsType(source, R.id.info_sex, "field 'mInfoSex'", LayoutInfo.class);
    target.mInfoPhone = Utils.findRequiredViewAsType(source, R.id.info_phone, "field 'mInfoPhone'", LayoutInfoWithFunc.class);
    target.mInfoResetPassword = Utils.findRequiredViewAsType(source, R.id.info_reset_password, "field 'mInfoResetPassword'", LayoutInfo.class);
    target.mInfoAuth = Utils.findRequiredViewAsType(source, R.id.info_auth, "field 'mInfoAuth'", LayoutInfoWithFunc.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_update, "method 'updateInfos'");
    btnUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateInfos();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InfosFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputName = null;
    target.mInfoSex = null;
    target.mInfoPhone = null;
    target.mInfoResetPassword = null;
    target.mInfoAuth = null;

    btnUpdate.setOnClickListener(null);
    btnUpdate = null;
  }
}
