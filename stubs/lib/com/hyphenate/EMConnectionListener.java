/*
 * Stand-in for com.hyphenate.EMConnectionListener (Hyphenate chat SDK, which can't run here):
 * told when the chat connection comes up or goes down (with an EMError code).
 */
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
