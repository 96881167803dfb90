/*
 * Connects a Pfragment1's seven view fields to the views of its inflated layout and clears them
 * again. The constructor looks up each id in the source view and stores the view, cast to the
 * field's type, in the target. unbind nulls the same fields and then forgets the target, so each
 * binding can be unbound only once.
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

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.briberel.nqkj.R;
import com.briberel.nqkj.view.HeadRecyclerView.WrapRecyclerView;

public class Pfragment1_ViewBinding<T extends Pfragment1> implements Unbinder {
  protected T target;

  @UiThread
  public Pfragment1_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from source or the
    // view has another type, so the layout must hold all seven ids.
    target.recycler1 = Utils.findRequiredViewAsType(source, R.id.recycler1, "field 'recycler1'", WrapRecyclerView.class);
    target.llTabar = Utils.findRequiredViewAsType(source, R.id.ll_tabar, "field 'llTabar'", LinearLayout.class);
    target.textLocation = Utils.findRequiredViewAsType(source, R.id.text_location, "field 'textLocation'", TextView.class);
    target.llStation2 = Utils.findRequiredViewAsType(source, R.id.ll_station2, "field 'llStation2'", LinearLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.imgSao = Utils.findRequiredViewAsType(source, R.id.img_sao, "field 'imgSao'", ImageView.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding finds target already null and throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler1 = null;
    target.llTabar = null;
    target.textLocation = null;
    target.llStation2 = null;
    target.llSearch = null;
    target.imgSao = null;
    target.mSwipeToLoadLayout = null;

    this.target = null;
  }
}
