/*
 * Looks up the row's line name, direction, times and cancel button in the given row view and
 * stores them in the holder's fields. unbind clears the fields and forgets the holder, so it may
 * run only once.
 */
package com.pelnenia.guanyuntrip.uis.personal.follows;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenia.guanyuntrip.R;

/**
 * Fills one follow row's views by id.
 */
public class FollowsFragment$FollowsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FollowsFragment.FollowsAdapter.ViewHolder target;

  @UiThread
  public FollowsFragment$FollowsAdapter$ViewHolder_ViewBinding(FollowsFragment.FollowsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws at once if its id is missing from the row or has the wrong view type, so
    // a layout mismatch shows when the first row is bound.
    target.mTvLineName = Utils.findRequiredViewAsType(source, R.id.tv_line_name, "field 'mTvLineName'", TextView.class);
    target.mTvDirection = Utils.findRequiredViewAsType(source, R.id.tv_direction, "field 'mTvDirection'", TextView.class);
    target.mTvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'mTvTimes'", TextView.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowsFragment.FollowsAdapter.ViewHolder target = this.target;
    // Reached on a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLineName = null;
    target.mTvDirection = null;
    target.mTvTimes = null;
    target.mBtnCancel = null;
  }
}
