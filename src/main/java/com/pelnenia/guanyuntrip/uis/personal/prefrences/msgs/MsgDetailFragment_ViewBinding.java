/*
 * Binds MsgDetailFragment's four TextView fields to views in the inflated layout and nulls them
 * again on unbind. The fragment creates it through ButterKnife.bind and calls unbind from
 * onDestroyView.
 */
package com.pelnenia.guanyuntrip.uis.personal.prefrences.msgs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenia.guanyuntrip.R;

public class MsgDetailFragment_ViewBinding implements Unbinder {
  private MsgDetailFragment target;

  @UiThread
  public MsgDetailFragment_ViewBinding(MsgDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView, and the quoted field
    // name goes into the error.
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mTvSubTitle'", TextView.class);
    target.mTvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'mTvMsgTitle'", TextView.class);
    target.mTvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'mTvMsgTime'", TextView.class);
    target.mTvMsgContent = Utils.findRequiredViewAsType(source, R.id.tv_msg_content, "field 'mTvMsgContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgDetailFragment target = this.target;
    // A null target marks an earlier unbind, so a second call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSubTitle = null;
    target.mTvMsgTitle = null;
    target.mTvMsgTime = null;
    target.mTvMsgContent = null;
  }
}
