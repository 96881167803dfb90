/*
 * Binds the views of an AuthenticaActivity layout to that activity's fields, and later clears
 * them. The constructor looks up each view by id under the given source view and stores it in the
 * matching field of the target. unbind sets every one of those fields to null and then drops the
 * target. unbind works once per instance, and only after construction has run.
 */
package com.briberel.nqkj.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberel.nqkj.R;

/**
 * T lets the same binding serve AuthenticaActivity or any subclass of it, and target is kept only
 * until unbind.
 */
public class AuthenticaActivity_ViewBinding<T extends AuthenticaActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AuthenticaActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with that id or if the view is not of
    // the given class, and the quoted text names the field in the error; a throw part-way leaves
    // the earlier fields already set.
    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.imgId1 = Utils.findRequiredViewAsType(source, R.id.img_id1, "field 'imgId1'", ImageView.class);
    target.imgId2 = Utils.findRequiredViewAsType(source, R.id.img_id2, "field 'imgId2'", ImageView.class);
    target.llAuthen1 = Utils.findRequiredViewAsType(source, R.id.ll_authen1, "field 'llAuthen1'", LinearLayout.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textIdCard = Utils.findRequiredViewAsType(source, R.id.text_idCard, "field 'textIdCard'", TextView.class);
    target.textConfirm = Utils.findRequiredViewAsType(source, R.id.text_confirm, "field 'textConfirm'", TextView.class);
    target.textNext = Utils.findRequiredViewAsType(source, R.id.text_next, "field 'textNext'", TextView.class);
    target.llAuther2 = Utils.findRequiredViewAsType(source, R.id.ll_auther2, "field 'llAuther2'", LinearLayout.class);
    target.textRealname = Utils.findRequiredViewAsType(source, R.id.text_realname, "field 'textRealname'", TextView.class);
    target.textCard = Utils.findRequiredViewAsType(source, R.id.text_Card, "field 'textCard'", TextView.class);
    target.imgForm = Utils.findRequiredViewAsType(source, R.id.img_form, "field 'imgForm'", ImageView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_bac, "field 'imgBack'", ImageView.class);
    target.llAuther = Utils.findRequiredViewAsType(source, R.id.ll_auther, "field 'llAuther'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textHead = null;
    target.llBack = null;
    target.imgId1 = null;
    target.imgId2 = null;
    target.llAuthen1 = null;
    target.textName = null;
    target.textIdCard = null;
    target.textConfirm = null;
    target.textNext = null;
    target.llAuther2 = null;
    target.textRealname = null;
    target.textCard = null;
    target.imgForm = null;
    target.imgBack = null;
    target.llAuther = null;

    // The target is cleared last, so any later unbind call fails the check above.
    this.target = null;
  }
}
