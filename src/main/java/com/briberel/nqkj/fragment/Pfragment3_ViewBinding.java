package com.briberel.nqkj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.briberel.nqkj.R;
import com.briberel.nqkj.view.HeadRecyclerView.WrapRecyclerView;

/**
 * Binds the view fields of Pfragment3 from the view its onCreateView inflated. Every lookup is
 * required, so a missing id or a view of another type fails at bind time and names the field.
 */
public class Pfragment3_ViewBinding<T extends Pfragment3> implements Unbinder {
  protected T target;

  @UiThread
  public Pfragment3_ViewBinding(T target, View source) {
    this.target = target;

    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.recycler3 = Utils.findRequiredViewAsType(source, R.id.recycler3, "field 'recycler3'", WrapRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound field is nulled so the fragment holds no views after unbind.
    target.mSwipeToLoadLayout = null;
    target.recycler3 = null;

    this.target = null;
  }
}
