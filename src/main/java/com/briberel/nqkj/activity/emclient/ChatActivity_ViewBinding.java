/*
 * Binds ChatActivity's six view fields from a content view and clears them again on unbind. The
 * constructor fills them and unbind nulls the same six, so a field added to one side must be added
 * to the other.
 */
package com.briberel.nqkj.activity.emclient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberel.nqkj.R;

public class ChatActivity_ViewBinding<T extends ChatActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ChatActivity_ViewBinding(T target, View source) {
        // Kept so that unbind can later reach the same activity.
        this.target = target;

        // Each lookup is required: a missing id, or a view of another class, throws at bind time
        // with the quoted field name in the message.
        target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.textGroupDetail = Utils.findRequiredViewAsType(source, R.id.text_groupDetail, "field 'textGroupDetail'", TextView.class);
        target.recyclerChat = Utils.findRequiredViewAsType(source, R.id.recycler_chat, "field 'recyclerChat'", RecyclerView.class);
        target.editMsg = Utils.findRequiredViewAsType(source, R.id.edit_msg, "field 'editMsg'", EditText.class);
        target.textSendMsg = Utils.findRequiredViewAsType(source, R.id.text_sendMsg, "field 'textSendMsg'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is dropped below, so calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.textHead = null;
        target.llBack = null;
        target.textGroupDetail = null;
        target.recyclerChat = null;
        target.editMsg = null;
        target.textSendMsg = null;

        this.target = null;
    }
}
