package com.briberel.nqkj.activity.emclient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberel.nqkj.R;
import com.briberel.nqkj.view.HeadRecyclerView.WrapRecyclerView;

/**
 * Binds the view fields of GroupMemberlActivity from its content view. Every lookup is required, so a
 * missing id or a view of another type fails at bind time and names the field.
 */
public class GroupMemberlActivity_ViewBinding<T extends GroupMemberlActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GroupMemberlActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.recyclerGroup = Utils.findRequiredViewAsType(source, R.id.recycler_group, "field 'recyclerGroup'", WrapRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound field is nulled so the activity holds no views after unbind.
    target.textHead = null;
    target.llBack = null;
    target.recyclerGroup = null;

    this.target = null;
  }
}
