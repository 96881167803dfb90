/*
 * Binds the views of a WebActivity layout into the activity's fields and later clears them. The
 * constructor finds each of the twelve ids in the source view, checks its widget type and stores
 * it on the target. unbind nulls the same fields and drops the target, so a second unbind call
 * throws. Both calls are marked for the UI thread.
 */
package com.briberel.nqkj.activity.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberel.nqkj.R;

public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
  /**
   * Set only in the constructor and cleared by unbind; null means the bindings were already
   * released.
   */
  protected T target;

  @UiThread
  public WebActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or its view has another class, so each id
    // below must exist in the layout with the listed type. The quoted string names the field in
    // that error.
    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.llHide = Utils.findRequiredViewAsType(source, R.id.ll_hide, "field 'llHide'", LinearLayout.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.imgQq = Utils.findRequiredViewAsType(source, R.id.img_qq, "field 'imgQq'", ImageView.class);
    target.imgWeixin = Utils.findRequiredViewAsType(source, R.id.img_weixin, "field 'imgWeixin'", ImageView.class);
    target.textCancel = Utils.findRequiredViewAsType(source, R.id.text_cancel, "field 'textCancel'", TextView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.relativeHead = Utils.findRequiredViewAsType(source, R.id.relative_head, "field 'relativeHead'", RelativeLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Guards against a double unbind: the first call ends by nulling target, so any later call
    // lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields lets the activity drop its view hierarchy; this list must match the
    // fields assigned in the constructor.
    target.textHead = null;
    target.llBack = null;
    target.web = null;
    target.progressBar = null;
    target.llHide = null;
    target.imgRight = null;
    target.imgQq = null;
    target.imgWeixin = null;
    target.textCancel = null;
    target.llShare = null;
    target.llRight = null;
    target.relativeHead = null;

    this.target = null;
  }
}
