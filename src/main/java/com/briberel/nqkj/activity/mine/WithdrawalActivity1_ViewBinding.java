/*
 * Binds WithdrawalActivity1's header text, back row and recycler_with list from a root view, and
 * throws with the field's name if any is missing or has the wrong type; unbind nulls the three
 * fields and the target, and throws if called again.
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

import com.briberel.nqkj.R;

public class WithdrawalActivity1_ViewBinding<T extends WithdrawalActivity1> implements Unbinder {
  protected T target;

  @UiThread
  public WithdrawalActivity1_ViewBinding(T target, View source) {
    this.target = target;

    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.recyclerWith = Utils.findRequiredViewAsType(source, R.id.recycler_with, "field 'recyclerWith'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textHead = null;
    target.llBack = null;
    target.recyclerWith = null;

    this.target = null;
  }
}
