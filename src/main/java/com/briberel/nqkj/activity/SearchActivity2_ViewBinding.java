/*
 * Connects each @BindView field of SearchActivity2 to its view: the constructor looks up every id
 * in the given source view and stores it in the activity, and unbind sets the same fields back to
 * null. The constructor runs once, and unbind may run at most once after it.
 */
package com.briberel.nqkj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.briberel.nqkj.R;

public class SearchActivity2_ViewBinding<T extends SearchActivity2> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails with an exception naming the field if the id is missing from source or its
   * view is not of the declared type, so a layout change that drops or retypes a view fails here,
   * at bind time.
   */
  @UiThread
  public SearchActivity2_ViewBinding(T target, View source) {
    this.target = target;

    // The string argument is used only to name the field in that failure message.
    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.imgUp1 = Utils.findRequiredViewAsType(source, R.id.img_up1, "field 'imgUp1'", ImageView.class);
    target.llDefault = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'llDefault'", LinearLayout.class);
    target.imgUp2 = Utils.findRequiredViewAsType(source, R.id.img_up2, "field 'imgUp2'", ImageView.class);
    target.llConditions = Utils.findRequiredViewAsType(source, R.id.ll_conditions, "field 'llConditions'", LinearLayout.class);
    target.imgUp3 = Utils.findRequiredViewAsType(source, R.id.img_up3, "field 'imgUp3'", ImageView.class);
    target.llScreening = Utils.findRequiredViewAsType(source, R.id.ll_screening, "field 'llScreening'", LinearLayout.class);
    target.recyclerJob = Utils.findRequiredViewAsType(source, R.id.recycler_job, "field 'recyclerJob'", RecyclerView.class);
    target.recyclerScreen1 = Utils.findRequiredViewAsType(source, R.id.recycler_screen1, "field 'recyclerScreen1'", RecyclerView.class);
    target.recyclerScreen2 = Utils.findRequiredViewAsType(source, R.id.recycler_screen2, "field 'recyclerScreen2'", RecyclerView.class);
    target.llScreen1 = Utils.findRequiredViewAsType(source, R.id.ll_screen1, "field 'llScreen1'", LinearLayout.class);
    target.llScreen2 = Utils.findRequiredViewAsType(source, R.id.ll_screen2, "field 'llScreen2'", LinearLayout.class);
    target.textName1 = Utils.findRequiredViewAsType(source, R.id.text_name1, "field 'textName1'", TextView.class);
    target.textName2 = Utils.findRequiredViewAsType(source, R.id.text_name2, "field 'textName2'", TextView.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.llBg1 = Utils.findRequiredViewAsType(source, R.id.ll_bg1, "field 'llBg1'", LinearLayout.class);
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'textMessage'", TextView.class);
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so bindings are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textHead = null;
    target.llBack = null;
    target.imgUp1 = null;
    target.llDefault = null;
    target.imgUp2 = null;
    target.llConditions = null;
    target.imgUp3 = null;
    target.llScreening = null;
    target.recyclerJob = null;
    target.recyclerScreen1 = null;
    target.recyclerScreen2 = null;
    target.llScreen1 = null;
    target.llScreen2 = null;
    target.textName1 = null;
    target.textName2 = null;
    target.mSwipeToLoadLayout = null;
    target.llBg1 = null;
    target.textMessage = null;
    target.llNull = null;
    target.editSearch = null;
    target.llSearch = null;

    // Cleared last, after every field, so the null check above detects any later call.
    this.target = null;
  }
}
