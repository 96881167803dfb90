package com.briberel.nqkj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberel.nqkj.R;
import com.briberel.nqkj.view.HeadRecyclerView.WrapRecyclerView;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Binds the view fields of SearchActivity from its content view. Every lookup is required, so a
 * missing id or a view of another type fails at bind time and names the field.
 */
public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerSearch = Utils.findRequiredViewAsType(source, R.id.recycler_search, "field 'recyclerSearch'", WrapRecyclerView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.textCancel = Utils.findRequiredViewAsType(source, R.id.text_cancel, "field 'textCancel'", TextView.class);
    target.textClearRecord = Utils.findRequiredViewAsType(source, R.id.text_clearRecord, "field 'textClearRecord'", TextView.class);
    target.flexboxSearch = Utils.findRequiredViewAsType(source, R.id.flexbox_search, "field 'flexboxSearch'", FlexboxLayout.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound field is nulled so the activity holds no views after unbind.
    target.recyclerSearch = null;
    target.llSearch = null;
    target.editSearch = null;
    target.textCancel = null;
    target.textClearRecord = null;
    target.flexboxSearch = null;
    target.llBack = null;

    this.target = null;
  }
}
