// Stand-in for the customer-service chat SDK (Easemob Kefu, com.hyphenate), a chat service that is
// not rebuilt here. Written from the app's calls.
package com.hyphenate.helpdesk.easeui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

/**
 * The chat screen's place: it shows the title from IntentBuilder (default "在线客服") and the
 * service number, and no chat. Back closes it. Needs an <activity> entry in the manifest.
 */
public class BaseChatActivity extends Activity {
    static final String DEFAULT_TITLE = "在线客服";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(IntentBuilder.EXTRA_TITLE_NAME);
        if (TextUtils.isEmpty(title)) {
            title = DEFAULT_TITLE;
        }
        String number = getIntent().getStringExtra(IntentBuilder.EXTRA_SERVICE_IM_NUMBER);
        setTitle(title);

        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);

        TextView heading = new TextView(this);
        heading.setText(title);
        heading.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        root.addView(heading);

        if (!TextUtils.isEmpty(number)) {
            TextView service = new TextView(this);
            service.setText("客服号: " + number);
            service.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            service.setPadding(0, pad / 2, 0, 0);
            root.addView(service);
        }
        setContentView(root);
    }
}
