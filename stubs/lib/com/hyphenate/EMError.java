/*
 * Stand-in for com.hyphenate.EMError (Hyphenate chat SDK, which can't run here): the error codes
 * the app compares with.
 */
package com.hyphenate;

public class EMError {
    /** The same user signed in on another device. */
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    /** The user has been removed from the chat server. */
    public static final int USER_REMOVED = 207;
}
