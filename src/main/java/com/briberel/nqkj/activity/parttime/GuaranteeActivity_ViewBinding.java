/*
 * Connects the fields of a GuaranteeActivity to the views of its layout, and releases them again.
 * The constructor looks up each view by resource id under source and stores it, cast to the
 * expected type, in the matching field of target. unbind later sets every one of those fields, and
 * the stored target, to null. The constructor must run before unbind, and unbind can succeed only
 * once per binding.
 */
package com.briberel.nqkj.activity.parttime;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.briberel.nqkj.R;
import com.youth.banner.Banner;

public class GuaranteeActivity_ViewBinding<T extends GuaranteeActivity> implements Unbinder {
  /**
   * Activity whose fields are filled. It stays set from construction until unbind clears it, and
   * unbind treats null here as a sign it was already called.
   */
  protected T target;

  @UiThread
  public GuaranteeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: with ButterKnife's Utils, a missing id or a view of another type
    // raises an exception whose message uses the quoted field text. So the layout must contain all
    // twenty-one ids listed here.
    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.imgUp1 = Utils.findRequiredViewAsType(source, R.id.img_up1, "field 'imgUp1'", ImageView.class);
    target.llDefault = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'llDefault'", LinearLayout.class);
    target.imgUp2 = Utils.findRequiredViewAsType(source, R.id.img_up2, "field 'imgUp2'", ImageView.class);
    target.llConditions = Utils.findRequiredViewAsType(source, R.id.ll_conditions, "field 'llConditions'", LinearLayout.class);
    target.imgUp3 = Utils.findRequiredViewAsType(source, R.id.img_up3, "field 'imgUp3'", ImageView.class);
    target.llScreening = Utils.findRequiredViewAsType(source, R.id.ll_screening, "field 'llScreening'", LinearLayout.class);
    target.bannerGuarantee = Utils.findRequiredViewAsType(source, R.id.banner_guarantee, "field 'bannerGuarantee'", Banner.class);
    target.relativeHead = Utils.findRequiredViewAsType(source, R.id.relative_head, "field 'relativeHead'", RelativeLayout.class);
    target.recyclerGuarantee = Utils.findRequiredViewAsType(source, R.id.recycler_guarantee, "field 'recyclerGuarantee'", RecyclerView.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.recyclerScreen2 = Utils.findRequiredViewAsType(source, R.id.recycler_screen2, "field 'recyclerScreen2'", RecyclerView.class);
    target.llScreen2 = Utils.findRequiredViewAsType(source, R.id.ll_screen2, "field 'llScreen2'", LinearLayout.class);
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'textMessage'", TextView.class);
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
    target.textName1 = Utils.findRequiredViewAsType(source, R.id.text_name1, "field 'textName1'", TextView.class);
    target.textName2 = Utils.findRequiredViewAsType(source, R.id.text_name2, "field 'textName2'", TextView.class);
    target.recyclerChoose1 = Utils.findRequiredViewAsType(source, R.id.recycler_choose1, "field 'recyclerChoose1'", RecyclerView.class);
    target.recyclerChoose2 = Utils.findRequiredViewAsType(source, R.id.recycler_choose2, "field 'recyclerChoose2'", RecyclerView.class);
    target.llMoreChoose = Utils.findRequiredViewAsType(source, R.id.ll_moreChoose, "field 'llMoreChoose'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field to a local lets the null check and the clearing below work on one
    // reference.
    T target = this.target;
    // A second call to unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled in this list, so adding a binding above needs a
    // matching line here.
    target.textHead = null;
    target.llBack = null;
    target.imgUp1 = null;
    target.llDefault = null;
    target.imgUp2 = null;
    target.llConditions = null;
    target.imgUp3 = null;
    target.llScreening = null;
    target.bannerGuarantee = null;
    target.relativeHead = null;
    target.recyclerGuarantee = null;
    target.mSwipeToLoadLayout = null;
    target.recyclerScreen2 = null;
    target.llScreen2 = null;
    target.textMessage = null;
    target.llNull = null;
    target.textName1 = null;
    target.textName2 = null;
    target.recyclerChoose1 = null;
    target.recyclerChoose2 = null;
    target.llMoreChoose = null;

    // Clearing target last marks this binding as used up, which the check above relies on.
    this.target = null;
  }
}
