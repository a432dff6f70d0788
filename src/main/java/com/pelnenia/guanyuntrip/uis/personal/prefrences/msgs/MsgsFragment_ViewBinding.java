package com.pelnenia.guanyuntrip.uis.personal.prefrences.msgs;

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
 * Binds MsgsFragment's subtitle, message list and pull-to-refresh frame. It also routes list item
 * clicks to onMsgItemClick with the tapped position. unbind nulls the three fields and detaches
 * the click listener, using the list view kept in view7f080150.
 */
public class MsgsFragment_ViewBinding implements Unbinder {
  private MsgsFragment target;

  /**
   * Keeps the list view so unbind can still detach the click listener after the target's fields
   * are cleared.
   */
  private View view7f080150;

  @UiThread
  public MsgsFragment_ViewBinding(final MsgsFragment target, View source) {
    this.target = target;

    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mTvSubTitle'", TextView.class);
    View view;
    // A single lookup serves both the field and the click method, so the error text names both of
    // them.
    view = Utils.findRequiredView(source, R.id.lv_msgs, "field 'mLvMsgs' and method 'onMsgItemClick'");
    target.mLvMsgs = Utils.castView(view, R.id.lv_msgs, "field 'mLvMsgs'", LoadMoreListView.class);
    view7f080150 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is forwarded; the row view and the id are dropped.
        target.onMsgItemClick(position);
      }
    });
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgsFragment target = this.target;
    // A second unbind throws, because the target was nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSubTitle = null;
    target.mLvMsgs = null;
    target.mPtrFrame = null;

    ((AdapterView<?>) view7f080150).setOnItemClickListener(null);
    // Drops the kept list view once its click listener has been removed.
    view7f080150 = null;
  }
}
