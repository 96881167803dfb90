/*
 * Stand-in for com.hyphenate.chat.EMGroupManager (Hyphenate chat SDK, which can't run here). The
 * in-memory chat store keeps no group list of its own (the app's server lists groups), so loading
 * the groups has nothing to read.
 */
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    public void loadAllGroups() {
    }
}
