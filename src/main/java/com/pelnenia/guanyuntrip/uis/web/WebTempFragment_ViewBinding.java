/*
 * Binds WebTempFragment's WebView and empty layout by view ID from the fragment's view and nulls
 * them on unbind; unlike the activity bindings, it has only the constructor that takes a source
 * view.
 */
package com.pelnenia.guanyuntrip.uis.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenia.guanyuntrip.R;

public class WebTempFragment_ViewBinding implements Unbinder {
  private WebTempFragment target;

  @UiThread
  public WebTempFragment_ViewBinding(WebTempFragment target, View source) {
    this.target = target;

    target.mWvMain = Utils.findRequiredViewAsType(source, R.id.wv_main, "field 'mWvMain'", WebView.class);
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mLayoutEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebTempFragment target = this.target;
    // A second unbind throws because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvMain = null;
    target.mLayoutEmpty = null;
  }
}
