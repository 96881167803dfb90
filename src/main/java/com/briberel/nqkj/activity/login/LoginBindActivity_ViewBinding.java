package com.briberel.nqkj.activity.login;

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

/**
 * Binds the view fields of LoginBindActivity from its content view. Every lookup is required, so a
 * missing id or a view of another type fails at bind time and names the field.
 */
public class LoginBindActivity_ViewBinding<T extends LoginBindActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginBindActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.imgCanSee = Utils.findRequiredViewAsType(source, R.id.img_canSee, "field 'imgCanSee'", ImageView.class);
    target.textLongin = Utils.findRequiredViewAsType(source, R.id.text_longin, "field 'textLongin'", TextView.class);
    target.tvForget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tvForget'", TextView.class);
    target.tvRsg = Utils.findRequiredViewAsType(source, R.id.tv_rsg, "field 'tvRsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound field is nulled so the activity holds no views after unbind.
    target.llBack = null;
    target.textHead = null;
    target.etPhoneNumber = null;
    target.etPwd = null;
    target.imgCanSee = null;
    target.textLongin = null;
    target.tvForget = null;
    target.tvRsg = null;

    this.target = null;
  }
}
