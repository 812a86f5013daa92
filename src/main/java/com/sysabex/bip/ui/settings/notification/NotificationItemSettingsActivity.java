/*
 * Shows and edits the notification channel used by one chat (when a jid is given) or by one kind
 * of notification. load() reads the channel into a ViewState and rebuilds the five rows from it.
 * onSettingToggled writes a row's change into the channel and then calls load() again. For a chat
 * page, the custom box switches the chat to its own channel or back to its kind's channel; the
 * rows are editable only while the chat has its own channel.
 */
package com.sysabex.bip.ui.settings.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.main.settings.SettingsItemModel;
import com.sysabex.data.channel.NotificationChannelDataSource;
import com.sysabex.data.channel.NotificationChannelType;

import java.util.ArrayList;

import o.SettingsItemListener;
import unnamed.SettingsAdapter;

/**
 * One chat's (EXTRA_JID) or one kind's notification settings (EXTRA_CHANNEL_TYPE; EXTRA_CHANNEL_NAME: the chat's name),
 * shown as a {@link ViewState} read from the notification channel they use. A chat uses its kind's channel until the
 * "custom" box gives it its own; the rows change that channel (mute, vibration, pop-up, lock screen), which the
 * chat's (or kind's) next notifications are posted on.
 */
public class NotificationItemSettingsActivity extends BaseFragmentActivity implements SettingsItemListener {
    // The row ids of the first commit's settings fragment.
    static final int ROW_SOUND = 425, ROW_VIBRATION = 426, ROW_IMPORTANCE = 427, ROW_LOCK_SCREEN = 428, ROW_MUTE = 1302;

    /**
     * Reads and updates channels by kind and optional jid.
     */
    private NotificationChannelDataSource channels;
    private NotificationChannelType type;
    /**
     * A null jid means this page edits the kind's channel itself.
     */
    private String jid;
    private String name;
    private ViewState state;
    private CheckBox customBox;
    /**
     * The adapter holds this same list object. load() clears and refills it in place, then
     * notifies the adapter.
     */
    private final ArrayList<SettingsItemModel> rows = new ArrayList<>();
    private SettingsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_settings_notification);
        channels = new NotificationChannelDataSource(this);
        type = (NotificationChannelType) getIntent().getSerializableExtra("EXTRA_CHANNEL_TYPE");
        jid = getIntent().getStringExtra("EXTRA_JID");
        name = getIntent().getStringExtra("EXTRA_CHANNEL_NAME");
        // The title falls back from the name extra to the jid to the kind's label. For example, a
        // CALL page with neither extra shows the call label.
        setTitle(name != null ? name : jid != null ? jid : getString(type == NotificationChannelType.CALL
                ? R.string.contact_info_notification_call : R.string.contact_info_notification_message));

        customBox = findViewById(R.id.settings_check);
        // The box appears only on a chat page; a kind page has no per-chat channel to switch.
        customBox.setVisibility(jid != null ? View.VISIBLE : View.GONE);
        customBox.setOnClickListener(v -> {
            // Passes the box's new checked state and the current title to setChatChannel. load()
            // then rereads which channel the chat now uses.
            channels.setChatChannel(type, jid, String.valueOf(getTitle()), customBox.isChecked());
            load();
        });
        RecyclerView list = findViewById(R.id.recylerview_settings_notification);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SettingsAdapter(this, rows, this);
        list.setAdapter(adapter);
        load();
    }

    private void load() {
        NotificationChannel channel = channels.getChannel(type, jid);
        Uri sound = channel.getSound();
        // Only a chat whose own channel id is present counts as custom; a kind page is never
        // custom.
        boolean custom = jid != null && channels.getChatChannelId(type, jid) != null;
        int visibility = channel.getLockscreenVisibility();
        // Mute means importance at or below LOW, and the heads-up row means importance at or above
        // HIGH. Content is shown on the lock screen unless visibility is private or secret. For
        // example, importance HIGH with public visibility gives mute false, heads-up true and show
        // content true. Editing is allowed for a kind page or for a custom chat.
        state = new ViewState(type, name, jid, sound != null ? sound.toString() : null, getString(sound == null
                ? R.string.notification_settings_no_sound : Settings.System.DEFAULT_NOTIFICATION_URI.equals(sound)
                ? R.string.notification_settings_default_notifications_sounds : R.string.notification_settings_custom_sound),
                null, "", channel.getImportance() <= NotificationManager.IMPORTANCE_LOW, channel.shouldVibrate(),
                channel.getImportance() >= NotificationManager.IMPORTANCE_HIGH,
                visibility != Notification.VISIBILITY_PRIVATE && visibility != Notification.VISIBILITY_SECRET,
                jid == null || custom, custom);

        customBox.setChecked(state.isCustomChannel());
        // On a chat that still uses its kind's channel, every toggle row is disabled.
        boolean enabled = state.getAllowModifyChannel();
        rows.clear();
        rows.add(new SettingsItemModel(ROW_SOUND, 5, getString(R.string.notification_settings_sound), "", state.getSoundName()));
        rows.add(new SettingsItemModel(ROW_MUTE, 3, getString(R.string.notification_settings_mute), "",
                state.getMute(), enabled, true));
        rows.add(new SettingsItemModel(ROW_VIBRATION, 3, getString(R.string.notification_settings_vibration), "",
                state.getVibration(), enabled, true));
        // The heads-up row is also disabled while muted, because mute and heads-up both write the
        // same channel importance.
        rows.add(new SettingsItemModel(ROW_IMPORTANCE, 3, getString(R.string.notification_settings_importance),
                getString(state.getImportance() ? R.string.notification_settings_show_notifications_at_the_top_of_the_screen
                        : R.string.notification_settings_hide_notifications_at_the_top_of_the_screen),
                state.getImportance(), enabled && !state.getMute(), true));
        rows.add(new SettingsItemModel(ROW_LOCK_SCREEN, 3, getString(R.string.notification_settings_lock_screen),
                getString(state.getShowContent() ? R.string.notification_settings_show_content
                        : R.string.notification_settings_hide_content), state.getShowContent(), enabled, true));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSettingToggled(int id, boolean checked) {
        channels.updateChannel(type, jid, channel -> {
            if (id == ROW_MUTE) {
                // Mute and heads-up share the importance value. Unchecking either one sets
                // DEFAULT; checking mute sets LOW, which clears heads-up; checking heads-up sets
                // HIGH, which clears mute.
                channel.setImportance(checked ? NotificationManager.IMPORTANCE_LOW : NotificationManager.IMPORTANCE_DEFAULT);
            } else if (id == ROW_VIBRATION) {
                channel.enableVibration(checked);
            } else if (id == ROW_IMPORTANCE) {
                channel.setImportance(checked ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT);
            } else if (id == ROW_LOCK_SCREEN) {
                channel.setLockscreenVisibility(checked ? Notification.VISIBILITY_PUBLIC : Notification.VISIBILITY_PRIVATE);
            }
            return kotlin.Unit.INSTANCE;
        });
        // Reloads so the rows show what the channel now holds, rather than only the toggled value.
        load();
    }
}
