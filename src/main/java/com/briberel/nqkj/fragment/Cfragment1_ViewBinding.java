/*
 * Connects a Cfragment1 to its inflated layout. The constructor looks up each @BindView field's
 * view by id and assigns it to the fragment, and unbind sets the same fields back to null.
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

public class Cfragment1_ViewBinding<T extends Cfragment1> implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public Cfragment1_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is missing or the view has
    // another type; the quoted text names the field in that error message.
    target.recycler1 = Utils.findRequiredViewAsType(source, R.id.recycler1, "field 'recycler1'", RecyclerView.class);
    target.llScreen1 = Utils.findRequiredViewAsType(source, R.id.ll_screen1, "field 'llScreen1'", LinearLayout.class);
    target.llJob = Utils.findRequiredViewAsType(source, R.id.ll_job, "field 'llJob'", LinearLayout.class);
    target.llTask = Utils.findRequiredViewAsType(source, R.id.ll_task, "field 'llTask'", LinearLayout.class);
    target.textType = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'textType'", TextView.class);
    target.recyclerScreen1 = Utils.findRequiredViewAsType(source, R.id.recycler_screen1, "field 'recyclerScreen1'", RecyclerView.class);
    target.llJobStatus = Utils.findRequiredViewAsType(source, R.id.ll_jobStatus, "field 'llJobStatus'", LinearLayout.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'textMessage'", TextView.class);
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
    target.textTask = Utils.findRequiredViewAsType(source, R.id.text_task, "field 'textTask'", TextView.class);
    target.llBg1 = Utils.findRequiredViewAsType(source, R.id.ll_bg1, "field 'llBg1'", LinearLayout.class);
    target.imgUp = Utils.findRequiredViewAsType(source, R.id.img_up, "field 'imgUp'", ImageView.class);
    target.recyclerScreen2 = Utils.findRequiredViewAsType(source, R.id.recycler_screen2, "field 'recyclerScreen2'", RecyclerView.class);
    target.llScreen2 = Utils.findRequiredViewAsType(source, R.id.ll_screen2, "field 'llScreen2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field the constructor assigned is cleared, so the fragment holds no view references
    // after onDestroyView.
    target.recycler1 = null;
    target.llScreen1 = null;
    target.llJob = null;
    target.llTask = null;
    target.textType = null;
    target.recyclerScreen1 = null;
    target.llJobStatus = null;
    target.mSwipeToLoadLayout = null;
    target.textMessage = null;
    target.llNull = null;
    target.textTask = null;
    target.llBg1 = null;
    target.imgUp = null;
    target.recyclerScreen2 = null;
    target.llScreen2 = null;

    // Dropping target also frees the fragment and makes later calls take the throwing branch
    // above.
    this.target = null;
  }
}
