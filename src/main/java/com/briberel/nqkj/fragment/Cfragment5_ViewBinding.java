/*
 * Fills Cfragment5's view fields from its inflated layout and clears them again. The constructor
 * runs once per inflated view and assigns the fields in one pass. unbind nulls each of the fields
 * and then drops the target. Adding a view means adding its lookup here and its null in unbind, so
 * the two lists stay in step.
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
 * Binds the view fields of Cfragment5 from the view its onCreateView inflated. Every lookup is
 * required, so a missing id or a view of another type fails at bind time and names the field.
 */
public class Cfragment5_ViewBinding<T extends Cfragment5> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; the guard at the top of unbind relies on that
   * null.
   */
  protected T target;

  /**
   * Must run on the UI thread after onCreateView has inflated source, since it looks up views in
   * that tree.
   */
  @UiThread
  public Cfragment5_ViewBinding(T target, View source) {
    this.target = target;

    // Any lookup that fails stops the binding there, so fields after it stay unset.
    target.imgSet = Utils.findRequiredViewAsType(source, R.id.img_set, "field 'imgSet'", ImageView.class);
    target.textCreditCount = Utils.findRequiredViewAsType(source, R.id.text_creditCount, "field 'textCreditCount'", TextView.class);
    target.llMyWallet = Utils.findRequiredViewAsType(source, R.id.ll_myWallet, "field 'llMyWallet'", LinearLayout.class);
    target.llDummy = Utils.findRequiredViewAsType(source, R.id.ll_dummy, "field 'llDummy'", LinearLayout.class);
    target.llIntegral = Utils.findRequiredViewAsType(source, R.id.ll_integral, "field 'llIntegral'", LinearLayout.class);
    target.llCompanyRed = Utils.findRequiredViewAsType(source, R.id.ll_companyRed, "field 'llCompanyRed'", LinearLayout.class);
    target.llEvaluation = Utils.findRequiredViewAsType(source, R.id.ll_evaluation, "field 'llEvaluation'", LinearLayout.class);
    target.llCompanyMsg = Utils.findRequiredViewAsType(source, R.id.ll_companyMsg, "field 'llCompanyMsg'", LinearLayout.class);
    target.llCompanyZizhi = Utils.findRequiredViewAsType(source, R.id.ll_companyZizhi, "field 'llCompanyZizhi'", LinearLayout.class);
    target.llMySysMsg = Utils.findRequiredViewAsType(source, R.id.ll_mySysMsg, "field 'llMySysMsg'", LinearLayout.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.llOption = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'llOption'", LinearLayout.class);
    target.llVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'llVip'", LinearLayout.class);
    // Must be a CircleImageView in the layout; a plain ImageView with this id fails the type
    // check.
    target.imgChead = Utils.findRequiredViewAsType(source, R.id.img_chead, "field 'imgChead'", CircleImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textMoney = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'textMoney'", TextView.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", TextView.class);
    target.imgSysMsg = Utils.findRequiredViewAsType(source, R.id.img_sysMsg, "field 'imgSysMsg'", ImageView.class);
    target.textXu = Utils.findRequiredViewAsType(source, R.id.text_xu, "field 'textXu'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.textKefu = Utils.findRequiredViewAsType(source, R.id.text_kefu, "field 'textKefu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read once into a local variable so the guard and the field writes all use the same object.
    T target = this.target;
    // A second unbind throws, because the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound field is nulled so the fragment holds no views after unbind.
    target.imgSet = null;
    target.textCreditCount = null;
    target.llMyWallet = null;
    target.llDummy = null;
    target.llIntegral = null;
    target.llCompanyRed = null;
    target.llEvaluation = null;
    target.llCompanyMsg = null;
    target.llCompanyZizhi = null;
    target.llMySysMsg = null;
    target.llShare = null;
    target.llOption = null;
    target.llVip = null;
    target.imgChead = null;
    target.textName = null;
    target.textMoney = null;
    target.textPhone = null;
    target.imgSysMsg = null;
    target.textXu = null;
    target.textView2 = null;
    target.textKefu = null;

    // Done last, so that a second call sees null and hits the guard.
    this.target = null;
  }
}
