/*
 * Holds string keys for contact-list items, account-state reasons, change-broadcast actions and
 * conference extras. It extends EaseConstant, so one class name reaches both the inherited
 * constants and these.
 */
package com.briberel.nqkj.util;

import com.hyphenate.easeui.EaseConstant;

/**
 * Only static constants are declared here, so the class is not meant to be instantiated.
 */
public class Constant extends EaseConstant {

 
    //新的朋友
    public static final String NEW_FRIENDS_USERNAME="item_new_friends";
    //群聊
    public static final String GROUP_USERNAME="item_groups";

    //聊天室

    public static final String CHAT_ROOM="item_chatroom";
    //聊天机器人

    public static final String CHAT_ROBOT="item_robots";



    /**
     * Each value is the literal string written and read under that key, so changing a value breaks
     * agreement with any code that still uses the old string.
     */
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE="msgtype";

    public static final String ACCOUNT_REMOVED="account_removed";//被删除

    public static final String ACCOUNT_CONFLICT="conflict";//冲突

    public static final String ACCOUNT_FORBIDDEN="user_forbidden";//封禁用户
    /**
     * The account-state values are plain strings, and only their text tells them apart.
     */
    public static final String ACCOUNT_KICKED_BY_CHANGE_PASSWORD="kicked_by_change_password";

    public static final String ACCOUNT_KICKED_BY_OTHER_DEVICE="kicked_by_another_device";

    /**
     * The action names keep the spelling CHANAGED, and their values are the strings used to match
     * broadcasts.
     */
    public static  final String ACTION_GROUP_CHANAGED="action_group_changed"; //群组变化广播

    public static final String ACTION_CONTACT_CHANAGED="action_contact_changed";//联系人变化广播

    /**
     * The three conference keys hold a conference id, a password and a creator flag under short
     * literal names.
     */
    public static final String EXTRA_CONFERENCE_ID="confId";

    public static final String EXTRA_CONFERENCE_PASS ="password";

    public static final String EXTRA_CONFERENCE_IS_CREATOR="is_creator";

}
