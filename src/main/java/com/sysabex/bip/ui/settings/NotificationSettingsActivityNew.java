/*
 * Shows notification settings as rows in a RecyclerView and stores each switch change. onCreate
 * only finds views and sets the header title. Each onResume re-reads ten flags from
 * SharedPreferences with getStates, then rebuilds the rows and adapter with initUI. The adapter
 * reports taps and toggles through onRowItemClicked and onSwitchStateChanged. Switches 27 to 33 go
 * through a connectivity check to changePreference and are flipped back by setSwitchState when
 * offline or on error; switches 34 to 36 are written straight to SharedPreferences.
 */
package com.sysabex.bip.ui.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.main.settings.SettingsItemModel;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;
import com.sysabex.biputil.ui.base.components.BipTextView;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import org.jivesoftware.smack.packet.Packet;

import unnamed.SettingsAdapter;
import o.SettingsItemListener;
import com.sysabex.biputil.network.NetworkUtils;
import unnamed.PreferencesProvider;
import unnamed.BooleanSubscriber;
import unnamed.RxSchedulers;

public class NotificationSettingsActivityNew extends BaseFragmentActivity implements SettingsItemListener {

    private BipRecyclerView recylerview_settings_notification;
    private LinearLayoutManager layoutManager;
    private SettingsAdapter adapterSettings;
    private ArrayList<SettingsItemModel> settingsItemModelArrayList;

    /**
     * Snapshot of stored switch states, read only when rows are built. Toggling a switch does not
     * update these fields; the next onResume reloads them.
     */
    boolean isMessageNotificationEnable;
    boolean isGroupMessageNotificationEnable;
    boolean isMessageNotificationSoundEnable;
    boolean isShowMessagePreviewEnable;
    boolean isCallNotificationEnable;
    boolean isCallNotificationSoundEnable;
    boolean isCallVipEnable;
    boolean isInAppNotificationsEnable;
    boolean isInAppVibEnable;
    boolean isInAppSoundEnable;

    /**
     * Assigned in onCreate, which runs before onResume, so getStates and the in-app handlers can
     * use it.
     */
    SharedPreferences shared_pref;

    /**
     * Public with a single View parameter, the signature a layout onClick attribute requires; it
     * closes the screen.
     */
    public void HeaderBackClick(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493254);

        // No rows are built here; onResume builds them so their switch states are re-read each
        // time the screen returns.
        shared_pref = PreferencesProvider.getPreferences();
        recylerview_settings_notification = (BipRecyclerView) findViewById(R.id.recylerview_settings_notification);

        View layout_header_notifications = findViewById(R.id.layout_header_notifications);

        BipTextView txt_header_title = (BipTextView) layout_header_notifications.findViewById(R.id.txt_header_title);

        txt_header_title.setText(getString(2131691151));

    }

    @Override
    public void onResume() {
        super.onResume();
        // getStates must come first, because row models copy the flag fields when they are built.
        // In the other order the rows would show the previous snapshot, or all false on the first
        // resume.
        getStates();
        initUI();
    }

    private void initUI() {
        // A new layout manager, list and adapter replace the old ones on every resume;
        // setSwitchState and refreshItemList act on the latest ones.
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recylerview_settings_notification.setLayoutManager(layoutManager);

        settingsItemModelArrayList = generateSettingsNotificationItems();

        adapterSettings = new SettingsAdapter(mContext, settingsItemModelArrayList, this);
        recylerview_settings_notification.setAdapter(adapterSettings);
    }

    private ArrayList<SettingsItemModel> generateSettingsNotificationItems() {
        // Four blocks, each opened by an id 9999, type 6 row; the first three close with an id
        // 9998, type 7 row with empty text. Ids 26 and 37 open other screens, and ids 27 to 36
        // carry a switch state.
        ArrayList<SettingsItemModel> settingsItemModelArrayList = new ArrayList<SettingsItemModel>();

        settingsItemModelArrayList.add(new SettingsItemModel(9999, 6, this.getString(2131690853)));
        settingsItemModelArrayList.add(new SettingsItemModel(26, 4, this.getString(2131690047)));
        settingsItemModelArrayList.add(new SettingsItemModel(37, 4, this.getString(2131689898)));
        settingsItemModelArrayList.add(new SettingsItemModel(9998, 7, ""));

        settingsItemModelArrayList.add(new SettingsItemModel(9999, 6, this.getString(2131691006)));
        settingsItemModelArrayList.add(new SettingsItemModel(27, 1, this.getString(2131689991), isMessageNotificationEnable));
        settingsItemModelArrayList.add(new SettingsItemModel(28, 1, this.getString(2131689993), isGroupMessageNotificationEnable));
        // The sound rows (ids 29 and 32) take a fifth string joined from two resource strings with
        // a space. Counting from 0, this row sits at index 7, after 9999, 26, 37, 9998, 9999, 27
        // and 28. That is the position refreshed when id 29 is flipped back.
        settingsItemModelArrayList.add(new SettingsItemModel(29, 1, this.getString(2131689992), isMessageNotificationSoundEnable, getString(2131691005) + " " + this.getString(2131689992)));
        settingsItemModelArrayList.add(new SettingsItemModel(30, 1, this.getString(2131689997), isShowMessagePreviewEnable));
        settingsItemModelArrayList.add(new SettingsItemModel(9998, 7, ""));

        settingsItemModelArrayList.add(new SettingsItemModel(9999, 6, this.getString(2131689885)));
        settingsItemModelArrayList.add(new SettingsItemModel(31, 1, this.getString(2131689887), isCallNotificationEnable));
        settingsItemModelArrayList.add(new SettingsItemModel(32, 1, this.getString(2131689992), isCallNotificationSoundEnable, getString(2131689885) + " " + this.getString(2131689992)));
        settingsItemModelArrayList.add(new SettingsItemModel(33, 1, this.getString(2131689886), isCallVipEnable));
        settingsItemModelArrayList.add(new SettingsItemModel(9998, 7, ""));

        settingsItemModelArrayList.add(new SettingsItemModel(9999, 6, this.getString(2131690634)));
        settingsItemModelArrayList.add(new SettingsItemModel(34, 1, this.getString(2131689994), isInAppNotificationsEnable));
        settingsItemModelArrayList.add(new SettingsItemModel(35, 1, this.getString(2131689995), isInAppSoundEnable));
        settingsItemModelArrayList.add(new SettingsItemModel(36, 1, this.getString(2131689996), isInAppVibEnable));


        return settingsItemModelArrayList;
    }


    @Override
    public void onRowItemClicked(int itemID) {
        // Only ids 26 and 37 open another screen, by class name; any other id does nothing. When
        // that screen closes, onResume rebuilds this list.
        switch (itemID) {
            case 26:
                startActivity(new Intent().setClassName(this, "com.sysabex.bip.ui.settings.MessageSoundSettingsActivity"));
                break;
            case 37:
                startActivity(new Intent().setClassName(this, "com.sysabex.bip.ui.settings.CallSoundSettingsActivity"));
                break;
        }
    }

    @Override
    public void onSwitchStateChanged(int ItemID, boolean enabled) {
        // Ids 27 to 33 map to a numeric key for changePreference; for example, 29 sends 1 and 31
        // sends 15. Ids 34 to 36 are saved under the same keys getStates reads, need no network
        // and are never reverted.
        switch (ItemID) {
            case 27:
                onSettingsSwitchChanged(13, enabled, 27);
                break;

            case 28:
                onSettingsSwitchChanged(4, enabled, 28);
                break;

            case 29:
                onSettingsSwitchChanged(1, enabled, 29);
                break;

            case 30:
                onSettingsSwitchChanged(3, enabled, 30);
                break;

            case 31:
                onSettingsSwitchChanged(15, enabled, 31);
                break;

            case 32:
                onSettingsSwitchChanged(16, enabled, 32);
                break;

            case 33:
                onSettingsSwitchChanged(17, enabled, 33);
                break;

            case 34:
                shared_pref.edit().putBoolean("inapp_notifications", enabled).apply();
                break;

            case 36:
                shared_pref.edit().putBoolean("inapp_vibration", enabled).apply();
                break;

            case 35:
                shared_pref.edit().putBoolean("inapp_sound", enabled).apply();
                break;

        }

    }


    /**
     * Takes both the request key and the row id, so a failure can find the row to reset. For
     * example, turning id 29 off while offline calls setSwitchState(29, true).
     */
    private void onSettingsSwitchChanged(int ServicePrefKey, boolean isEnabled, int onSwitchChangedKey) {
        // When the change cannot be applied, inform the user and flip the switch back
        if (NetworkUtils.isNotConnected(getApplicationContext())) {
            NetworkUtils.showNoConnection(this, getApplicationContext());
            setSwitchState(onSwitchChangedKey, !isEnabled);
        } else
            changePreference(ServicePrefKey, isEnabled, onSwitchChangedKey);
    }


    private void getStates() {
        // When no value is stored, the first six flags default to false and the last four to true.
        isMessageNotificationEnable = shared_pref.getBoolean("one_to_one_msg_notificafication", false);
        isGroupMessageNotificationEnable = shared_pref.getBoolean("group_user_notification", false);
        isMessageNotificationSoundEnable = shared_pref.getBoolean("notification_preferences_sound", false);
        isShowMessagePreviewEnable = shared_pref.getBoolean("show_preview", false);
        isCallNotificationEnable = shared_pref.getBoolean("call_show_notification", false);
        isCallNotificationSoundEnable = shared_pref.getBoolean("call_notification_sound_enabled", false);
        isCallVipEnable = shared_pref.getBoolean("call_vibration", true);
        isInAppNotificationsEnable = shared_pref.getBoolean("inapp_notifications", true);
        isInAppVibEnable = shared_pref.getBoolean("inapp_vibration", true);
        isInAppSoundEnable = shared_pref.getBoolean("inapp_sound", true);
    }

    /**
     * Linear search by row id: only the first match gets isChecked set and is redrawn, and an
     * unknown id changes nothing. The list is null until the first onResume.
     */
    private void setSwitchState(int rowItemID, boolean isEnabled) {
        for (int i = 0; i < settingsItemModelArrayList.size(); i++) {
            SettingsItemModel itemModel = settingsItemModelArrayList.get(i);
            if (itemModel.id == rowItemID) {
                itemModel.isChecked = isEnabled;
                refreshItemList(i);
                break;
            }
        }
    }

    private void refreshItemList(int pos) {
        if (adapterSettings != null)
            adapterSettings.notifyItemChanged(pos);
    }

    private void changePreference(int preference, boolean enabled, final int switchID) {
        // The request gets schedulers and progress toggling before subscribing, and its
        // subscription joins compositeDisposable. Nothing is written to SharedPreferences on this
        // path.
        Observable observable = messagingPresenter.get().setProfileAvatarFlag(preference, enabled);
        observable = RxSchedulers.applySchedulers(observable);
        observable = withToggleGenericProgress(observable);
        compositeDisposable.add((Disposable) observable.subscribeWith(new BooleanSubscriber() {

            @Override
            public void onNext(Object t) {
                Packet packet = (Packet) t;
                forwardPacket(packet);
            }

            public void forwardPacket(Packet p) {
                super.onNext(p);
            }

            @Override
            public void onError(Throwable e) {
                // The captured switchID and enabled let the error path restore the row to its
                // state before the toggle, as the offline path does.
                setSwitchState(switchID, !enabled);
            }

        }));

    }

}
