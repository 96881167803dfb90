/*
 * Assigns EvaluationActivity's five package-visible view fields from the content view when
 * constructed, which ButterKnife.bind in onCreate triggers before initView uses them, and clears
 * them in unbind.
 */
package com.briberel.nqkj.activity.comine;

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

/**
 * Binds the views EvaluationActivity uses; unbind nulls them again.
 */
public class EvaluationActivity_ViewBinding<T extends EvaluationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EvaluationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.recyclerEvaluation = Utils.findRequiredViewAsType(source, R.id.recycler_evaluation, "field 'recyclerEvaluation'", RecyclerView.class);
    // The view under swipeToLoadLayout must be a SwipeToLoadLayout; any other type fails the bind
    // and names mSwipeToLoadLayout.
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind runs once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textHead = null;
    target.llBack = null;
    target.recyclerEvaluation = null;
    target.mSwipeToLoadLayout = null;
    target.llNull = null;

    // Dropping target both releases the activity and marks the binding as cleared for the check
    // above.
    this.target = null;
  }
}
