/*
 * Connects a friend detail screen's view fields to the views in its inflated layout, and later
 * cuts those links. The constructor looks up each view in source by id and writes it into a field
 * on the target activity. unbind clears the same fields and drops the target, so a binding can be
 * released only once.
 */
package com.briberel.nqkj.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberel.nqkj.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets one binding serve the activity or any subclass of it, since only fields
 * declared on FriendDetailActivity are written.
 */
public class FriendDetailActivity_ViewBinding<T extends FriendDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FriendDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs the view to exist in source with the given type; otherwise Butter Knife
    // raises an exception whose message uses the quoted field name.
    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.imgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'imgSex'", ImageView.class);
    target.textHasApply = Utils.findRequiredViewAsType(source, R.id.text_hasApply, "field 'textHasApply'", TextView.class);
    target.llAgree = Utils.findRequiredViewAsType(source, R.id.ll_agree, "field 'llAgree'", LinearLayout.class);
    target.textAddf = Utils.findRequiredViewAsType(source, R.id.text_addf, "field 'textAddf'", TextView.class);
    target.llAOrR = Utils.findRequiredViewAsType(source, R.id.ll_aOrR, "field 'llAOrR'", LinearLayout.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", TextView.class);
    target.textAgree = Utils.findRequiredViewAsType(source, R.id.text_agree, "field 'textAgree'", TextView.class);
    target.textRefuse = Utils.findRequiredViewAsType(source, R.id.text_refuse, "field 'textRefuse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here, because the first call cleared it
    // at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textHead = null;
    target.llBack = null;
    target.imgHead = null;
    target.imgSex = null;
    target.textHasApply = null;
    target.llAgree = null;
    target.textAddf = null;
    target.llAOrR = null;
    target.textName = null;
    target.textPhone = null;
    target.textAgree = null;
    target.textRefuse = null;

    this.target = null;
  }
}
