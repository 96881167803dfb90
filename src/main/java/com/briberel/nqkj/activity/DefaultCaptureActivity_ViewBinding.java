/*
 * Assigns DefaultCaptureActivity's three package-visible view fields from the content view when
 * constructed, which ButterKnife.bind in onCreate triggers before initView reads them, and clears
 * them again in unbind.
 */
package com.briberel.nqkj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberel.nqkj.R;

/**
 * Binds the view fields of DefaultCaptureActivity from its content view. Every lookup is required.
 */
public class DefaultCaptureActivity_ViewBinding<T extends DefaultCaptureActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DefaultCaptureActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup casts to the field's type, so text_head, ll_back and text_capture must be a
    // TextView, a LinearLayout and a TextView.
    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.textCapture = Utils.findRequiredViewAsType(source, R.id.text_capture, "field 'textCapture'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textHead = null;
    target.llBack = null;
    target.textCapture = null;

    this.target = null;
  }
}
