package com.pelnenia.guanyuntrip.uis.personal.prefrences;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnenia.guanyuntrip.R;

/**
 * Binds PrefrencesFragment's unread count and wires layout_msgs to toMsgs.
 */
public class PrefrencesFragment_ViewBinding implements Unbinder {
  private PrefrencesFragment target;

  private View mLayoutMsgsView;

  @UiThread
  public PrefrencesFragment_ViewBinding(final PrefrencesFragment target, View source) {
    this.target = target;

    target.mTvUnread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'mTvUnread'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_msgs, "method 'toMsgs'");
    mLayoutMsgsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMsgs();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrefrencesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUnread = null;

    mLayoutMsgsView.setOnClickListener(null);
    mLayoutMsgsView = null;
  }
}
