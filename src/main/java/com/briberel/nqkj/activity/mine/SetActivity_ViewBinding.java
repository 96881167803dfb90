/*
 * Connects SetActivity's twelve view fields to the views under a root view and later releases
 * them. ButterKnife.bind in SetActivity creates this binder. The constructor finds each id under
 * source and casts it, and findRequiredViewAsType throws, naming the field, when an id is absent
 * or the view has a different type. unbind nulls the same fields and the stored target, so a
 * second call throws IllegalStateException.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class SetActivity_ViewBinding<T extends SetActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; its fields are assigned directly, so they must not be
   * private.
   */
  protected T target;

  @UiThread
  public SetActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.llModifyPwd = Utils.findRequiredViewAsType(source, R.id.ll_modifyPwd, "field 'llModifyPwd'", LinearLayout.class);
    target.llModifyPay = Utils.findRequiredViewAsType(source, R.id.ll_modifyPay, "field 'llModifyPay'", LinearLayout.class);
    target.llModifyName = Utils.findRequiredViewAsType(source, R.id.ll_modifyName, "field 'llModifyName'", LinearLayout.class);
    target.llLoginOut = Utils.findRequiredViewAsType(source, R.id.ll_loginOut, "field 'llLoginOut'", LinearLayout.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.llModifyHead = Utils.findRequiredViewAsType(source, R.id.ll_modifyHead, "field 'llModifyHead'", LinearLayout.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textCache = Utils.findRequiredViewAsType(source, R.id.text_cache, "field 'textCache'", TextView.class);
    target.llClear = Utils.findRequiredViewAsType(source, R.id.ll_clear, "field 'llClear'", LinearLayout.class);
    target.llModifyPhone = Utils.findRequiredViewAsType(source, R.id.ll_modifyPhone, "field 'llModifyPhone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llBack = null;
    target.textHead = null;
    target.llModifyPwd = null;
    target.llModifyPay = null;
    target.llModifyName = null;
    target.llLoginOut = null;
    target.imgHead = null;
    target.llModifyHead = null;
    target.textName = null;
    target.textCache = null;
    target.llClear = null;
    target.llModifyPhone = null;

    this.target = null;
  }
}
