/*
 * Shows a one-item settings list whose switch reflects serviceEnabled. onCreate builds the list
 * with the default false, then sends a PreferencesIQ; SettingsSyncObserver sets serviceEnabled
 * from key 21 and calls setupRecyclerView to rebuild. Toggling item 801 either flips it back at
 * once when offline, or sends the new value under key 21, and ServiceToggleObserver flips it back
 * if that request fails.
 */
package com.sysabex.bip.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.main.settings.SettingsItemModel;

import java.util.ArrayList;
import java.util.List;

import o.ConnectivityChecker2;
import unnamed.SettingsAdapter;
import o.SettingsItemListener;
import o.StringFormatter;
import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.bip.xmpp.client.smack.IqSender;
import com.sysabex.bip.xmpp.client.smack.iq.PreferencesIQ;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import unnamed.RxSchedulers;

public class SysabexSettingsActivity  extends BaseFragmentActivity implements SettingsItemListener {

    private RecyclerView recyclerView;
    private List<SettingsItemModel> settingsItems;
    private SettingsAdapter adapter;
    /**
     * Package-private so SettingsSyncObserver can write it. It is read only when
     * buildSettingsItems runs, so a change shows only after a rebuild.
     */
    boolean serviceEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sysabex_settings_services);
        getComponent().injectSysabexSettingsActivity(this);
        View header = findViewById(R.id.sysabexServicesSettingsHeader);
        ((TextView)header.findViewById(R.id.headerNavigationTitle)).
                setText(getString(R.string.sysabex_services));
        findViewById(R.id.headerNavigationBackButtonInner).setOnClickListener(
                v -> finish());

        recyclerView = findViewById(R.id.recylerview_sysabex_settings);
        settingsItems = new ArrayList<>();
        // This first build shows the switch off until the server reply sets serviceEnabled.
        setupRecyclerView();
        MessagingPresenter presenter = messagingPresenter.get();
        PreferencesIQ settingsQuery = new PreferencesIQ();
        Observable settingsObservable = RxSchedulers.applySchedulers(
                IqSender.getInstance().sendIq(presenter.xmppConnection, settingsQuery));
        getDisposables().add((Disposable) settingsObservable.subscribeWith(new SettingsSyncObserver(SysabexSettingsActivity.this)));
    }

    /**
     * Creates a new layout manager, item list contents and adapter on every call, so it also
     * serves as the refresh after serviceEnabled changes.
     */
    final void setupRecyclerView() {
        //Setup layout manager for items with orientation
        //Currently only vertical orientation
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        //Adding items to recyclerview
        settingsItems = buildSettingsItems(settingsItems);
        // A new adapter replaces the old one; updateItemChecked notifies whichever adapter is
        // current.
        adapter = new SettingsAdapter(mContext, settingsItems, this);
        recyclerView.setAdapter(adapter);
    }

    private List<SettingsItemModel> buildSettingsItems(List<SettingsItemModel> settingsItems) {
        // Clears and refills the same list in place, so the adapter and updateItemChecked keep
        // sharing one list object.
        settingsItems.clear();
        settingsItems.add(new SettingsItemModel(
                801,
                3,
                StringFormatter.format(R.string.get_information_from_app, getString(R.string.app_name)),
                StringFormatter.format(R.string.get_service_messages_from_app, getString(R.string.app_name)),
                serviceEnabled));
        return settingsItems;
    }

    // Update checked state of the item with the given id.
    void updateItemChecked(int itemId, boolean checked) {
        // Linear search by id. It stops at the first match and does nothing when no item has that
        // id.
        for (int i = 0; i < settingsItems.size(); i++) {
            if(settingsItems.get(i).id == itemId) {
                settingsItems.get(i).isChecked = checked;
                if (adapter != null) {
                    adapter.notifyItemChanged(i);
                }
                break;
            }
        }
    }


    @Override
    public final void onItemClicked(int id) {
        // Clicks are ignored; only the switch state is acted on.
        return;
    }

    @Override
    public final void onItemChecked(int id, boolean isChecked) {
        // Only item 801 is handled; other ids do nothing.
        if (id == 801) {
            if (ConnectivityChecker2.isDisconnected(getApplicationContext())) {
                ConnectivityChecker2.showNoConnection(SysabexSettingsActivity.this, getApplicationContext());
                // Offline, nothing is sent, and the switch is set back to its previous value.
                updateItemChecked(id, !isChecked);
            } else {
                // Sent under key 21, the same key SettingsSyncObserver reads, with the new checked
                // value.
                Observable toggleObservable = RxSchedulers.applySchedulers(
                        messagingPresenter.get().setProfileAvatarFlag(21, isChecked));
                getDisposables().add((Disposable) toggleObservable
                        .subscribeWith(new ServiceToggleObserver(SysabexSettingsActivity.this, isChecked)));
            }
        }
    }
}
