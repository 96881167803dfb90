package com.briberel.nqkj.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.briberel.nqkj.R;

/**
 * Binds the view fields of CompanyCollectActivity from its content view. Every lookup is required, so a
 * missing id or a view of another type fails at bind time and names the field.
 */
public class CompanyCollectActivity_ViewBinding<T extends CompanyCollectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CompanyCollectActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.recyclerCompanyCollet = Utils.findRequiredViewAsType(source, R.id.recycler_companyCollet, "field 'recyclerCompanyCollet'", RecyclerView.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound field is nulled so the activity holds no views after unbind.
    target.llBack = null;
    target.textHead = null;
    target.recyclerCompanyCollet = null;
    target.mSwipeToLoadLayout = null;

    this.target = null;
  }
}
