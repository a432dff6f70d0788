/*
 * Binds a message row's dot, title and time TextViews into a MsgsAdapter ViewHolder. It is created
 * when the holder's constructor calls ButterKnife.bind on a freshly inflated row.
 */
package com.pelnenia.guanyuntrip.uis.personal.prefrences.msgs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenia.guanyuntrip.R;

public class MsgsFragment$MsgsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MsgsFragment.MsgsAdapter.ViewHolder target;

  @UiThread
  public MsgsFragment$MsgsAdapter$ViewHolder_ViewBinding(MsgsFragment.MsgsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout lacks the id or the view found there is not a TextView.
    target.mTvDot = Utils.findRequiredViewAsType(source, R.id.tv_dot, "field 'mTvDot'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgsFragment.MsgsAdapter.ViewHolder target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDot = null;
    target.mTvTitle = null;
    target.mTvTime = null;
  }
}
