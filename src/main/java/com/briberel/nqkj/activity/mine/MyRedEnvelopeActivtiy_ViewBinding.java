/*
 * Binds views to MyRedEnvelopeActivtiy. The constructor finds each view in the source view by id,
 * checks its type and stores it in the matching field of the activity. unbind sets all of those
 * fields to null and drops the reference to the activity. A second unbind call throws an
 * exception.
 */
package com.briberel.nqkj.activity.mine;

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

/**
 * The type parameter lets the same binder fill the fields of MyRedEnvelopeActivtiy or any
 * subclass.
 */
public class MyRedEnvelopeActivtiy_ViewBinding<T extends MyRedEnvelopeActivtiy> implements Unbinder {
  protected T target;

  @UiThread
  public MyRedEnvelopeActivtiy_ViewBinding(T target, View source) {
    this.target = target;

    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.relativeHead = Utils.findRequiredViewAsType(source, R.id.relative_head, "field 'relativeHead'", RelativeLayout.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.recyclerRed = Utils.findRequiredViewAsType(source, R.id.recycler_red, "field 'recyclerRed'", RecyclerView.class);
    target.llOpened = Utils.findRequiredViewAsType(source, R.id.ll_opened, "field 'llOpened'", LinearLayout.class);
    target.llHongbao = Utils.findRequiredViewAsType(source, R.id.ll_hongbao, "field 'llHongbao'", LinearLayout.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.imgCloseOpen = Utils.findRequiredViewAsType(source, R.id.img_closeOpen, "field 'imgCloseOpen'", ImageView.class);
    target.llOpen = Utils.findRequiredViewAsType(source, R.id.ll_open, "field 'llOpen'", LinearLayout.class);
    target.textRed = Utils.findRequiredViewAsType(source, R.id.text_red, "field 'textRed'", TextView.class);
    target.textHongbao = Utils.findRequiredViewAsType(source, R.id.text_hongbao, "field 'textHongbao'", TextView.class);
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'textMessage'", TextView.class);
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call it, because it clears the fields declared on the
   * activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a second call fails here and does
    // not pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textHead = null;
    target.llBack = null;
    target.relativeHead = null;
    target.mSwipeToLoadLayout = null;
    target.imgBack = null;
    target.recyclerRed = null;
    target.llOpened = null;
    target.llHongbao = null;
    target.imgClose = null;
    target.imgCloseOpen = null;
    target.llOpen = null;
    target.textRed = null;
    target.textHongbao = null;
    target.textMessage = null;
    target.llNull = null;

    // Clearing the target makes unbind usable only once and stops the binder from holding on to
    // the activity.
    this.target = null;
  }
}
