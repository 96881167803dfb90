/*
 * Connects six view fields of an InforActivity to the views with matching ids under a source view,
 * and clears them again in unbind. Each lookup is required, so a missing id or a wrong view type
 * makes construction fail with a message naming the field. unbind works once; because it sets
 * target to null at the end, any later call throws IllegalStateException.
 */
package com.briberel.nqkj.activity.parttime;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.briberel.nqkj.R;
import com.briberel.nqkj.view.HeadRecyclerView.WrapRecyclerView;

public class InforActivity_ViewBinding<T extends InforActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InforActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    // recyclerInfo must be a WrapRecyclerView, since InforActivity calls addHeaderView on it.
    target.recyclerInfo = Utils.findRequiredViewAsType(source, R.id.recycler_info, "field 'recyclerInfo'", WrapRecyclerView.class);
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'textMessage'", TextView.class);
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textHead = null;
    target.llBack = null;
    target.recyclerInfo = null;
    target.textMessage = null;
    target.llNull = null;
    target.mSwipeToLoadLayout = null;

    this.target = null;
  }
}
