/*
 * Binds ComWalletActivity's view fields to the views in its layout and clears them again,
 * following the binding pattern ButterKnife uses. The constructor looks up each id in source and
 * casts it to the field's type. unbind sets the same fields to null and drops the target, so it
 * can run only once per binding.
 */
package com.briberel.nqkj.activity.comine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.briberel.nqkj.R;

public class ComWalletActivity_ViewBinding<T extends ComWalletActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ComWalletActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is missing or the view has
    // another type, so the layout and the field types must agree.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.recyclerWallet = Utils.findRequiredViewAsType(source, R.id.recycler_wallet, "field 'recyclerWallet'", RecyclerView.class);
    target.textWithdrawal = Utils.findRequiredViewAsType(source, R.id.text_withdrawal, "field 'textWithdrawal'", TextView.class);
    target.relativeHead = Utils.findRequiredViewAsType(source, R.id.relative_head, "field 'relativeHead'", RelativeLayout.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.textYue = Utils.findRequiredViewAsType(source, R.id.text_yue, "field 'textYue'", TextView.class);
    target.textRecharge = Utils.findRequiredViewAsType(source, R.id.text_recharge, "field 'textRecharge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.textHead = null;
    target.llBack = null;
    target.recyclerWallet = null;
    target.textWithdrawal = null;
    target.relativeHead = null;
    target.mSwipeToLoadLayout = null;
    target.textYue = null;
    target.textRecharge = null;

    this.target = null;
  }
}
