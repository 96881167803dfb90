/*
 * Stand-in for com.hyphenate.chat.EMClient (Hyphenate chat SDK: the served build fails bytecode
 * verification, needs native libraries and the vendor's chat server). The process-wide entry to a
 * small chat server kept in memory: login accepts any non-empty user name and password, records
 * the user and tells the callback and the connection listeners (on the main looper); logout
 * forgets the user. Messages and conversations live in chatManager().
 */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {

    private static final int INVALID_USER_NAME = 101;
    private static final int INVALID_PASSWORD = 102;

    private static final EMClient INSTANCE = new EMClient();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** The signed-in user name, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public void login(final String userName, String password, final EMCallBack callback) {
        final int error;
        if (userName == null || userName.trim().isEmpty()) {
            error = INVALID_USER_NAME;
        } else if (password == null || password.isEmpty()) {
            error = INVALID_PASSWORD;
        } else {
            error = 0;
            currentUser = userName;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != 0) {
                    if (callback != null) {
                        callback.onError(error, error == INVALID_USER_NAME ? "invalid user name" : "invalid password");
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess();
                }
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
            }
        });
    }

    public void logout(boolean unbindToken, final EMCallBack callback) {
        currentUser = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
