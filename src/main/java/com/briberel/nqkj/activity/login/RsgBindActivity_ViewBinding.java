/*
 * View binding for RsgBindActivity. The constructor finds each bound view in source by id and
 * writes it into the matching field of the activity. unbind sets those fields back to null and
 * drops the target, and a second unbind call throws.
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

public class RsgBindActivity_ViewBinding<T extends RsgBindActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind. Null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public RsgBindActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs the id to be present in source with a view of the given class, otherwise
    // ButterKnife throws. The quoted text names the field in that error message.
    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etImgyan = Utils.findRequiredViewAsType(source, R.id.et_imgyan, "field 'etImgyan'", EditText.class);
    target.imgYanzheng = Utils.findRequiredViewAsType(source, R.id.img_yanzheng, "field 'imgYanzheng'", ImageView.class);
    target.imgGou = Utils.findRequiredViewAsType(source, R.id.img_gou, "field 'imgGou'", ImageView.class);
    target.textNext = Utils.findRequiredViewAsType(source, R.id.text_next, "field 'textNext'", TextView.class);
    target.textLogin = Utils.findRequiredViewAsType(source, R.id.text_login, "field 'textLogin'", TextView.class);
    target.llRsg = Utils.findRequiredViewAsType(source, R.id.ll_rsg, "field 'llRsg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textHead = null;
    target.llBack = null;
    target.etPhoneNumber = null;
    target.etImgyan = null;
    target.imgYanzheng = null;
    target.imgGou = null;
    target.textNext = null;
    target.textLogin = null;
    target.llRsg = null;

    // Clearing the reference lets the guard above detect a repeated unbind.
    this.target = null;
  }
}
