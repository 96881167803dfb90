/*
 * Links the resume screen to its layout: the constructor looks up each view in source by id, casts
 * it to the field's type and stores it on the activity, and unbind sets each field back to null.
 * Each view is required, so a missing id or wrong type stops the binding at once.
 */
package com.briberel.nqkj.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberel.nqkj.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyResumeActivity_ViewBinding<T extends MyResumeActivity> implements Unbinder {
  /**
   * Held until unbind; null marks bindings that are already cleared.
   */
  protected T target;

  @UiThread
  public MyResumeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message when the id is absent
    // or the view has another type.
    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.relativeHead = Utils.findRequiredViewAsType(source, R.id.relative_head, "field 'relativeHead'", RelativeLayout.class);
    target.imgSet = Utils.findRequiredViewAsType(source, R.id.img_set, "field 'imgSet'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", TextView.class);
    target.imgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'imgSex'", ImageView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.imgLevel = Utils.findRequiredViewAsType(source, R.id.img_level, "field 'imgLevel'", ImageView.class);
    target.llEduCation = Utils.findRequiredViewAsType(source, R.id.ll_eduCation, "field 'llEduCation'", LinearLayout.class);
    target.llCere = Utils.findRequiredViewAsType(source, R.id.ll_cere, "field 'llCere'", LinearLayout.class);
    target.llJineng = Utils.findRequiredViewAsType(source, R.id.ll_jineng, "field 'llJineng'", LinearLayout.class);
    target.llWork = Utils.findRequiredViewAsType(source, R.id.ll_work, "field 'llWork'", LinearLayout.class);
    target.imgBase = Utils.findRequiredViewAsType(source, R.id.img_base, "field 'imgBase'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to its views.
    target.textHead = null;
    target.imgBack = null;
    target.llBack = null;
    target.relativeHead = null;
    target.imgSet = null;
    target.textName = null;
    target.textPhone = null;
    target.imgSex = null;
    target.imgHead = null;
    target.imgLevel = null;
    target.llEduCation = null;
    target.llCere = null;
    target.llJineng = null;
    target.llWork = null;
    target.imgBase = null;

    // Cleared last so the check at the top catches any later call.
    this.target = null;
  }
}
