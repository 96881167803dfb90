/*
 * Stand-in for com.hyphenate.chat.EMTextMessageBody (Hyphenate chat SDK, which can't run here):
 * the text of a text message.
 */
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
