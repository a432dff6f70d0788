/*
 * Binds PersonalFragment's views. The constructor looks up each view by id under the given root,
 * casts it to the field's type and assigns it to the fragment. It also wires clicks on the return
 * button to toPreviousFragment, and clicks on the avatar and the name to toLogin. unbind reverses
 * this by nulling the fragment's view fields and removing the three click listeners, and may
 * succeed only once.
 */
package com.pelnenia.guanyuntrip.uis.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.views.TntIconText;
import com.pelnenia.guanyuntrip.views.TntRadioButton;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as released.
   */
  private PersonalFragment target;

  /**
   * The views that carry click listeners are kept so unbind can detach those listeners later.
   */
  private View mBtnReturnView;

  private View mIvHeadView;

  private View mTvNameView;

  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming this description, when the id is
    // absent; castView throws when the view is not of the field's type.
    view = Utils.findRequiredView(source, R.id.btn_return, "field 'mBtnReturn' and method 'toPreviousFragment'");
    target.mBtnReturn = Utils.castView(view, R.id.btn_return, "field 'mBtnReturn'", TntIconText.class);
    mBtnReturnView = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so a
    // double tap pops only one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPreviousFragment();
      }
    });
    // findRequiredViewAsType does the lookup and cast in one step for fields that have no click
    // method.
    target.mTvReturn = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'mTvReturn'", TextView.class);
    target.mLayoutLeftBtns = Utils.findRequiredViewAsType(source, R.id.layout_left_btns, "field 'mLayoutLeftBtns'", LinearLayout.class);
    target.mNavigatorTitle = Utils.findRequiredViewAsType(source, R.id.navigator_title, "field 'mNavigatorTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mLayoutRightBtns = Utils.findRequiredViewAsType(source, R.id.layout_right_btns, "field 'mLayoutRightBtns'", LinearLayout.class);
    target.mTbNavigator = Utils.findRequiredViewAsType(source, R.id.tb_navigator, "field 'mTbNavigator'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'toLogin'");
    target.mIvHead = Utils.castView(view, R.id.iv_head, "field 'mIvHead'", SimpleDraweeView.class);
    mIvHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogin();
      }
    });
    // The name label shares toLogin with the avatar, so tapping either one opens login while
    // logged out.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'toLogin'");
    target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
    mTvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogin();
      }
    });
    target.mRgPersonalTabs = Utils.findRequiredViewAsType(source, R.id.rg_personal_tabs, "field 'mRgPersonalTabs'", RadioGroup.class);
    target.mRadioFollows = Utils.findRequiredViewAsType(source, R.id.radio_follows, "field 'mRadioFollows'", TntRadioButton.class);
    target.mRadioWallet = Utils.findRequiredViewAsType(source, R.id.radio_wallet, "field 'mRadioWallet'", TntRadioButton.class);
    target.mRadioInfos = Utils.findRequiredViewAsType(source, R.id.radio_infos, "field 'mRadioInfos'", TntRadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalFragment target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment holding no references to views after the view is torn
    // down.
    target.mBtnReturn = null;
    target.mTvReturn = null;
    target.mLayoutLeftBtns = null;
    target.mNavigatorTitle = null;
    target.mTvRight = null;
    target.mLayoutRightBtns = null;
    target.mTbNavigator = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mRgPersonalTabs = null;
    target.mRadioFollows = null;
    target.mRadioWallet = null;
    target.mRadioInfos = null;

    // The listeners capture target, so they are removed before the view references are dropped.
    mBtnReturnView.setOnClickListener(null);
    mBtnReturnView = null;
    mIvHeadView.setOnClickListener(null);
    mIvHeadView = null;
    mTvNameView.setOnClickListener(null);
    mTvNameView = null;
  }
}
