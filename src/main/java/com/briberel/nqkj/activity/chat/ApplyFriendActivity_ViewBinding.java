package com.briberel.nqkj.activity.chat;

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

public class ApplyFriendActivity_ViewBinding<T extends ApplyFriendActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ApplyFriendActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.recyclerApply = Utils.findRequiredViewAsType(source, R.id.recycler_apply, "field 'recyclerApply'", RecyclerView.class);
        target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
        target.editApply = Utils.findRequiredViewAsType(source, R.id.edit_apply, "field 'editApply'", EditText.class);
        target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind works once; a second call throws because target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.textHead = null;
        target.llBack = null;
        target.recyclerApply = null;
        target.llNull = null;
        target.editApply = null;
        target.mSwipeToLoadLayout = null;

        // Dropping the reference frees the activity and marks the binding as used.
        this.target = null;
    }
}
