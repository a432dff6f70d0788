/*
 * Looks up the list, refresh frame and empty view in the fragment's root view and stores them in
 * its fields. The list view is also kept here, so unbind can remove the click listener set on it
 * before clearing the fields.
 */
package com.pelnenia.guanyuntrip.uis.personal.follows;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenia.guanyuntrip.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import net.tuofang.refresh.LoadMoreListView;

/**
 * Binds FollowsFragment's list, refresh frame and empty view; a row tap goes to onFollowItemClick.
 */
public class FollowsFragment_ViewBinding implements Unbinder {
  private FollowsFragment target;

  private View mLvFollowsView;

  @UiThread
  public FollowsFragment_ViewBinding(final FollowsFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, and the description names both in
    // any missing-view error.
    view = Utils.findRequiredView(source, R.id.lv_follows, "field 'mLvFollows' and method 'onFollowItemClick'");
    target.mLvFollows = Utils.castView(view, R.id.lv_follows, "field 'mLvFollows'", LoadMoreListView.class);
    mLvFollowsView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is passed on; the fragment maps it to a Follow through its adapter.
        target.onFollowItemClick(position);
      }
    });
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvFollows = null;
    target.mPtrFrame = null;
    target.mEmptyView = null;

    ((AdapterView<?>) mLvFollowsView).setOnItemClickListener(null);
    // Dropped after the listener is removed, so the binding holds no view.
    mLvFollowsView = null;
  }
}
