/*
 * Stand-in for com.hyphenate.easeui.EaseConstant (Hyphenate EaseUI, which can't run here): the
 * chat screen's intent keys and chat types; the app's util.Constant extends it.
 */
package com.hyphenate.easeui;

public class EaseConstant {
    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final String EXTRA_USER_ID = "userId";
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
}
