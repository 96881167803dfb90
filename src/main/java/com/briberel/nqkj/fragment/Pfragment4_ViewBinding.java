/*
 * Connects Pfragment4's @BindView fields to views in its inflated layout and later releases them.
 * The constructor looks up each of the twelve ids under source and stores the cast view in the
 * matching field. unbind sets those same fields to null and drops the fragment. It is the Unbinder
 * that ButterKnife.bind returns for Pfragment4, which calls unbind in onDestroyView.
 */
package com.briberel.nqkj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.briberel.nqkj.R;

public class Pfragment4_ViewBinding<T extends Pfragment4> implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  protected T target;

  @UiThread
  public Pfragment4_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent under source or the view has another
    // type; the quoted field name goes into that error message.
    target.recycler4 = Utils.findRequiredViewAsType(source, R.id.recycler4, "field 'recycler4'", RecyclerView.class);
    target.textFriend = Utils.findRequiredViewAsType(source, R.id.text_friend, "field 'textFriend'", TextView.class);
    target.textGroup = Utils.findRequiredViewAsType(source, R.id.text_group, "field 'textGroup'", TextView.class);
    target.llApply = Utils.findRequiredViewAsType(source, R.id.ll_apply, "field 'llApply'", LinearLayout.class);
    target.llSysMsg = Utils.findRequiredViewAsType(source, R.id.ll_sysMsg, "field 'llSysMsg'", LinearLayout.class);
    target.textAddf = Utils.findRequiredViewAsType(source, R.id.text_addf, "field 'textAddf'", TextView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
    target.textSysMsg = Utils.findRequiredViewAsType(source, R.id.text_sysMsg, "field 'textSysMsg'", TextView.class);
    target.textApplyMsg = Utils.findRequiredViewAsType(source, R.id.text_applyMsg, "field 'textApplyMsg'", TextView.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler4 = null;
    target.textFriend = null;
    target.textGroup = null;
    target.llApply = null;
    target.llSysMsg = null;
    target.textAddf = null;
    target.llSearch = null;
    target.llNull = null;
    target.textSysMsg = null;
    target.textApplyMsg = null;
    target.mSwipeToLoadLayout = null;
    target.editSearch = null;

    // Dropping the reference releases the fragment from this binding and marks the binding as
    // spent for the check above.
    this.target = null;
  }
}
