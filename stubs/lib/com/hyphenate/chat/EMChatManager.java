/*
 * Stand-in for com.hyphenate.chat.EMChatManager (Hyphenate chat SDK, which can't run here): the
 * in-memory chat store. Each user has their own conversations, keyed by the peer's user name
 * (single chat) or the group id (group chat); the calls work on the signed-in user's. Sending
 * stores the message in the sender's conversation and, for a single chat, in the receiver's. A
 * group's conversation is one for all its members: a user who opens it sees every message sent.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {

    private static final int USER_NOT_LOGIN = 201;

    /** User name ("" for nobody signed in) to that user's conversations, oldest first. */
    private final Map<String, Map<String, EMConversation>> store = new HashMap<>();
    /** Group id to the group's conversation, which every member's conversations share. */
    private final Map<String, EMConversation> groups = new HashMap<>();

    EMChatManager() {
    }

    private Map<String, EMConversation> conversationsOf(String user) {
        String key = user == null ? "" : user;
        Map<String, EMConversation> conversations = store.get(key);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            store.put(key, conversations);
        }
        return conversations;
    }

    private EMConversation find(String user, String id, EMConversation.EMConversationType type, boolean create) {
        Map<String, EMConversation> conversations = conversationsOf(user);
        EMConversation conversation = conversations.get(id);
        if (conversation == null && type == EMConversation.EMConversationType.GroupChat && groups.containsKey(id)) {
            conversation = groups.get(id);
            conversations.put(id, conversation);
        }
        if (conversation == null && create && id != null) {
            conversation = new EMConversation(id, type != null ? type : EMConversation.EMConversationType.Chat);
            conversations.put(id, conversation);
            if (type == EMConversation.EMConversationType.GroupChat) {
                groups.put(id, conversation);
            }
        }
        return conversation;
    }

    /** The conversation, or null if there is none. */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return getConversation(id, type, false);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        return find(EMClient.getInstance().getCurrentUser(), id, type, createIfNotExists);
    }

    /** The signed-in user's conversations by id, in the order they began. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversationsOf(EMClient.getInstance().getCurrentUser()));
    }

    /** The conversations are in memory already: nothing to load. */
    public void loadAllConversations() {
    }

    /**
     * Stores the message, marks it sent and calls its status callback, on the caller's thread.
     * A message made while nobody was signed in has no sender and fails.
     */
    public void sendMessage(EMMessage message) {
        EMCallBack callback = message.getMessageStatusCallback();
        String from = message.getFrom();
        if (from == null) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(USER_NOT_LOGIN, "user is not logged in");
            }
            return;
        }
        synchronized (this) {
            if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                find(from, message.getTo(), EMConversation.EMConversationType.GroupChat, true).addMessage(message);
            } else {
                find(from, message.getTo(), EMConversation.EMConversationType.Chat, true).addMessage(message);
                if (message.getTo() != null && !message.getTo().equals(from)) {
                    find(message.getTo(), from, EMConversation.EMConversationType.Chat, true).addMessage(message);
                }
            }
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
