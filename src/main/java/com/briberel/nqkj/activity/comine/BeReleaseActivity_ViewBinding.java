/*
 * Links the four views of the publish screen (title, back row, content box and confirm button) to
 * the fields BeReleaseActivity declares, and unlinks them in unbind.
 */
package com.briberel.nqkj.activity.comine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberel.nqkj.R;

public class BeReleaseActivity_ViewBinding<T extends BeReleaseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BeReleaseActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    // The content box must be an EditText, since the activity reads its text on confirm; a view of
    // another type fails the bind.
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.textConfirm = Utils.findRequiredViewAsType(source, R.id.text_confirm, "field 'textConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textHead = null;
    target.llBack = null;
    target.editContent = null;
    target.textConfirm = null;

    this.target = null;
  }
}
