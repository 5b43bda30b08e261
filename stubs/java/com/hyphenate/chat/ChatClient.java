// Stand-in for the customer-service chat SDK (Easemob Kefu, com.hyphenate), a chat service that is
// not rebuilt here. Written from the app's calls.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers as a reachable chat service would, keeping its accounts in memory for the run:
 * register succeeds for a new user and reports USER_ALREADY_EXIST (203) for one already
 * registered; login succeeds for a registered user with the right password, and otherwise
 * reports an error. Answers arrive later on the main thread, not inside the call.
 */
public class ChatClient {
    /** Error code for registering a user name that is taken. */
    public static final int USER_ALREADY_EXIST = 203;
    /** Error code for logging in as a user that is not registered. */
    public static final int USER_NOT_FOUND = 204;
    /** Error code for logging in with the wrong password. */
    public static final int USER_AUTHENTICATION_FAILED = 202;
    /** Error code for an empty user name or password. */
    public static final int INVALID_USER_NAME = 101;

    private static final ChatClient INSTANCE = new ChatClient();

    private final Map<String, String> accounts = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private ChatClient() {
    }

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public void register(String user, String pwd, Callback callback) {
        final int code;
        final String message;
        synchronized (accounts) {
            if (isEmpty(user) || isEmpty(pwd)) {
                code = INVALID_USER_NAME;
                message = "invalid user name or password";
            } else if (accounts.containsKey(user)) {
                code = USER_ALREADY_EXIST;
                message = "user already exist";
            } else {
                accounts.put(user, pwd);
                code = 0;
                message = null;
            }
        }
        answer(callback, code, message);
    }

    public void login(String user, String pwd, Callback callback) {
        final int code;
        final String message;
        synchronized (accounts) {
            String known = user == null ? null : accounts.get(user);
            if (isEmpty(user) || isEmpty(pwd)) {
                code = INVALID_USER_NAME;
                message = "invalid user name or password";
            } else if (known == null) {
                code = USER_NOT_FOUND;
                message = "user not found";
            } else if (!known.equals(pwd)) {
                code = USER_AUTHENTICATION_FAILED;
                message = "invalid password";
            } else {
                code = 0;
                message = null;
            }
        }
        answer(callback, code, message);
    }

    private void answer(Callback callback, int code, String message) {
        if (callback == null) {
            return;
        }
        main.post(() -> {
            if (code == 0) {
                callback.onSuccess();
            } else {
                callback.onError(code, message);
            }
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
