/*
 * Finds the main screen's six views by id, stores them in the activity's fields and wires the scan
 * layout's click to toQrcode. unbind removes those references and the click listener, and can run
 * only once.
 */
package com.pelnenia.guanyuntrip.uis.main;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.views.TntNoSwipeableViewPager;
import com.pelnenia.guanyuntrip.views.TntRadioButton;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept so unbind can detach the click listener from the scan layout.
   */
  private View view7f080134;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no explicit root, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted name
    // appears in that error.
    target.mRgTabs = Utils.findRequiredViewAsType(source, R.id.rg_tabs, "field 'mRgTabs'", RadioGroup.class);
    target.mRadioIndex = Utils.findRequiredViewAsType(source, R.id.radio_index, "field 'mRadioIndex'", TntRadioButton.class);
    target.mRadioBus = Utils.findRequiredViewAsType(source, R.id.radio_bus, "field 'mRadioBus'", TntRadioButton.class);
    target.mRadioCustomize = Utils.findRequiredViewAsType(source, R.id.radio_customize, "field 'mRadioCustomize'", TntRadioButton.class);
    target.mRadioPersonal = Utils.findRequiredViewAsType(source, R.id.radio_personal, "field 'mRadioPersonal'", TntRadioButton.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", TntNoSwipeableViewPager.class);
    // The scan layout only needs to exist, since it is used as a plain View for the click.
    view = Utils.findRequiredView(source, R.id.layout_qrcode, "method 'toQrcode'");
    view7f080134 = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so one tap
    // opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toQrcode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRgTabs = null;
    target.mRadioIndex = null;
    target.mRadioBus = null;
    target.mRadioCustomize = null;
    target.mRadioPersonal = null;
    target.mViewPager = null;

    // The listener is removed before the reference is dropped; without this, the view would keep
    // calling into the unbound activity.
    view7f080134.setOnClickListener(null);
    view7f080134 = null;
  }
}
