// Stand-in for the customer-service chat SDK (Easemob Kefu, com.hyphenate), a chat service that is
// not rebuilt here. Written from the app's calls.
package com.hyphenate.helpdesk.callback;

/** The answer to a ChatClient call: onSuccess, or onError with a code and a message. */
public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
