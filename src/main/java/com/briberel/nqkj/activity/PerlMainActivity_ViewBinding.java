package com.briberel.nqkj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberel.nqkj.R;
import com.briberel.nqkj.view.NoScrollViewPager;

/**
 * Binds the view fields of PerlMainActivity from its content view. Every lookup is required, so a
 * missing id or a view of another type fails at bind time and names the field.
 */
public class PerlMainActivity_ViewBinding<T extends PerlMainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PerlMainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound field is nulled so the activity holds no views after unbind.
    target.viewpager = null;

    this.target = null;
  }
}
