/*
 * Writes the four views of a system message screen (title, back row, message list and empty
 * placeholder) into the target activity's fields, and clears them again in unbind.
 */
package com.briberel.nqkj.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberel.nqkj.R;

public class SysMsgActivity_ViewBinding<T extends SysMsgActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SysMsgActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type stops the binding here with an exception that names
    // the field.
    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.recyclerSysMsg = Utils.findRequiredViewAsType(source, R.id.recycler_sysMsg, "field 'recyclerSysMsg'", RecyclerView.class);
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textHead = null;
    target.llBack = null;
    target.recyclerSysMsg = null;
    target.llNull = null;

    // Dropping the target last is what makes any later unbind call fail at the null check.
    this.target = null;
  }
}
