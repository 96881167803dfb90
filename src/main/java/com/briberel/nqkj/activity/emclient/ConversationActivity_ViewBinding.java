/*
 * Fills ConversationActivity's four bound views from its content view and nulls them on unbind,
 * and the two lists of fields must match. The empty-state layout found here is the one
 * loadConversations shows or hides.
 */
package com.briberel.nqkj.activity.emclient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberel.nqkj.R;

public class ConversationActivity_ViewBinding<T extends ConversationActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ConversationActivity_ViewBinding(T target, View source) {
        this.target = target;

        // These are required lookups: a missing id or a wrong view class throws during binding and
        // names the field.
        target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.recyclerConversation = Utils.findRequiredViewAsType(source, R.id.recycler_conversation, "field 'recyclerConversation'", RecyclerView.class);
        target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeat unbind finds no target and throws, since the first call cleared it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.textHead = null;
        target.llBack = null;
        target.recyclerConversation = null;
        target.llNull = null;

        this.target = null;
    }
}
