/*
 * Call settings screen for VoIP features, listing a primary-number header, a caller ID switch and
 * a network-to-app switch according to the VoipCapabilities flags and stored preferences. onResume
 * registers a receiver for FORCE_OTP_ACTION, requests the current NET2APP setting when network2App
 * is on, and rebuilds the list; onPause unregisters the receiver, so it is live only between those
 * calls. Switch changes arrive in onSwitchStateChanged: caller ID is stored locally, while the
 * network-to-app switch is checked against the NET2APP SIP account and device state before
 * updateNet2AppSetting sends it. Responses and dialog results come back through
 * CallSettingsListener instances told apart by an integer code.
 */
package com.sysabex.bip.ui.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.carrier.CarrierManager;
import com.sysabex.bip.di.AppComponent;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.theme.BipDialogHelper;
import com.sysabex.bip.theme.PermissionRefusedDialogType;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.theme.dialogs.BipDialogBuilder2;
import com.sysabex.bip.theme.dialogs.BipDialogType;
import com.sysabex.bip.theme.dialogs.BipFragmentDialog;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.base.SettingsDividerProvider;
import com.sysabex.bip.ui.chat.reaction.AdapterClickListener;
import o.ErrorConsumer;
import com.sysabex.bip.ui.dialogs.SettingsLoaderCallable;
import com.sysabex.bip.ui.main.settings.RecyclerViewAdapterSettings;
import com.sysabex.bip.ui.main.settings.SettingsItemListener;
import com.sysabex.bip.ui.main.settings.SettingsItemModel;
import com.sysabex.bip.utils.LiveDataBinder;
import com.sysabex.bip.utils.MixpanelValues;
import com.sysabex.bip.voip.registration.Net2AppErrorTypes;
import com.sysabex.bip.voip.registration.RegistrationErrorMapper;
import com.sysabex.bip.voip.registration.RegistrationStatusInfo;
import com.sysabex.biputil.AutoStartPermissionHelper;
import com.sysabex.biputil.JidBasedFeatureHelper;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.strings.StringUtils;
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration;
import com.sysabex.biputil.ui.util.rxjava.ActivityLifecycleTransformer;
import com.sysabex.data.net.CallSettingsRestApi;
import com.sysabex.data.repositories.CallSettingsRepository;
import com.sysabex.entities.settings.model.CallSettingEntity;
import com.sysabex.entities.settings.model.CallSettingsRequestModel;
import com.sysabex.entities.settings.model.CallSettingsResponse;
import com.sysabex.entities.sql.SipAccountEntity;
import com.sysabex.presenter.CallSettingsPresenter;
import com.sysabex.views.SwitchStateListener;
import com.sysabex.voip.VoipCapabilities;

import dagger.Lazy;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class CallSettingsActivity extends BaseFragmentActivity implements SwitchStateListener, SettingsItemListener {
    /**
     * Set in onCreate; generateSettingsItems reads it, so it must be assigned before the first
     * onResume or receiver callback.
     */
    public SharedPreferences preferences;
    @Inject
    public Lazy<CarrierManager> carrierManager;
    @Inject
    public CallSettingsPresenter presenter;
    public RecyclerViewAdapterSettings adapter;
    /**
     * The list most recently submitted to the adapter, replaced wholesale on each rebuild.
     */
    public ArrayList settingItems;
    /**
     * Last error dialog shown; both error dialog methods skip showing a new one while this one is
     * visible, so repeated failures do not stack dialogs.
     */
    public BipFragmentDialog errorDialog;

    /**
     * Scanned for the first NET2APP account when switch 503 changes; an empty list is handled like
     * settings not yet loaded and shows a warning instead of an update.
     */
    public List sipAccounts = new ArrayList();
    public static final int DEFAULT_CODE = 0;

    /**
     * Mirrors the "show_caller_id" preference (default true) and is reloaded on every rebuild.
     */
    public boolean checked;
    /**
     * Current network-to-app state, shown on switch 503 and inverted when an update is sent.
     */
    public boolean n2a = false;


    /**
     * Rebuilds the list only for FORCE_OTP_ACTION; a null or empty action is ignored, because
     * TextUtils.isEmpty covers both.
     */
    public final BroadcastReceiver forceOtpReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                AppLogger.debug("CallSettingsActivity", "onReceive=>intentAction: " + action);
                if ("FORCE_OTP_ACTION".equals(action))
                    CallSettingsActivity.this.generateSettingsItems();
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voip_call_settings);
        ((AppComponent) getAppComponent()).inject(this);
        // Injection on the previous line must run first or presenter is still null; both
        // interactors are detached again in onDestroy.
        presenter.callSettingsInteractor.attachView(this);
        presenter.networkSettingsInteractor.attachView(this);

        preferences = LiveDataBinder.getPreferences();

        TextView header = (TextView) findViewById(R.id.callSettingsHeader).findViewById(R.id.headerNavigationTitle);
        header.setText(getString(R.string.settingsCallText));

        findViewById(R.id.headerNavigationBackButtonInner)
                .setOnClickListener(new AdapterClickListener(this, 24));

        RecyclerView recyclerView = findViewById(R.id.recylerview_settings_call);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        int dividerColor = ThemeManager.INSTANCE.getColor(R.attr.themeDividerColor);
        SettingsDividerProvider dividerProvider = new SettingsDividerProvider(this, 1);
        BipRecyclerViewItemDecoration dividerItemDecoration = new BipRecyclerViewItemDecoration();
        dividerItemDecoration.dividerWidth = 1;
        dividerItemDecoration.dividerHeight = 1;
        dividerItemDecoration.dividerColor = dividerColor;
        dividerItemDecoration.marginStart = 0;
        dividerItemDecoration.marginEnd = 0;
        dividerItemDecoration.drawLastDivider = false;
        dividerItemDecoration.dividerProvider = dividerProvider;
        dividerItemDecoration.configure(null, null, null);
        recyclerView.addItemDecoration(dividerItemDecoration, 0);
        adapter = new RecyclerViewAdapterSettings(this);
        recyclerView.setAdapter(adapter);
        // Starts from an empty list; the real rows appear when onResume calls
        // generateSettingsItems.
        adapter.submitList(Collections.emptyList(), null);

        //Show settings
        compositeDisposable.add(JidBasedFeatureHelper.observeFeature(JidBasedFeatureHelper.Feature.APP2NETWORK).subscribe(new CallSettingsListener(this, 2)));
        // The keys match the resultKey set by the two error dialog methods and the key passed to
        // the auto-start permission dialog in onSwitchStateChanged.
        getSupportFragmentManager().setFragmentResultListener("DIALOG_RESULT_KEY", this, new CallSettingsListener(this, 0));
        getSupportFragmentManager().setFragmentResultListener("DIALOG_RESULT_PERMISSION_REFUSED", this, new CallSettingsListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // RECEIVER_NOT_EXPORTED limits delivery to this app's own broadcasts; the matching
        // unregister is in onPause.
        ContextCompat.registerReceiver(this, forceOtpReceiver, new IntentFilter("FORCE_OTP_ACTION"), null, null, ContextCompat.RECEIVER_NOT_EXPORTED);

        //Check line status
        CallSettingsRequestModel callSettingsRequestModel = new CallSettingsRequestModel();
        if (VoipCapabilities.network2App) {
            callSettingsRequestModel.addRequestType(CallSettingEntity.SettingTypes.NET2APP);
        }
        // Only NET2APP can be added above, so the request is sent only when network2App is
        // enabled.
        if (!callSettingsRequestModel.getSettings().isEmpty()) {
            CallSettingsRepository repository = (CallSettingsRepository) presenter.net2AppSettingsInteractor.repository;
            CallSettingsRestApi callSettingsRestApi = repository.remoteDataSource.callSettingsRestApi;
            String[] encryptedChunks = org.lsposed.lsparanoid.a_2.e;
            com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.i.v(-9169737633747L, encryptedChunks);
            // The token is read synchronously here, before the call is scheduled onto the IO
            // thread.
            String token = callSettingsRestApi.tokenProvider.getToken();
            Observable<CallSettingsResponse> observable = callSettingsRestApi.service.getCallSettings(CallSettingsRestApi.SERVICE_URL, token, callSettingsRequestModel);
            // The request runs on an IO thread and delivers to the main thread; listener code 0
            // takes the response and code 1 the error, all held in compositeDisposable.
            compositeDisposable.add(callSettingsRestApi.processResponse(observable, MixpanelValues.CALL_SETTINGS)
                    .compose(freemarker.log.SchedulerTransformers.ioToMain())
                    .compose(new ActivityLifecycleTransformer(this))
                    .subscribe(new CallSettingsListener(this, 0), new CallSettingsListener(this, 1)));
        }
        // The list is rebuilt from the current state immediately rather than waiting for the
        // server response.
        generateSettingsItems();
    }

    @Override
    public final void onPause() {
        super.onPause();
        unregisterReceiver(forceOtpReceiver);
    }


    @Override
    public final void onSwitchStateChanged(int id, boolean isChecked) {
        AppLogger.debug("CallSettingsActivity", "onSwitchStateChanged id: " + id + " isChecked: " + isChecked);
        switch (id) {
            case 502:
                // Flips the cached value rather than using isChecked, so it relies on checked
                // matching what the switch displayed.
                checked = !checked;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("show_caller_id", checked);
                editor.apply();
                generateSettingsItems();
                break;
            case 503:
                if (CarrierManager.isUdmSupported()) {
                    AppLogger.debug("CallSettingsActivity", "Udm feature is supported. Let's check account settings.");
                    SipAccountEntity n2aAccount = null;
                    // The first NET2APP account found is used; later ones are ignored.
                    for (Object account : sipAccounts) {
                        SipAccountEntity entity = (SipAccountEntity) account;
                        if (entity.getService() == SipAccountEntity.Service.NET2APP) {
                            n2aAccount = entity;
                            break;
                        }
                    }
                    boolean isActive = n2a;
                    // An account with no status is handled the same as no account at all.
                    if (n2aAccount == null || n2aAccount.getStatus() == null) {
                        /** If account is null it can be the client could not get settings yet.
                         * Show a warning popup to inform user about that there is a problem in communicating with server. */
                        AppLogger.debug("CallSettingsActivity", "Account is null. Client could not get settings yet.");
                        String permission = ViewUtils.getPostfix(R.string.postfix_1, this);
                        String message = StringUtils.getFormattedString(this,
                                R.string.warning_vopi_feature_not_supported,
                                permission);
                        BipDialogType.Error dialogType = BipDialogType.Error.INSTANCE;
                        BipDialogHelper.showDialog(getSupportFragmentManager(), dialogType, null, message);
                        /**roll back.*/
                        adapter.updateItem(id, false, true);
                    }else {
                        // Status is already known to be non-null here; an account that is disabled
                        // and has status "remove" is refused with the mapped registration message.
                        boolean shouldNotify = !n2aAccount.isEnabled() && n2aAccount.getStatus().equals("remove");
                        if (shouldNotify) {
                            AppLogger.debug("CallSettingsActivity", "Account is removed, return.");
                            RegistrationStatusInfo statusInfo = RegistrationErrorMapper.mapFromEntity(n2aAccount);
                            BipDialogHelper.showDialog(getSupportFragmentManager(), statusInfo.dialogType, null, statusInfo.message);
                            /**roll back.*/
                            adapter.updateItem(id, false, true);
                            //Tracker
                            PreferenceHelper.trackEvent("initiate_received", false, false, 12);
                        } else {
                            // An update proceeds for status "active", or "initial" with a reason
                            // set; for anything else, such as "initial" with no reason, nothing is
                            // sent and the switch is not rolled back.
                            boolean shouldChange = (n2aAccount.getReason() != null && n2aAccount.getStatus().equals("initial")) || n2aAccount.getStatus().equals("active");
                            if (shouldChange) {
                                com.huawei.hms.maps.a_2.E("net2app active: ", isActive, "CallSettingsActivity");

                                // The auto-start and SIM checks run only when turning the service
                                // on; turning it off skips straight to the update.
                                if (!isActive) {
                                    if (AutoStartPermissionHelper.isAutoStartAvailable(this, false) && !AutoStartPermissionHelper.isAutoStartEnabled(this)) {
                                        // The refusal is recorded before the dialog opens, and the
                                        // dialog answers under "DIALOG_RESULT_PERMISSION_REFUSED",
                                        // which listener code 1 handles.
                                        carrierManager.get().markRefused(this.getClass().toString(), true);
                                        BipDialogHelper.showPermissionRefusedDialog(this, PermissionRefusedDialogType.AUTO_START, "DIALOG_RESULT_PERMISSION_REFUSED");
                                        /**roll back.*/
                                        adapter.updateItem(id, false, true);
                                        return;
                                    } else if (CarrierManager.isSimChanged(this)) {
                                        AppLogger.debug("CallSettingsActivity", "Sim card has been changed. UDM verification not complete yet");
                                        String permission = ViewUtils.getPostfix(R.string.postfix_1, this);
                                        String message = StringUtils.getFormattedString(this,
                                                R.string.warning_vopi_feature_not_supported,
                                                permission);
                                        BipDialogType.Error dialogType = BipDialogType.Error.INSTANCE;
                                        BipDialogHelper.showDialog(getSupportFragmentManager(), dialogType, null, message);
                                        /**roll back.*/
                                        adapter.updateItem(id, false, true);
                                        return;
                                    }
                                }

                                AppLogger.debug("CallSettingsActivity", "Account is available. Settings will be updated.");
                                //Update service
                                updateNet2AppSetting(!isActive);
                            }
                        }
                    }
                } else {
                    AppLogger.debug("CallSettingsActivity", "Udm feature is not supported. Settings will be updated.");
                    //Update service
                    updateNet2AppSetting(!n2a);
                }
                break;
        }
    }

    @Override
    public final void onSettingItemClicked(int id) {
    }

    /**
     * Rebuilds every row from the capability flags: id 9999 (type 6) when either flag is set, 502
     * (type 3) with app2Network, and 503 (type 9) with network2App. For example, app2Network false
     * and network2App true gives rows 9999 and 503.
     */
    public final void generateSettingsItems() {
        checked = preferences.getBoolean("show_caller_id", true);
        AppLogger.debug("CallSettingsActivity", "generateSettingsChatItems=>app2Network: " + VoipCapabilities.app2Network + " Network2App: " + VoipCapabilities.network2App);

        ArrayList chatSettingItems = new ArrayList();
        //Voip services
        if (VoipCapabilities.app2Network || VoipCapabilities.network2App) {
            String settingItemPrimaryNumber = StringUtils.getFormattedString(this, R.string.primary_number, getString(R.string.app_name)) + " - " + com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d.t();
            chatSettingItems.add(new SettingsItemModel(9999, 6, settingItemPrimaryNumber));
            if (VoipCapabilities.app2Network) {
                String callerIdTitle = getString(R.string.callerId);
                String callerIdDescription = StringUtils.getFormattedString(this, R.string.caller_id_detail, ViewUtils.getPostfix(R.string.postfix_3, this));
                chatSettingItems.add(new SettingsItemModel(502, 3, callerIdTitle, callerIdDescription, checked));
            }
        }
        /**Network2App service*/
        if (VoipCapabilities.network2App) {
            StringBuilder callsOnNetwork = new StringBuilder();
            // With a secondary SIM the description gets a second paragraph after a blank line;
            // otherwise it has only the first sentence.
            if (ViewUtils.hasSecondarySim()) {
                callsOnNetwork.append(StringUtils.getFormattedString(this, R.string.receive_gsm_calls_on_app, ViewUtils.getPostfix(R.string.postfix_3, this)));
                callsOnNetwork.append("\n\n")
                        .append(StringUtils.getFormattedString(this, R.string.jazz_n2a_desc, getString(R.string.app_name), getString(R.string.app_name)));
            } else {
                callsOnNetwork.append(StringUtils.getFormattedString(this, R.string.receive_gsm_calls_on_app, ViewUtils.getPostfix(R.string.postfix_3, this)));
            }
            String callNetworkTitle = StringUtils.getFormattedString(this, R.string.accept_app_in_calls, ViewUtils.getPostfix(R.string.postfix_3, this));
            String callNetworkDescription = callsOnNetwork.toString();
            chatSettingItems.add(new SettingsItemModel(503, 9, callNetworkTitle, callNetworkDescription, n2a));
        }

        // Runs the loader on an IO thread, passing its result to listener code 3 and errors to
        // ErrorConsumer; the list below is submitted before this finishes.
        compositeDisposable.add(Single.fromCallable(new SettingsLoaderCallable(this, 4))
                .compose(freemarker.log.SchedulerTransformers.ioToMain())
                .subscribe(new CallSettingsListener(this, 3), new ErrorConsumer(27)));

        settingItems = chatSettingItems;
        adapter.submitList(chatSettingItems, null);
    }

    /**
     * Shows nothing unless the activity is resumed and no error dialog is visible; the message
     * comes from the Net2AppErrorTypes entry for statusCode, with the postfix formatted in only
     * when that entry has a prefix.
     */
    public final void showNet2AppErrorDialog(int statusCode) {
        if (isResumed) {
            BipFragmentDialog fragmentDialog = errorDialog;
            if (fragmentDialog == null || !fragmentDialog.isVisible()) {
                Net2AppErrorTypes error = Net2AppErrorTypes.getErrorTypeByCode(statusCode);
                String message;
                if (error.getAddPrefix() == null) {
                    message = getString(error.getErrorMsg());
                } else {
                    String postfix = ViewUtils.getPostfix(error.getAddPrefix(), this);
                    message = StringUtils.getFormattedString(this, error.getErrorMsg(), postfix);
                }
                // Its result is delivered under "DIALOG_RESULT_KEY" to the listener registered in
                // onCreate.
                BipDialogBuilder2 builder = new BipDialogBuilder2(BipDialogType.Error.INSTANCE);
                builder.resultKey = "DIALOG_RESULT_KEY";
                builder.setMessage(message);
                builder.positiveButtonText = R.string.m_permission_settings;
                builder.negativeButtonText = R.string.m_permission_ok;
                errorDialog = builder.build();
                errorDialog.show(getSupportFragmentManager());
            }
        }
    }

    /**
     * Same guards and buttons as showNet2AppErrorDialog, but with the generic error text.
     */
    public final void showGenericErrorDialog() {
        if (isResumed) {
            BipFragmentDialog fragmentDialog = errorDialog;
            if (fragmentDialog == null || !fragmentDialog.isVisible()) {
                String message = getString(R.string.generic_error_popup);
                BipDialogBuilder2 builder = new BipDialogBuilder2(BipDialogType.Error.INSTANCE);
                builder.resultKey = "DIALOG_RESULT_KEY";
                builder.setMessage(message);
                builder.positiveButtonText = R.string.m_permission_settings;
                builder.negativeButtonText = R.string.m_permission_ok;
                errorDialog = builder.build();
                errorDialog.show(getSupportFragmentManager());
            }
        }
    }

    /**
     * Sends a single NET2APP entry carrying the requested state; success goes to listener code 4
     * and errors to code 5.
     */
    public final void updateNet2AppSetting(boolean enable) {
        CallSettingsRequestModel callSettingsRequest = new CallSettingsRequestModel();
        callSettingsRequest.addRequestType(CallSettingEntity.SettingTypes.NET2APP, enable);

        compositeDisposable.add(presenter.updateCallSettings(callSettingsRequest)
                .compose(freemarker.log.SchedulerTransformers.ioToMain())
                .compose(new ActivityLifecycleTransformer(this))
                .subscribe(new CallSettingsListener(this, 4), new CallSettingsListener(this, 5)));
    }



    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are only logged; nothing else happens here.
        AppLogger.debug("CallSettingsActivity", "onActivityResult=>requestCode: " + requestCode + ", resultCode: " + resultCode);
    }

    @Override
    public final void onDestroy() {
        // Views are detached before the base teardown runs, matching the attach order in onCreate.
        presenter.callSettingsInteractor.detachView();
        presenter.networkSettingsInteractor.detachView();
        super.onDestroy();
    }
}
