/*
 * Connects the activity's @BindView fields to views in the inflated layout and clears them again.
 * The constructor looks up each of the six ids and assigns it to the matching field on the target.
 * unbind sets those fields and the stored target to null, so a second unbind call throws.
 */
package com.briberel.nqkj.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.briberel.nqkj.R;

public class MyColletActivity_ViewBinding<T extends MyColletActivity> implements Unbinder {
  /**
   * The bound activity; it stays non-null until unbind runs and is used to detect a repeated
   * unbind.
   */
  protected T target;

  @UiThread
  public MyColletActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup, so a missing view or one of the wrong type fails here with the quoted
    // field name in the message.
    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.recyclerMyCollet = Utils.findRequiredViewAsType(source, R.id.recycler_myCollet, "field 'recyclerMyCollet'", RecyclerView.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'textMessage'", TextView.class);
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and stops here with this message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textHead = null;
    target.llBack = null;
    target.recyclerMyCollet = null;
    target.mSwipeToLoadLayout = null;
    target.textMessage = null;
    target.llNull = null;

    // Clearing the reference lets the activity be released and marks these bindings as used up.
    this.target = null;
  }
}
