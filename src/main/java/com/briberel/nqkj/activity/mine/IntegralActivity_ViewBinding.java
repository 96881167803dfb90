/*
 * Binds nine views of an IntegralActivity layout, from the header to the empty-state container, to
 * that activity's fields. The constructor looks up each view by id under source and assigns it to
 * the target. unbind nulls all nine fields and then drops the target, and a second unbind throws
 * IllegalStateException.
 */
package com.briberel.nqkj.activity.mine;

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

/**
 * T lets the binding serve IntegralActivity or any subclass of it, and target is held only until
 * unbind.
 */
public class IntegralActivity_ViewBinding<T extends IntegralActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IntegralActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, and
    // a throw part-way leaves the earlier fields already assigned.
    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.relativeHead = Utils.findRequiredViewAsType(source, R.id.relative_head, "field 'relativeHead'", RelativeLayout.class);
    target.recyclerInteger = Utils.findRequiredViewAsType(source, R.id.recycler_integer, "field 'recyclerInteger'", RecyclerView.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.textIntegral = Utils.findRequiredViewAsType(source, R.id.text_integral, "field 'textIntegral'", TextView.class);
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'textMessage'", TextView.class);
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textHead = null;
    target.imgBack = null;
    target.llBack = null;
    target.relativeHead = null;
    target.recyclerInteger = null;
    target.mSwipeToLoadLayout = null;
    target.textIntegral = null;
    target.textMessage = null;
    target.llNull = null;

    // The target is cleared last, so any later unbind call hits the check above.
    this.target = null;
  }
}
