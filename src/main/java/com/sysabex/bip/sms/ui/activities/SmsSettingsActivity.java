/*
 * Settings screen for SMS handling, built as a list of rows with ids 701, 702, 703, 705 and 706
 * that drive toggles and navigation. onResume reloads useBipForSms and autoReceiveMms from
 * preferences before any rows are built. It then either rebuilds the rows into the existing
 * adapter or creates the list on first use. Toggles go through onSettingToggled. Returning from
 * the default-SMS settings with request code 1111 re-checks the default provider, logs the result
 * and updates row 702. settingItems and settingsAdapter are shared by the update helpers, which
 * change one row in place and notify only that position.
 */
package com.sysabex.bip.sms.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.sms.helpers.MessageRepositoryImpl;
import com.sysabex.bip.sms.helpers.SmsContactsHelper;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.dialogs.ImageInTopPopup;
import com.sysabex.bip.ui.main.settings.RecyclerViewAdapterSettings;
import com.sysabex.bip.ui.main.settings.SettingsItemModel;
import com.sysabex.bip.ui.settings.notification.NotificationItemSettingsActivity;
import com.sysabex.biputil.BipPreferences;
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration;
import com.sysabex.data.channel.NotificationChannelType;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.Pair;

import common.AnalyticsLogger;
import o.ColorUtils;
import o.IndexedClickListener;
import o.LogHelper;
import o.PermissionResultCallback;
import o.PermissionUtils;
import o.PopupConfirmAction;
import o.PopupDismissAction;
import com.sysabex.biputil.ViewUtils;
import o.SettingsItemListener;
import com.sysabex.biputil.permission.PermissionConstants;
import o.StringResourceUtils;
import kotlin.jvm.internal.Intrinsics;

public class SmsSettingsActivity extends BaseFragmentActivity implements SettingsItemListener {
    public static final int INIT_MARKER;
    public RecyclerViewAdapterSettings settingsAdapter;
    /**
     * Holds the same list the adapter was given; the helpers change its items and then pass it
     * back with setItems.
     */
    public ArrayList<SettingsItemModel> settingItems;
    public RecyclerView settingsRecyclerView;
    /**
     * Cached copies of stored preferences, refreshed in onResume before rows are built.
     */
    public boolean useBipForSms = false;
    public boolean autoReceiveMms = false;

    static {
        INIT_MARKER = 0;
    }

    /**
     * Finds the row with id i, sets its enabled and activated flags to z and its checked flag to
     * z2, then redraws only that position. Nothing happens when settingItems is null or no row
     * matches. If the adapter is null, the model still changes but nothing is redrawn. Example:
     * updateItemState(701, false, true) disables row 701 while leaving it checked.
     */
    public final void updateItemState(int i, boolean z, boolean z2) {
        if (this.settingItems == null) {
            return;
        }
        int i2 = 0;
        while (true) {
            if (i2 < this.settingItems.size()) {
                SettingsItemModel settingsItemModel = this.settingItems.get(i2);
                if (settingsItemModel.getId() == i) {
                    settingsItemModel.setEnabled(z);
                    settingsItemModel.setActivated(z);
                    settingsItemModel.setChecked(z2);
                    RecyclerViewAdapterSettings recyclerViewAdapterSettings = this.settingsAdapter;
                    if (recyclerViewAdapterSettings != null) {
                        recyclerViewAdapterSettings.setItems(this.settingItems);
                        this.settingsAdapter.notifyItemChanged(i2);
                        break;
                    } else {
                        return;
                    }
                }
                i2++;
            } else {
                return;
            }
        }
    }

    /**
     * Unlike updateItemState, this first makes sure rows exist. With an adapter it rebuilds them;
     * without one it runs setupRecyclerView, which fills settingItems. After that, only the
     * checked flag of the matching row changes.
     */
    public final void updateItemChecked(int i, boolean z) {
        if (this.settingItems == null) {
            if (this.settingsAdapter != null) {
                List<SettingsItemModel> buildSettingItems = buildSettingItems();
                this.settingItems = (ArrayList) buildSettingItems;
                this.settingsAdapter.setItems(buildSettingItems);
                this.settingsAdapter.notifyDataSetChanged();
            } else {
                setupRecyclerView();
            }
        }
        int i2 = 0;
        while (true) {
            if (i2 < this.settingItems.size()) {
                SettingsItemModel settingsItemModel = this.settingItems.get(i2);
                if (settingsItemModel.getId() == i) {
                    settingsItemModel.setChecked(z);
                    RecyclerViewAdapterSettings recyclerViewAdapterSettings = this.settingsAdapter;
                    if (recyclerViewAdapterSettings != null) {
                        recyclerViewAdapterSettings.setItems(this.settingItems);
                        this.settingsAdapter.notifyItemChanged(i2);
                        break;
                    } else {
                        return;
                    }
                }
                i2++;
            } else {
                return;
            }
        }
    }

    @Override // com.sysabex.bip.ui.base.BaseFragmentActivity, androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, android.app.Activity
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // 1111 is the request code promptDefaultSms passes when it opens the default SMS settings.
        if (i == 1111) {
            boolean i3 = SmsContactsHelper.isBipDefaultSmsProvider();
            LogHelper.logBoolean("onActivityResult isBipDefaultSmsProvider : ", i3, "BaseFragmentActivity");
            if (i3) {
                AnalyticsLogger.logEvent(this, "Settings_SMS_DefaultSMS", new Pair("Status", "Active"));
                // Becoming the default provider also turns useBipForSms on; not being the default
                // does not turn it off here.
                setUseBipForSms(true);
            } else {
                AnalyticsLogger.logEvent(this, "Settings_SMS_DefaultSMS", new Pair("Status", "Inactive"));
            }
            // Row 702 is set to match the current default state, whichever way the user chose.
            updateItemChecked(702, i3);
        }
    }

    @Override // com.sysabex.bip.ui.base.BaseFragmentActivity, androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity, android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.settings_sms);
        ((TextView) findViewById(R.id.smsSettingsHeader).findViewById(R.id.headerNavigationTitle)).setText(getString(R.string.recommendSmsDesc));
        findViewById(R.id.headerNavigationBackButtonInner).setOnClickListener(new IndexedClickListener(this, 15));
        // The list itself is created in onResume, which runs after onCreate.
        this.settingsRecyclerView = (RecyclerView) findViewById(R.id.recylerview_settings_sms);
        // When the app is already the default provider but SMS permissions are missing, it asks
        // for them at once. The callback is built with 0 here and with 1 in onSettingToggled.
        if (SmsContactsHelper.isBipDefaultSmsProvider() && !PermissionUtils.hasPermissions(this, PermissionConstants.SMS_PERMISSIONS)) {
            getPermissionRequester().request(new PermissionResultCallback(this, 0), PermissionConstants.SMS_PERMISSIONS);
        }
    }

    @Override // com.sysabex.bip.ui.base.BaseFragmentActivity, androidx.fragment.app.FragmentActivity, android.app.Activity
    public final void onResume() {
        super.onResume();
        this.useBipForSms = SmsContactsHelper.isUseBipForSmsEnabled();
        this.autoReceiveMms = BipPreferences.getBoolean("autoReceiveMms", false);
        RecyclerViewAdapterSettings recyclerViewAdapterSettings = this.settingsAdapter;
        // Later resumes rebuild the rows from fresh values, so the screen shows changes made
        // elsewhere, such as in the system's default-app settings.
        if (recyclerViewAdapterSettings != null) {
            List<SettingsItemModel> buildSettingItems = buildSettingItems();
            this.settingItems = (ArrayList) buildSettingItems;
            recyclerViewAdapterSettings.setItems(buildSettingItems);
            this.settingsAdapter.notifyDataSetChanged();
            return;
        }
        setupRecyclerView();
    }

    @Override // o.SettingsItemListener
    public final void onSettingItemClick(int i) {
        // Row 705 opens the blocked-senders list. Row 706 opens notification settings for the
        // MMS/SMS channel, passing null as the JID and channel name.
        if (i == 705) {
            AnalyticsLogger.trackEvent("Settings_SMS_BlockedUsers", null, this, true);
            startActivity(new Intent(this, BlockedSmsUsersActivity.class));
        } else if (i == 706) {
            NotificationChannelType notificationChannelType = NotificationChannelType.MMS_SMS_MESSAGE;
            Intrinsics.checkNotNullParameter(notificationChannelType, "type");
            Intent intent = new Intent(this, (Class<?>) NotificationItemSettingsActivity.class);
            intent.putExtra("EXTRA_CHANNEL_TYPE", notificationChannelType);
            intent.putExtra("EXTRA_JID", (String) null);
            intent.putExtra("EXTRA_CHANNEL_NAME", (String) null);
            startActivity(intent);
        }
    }

    @Override // o.SettingsItemListener
    public final void onSettingToggled(int i, boolean z) {
        // Ids other than 701, 702 and 703 are ignored. For 702 the toggle value z is not stored;
        // the row changes only when the result returns in onActivityResult.
        if (i != 701) {
            if (i != 702) {
                if (i == 703) {
                    this.autoReceiveMms = z;
                    BipPreferences.setBoolean("autoReceiveMms", z, false, 12);
                    updateItemChecked(703, this.autoReceiveMms);
                    return;
                }
                return;
            }
            promptDefaultSms(702);
            return;
        }
        String[] strArr = PermissionConstants.SMS_PERMISSIONS;
        // Without SMS permissions, the toggle is not applied; a permission request is made
        // instead.
        if (PermissionUtils.hasPermissions(this, strArr)) {
            setShowSmsEnabled(z);
        } else {
            getPermissionRequester().request(new PermissionResultCallback(this, 1), strArr);
        }
    }

    /**
     * If the app is already the default, the user is sent to the system settings with request code
     * 1111. Otherwise a popup is shown, with a dismiss action built with 0 and a confirm action
     * built with the row id i that started the prompt.
     */
    public final void promptDefaultSms(int i) {
        if (SmsContactsHelper.isBipDefaultSmsProvider()) {
            SmsContactsHelper.openDefaultSmsSettings(this, 1111);
            return;
        }
        ImageInTopPopup g = SmsContactsHelper.createDefaultSmsPopup(this, new PopupDismissAction(this, 0), new PopupConfirmAction(this, i), null);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullParameter(supportFragmentManager, "fragmentManager");
        g.showPopup(supportFragmentManager, "ImageInTopPopup");
    }

    /**
     * Creates the vertical list, stores the built rows in settingItems and gives that same list to
     * a new adapter. Dividers here have no inset. It runs from onResume, or from updateItemChecked
     * when rows were never built.
     */
    public final void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, 1, false);
        this.settingsRecyclerView.setLayoutManager(linearLayoutManager);
        List<SettingsItemModel> buildSettingItems = buildSettingItems();
        this.settingItems = (ArrayList) buildSettingItems;
        RecyclerViewAdapterSettings recyclerViewAdapterSettings = new RecyclerViewAdapterSettings(buildSettingItems, this);
        this.settingsAdapter = recyclerViewAdapterSettings;
        this.settingsRecyclerView.setAdapter(recyclerViewAdapterSettings);
        RecyclerView recyclerView = this.settingsRecyclerView;
        int d = ColorUtils.getAttrColor(R.attr.themeDividerColor);
        BipRecyclerViewItemDecoration bipRecyclerViewItemDecoration = new BipRecyclerViewItemDecoration();
        bipRecyclerViewItemDecoration.orientation = BipRecyclerViewItemDecoration.VERTICAL_LIST;
        bipRecyclerViewItemDecoration.dividerHeight = 1;
        bipRecyclerViewItemDecoration.dividerColor = d;
        bipRecyclerViewItemDecoration.paddingStart = 0;
        bipRecyclerViewItemDecoration.paddingEnd = 0;
        bipRecyclerViewItemDecoration.drawLastDivider = false;
        bipRecyclerViewItemDecoration.dividerDrawable = null;
        bipRecyclerViewItemDecoration.setup(null, null, null);
        recyclerView.addItemDecoration(bipRecyclerViewItemDecoration, 0);
    }

    /**
     * Stores the flag, then updates the rows to match. Row 701 is enabled only while z is false
     * and is checked as z; row 703 is enabled only while z is true and keeps its stored
     * auto-receive value. Example: z = true leaves 701 disabled and checked and 703 enabled, and
     * also loads messages.
     */
    public final void setUseBipForSms(boolean z) {
        this.useBipForSms = z;
        Pattern pattern = SmsContactsHelper.NUMBER_PATTERN;
        BipPreferences.putBoolean("useBipForSms", z);
        updateItemState(701, !z, this.useBipForSms);
        updateItemState(703, z, BipPreferences.readBoolean("autoReceiveMms", false));
        if (z) {
            MessageRepositoryImpl.loadMessages();
        }
    }

    /**
     * Turning the option off while the app is not the default provider is applied directly. Every
     * other case, meaning turning it on or turning it off while default, logs the choice and goes
     * through promptDefaultSms with row id 701, so the change is not applied here.
     */
    public final void setShowSmsEnabled(boolean z) {
        if (!z && !SmsContactsHelper.isBipDefaultSmsProvider()) {
            setUseBipForSms(false);
            return;
        }
        String str = z ? "Active" : "Inactive";
        AnalyticsLogger.logEvent(this, "Settings_SMS_ShowSMS", new Pair("Status", str));
        promptDefaultSms(701);
    }

    /**
     * Row flags follow the default-provider state i. Row 702 is checked when the app is the
     * default. Row 701 carries !i in its last two flags, and row 703 carries i in its last two
     * flags. Rows 706 and 705 are type 4 entries built from a title only, unlike the type 3 rows
     * above them.
     */
    public final List<SettingsItemModel> buildSettingItems() {
        boolean i = SmsContactsHelper.isBipDefaultSmsProvider();
        ArrayList arrayList = new ArrayList();
        boolean z = !i;
        arrayList.add(new SettingsItemModel(702, 3, getString(R.string.use_app_as_default_sms), StringResourceUtils.getFormatted(this, R.string.use_app_as_default_sms_desc, getString(R.string.app_name)), i));
        arrayList.add(new SettingsItemModel(701, 3, StringResourceUtils.getFormatted(this, R.string.use_app_for_sms, ViewUtils.getPostfix(R.string.postfix_4, this)), StringResourceUtils.getFormatted(this, R.string.use_app_for_sms_desc, ViewUtils.getPostfix(R.string.postfix_2, this)), this.useBipForSms, z, z));
        arrayList.add(new SettingsItemModel(703, 3, getString(R.string.retrieve_mms_automatically), getString(R.string.retrieve_mms_automatically_desc), this.autoReceiveMms, i, i));
        arrayList.add(new SettingsItemModel(706, 4, getString(R.string.notification_settings)));
        arrayList.add(new SettingsItemModel(705, 4, getString(R.string.chatSettingsBlockedText)));
        return arrayList;
    }

    /** Shows a popup's fragment over this screen. */
    public void showDialogFragment(androidx.fragment.app.DialogFragment fragment) {
        // The fragment's simple class name is used as the tag, so fragments of the same class
        // share one tag.
        fragment.show(getSupportFragmentManager(), fragment.getClass().getSimpleName());
    }
}
