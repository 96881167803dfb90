/*
 * Stand-in for com.hyphenate.chat.EMMessage (Hyphenate chat SDK, which can't run here): a text
 * message from the signed-in user to a user or a group, with its time and send status.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMMessage {

    public enum ChatType {
        Chat,
        GroupChat
    }

    public enum Status {
        CREATE,
        INPROGRESS,
        SUCCESS,
        FAIL
    }

    private final String from;
    private final String to;
    private final long msgTime;
    private final EMMessageBody body;
    private ChatType chatType = ChatType.Chat;
    private volatile Status status = Status.CREATE;
    private EMCallBack callback;

    private EMMessage(String from, String to, EMMessageBody body) {
        this.from = from;
        this.to = to;
        this.body = body;
        this.msgTime = System.currentTimeMillis();
    }

    /** A text message from the signed-in user (null if none) to a user name or group id. */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), to, new EMTextMessageBody(content));
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType != null ? chatType : ChatType.Chat;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public EMMessageBody getBody() {
        return body;
    }

    /** The id of the signed-in user's conversation this message belongs to. */
    public String conversationId() {
        if (chatType == ChatType.GroupChat || from == null || from.equals(EMClient.getInstance().getCurrentUser())) {
            return to;
        }
        return from;
    }

    public Status status() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    /** Told by EMChatManager.sendMessage whether the message was sent. */
    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return callback;
    }
}
