/*
 * Attaches nine views of a layout to the fields of an RsgBindSecondActivity, and later detaches
 * them. The constructor looks up each id under source, casts the view to the field's type and
 * assigns it, so a missing id or a view of the wrong type fails right there. unbind then sets the
 * same nine fields to null and drops the target, so calling unbind a second time throws instead of
 * silently doing nothing.
 */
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

public class RsgBindSecondActivity_ViewBinding<T extends RsgBindSecondActivity> implements Unbinder {
  /**
   * Set once by the constructor and non-null until unbind. unbind clears it last, and a second
   * call uses that null to detect the repeat.
   */
  protected T target;

  @UiThread
  public RsgBindSecondActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is absent or the view has
    // another type.
    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'etPsd'", EditText.class);
    target.textRsg = Utils.findRequiredViewAsType(source, R.id.text_rsg, "field 'textRsg'", TextView.class);
    target.textSend = Utils.findRequiredViewAsType(source, R.id.text_send, "field 'textSend'", TextView.class);
    target.textGetCode = Utils.findRequiredViewAsType(source, R.id.text_getCode, "field 'textGetCode'", TextView.class);
    target.imgCanSee = Utils.findRequiredViewAsType(source, R.id.img_canSee, "field 'imgCanSee'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The check comes first so a repeated call fails before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textHead = null;
    target.imgBack = null;
    target.llBack = null;
    target.etCode = null;
    target.etPsd = null;
    target.textRsg = null;
    target.textSend = null;
    target.textGetCode = null;
    target.imgCanSee = null;

    this.target = null;
  }
}
