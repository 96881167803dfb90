/*
 * ButterKnife view binding for YanZhenActivity2 that assigns its header text, back icon and back
 * container from the root view in the constructor and clears all three fields in unbind. A missing
 * or mistyped view makes findRequiredViewAsType throw, with the field name in the message.
 */
package com.briberel.nqkj.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberel.nqkj.R;

public class YanZhenActivity2_ViewBinding<T extends YanZhenActivity2> implements Unbinder {
  protected T target;

  @UiThread
  public YanZhenActivity2_ViewBinding(T target, View source) {
    this.target = target;

    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textHead = null;
    target.imgBack = null;
    target.llBack = null;

    // Clearing target makes any later unbind call throw.
    this.target = null;
  }
}
