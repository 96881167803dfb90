/*
 * Connects GroupDetailActivity's three bound fields to the views with the matching ids, and clears
 * them on unbind. A lookup fails, naming the quoted field, if a view is missing or of the wrong
 * type. A second unbind throws because target is already null.
 */
package com.briberel.nqkj.activity.emclient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberel.nqkj.R;
import com.briberel.nqkj.view.HeadRecyclerView.WrapRecyclerView;

public class GroupDetailActivity_ViewBinding<T extends GroupDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GroupDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.recyclerGroup = Utils.findRequiredViewAsType(source, R.id.recycler_group, "field 'recyclerGroup'", WrapRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textHead = null;
    target.llBack = null;
    target.recyclerGroup = null;

    this.target = null;
  }
}
