// Stand-in for the customer-service chat SDK (Easemob Kefu, com.hyphenate), a chat service that is
// not rebuilt here. Written from the app's calls.
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.helpdesk.easeui.ui.BaseChatActivity;

/** Builds the Intent that opens the chat screen, carrying the service number and title as extras. */
public class IntentBuilder {
    /** Extra: the customer-service IM number (String). */
    public static final String EXTRA_SERVICE_IM_NUMBER = "im_number";
    /** Extra: the chat screen's title (String). */
    public static final String EXTRA_TITLE_NAME = "title_name";

    private final Context context;
    private Class<?> targetClass = BaseChatActivity.class;
    private String serviceIMNumber;
    private String titleName;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        this.serviceIMNumber = serviceIMNumber;
        return this;
    }

    public IntentBuilder setTitleName(String titleName) {
        this.titleName = titleName;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(context, targetClass);
        if (serviceIMNumber != null) {
            intent.putExtra(EXTRA_SERVICE_IM_NUMBER, serviceIMNumber);
        }
        if (titleName != null) {
            intent.putExtra(EXTRA_TITLE_NAME, titleName);
        }
        return intent;
    }
}
