/*
 * Binds the views of a WebDActivity layout into nine of the activity's fields, then clears them on
 * unbind. Unlike the WebActivity binder it binds no WebView, header or hidden panel. Each id must
 * be present with the listed widget type, and a second unbind call throws.
 */
package com.briberel.nqkj.activity.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberel.nqkj.R;

public class WebDActivity_ViewBinding<T extends WebDActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind; the null check in unbind relies on this.
   */
  protected T target;

  @UiThread
  public WebDActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another class stops binding with an error naming the quoted field.
    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.imgQq = Utils.findRequiredViewAsType(source, R.id.img_qq, "field 'imgQq'", ImageView.class);
    target.imgWeixin = Utils.findRequiredViewAsType(source, R.id.img_weixin, "field 'imgWeixin'", ImageView.class);
    target.textCancel = Utils.findRequiredViewAsType(source, R.id.text_cancel, "field 'textCancel'", TextView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Reached when unbind runs twice, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears exactly the nine fields set in the constructor, so the two lists must stay in step.
    target.textHead = null;
    target.llBack = null;
    target.progressBar = null;
    target.imgQq = null;
    target.imgWeixin = null;
    target.textCancel = null;
    target.llShare = null;
    target.imgRight = null;
    target.llRight = null;

    this.target = null;
  }
}
