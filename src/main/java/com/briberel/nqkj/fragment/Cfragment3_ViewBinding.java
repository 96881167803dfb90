/*
 * Binds the three LinearLayout fields of Cfragment3 to views found by id in a root view, and
 * clears them again on unbind. The constructor does the lookups; unbind nulls the fields and drops
 * the target, so each binding can be unbound only once.
 */
package com.briberel.nqkj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberel.nqkj.R;

public class Cfragment3_ViewBinding<T extends Cfragment3> implements Unbinder {
  protected T target;

  @UiThread
  public Cfragment3_ViewBinding(T target, View source) {
    this.target = target;

    target.llPartJob = Utils.findRequiredViewAsType(source, R.id.ll_partJob, "field 'llPartJob'", LinearLayout.class);
    target.llPartTask = Utils.findRequiredViewAsType(source, R.id.ll_partTask, "field 'llPartTask'", LinearLayout.class);
    target.llWait = Utils.findRequiredViewAsType(source, R.id.ll_wait, "field 'llWait'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llPartJob = null;
    target.llPartTask = null;
    target.llWait = null;

    this.target = null;
  }
}
