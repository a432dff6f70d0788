/*
 * Attaches a news row's ViewHolder to its picture, title, time and watch-count views, and releases
 * them again. The constructor finds each required view inside source and assigns it to the holder.
 * unbind drops the target first, then nulls the four fields.
 */
package com.pelnenia.guanyuntrip.uis.index;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelnenia.guanyuntrip.R;

public class IndexFragment$NewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IndexFragment.NewsAdapter.ViewHolder target;

  @UiThread
  public IndexFragment$NewsAdapter$ViewHolder_ViewBinding(
      IndexFragment.NewsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the row layout lacks that view or the
    // view has a different type.
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", SimpleDraweeView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvWatch = Utils.findRequiredViewAsType(source, R.id.tv_watch, "field 'mTvWatch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment.NewsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPic = null;
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvWatch = null;
  }
}
