/*
 * Wires a Pfragment2's fifteen bound view fields to the views of its inflated layout and clears
 * them when the fragment's views go. The constructor looks up each id in source and stores the
 * view, cast to the field's type, in the target. unbind nulls the same fields and then forgets the
 * target, so the unbind in Pfragment2.onDestroyView works once for each binding.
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

public class Pfragment2_ViewBinding<T extends Pfragment2> implements Unbinder {
  protected T target;

  @UiThread
  public Pfragment2_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from source or the
    // view has another type, so the layout must hold every id below.
    target.recycler2 = Utils.findRequiredViewAsType(source, R.id.recycler2, "field 'recycler2'", RecyclerView.class);
    target.llScreen = Utils.findRequiredViewAsType(source, R.id.ll_screen, "field 'llScreen'", LinearLayout.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.llF2head = Utils.findRequiredViewAsType(source, R.id.ll_f2head, "field 'llF2head'", LinearLayout.class);
    target.textJobType = Utils.findRequiredViewAsType(source, R.id.text_jobType, "field 'textJobType'", TextView.class);
    target.llJobType = Utils.findRequiredViewAsType(source, R.id.ll_jobType, "field 'llJobType'", LinearLayout.class);
    target.imgUp1 = Utils.findRequiredViewAsType(source, R.id.img_up1, "field 'imgUp1'", ImageView.class);
    target.imgUp2 = Utils.findRequiredViewAsType(source, R.id.img_up2, "field 'imgUp2'", ImageView.class);
    target.imgUp3 = Utils.findRequiredViewAsType(source, R.id.img_up3, "field 'imgUp3'", ImageView.class);
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'textMessage'", TextView.class);
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
    // recyclerScreen2 and llScreen2 form the area drop-down panel, which Pfragment2 fills and
    // toggles.
    target.recyclerScreen2 = Utils.findRequiredViewAsType(source, R.id.recycler_screen2, "field 'recyclerScreen2'", RecyclerView.class);
    target.llScreen2 = Utils.findRequiredViewAsType(source, R.id.ll_screen2, "field 'llScreen2'", LinearLayout.class);
    target.llArea = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    target.textArea = Utils.findRequiredViewAsType(source, R.id.text_area, "field 'textArea'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler2 = null;
    target.llScreen = null;
    target.mSwipeToLoadLayout = null;
    target.llF2head = null;
    target.textJobType = null;
    target.llJobType = null;
    target.imgUp1 = null;
    target.imgUp2 = null;
    target.imgUp3 = null;
    target.textMessage = null;
    target.llNull = null;
    target.recyclerScreen2 = null;
    target.llScreen2 = null;
    target.llArea = null;
    target.textArea = null;

    // With target dropped, any later unbind call fails at the check above.
    this.target = null;
  }
}
