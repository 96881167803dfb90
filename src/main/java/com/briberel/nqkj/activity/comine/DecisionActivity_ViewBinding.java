/*
 * Connects each view field of a DecisionActivity to the view with the matching id under a source
 * view, and clears those fields again on unbind. The constructor assigns all eighteen fields in
 * one pass through ButterKnife's Utils.findRequiredViewAsType, which fails when a required view is
 * absent or has another type and names the field given in its text argument. unbind sets the same
 * fields to null and drops the target reference, so a second call is rejected.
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

public class DecisionActivity_ViewBinding<T extends DecisionActivity> implements Unbinder {
  /**
   * Activity whose fields are set; it is null after unbind.
   */
  protected T target;

  /**
   * Each lookup is made against source, so the activity's layout must already be inflated into it.
   */
  @UiThread
  public DecisionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.recyclerC2 = Utils.findRequiredViewAsType(source, R.id.recycler_c2, "field 'recyclerC2'", RecyclerView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.llLevel = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'llLevel'", LinearLayout.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.imgXuanze = Utils.findRequiredViewAsType(source, R.id.img_xuanze, "field 'imgXuanze'", ImageView.class);
    target.llCredit = Utils.findRequiredViewAsType(source, R.id.ll_credit, "field 'llCredit'", LinearLayout.class);
    target.relativeHead = Utils.findRequiredViewAsType(source, R.id.relative_head, "field 'relativeHead'", RelativeLayout.class);
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'textMessage'", TextView.class);
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", TextView.class);
    target.textLevel = Utils.findRequiredViewAsType(source, R.id.text_level, "field 'textLevel'", TextView.class);
    target.textCredit = Utils.findRequiredViewAsType(source, R.id.text_credit, "field 'textCredit'", TextView.class);
    target.textTask = Utils.findRequiredViewAsType(source, R.id.text_task, "field 'textTask'", TextView.class);
    target.llTask = Utils.findRequiredViewAsType(source, R.id.ll_task, "field 'llTask'", LinearLayout.class);
    target.recyclerScreen2 = Utils.findRequiredViewAsType(source, R.id.recycler_screen2, "field 'recyclerScreen2'", RecyclerView.class);
    target.llScreen2 = Utils.findRequiredViewAsType(source, R.id.ll_screen2, "field 'llScreen2'", LinearLayout.class);
  }

  /**
   * A second call finds target null and throws IllegalStateException rather than clearing fields
   * twice.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding on to views after unbinding.
    target.textHead = null;
    target.recyclerC2 = null;
    target.llBack = null;
    target.llPrice = null;
    target.llLevel = null;
    target.mSwipeToLoadLayout = null;
    target.imgXuanze = null;
    target.llCredit = null;
    target.relativeHead = null;
    target.textMessage = null;
    target.llNull = null;
    target.textPrice = null;
    target.textLevel = null;
    target.textCredit = null;
    target.textTask = null;
    target.llTask = null;
    target.recyclerScreen2 = null;
    target.llScreen2 = null;

    // Cleared last, so the null check above can detect a repeated unbind.
    this.target = null;
  }
}
