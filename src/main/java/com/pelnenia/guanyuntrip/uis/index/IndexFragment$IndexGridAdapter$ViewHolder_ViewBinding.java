/*
 * Connects a grid cell's ViewHolder to its icon and label views inside the inflated cell, and
 * later detaches them. The constructor looks up each required view in source and stores it on the
 * holder. unbind nulls those fields and can run only once per binding.
 */
package com.pelnenia.guanyuntrip.uis.index;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.views.TntIconText;

public class IndexFragment$IndexGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IndexFragment.IndexGridAdapter.ViewHolder target;

  @UiThread
  public IndexFragment$IndexGridAdapter$ViewHolder_ViewBinding(
      IndexFragment.IndexGridAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mItIcon = Utils.findRequiredViewAsType(source, R.id.it_icon, "field 'mItIcon'", TntIconText.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment.IndexGridAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItIcon = null;
    target.mTvText = null;
  }
}
