/*
 * Binds the header text and the back container of a BandIdActivity layout to its fields. unbind
 * nulls both fields and the target, and a second unbind throws IllegalStateException.
 */
package com.briberel.nqkj.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberel.nqkj.R;

public class BandIdActivity_ViewBinding<T extends BandIdActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BandIdActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if source lacks the id or holds a view of another
    // type.
    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textHead = null;
    target.llBack = null;

    this.target = null;
  }
}
