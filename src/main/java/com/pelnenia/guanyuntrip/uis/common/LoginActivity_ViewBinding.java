/*
 * Connects LoginActivity's view fields and click handlers to the views in a layout, and undoes
 * that in unbind. The constructor looks up each view by id and assigns the two inputs and the
 * register link. It then attaches listeners that call toRegister, login and toRetrievePwd. The
 * three clicked views are kept in fields so unbind can detach their listeners.
 */
package com.pelnenia.guanyuntrip.uis.common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.views.InputCommon;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The one-argument form searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing or the view has another type, and the message
    // names the field.
    target.mInputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'mInputPhone'", InputCommon.class);
    target.mInputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'mInputPassword'", InputCommon.class);
    // The register link is both a field and a click target, so one lookup serves both the cast and
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_to_register, "field 'mTvToRegister' and method 'toRegister'");
    target.mTvToRegister = Utils.castView(view, R.id.tv_to_register, "field 'mTvToRegister'", TextView.class);
    viewSource = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still inside
    // its debounce window, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegister();
      }
    });
    // The login button has no field; viewSource1 is its only reference, kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_retrieve_pwd, "method 'toRetrievePwd'");
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRetrievePwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // unbind may run only once. A second call throws rather than touching fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later code that uses them sees null.
    target.mInputPhone = null;
    target.mInputPassword = null;
    target.mTvToRegister = null;

    // Removing the listeners stops these views from holding handlers that call back into the
    // activity.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
  }
}
