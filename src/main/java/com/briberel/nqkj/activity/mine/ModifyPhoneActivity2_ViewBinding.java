package com.briberel.nqkj.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberel.nqkj.R;

/**
 * Binds the view fields of ModifyPhoneActivity2 from its content view. Every lookup is required, so a
 * missing id or a view of another type fails at bind time and names the field.
 */
public class ModifyPhoneActivity2_ViewBinding<T extends ModifyPhoneActivity2> implements Unbinder {
  protected T target;

  @UiThread
  public ModifyPhoneActivity2_ViewBinding(T target, View source) {
    this.target = target;

    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.textModify = Utils.findRequiredViewAsType(source, R.id.text_modify, "field 'textModify'", TextView.class);
    target.textGetCode = Utils.findRequiredViewAsType(source, R.id.text_getCode, "field 'textGetCode'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound field is nulled so the activity holds no views after unbind.
    target.textHead = null;
    target.llBack = null;
    target.textModify = null;
    target.textGetCode = null;
    target.etCode = null;
    target.etPhone = null;

    this.target = null;
  }
}
