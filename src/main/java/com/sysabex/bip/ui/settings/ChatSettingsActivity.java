/*
 * Chat settings screen, built as a list of items whose integer ids route taps and switch changes.
 * onCreate wires the shared dependencies from the application component and finds the
 * RecyclerView. Each onResume re-reads the current preferences, builds a new item list and sets a
 * new adapter, so changes made in the sub-screens appear on return. Taps go to onItemClicked,
 * which opens a sub-screen per id; switch changes go to onItemToggled, which saves the change and
 * then updates only the affected row through updateItemChecked.
 */
package com.sysabex.bip.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity;
import com.sysabex.bip.ui.base.ActivityInjector;
import com.sysabex.bip.ui.main.settings.RecyclerViewAdapterSettings;
import com.sysabex.bip.ui.main.settings.SettingsItemModel;
import com.sysabex.bip.ui.settings.wallpaper.ChatWallpapersActivity;
import com.sysabex.bip.ui.translate.activities.TranslateLanguageListActivity;
import com.sysabex.biputil.BipPreferences;
import com.sysabex.biputil.JidBasedFeatureHelper;
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration;
import com.sysabex.core_ui.passcode.PasscodeLockHelper;

import io.reactivex.Single;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;

import common.AnalyticsLogger;
import o.AppComponent;
import o.AppUtils;
import common.BackupFeatureFlags;
import common.BackupNotifications;
import common.CollectionUtils;
import o.ColorUtils;
import common.DiscoveryConfig;
import o.ImosPresenter;
import common.LifecycleBoundTransformer;
import com.sysabex.biputil.network.NetworkUtils;
import common.PasscodeStateProvider;
import common.PresenterProvider;
import common.SaveMediaSettings;
import o.SchedulersProvider;
import common.ServicesTabSettings;
import o.SettingsItemListener;
import o.StringResourceUtils;
import o.ToastUtils;

public class ChatSettingsActivity extends BaseFragmentToolbarActivity implements SettingsItemListener {

    public static final int DEFAULT_VALUE = 0;

    public RecyclerView recyclerView;
    public RecyclerViewAdapterSettings settingsAdapter;
    /**
     * Same list the adapter was built with, so updateItemChecked can change an item and tell the
     * adapter which position moved.
     */
    public ArrayList<SettingsItemModel> settingsItems;

    public boolean blueTickEnabled;
    /**
     * Boxed so that null means the encryption state has not been fetched yet; once set, the 301
     * tap reuses it instead of querying again.
     */
    public Boolean encryptionEnabled;

    public String autoDownloadText;
    public String saveToGalleryText;
    public boolean servicesTabEnabled;
    public String backupSummary;

    public ImosPresenter e2eProvider;
    public androidx.lifecycle.ViewModelProvider.Factory viewModelFactory;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_settings_new);
        AppComponent appComponent = BipApplication.getInstance().getAppComponent();
        PasscodeLockHelper.injectPasscodeLock(this, PasscodeStateProvider.lazy(appComponent.passcodeLockProvider));
        ActivityInjector.injectMessagingPresenter(this, PresenterProvider.lazy(appComponent.messagingPresenterProvider));
        ActivityInjector.injectContactsRepository(this, PresenterProvider.lazy(appComponent.contactsRepositoryProvider));
        ActivityInjector.injectPermissionManager(this, PresenterProvider.lazy(appComponent.permissionManagerProvider));
        ActivityInjector.injectThemeManager(this, PresenterProvider.lazy(appComponent.themeManagerProvider));
        ActivityInjector.injectNotificationManager(this, PresenterProvider.lazy(appComponent.notificationManagerProvider));
        ActivityInjector.injectAppDataHolder(this, appComponent.appDataHolderProvider.get());
        ActivityInjector.injectPreferenceStore(this, appComponent.preferenceStoreProvider.get());
        ActivityInjector.injectConnectionManager(this, appComponent.connectionManagerProvider.get());
        ActivityInjector.injectAnalyticsManager(this, PresenterProvider.lazy(appComponent.analyticsManagerProvider));
        ActivityInjector.injectCallManager(this, PresenterProvider.lazy(appComponent.callManagerProvider));
        this.viewModelFactory = appComponent.viewModelFactory();
        // Resolved lazily, so the E2E manager is only obtained when the backup row actually needs
        // it.
        e2eProvider = PresenterProvider.lazy(appComponent.e2eManagerProvider);
        setToolbarTitle(R.string.settingsChatText);
        recyclerView = (RecyclerView) findViewById(R.id.rvChatSettings);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Context context = getApplicationContext();
        blueTickEnabled = appDataHolder.isBlueTickEnabled();
        // NotSet falls through to the Never label, so a user who never chose a strategy sees
        // "never" as the summary.
        switch (SaveMediaSettings.getStrategy()) {
            case Always:
                saveToGalleryText = context.getString(R.string.chatSettingsSaveToGalleryAlways);
                break;
            case Never:
            case NotSet:
                saveToGalleryText = context.getString(R.string.chatSettingsSaveToGalleryNever);
                break;
            case WithoutChannelAndService:
                saveToGalleryText = context.getString(R.string.chatSettingsSaveToGalleryWithoutChannelAndService);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        servicesTabEnabled = ServicesTabSettings.isServicesTabEnabled();

        // The backup row's summary starts empty on every resume.
        backupSummary = "";

        // Mode 1 gives the Wi-Fi-only label and 0 the never label; any other value, for example 2,
        // falls to the default and shows "always".
        switch (AppUtils.getAutoDownloadMode(context)) {
            case 1:
                autoDownloadText = context.getString(R.string.chatSettingsAutoDownloadOnlyInWifi);
                break;
            case 0:
                autoDownloadText = context.getString(R.string.chatSettingsAutoDownloadNever);
                break;
            default:
                autoDownloadText = context.getString(R.string.chatSettingsAutoDownloadAlways);
        }
        // A fresh vertical layout manager is set on every resume, together with the new adapter
        // below.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        ArrayList<SettingsItemModel> settingItems = new ArrayList<>();

        // Because && binds tighter than ||, the backup row shows when the JID backup feature and
        // legacy backup are both on, or whenever new backup is on regardless of the JID feature.
        if (JidBasedFeatureHelper.isFeatureEnabled(JidBasedFeatureHelper.Feature.BACKUP) && BackupFeatureFlags.isLegacyBackupEnabled() || BackupFeatureFlags.isNewBackupEnabled())
            settingItems.add(new SettingsItemModel(301, 5, getString(R.string.backup_settings_title), StringResourceUtils.getFormattedString(this, R.string.backup_settings_text, getString(R.string.app_name)), backupSummary));

        // The services-tab switch needs both the tab to be available and the JID discovery
        // feature; its checked state comes from servicesTabEnabled read above.
        if (DiscoveryConfig.isServicesTabAvailable() && JidBasedFeatureHelper.isFeatureEnabled(JidBasedFeatureHelper.Feature.DISCOVERY))
            settingItems.add(new SettingsItemModel(303, 3, getString(R.string.service_tab_settings_title), getString(R.string.service_tab_settings_text), servicesTabEnabled));

        settingItems.add(new SettingsItemModel(302, 4, getString(R.string.chatWallpaperTitle)));

        settingItems.add(new SettingsItemModel(304, 5, getString(R.string.chatSettingsAutoDownloadText), getString(R.string.chatSettingsAutoDownloadExplainText), autoDownloadText));

        settingItems.add(new SettingsItemModel(305, 5, getString(R.string.savemedia_title_accesibility), getString(R.string.savemedia_accesibility), saveToGalleryText));

        // The blue-tick switch starts from the value in appDataHolder, which onItemToggled later
        // re-reads to correct the row.
        settingItems.add(new SettingsItemModel(307, 3, getString(R.string.chatSettingsBlueTickText), getString(R.string.chatSettingsBlueTickExplainText), blueTickEnabled));

        // The summary is the stored incoming-language value; when nothing is stored, or it equals
        // the empty default, the device-language label is shown instead.
        if (com.sysabex.bip.ui.translate.helpers.TranslateHelper.isTranslateEnabled())
            settingItems.add(new SettingsItemModel(310, 5, getString(R.string.translate_default_incoming_message_language), getString(R.string.translate_settings_desc), AppUtils.areEqual(PreferenceManager.getDefaultSharedPreferences(this).getString("auto_translate_incoming_language_value", ""), "") ? getString(R.string.translate_device_language) : PreferenceManager.getDefaultSharedPreferences(this).getString("auto_translate_incoming_language_value", "")));

        settingsItems = settingItems;

        settingsAdapter = new RecyclerViewAdapterSettings(settingsItems, this);
        recyclerView.setAdapter(settingsAdapter);

        // onResume runs many times, so the divider is added only once; without this check,
        // dividers would stack up on every return to the screen.
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(new BipRecyclerViewItemDecoration(1, 1, ColorUtils.getThemeColor(R.attr.themeDividerColor), 0, 0, false, null, null, null, null));
    }

    @Override
    public final void onItemClicked(int toolbarId) {
        // Ids here match the ones given to the items in onResume; toggle ids 303 and 307 are not
        // listed and fall through without action.
        switch (toolbarId) {
            case 310:
                Intent intent = new Intent(ChatSettingsActivity.this, TranslateLanguageListActivity.class);
                intent.putExtra("EXTRA_MESSAGE_TYPE_HEADER", getString(R.string.translate_incoming_message));
                // The translate screen receives the stored language code so it can mark the
                // current choice; an empty string is passed when none is stored.
                intent.putExtra("EXTRA_LANGUAGE_CODE", PreferenceManager.getDefaultSharedPreferences(this).getString("auto_translate_incoming_language_code", ""));
                startActivity(intent);
                break;
            case 301:
                if (BackupFeatureFlags.isNewBackupEnabled()) {
                    AnalyticsLogger.logEvent("BackUpSetting", null, this, true);
                    // A running backup has its notification cancelled before the settings screen
                    // opens.
                    if (com.sysabex.backup.BackupManager.isBackupRunning())
                        BackupNotifications.cancel(this, false, 14);

                    // The backup settings screen is started by class name string rather than by
                    // class reference.
                    startActivity(new Intent().setClassName(this, "com.sysabex.backup.ui.activity.BackupSettingsActivity"));
                } else {
                    // With encryptionEnabled still null, the E2E manager is asked on the shared
                    // schedulers, bound to this activity's lifecycle; otherwise the cached value
                    // is wrapped in Single.just. True opens the E2E settings screen and false the
                    // info screen. An error is ignored, so no screen opens.
                    compositeDisposable.add((encryptionEnabled == null ? (BackupFeatureFlags.isNewBackupEnabled() ? Single.just(encryptionEnabled = Boolean.FALSE) : ((com.sysabex.bip.e2e.E2eManager) e2eProvider.get()).isEncryptionEnabled().compose(SchedulersProvider.applySchedulers()).compose(new LifecycleBoundTransformer(this))) : Single.just(encryptionEnabled))
                            .subscribe(enable -> {
                                if (enable) {
                                    Intent intentl = new Intent(this, E2ESettingsActivity.class);
                                    startActivity(intentl);
                                } else {
                                    startActivity(new Intent(this, EndToEncryptionSettingsInfoActivity.class));
                                }
                            }, throwable -> {
                            }));

                }
                break;
            case 305:
                Intent newIntent = new Intent(ChatSettingsActivity.this, SaveMediaToGallerySettingsActivity.class);
                startActivity(newIntent);
                break;
            case 304:
                Intent newIntent2 = new Intent(ChatSettingsActivity.this, AutoDownloadSettingsActivity.class);
                startActivity(newIntent2);
                break;
            case 302:
                Intent newIntent3 = new Intent(ChatSettingsActivity.this, ChatWallpapersActivity.class);
                startActivity(newIntent3);
        }
    }

    @Override
    public final void onItemToggled(int toggleId, boolean isChecked) {
        switch (toggleId) {
            case 307:
                // Offline, the change is not sent; refreshBlueTickItem resets the switch to the
                // stored value, so the row does not show a state the server never got.
                if (NetworkUtils.isNetworkUnavailable(getApplicationContext())) {
                    ToastUtils.showNoConnectionToast(this);
                    refreshBlueTickItem();
                    break;
                } else {
                    // 18 is the blue tick (read receipt) privacy setting
                    getMessagingPresenter().setProfileAvatarFlag(18, !appDataHolder.isBlueTickEnabled()).compose(SchedulersProvider.applySchedulers()).compose(new LifecycleBoundTransformer(this)).subscribe(enable -> refreshBlueTickItem(), throwable -> refreshBlueTickItem());
                    break;
                }
            case 303:
                servicesTabEnabled = isChecked;
                // The choice is saved first, so the next onResume reads it back through
                // ServicesTabSettings, then it is logged and the row is updated in place.
                BipPreferences.putBoolean("service_tab_enabled", isChecked, false, 12);
                AnalyticsLogger.logEvent(isChecked ? "SettingsSetShowServicesTab" : "SettingsSetHideServicesTab", null, this, true);
                updateItemChecked(303, servicesTabEnabled);
                break;
            default:
                break;
        }
    }

    /**
     * Finds the first item with the given id, sets its checked state and notifies only that
     * position. With an empty list or no match nothing changes. If the adapter is null, the model
     * is updated without notifying.
     */
    public final void updateItemChecked(int toogleId, boolean isChecked) {
        if (CollectionUtils.isNotEmpty(settingsItems)) {
            for (int i = 0; i < settingsItems.size(); i++) {
                SettingsItemModel item = settingsItems.get(i);
                if (item.getId() == toogleId) {
                    item.setChecked(isChecked);
                    if (settingsAdapter != null) {
                        settingsAdapter.notifyItemChanged(i);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Sets the blue-tick row to whatever appDataHolder now holds, whatever the user's switch
     * showed.
     */
    public final void refreshBlueTickItem() {
        updateItemChecked(307, appDataHolder.isBlueTickEnabled());
    }
}
