/*
 * Stand-in for com.hyphenate.EMCallBack (Hyphenate chat SDK, which can't run here): the outcome
 * of a login, logout or message send.
 */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
