/*
 * Stand-in for com.hyphenate.chat.EMMessageBody (Hyphenate chat SDK, which can't run here): the
 * content of a message; EMTextMessageBody is the only kind here.
 */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
