/*
 * Fills each @BindView field of a Cfragment2 from the inflated view by id and expected type, and
 * nulls them all again on unbind. ButterKnife.bind in Cfragment2.onCreateView creates this
 * binding, and Cfragment2.onDestroyView calls its unbind.
 */
package com.briberel.nqkj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.briberel.nqkj.R;

/**
 * The target is kept only so unbind can clear the same fields it set; a second unbind throws
 * because target is already null.
 */
public class Cfragment2_ViewBinding<T extends Cfragment2> implements Unbinder {
  protected T target;

  @UiThread
  public Cfragment2_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has a
    // different type, so the layout must contain every one of these ids.
    target.recycler2 = Utils.findRequiredViewAsType(source, R.id.recycler2, "field 'recycler2'", RecyclerView.class);
    target.llTaskList = Utils.findRequiredViewAsType(source, R.id.ll_taskList, "field 'llTaskList'", LinearLayout.class);
    target.llJobList = Utils.findRequiredViewAsType(source, R.id.ll_jobList, "field 'llJobList'", LinearLayout.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'textMessage'", TextView.class);
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
    target.recyclerScreen1 = Utils.findRequiredViewAsType(source, R.id.recycler_screen1, "field 'recyclerScreen1'", RecyclerView.class);
    target.llBg1 = Utils.findRequiredViewAsType(source, R.id.ll_bg1, "field 'llBg1'", LinearLayout.class);
    target.llScreen1 = Utils.findRequiredViewAsType(source, R.id.ll_screen1, "field 'llScreen1'", LinearLayout.class);
    target.recyclerScreen2 = Utils.findRequiredViewAsType(source, R.id.recycler_screen2, "field 'recyclerScreen2'", RecyclerView.class);
    target.llScreen2 = Utils.findRequiredViewAsType(source, R.id.ll_screen2, "field 'llScreen2'", LinearLayout.class);
    target.textType = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'textType'", TextView.class);
    target.textTask = Utils.findRequiredViewAsType(source, R.id.text_task, "field 'textTask'", TextView.class);
    target.imgUp = Utils.findRequiredViewAsType(source, R.id.img_up, "field 'imgUp'", ImageView.class);
    target.llJobType = Utils.findRequiredViewAsType(source, R.id.ll_jobType, "field 'llJobType'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler2 = null;
    target.llTaskList = null;
    target.llJobList = null;
    target.mSwipeToLoadLayout = null;
    target.textMessage = null;
    target.llNull = null;
    target.recyclerScreen1 = null;
    target.llBg1 = null;
    target.llScreen1 = null;
    target.recyclerScreen2 = null;
    target.llScreen2 = null;
    target.textType = null;
    target.textTask = null;
    target.imgUp = null;
    target.llJobType = null;

    // Dropping the target marks this binding as used up and stops it from holding the fragment.
    this.target = null;
  }
}
