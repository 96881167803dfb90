/*
 * Butter Knife binding for ModifyLoginActivity. The constructor looks up the eight views by id in
 * the source view, casts each one to its field type and assigns it to the activity. unbind nulls
 * the same eight fields and then the target reference. Every lookup is required, so a layout that
 * lacks one of these ids fails at bind time rather than later, when the field is used.
 */
package com.briberel.nqkj.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberel.nqkj.R;

public class ModifyLoginActivity_ViewBinding<T extends ModifyLoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ModifyLoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.editLoginPwd = Utils.findRequiredViewAsType(source, R.id.edit_loginPwd, "field 'editLoginPwd'", EditText.class);
    target.editNewPwd = Utils.findRequiredViewAsType(source, R.id.edit_newPwd, "field 'editNewPwd'", EditText.class);
    target.editConfirmNewPwd = Utils.findRequiredViewAsType(source, R.id.edit_confirmNewPwd, "field 'editConfirmNewPwd'", EditText.class);
    target.textConfirm = Utils.findRequiredViewAsType(source, R.id.text_confirm, "field 'textConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the binding was already released. Throwing here makes a second unbind
    // show up as an error instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textHead = null;
    target.imgRight = null;
    target.imgBack = null;
    target.llBack = null;
    target.editLoginPwd = null;
    target.editNewPwd = null;
    target.editConfirmNewPwd = null;
    target.textConfirm = null;

    this.target = null;
  }
}
