/*
 * Wires the views of a pay-password screen into fields of a ModifyPayActivity, and clears them
 * again. The constructor looks up each view by resource id inside the given root view. It stores
 * each one on the target, cast to its widget type. unbind nulls those same fields and drops the
 * target, so it can run only once per binding.
 */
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

public class ModifyPayActivity_ViewBinding<T extends ModifyPayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ModifyPayActivity_ViewBinding(T target, View source) {
    // The target is kept so unbind can later reach the same activity's fields.
    this.target = target;

    // Each lookup is required: a missing id, or a view of another widget type, makes the call
    // fail. The quoted field name appears in that error.
    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.textConfirm = Utils.findRequiredViewAsType(source, R.id.text_confirm, "field 'textConfirm'", TextView.class);
    target.llPayView1 = Utils.findRequiredViewAsType(source, R.id.ll_payView1, "field 'llPayView1'", LinearLayout.class);
    target.llPayView2 = Utils.findRequiredViewAsType(source, R.id.ll_payView2, "field 'llPayView2'", LinearLayout.class);
    target.editPayPwd = Utils.findRequiredViewAsType(source, R.id.edit_payPwd, "field 'editPayPwd'", EditText.class);
    target.editConfirmPwd = Utils.findRequiredViewAsType(source, R.id.edit_confirmPwd, "field 'editConfirmPwd'", EditText.class);
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
    target.editNewPayPwd = Utils.findRequiredViewAsType(source, R.id.edit_newPayPwd, "field 'editNewPayPwd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textHead = null;
    target.llBack = null;
    target.textConfirm = null;
    target.llPayView1 = null;
    target.llPayView2 = null;
    target.editPayPwd = null;
    target.editConfirmPwd = null;
    target.editPwd = null;
    target.editNewPayPwd = null;

    this.target = null;
  }
}
