package com.sysabex.bip.ui.settings.notification;

import android.os.Bundle;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.data.channel.NotificationChannelType;

/**
 * One chat's notification settings (EXTRA_CHANNEL_TYPE message or call, EXTRA_JID, EXTRA_CHANNEL_NAME: the chat's
 * name). Its settings fragment is not built, so the screen names the chat and the kind and shows nothing more.
 */
public class NotificationItemSettingsActivity extends BaseFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("EXTRA_CHANNEL_NAME");
        setTitle(name != null ? name : getIntent().getStringExtra("EXTRA_JID"));
        TextView kind = new TextView(this);
        int padding = getResources().getDimensionPixelOffset(R.dimen.default_icon_size);
        kind.setPadding(padding, padding, padding, padding);
        kind.setText(getIntent().getSerializableExtra("EXTRA_CHANNEL_TYPE") == NotificationChannelType.CALL
                ? R.string.contact_info_notification_call : R.string.contact_info_notification_message);
        setContentView(kind);
    }
}
