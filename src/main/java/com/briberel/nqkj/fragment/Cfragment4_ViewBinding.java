/*
 * Looks up Cfragment4's head TextView and back ImageView by id in the source view and stores them
 * in the target; unbind nulls both fields and forgets the target.
 */
package com.briberel.nqkj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberel.nqkj.R;

public class Cfragment4_ViewBinding<T extends Cfragment4> implements Unbinder {
  protected T target;

  @UiThread
  public Cfragment4_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from source or the
    // view found has another type.
    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textHead = null;
    target.imgBack = null;

    this.target = null;
  }
}
