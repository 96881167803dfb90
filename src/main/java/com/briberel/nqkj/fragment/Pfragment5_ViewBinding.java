/*
 * Connects Pfragment5's view fields to the views inside the layout it inflates, and disconnects
 * them again. The constructor looks up each field's id in the inflated root view and stores the
 * typed result in that field. ButterKnife.bind in onCreateView returns this object as the
 * fragment's Unbinder. onDestroyView then calls unbind, which sets every field back to null. The
 * same field list appears in both methods, so a view added to the fragment must be added to both.
 */
package com.briberel.nqkj.fragment;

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
 * The type parameter lets the same binder serve Pfragment5 or any subclass of it.
 */
public class Pfragment5_ViewBinding<T extends Pfragment5> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind also uses it to detect a second call.
   */
  protected T target;

  @UiThread
  public Pfragment5_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup fails with an exception that names the field, given in the description
    // string, if the id is missing from the layout or the view has a different type.
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.imgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'imgSex'", ImageView.class);
    target.imgSet = Utils.findRequiredViewAsType(source, R.id.img_set, "field 'imgSet'", ImageView.class);
    target.llMyRed = Utils.findRequiredViewAsType(source, R.id.ll_myRed, "field 'llMyRed'", LinearLayout.class);
    target.llMyWallet = Utils.findRequiredViewAsType(source, R.id.ll_myWallet, "field 'llMyWallet'", LinearLayout.class);
    target.llMyResume = Utils.findRequiredViewAsType(source, R.id.ll_myResume, "field 'llMyResume'", LinearLayout.class);
    target.llCollet = Utils.findRequiredViewAsType(source, R.id.ll_collet, "field 'llCollet'", LinearLayout.class);
    target.llIntegral = Utils.findRequiredViewAsType(source, R.id.ll_integral, "field 'llIntegral'", LinearLayout.class);
    target.llVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'llVip'", LinearLayout.class);
    target.textMoney = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'textMoney'", TextView.class);
    target.textCreditCount = Utils.findRequiredViewAsType(source, R.id.text_creditCount, "field 'textCreditCount'", TextView.class);
    target.textKefu = Utils.findRequiredViewAsType(source, R.id.text_kefu, "field 'textKefu'", TextView.class);
    target.imgLevel = Utils.findRequiredViewAsType(source, R.id.img_level, "field 'imgLevel'", ImageView.class);
    target.imgZhan1 = Utils.findRequiredViewAsType(source, R.id.img_zhan1, "field 'imgZhan1'", ImageView.class);
    target.imgZhan2 = Utils.findRequiredViewAsType(source, R.id.img_zhan2, "field 'imgZhan2'", ImageView.class);
    target.imgZhan3 = Utils.findRequiredViewAsType(source, R.id.img_zhan3, "field 'imgZhan3'", ImageView.class);
    target.llRealName = Utils.findRequiredViewAsType(source, R.id.ll_realName, "field 'llRealName'", LinearLayout.class);
    target.llStudent = Utils.findRequiredViewAsType(source, R.id.ll_student, "field 'llStudent'", LinearLayout.class);
    target.llInvite = Utils.findRequiredViewAsType(source, R.id.ll_invite, "field 'llInvite'", LinearLayout.class);
    target.llFeedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    target.llWaitWork = Utils.findRequiredViewAsType(source, R.id.ll_waitWork, "field 'llWaitWork'", LinearLayout.class);
    target.imgSysMsg = Utils.findRequiredViewAsType(source, R.id.img_sysMsg, "field 'imgSysMsg'", ImageView.class);
    target.llKuanggong = Utils.findRequiredViewAsType(source, R.id.ll_kuanggong, "field 'llKuanggong'", LinearLayout.class);
  }

  /**
   * A second call finds target already null and throws IllegalStateException instead of clearing
   * the fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to the destroyed view tree, so that tree
    // can be garbage collected while the fragment itself lives on.
    target.textName = null;
    target.textPhone = null;
    target.imgHead = null;
    target.imgSex = null;
    target.imgSet = null;
    target.llMyRed = null;
    target.llMyWallet = null;
    target.llMyResume = null;
    target.llCollet = null;
    target.llIntegral = null;
    target.llVip = null;
    target.textMoney = null;
    target.textCreditCount = null;
    target.textKefu = null;
    target.imgLevel = null;
    target.imgZhan1 = null;
    target.imgZhan2 = null;
    target.imgZhan3 = null;
    target.llRealName = null;
    target.llStudent = null;
    target.llInvite = null;
    target.llFeedback = null;
    target.llWaitWork = null;
    target.imgSysMsg = null;
    target.llKuanggong = null;

    // Clearing target last marks the binding as released, which the null check at the start of
    // unbind relies on.
    this.target = null;
  }
}
