/*
 * Main screen activity for registered users, holding a tabbed fragment in mainFragmentContainer.
 * Creation first sends unregistered users to SMS validation or onboarding, and users with an
 * unfinished profile to the profile screen. Only after that does it inject dependencies, route the
 * launch intent through a chain of handlers, pick the starting tab and start backup, push,
 * permission and migration work. pendingNavigationItem and pendingExtras are set by onNewIntent
 * and onResume and consumed by openPendingTab, which clears them. Typing indicators are kept in
 * the shared ChatStateStore: setChatState writes entries, and notifyTypingStates prunes them and
 * reports changed chats over the EventBus.
 */
package com.sysabex.bip.ui.main;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.PackageManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obsalio.Obsalio;
import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.battery.impl.BatteryOptimizationInfoPopup;
import com.sysabex.bip.battery.impl.RequestDisableBatteryOptimizations;
import com.sysabex.bip.e2e.E2eManager;
import com.sysabex.bip.onboarding.OnboardingActivity;
import com.sysabex.bip.games.GamesHelper;
import com.sysabex.bip.imos.ImosRegistrationHelper;
import com.sysabex.bip.mediastore.MediaStoreProvider;
import com.sysabex.bip.theme.dialogs.alert.BipAlertDialog;
import com.sysabex.bip.ui.backup.BackupChooseActivity;
import com.sysabex.bip.ui.backup.dialog.WarnUserAboutBackupFragmentDialog;
import com.sysabex.bip.ui.backup.dialog.WarnUserAboutBackupFragmentDialog_;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.channel.helpers.ChannelAddressHelper;
import com.sysabex.bip.ui.firststart.RegisterSMSValidationActivity;
import com.sysabex.bip.ui.firststart.MyProfileActivity;
import com.sysabex.bip.ui.navigation.NavigationHelper;
import com.sysabex.bip.ui.navigation.NavigationItemType;
import com.sysabex.bip.utils.BusHelper;
import com.sysabex.bip.utils.models.obsalio.AppHibernationState;
import com.sysabex.bip.utils.performance.AppInitPerfUtils;
import com.sysabex.biputil.KeyboardUtils;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.biputil.JidBasedFeatureHelper;
import com.sysabex.biputil.chat.BipChatState;
import com.sysabex.core_ui.passcode.PasscodeActivityResultContract;
import com.sysabex.data.AppAuth;
import com.sysabex.data.net.ImosRestApi;
import com.sysabex.data.net.ImosRestClient;
import com.sysabex.entities.Webip.groupLink.BaseWebipResponse;
import com.sysabex.entities.Imos.request.TxnRequestBean;
import com.sysabex.entities.Imos.response.IsTosRequiredResponseBean;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import o.AccountUtils;
import o.ActionHandler;
import o.ActivityCallback;
import o.ActivityDependency;
import o.ActivityHandler;
import o.ActivityResultManager;
import o.ActivityTask;
import o.AlertDialogBuilder;
import common.AnalyticsLogger;
import o.AppComponent;
import o.AppEvent;
import o.AppUtils;
import o.BackPressHandler;
import o.BackupCallable;
import o.BackupFlags;
import o.BackupService;
import o.BatteryOptimizationHelper;
import o.BottomItem;
import o.BuildConfig;
import o.CallCheckUtils;
import o.CallPermissionCallback;
import o.CallState;
import o.ChannelJoinErrorHandler;
import common.ChannelService;
import o.ChatStateEntry;
import o.ChatStateStore;
import o.ChatStatesEvent;
import o.ConfigChangeManager;
import o.ConfigCheckRunnable;
import o.ConfigCheckTask;
import o.CreatePerfEvent;
import o.DialogDismissListener;
import o.DialogUtils;
import io.reactivex.disposables.Disposable;
import o.EmergencyView;
import o.ErrorConsumer;
import o.EventBus;
import o.FilterPredicate;
import o.GroupResponseCallable;
import o.GroupService;
import o.ImosPresenter;
import o.IntentHandler;
import o.IntentUtils;
import o.LinphoneManager;
import common.LogUtils;
import common.Logger;
import o.MainThreadSchedulers;
import o.MessageStore;
import o.MigrationCallable;
import o.NetworkTypeUtils;
import com.sysabex.biputil.network.NetworkUtils;
import o.PerfToken;
import com.sysabex.biputil.permission.PermissionConstants;
import o.PermissionRequestCallback;
import o.PermissionUtils;
import o.PreferencesUtils;
import common.ProgressTransformer;
import o.RegistrationUtils;
import o.RxMapper;
import o.SchedulersProvider;
import o.SessionEventDispatcher;
import o.SessionEventListener;
import o.SingleFlatMapper;
import o.StartPerfEvent;
import o.StringDecoder;
import com.sysabex.biputil.strings.StringUtils;
import o.TabHostFragment;
import o.ThemeAttributes;
import o.ThreadSchedulers;
import o.ToastUtils;
import o.TypingStateListener;

import org.linphone.core.Call;
import org.linphone.core.Core;

/**
 * Listens for typing states and session events and provides the permission manager. The four
 * session callbacks each forward to SessionEventDispatcher together with this activity.
 */
public class BiPActivity extends BaseFragmentActivity implements TypingStateListener, SessionEventListener,
        com.sysabex.biputil.permission.IPermissionManagerProvider {

    /** The screen the permission requests and the calls of its pages are made from (the emergency page's). */
    @Override
    public android.app.Activity getActivity() {
        return this;
    }

    /**
     * Hands the base activity's permission helper to anything that asks this provider for a
     * permission manager.
     */
    @Override
    public com.sysabex.biputil.permission.PermissionManager providePermissionManager() {
        return permissionHelper();
    }

    public static final int INITIAL_FLAG = 0;
    private static final String TAG = "BipActivity";

    /**
     * onActivityResult shows the backup warning dialog under this fragment tag when the backup
     * chooser is cancelled.
     */
    private static final String TAG_WARN_USER_ABOUT_BACKUP_DLG = "WarnUserAboutBackupFragmentDialog";

    /**
     * Each provider's get() result is cast at its call site to the service it supplies:
     * BackupService, GroupService, ChannelService, MediaStoreProvider or E2eManager.
     */
    public ImosPresenter backupServiceProvider;
    public ImosPresenter groupServiceProvider;
    public ImosPresenter channelServiceProvider;
    public ImosPresenter mediaStoreProvider;
    public ImosPresenter extraProvider;
    public ActivityDependency activityDependency;
    public ImosPresenter backgroundProvider;
    public ImosPresenter e2eServiceProvider;

    /**
     * A group join code waiting to be used. onPasscodeResult retries it when it is not empty, and
     * joinGroupWithCode resets it to null once a join request has been subscribed.
     */
    public String pendingGroupCode;
    /**
     * Monitor held by setChatState while it writes a state into ChatStateStore.
     */
    public final Object lock = new Object();
    /**
     * App-wide start-up timer. onCreate and onStart each open a token at their start and close it
     * before they return.
     */
    public final AppInitPerfUtils performanceTracker = BipApplication.getInstance().getAppInitPerfUtils();
    /**
     * Any dialog stored here is dismissed on every onResume.
     */
    public BipAlertDialog alertDialog = null;

    /**
     * Tab to switch to on the next openPendingTab call, with null meaning nothing is pending.
     * openPendingTab resets it to null after acting on it.
     */
    public NavigationItemType pendingNavigationItem = null;
    /**
     * Extras from the intent that set pendingNavigationItem. openPendingTab forwards them only
     * when opening the GAMES tab.
     */
    public Bundle pendingExtras = null;
    /**
     * When non-null, getThemeHeaderBackground returns this value instead of the theme attribute.
     */
    public Integer headerBackgroundOverride = null;
    public Integer secondaryBackgroundOverride = null;

    /**
     * Both actions send the whole task to the background and close this activity. The receiver is
     * active only between onResume and onPause.
     */
    public final BroadcastReceiver callBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // A switch on a null String throws NullPointerException, so actions that are missing
            // or empty are logged and dropped before the switch.
            if (TextUtils.isEmpty(intent.getAction())) {
                Logger.e(TAG, "Empty action", null);
                return;
            }
            switch (intent.getAction()) {
                case "CALL_MADE_IN_BG_MOVE_BACK_ACTION":
                    Logger.i(TAG, "onReceive=>call was made in bg, move app back to bg now");
                    moveTaskToBack(true);
                    finish();
                    break;
                case "CALL_RECEIVED_IN_BG_MOVE_BACK_ACTION":
                    Logger.i(TAG, "onReceive=>call was received in bg, move app back to bg now");
                    moveTaskToBack(true);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Matches when the data URI's host contains "discover" anywhere, so a host such as
     * "discoverapp" matches too. An intent without data, or with a host-less URI, returns false.
     */
    public static boolean isDiscoverIntent(Intent intent) {
        return intent.getData() != null
                && intent.getData().getHost() != null
                && intent.getData().getHost().contains("discover");
    }

    /**
     * Asks for the media permission group only when hasPermissions reports it is not held. When it
     * is already held, nothing is requested.
     */
    public final void requestMediaPermissions() {
        String[] requiredPermissions = PermissionConstants.MEDIA;
        if (!PermissionUtils.hasPermissions(this, requiredPermissions)) {
            getPermissionHelper().request(new PermissionRequestCallback(this, 2), requiredPermissions);
        }
    }

    /**
     * On Android 13 and later, with POST_NOTIFICATIONS not yet granted, only the notification
     * request is sent here. On older versions, or once it is granted, control goes straight to the
     * media permission request.
     */
    public final void requestNotificationPermission() {
        if (AppUtils.isAtLeastTiramisu()
                && !PermissionUtils.hasPermissions(this, Manifest.permission.POST_NOTIFICATIONS)) {
            getPermissionHelper().request(new PermissionRequestCallback(this, 0), Manifest.permission.POST_NOTIFICATIONS);
        } else {
            requestMediaPermissions();
        }
    }

    /**
     * CallState.skipFinish suppresses a single finish. The flag is reset on every call, so if it
     * was true the activity stays open this time but the next call finishes it.
     */
    public final void finishUnlessPending() {
        if (!CallState.skipFinish) {
            finish();
        }
        CallState.skipFinish = false;
    }

    /**
     * A null or empty code does nothing. Otherwise the join call runs through the shared scheduler
     * and progress transformers, and its disposable is kept in compositeDisposable with the
     * activity's other subscriptions.
     */
    public final void joinGroupWithCode(String code) {
        if (!TextUtils.isEmpty(code)) {
            Logger.i(TAG, "groupjoinwithcode=>code received from intent. calling joingroupwithcode service.");
            // Both flags are reset before each join because handleGroupJoinResponse reads them.
            // They choose between the kicked-user warning and the join-by-link follow-up.
            isKickedUserTryToRejoin = false;
            iJoinedByLink = false;
            final Disposable disposable = ((GroupService) groupServiceProvider
                    .get()).joinWithCode(code)
                    .compose(SchedulersProvider.applySchedulers())
                    .compose(new ProgressTransformer(BiPActivity.this))
                    .subscribe(new ActivityHandler(this, 1), new ActivityHandler(this, 2));
            compositeDisposable.add(disposable);
            // Cleared right after subscribing, so a later passcode result does not start the same
            // join again.
            pendingGroupCode = null;
        }
    }

    /** Hides the soft keyboard (the left menu does so when it opens). */
    public final void closeKeyboard() {
        KeyboardUtils.hideKeyboard(this);
    }

    /**
     * Returns the first RecentsFragment held by the support fragment manager, or null. Callers
     * treat null as meaning the tab host has not been created yet.
     */
    public final RecentsFragment findRecentsFragment() {
        for (Fragment frg : getSupportFragmentManager().getFragments()) {
            if (frg instanceof RecentsFragment) {
                return (RecentsFragment) frg;
            }
        }
        return null;
    }

    /**
     * Resolves a tab in priority order. First, EXTRA_WITH_FRAGMENT_ID equal to 1 gives CALLS.
     * Next, a service-detail deep link or a discover URI gives DISCOVER if that tab is available.
     * Then an EXTRA_OPEN_TAB name is used, then a tab parsed from the data URI. Otherwise the
     * default is returned. A null intent returns defaultTabId unchanged.
     */
    public final NavigationItemType resolveNavigationItem(Intent intent, NavigationItemType defaultTabId) {
        NavigationItemType resolvedId = defaultTabId;
        if (intent != null) {
            if (intent.getIntExtra("EXTRA_WITH_FRAGMENT_ID", 0) == 1) {
                return NavigationItemType.CALLS;
            }

            // The service-detail flag is read from the activity's current intent, not from the
            // intent parameter. It therefore reflects whatever getIntent returns when onNewIntent
            // calls this.
            Intent currentIntent = getIntent();
            boolean serviceDetailDeepLinkIntent = currentIntent.hasExtra("INTENT_DEEPLINK_OPEN_SERVICE_DETAIL")
                    && currentIntent.getIntExtra("INTENT_DEEPLINK_OPEN_SERVICE_DETAIL", 0) == 1;

            if (serviceDetailDeepLinkIntent || isDiscoverIntent(intent)) {
                final NavigationItemType discoverItem = NavigationItemType.DISCOVER;
                // When DISCOVER is not an available tab, the method does not return here and goes
                // on to the tab-name and URI checks.
                if (NavigationHelper.isTabAvailable(discoverItem)) {
                    return discoverItem;
                }
            }

            String openTab = intent.getStringExtra("EXTRA_OPEN_TAB");
            if (!TextUtils.isEmpty(openTab)) {
                // An extra such as EXTRA_OPEN_TAB="CALLS" is resolved through
                // NavigationHelper.fromTabName, with defaultTabId as its fallback. The data URI is
                // then never consulted.
                return NavigationHelper.fromTabName(openTab, defaultTabId);
            }
            BottomItem tabDef = NavigationHelper.fromUri(intent.getData());
            if (tabDef != null && tabDef.type != null) {
                resolvedId = tabDef.type;
            }
        }
        return resolvedId;
    }

    /**
     * Creates the tab host if it is missing and otherwise just switches tabs. The switch happens
     * only when the fragment is attached, its tabNavigator exists and the activity's state is not
     * yet saved. If any of those checks fail, the request is dropped rather than queued.
     */
    public final void showRecentsTab(NavigationItemType tabId) {
        RecentsFragment recentsFragment = findRecentsFragment();
        if (recentsFragment == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction t = fm.beginTransaction();

            // Recreate
            Fragment fragment = new RecentsFragment();
            Bundle arguments = new Bundle();
            // The tab is passed as its enum name, for example "MESSAGES", under
            // DEFAULT_ACTIVE_TAB.
            arguments.putString("DEFAULT_ACTIVE_TAB", tabId.name());
            fragment.setArguments(arguments);
            // commitNow applies the replacement synchronously, so findRecentsFragment finds the
            // new fragment as soon as this returns.
            t.replace(R.id.mainFragmentContainer, fragment).commitNow();
        } else {
            final FragmentActivity activity = recentsFragment.getActivity();
            boolean isTabReady = activity != null && recentsFragment.tabNavigator != null && !activity.getSupportFragmentManager().isStateSaved();
            if (isTabReady) {
                recentsFragment.tabNavigator.selectTab(tabId);
            }
        }
    }

    /**
     * After the base passcode handling, retries a group join that was held back while the passcode
     * screen was shown.
     */
    @Override
    public final void onPasscodeResult(PasscodeActivityResultContract.Result result) {
        super.onPasscodeResult(result);
        if (!TextUtils.isEmpty(pendingGroupCode)) {
            joinGroupWithCode(pendingGroupCode);
        }
    }

    /**
     * Registers for push when the completion flag was never stored, or when the version stored at
     * the last registration differs from the installed versionCode. For example, a stored -1
     * (never registered) against a current 250 triggers registration. A failed package lookup
     * falls back to 1000 for the comparison.
     */
    public final void registerPushIfNeeded(boolean fromActivityResume) {
        //Invoke push registration
        SharedPreferences prefs = PreferencesUtils.getDefault();
        boolean shouldRegisterWithPush = false;
        if (!prefs.getBoolean("gcmRegistrationCompleted", false)) {
            shouldRegisterWithPush = true;
        }
        int registeredFCMVersion = prefs.getInt("fcmRegistrationAppVersion", -1);
        int currentAppVersion;
        try {
            currentAppVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            currentAppVersion = 1000;
        }
        if (registeredFCMVersion != currentAppVersion) {
            shouldRegisterWithPush = true;
        }

        if (shouldRegisterWithPush) {
            // The second argument is the negation of fromActivityResume, so a call from onCreate
            // passes true there and false as the fourth argument.
            ImosRegistrationHelper.register(this, !fromActivityResume, null, fromActivityResume, 8);
        }
    }

    /**
     * When a games deep link is flagged, marks a tab open as pending and opens the GAMES tab once
     * the passcode has been accepted.
     */
    @Override
    public final void onPasscodeSuccess() {
        if (GamesHelper.isGamesDeeplink) {
            Logger.i(TAG, "open Games after passCodeSuccess()");
            IntentUtils.pendingTabOpen = true;
            NavigationHelper.openTab(this, NavigationItemType.GAMES);
        }
    }

    @Override
    public final void clearTypingStates() {
        ChatStateStore.getInstance().clear();
    }

    /**
     * Group chats are left untouched. For a one-to-one chat, only the jid's composing and
     * recording markers are removed, and its chatStates entries remain. The next
     * notifyTypingStates can therefore restore the markers from entries that are still fresh.
     */
    @Override
    public final void clearTypingState(final String jid, final boolean isGroup) {
        if (!isGroup) {
            ChatStateStore store = ChatStateStore.getInstance();
            ((HashMap) store.composingChats).remove(jid);
            ((HashMap) store.recordingChats).remove(jid);
        }
    }

    /**
     * The write happens under the lock monitor. The indicator refresh is then scheduled
     * separately, so this call does not post any event itself.
     */
    @Override
    public final void setChatState(final BipChatState chatState, final String jid, final String resource) {
        synchronized (lock) {
            ChatStateStore.getInstance().setState(chatState, jid, resource);
        }
        scheduleTypingStatesUpdate();
    }

    /**
     * Collects every non-empty jid with stored states as the changed list. It then keeps only busy
     * entries at most 8000 ms old and rebuilds the composing and recording maps from what
     * survives. The list is posted as a ChatStatesEvent only when it is non-empty and the tab host
     * exists.
     */
    @Override
    public final void notifyTypingStates() {
        ChatStateStore store = ChatStateStore.getInstance();
        ArrayList<String> changedChats;
        // The whole read-prune-rebuild sequence holds the store's own monitor, so the maps are
        // never seen half rebuilt by code that also locks the store.
        synchronized (store) {
            changedChats = new ArrayList<>();
            // The snapshot is taken before pruning, so a chat whose last state has just expired is
            // still reported as changed and its indicator can be cleared.
            for (String jid : (Set<String>) ((HashMap) store.chatStates).keySet()) {
                if (!TextUtils.isEmpty(jid)) {
                    changedChats.add(jid);
                }
            }
            // With no stored states the changed list becomes null, nothing is pruned and no event
            // is posted.
            if (((HashMap) store.chatStates).isEmpty()) {
                changedChats = null;
            } else {
                // keep only busy states that are at most 8 seconds old
                long now = System.currentTimeMillis();
                HashMap<String, List<ChatStateEntry>> activeStates = new HashMap<>();
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) store.chatStates).entrySet()) {
                    List<ChatStateEntry> entries = (List<ChatStateEntry>) entry.getValue();
                    ArrayList<ChatStateEntry> busyEntries = new ArrayList<>();
                    for (ChatStateEntry stateEntry : entries) {
                        // Age and busy state are both required. For example, with now at 100000,
                        // an entry stamped 93000 (7000 ms old) is kept and one stamped 91000 (9000
                        // ms old) is dropped.
                        if (now - stateEntry.timestamp <= 8000L && stateEntry.state.isBusyChatState()) {
                            busyEntries.add(stateEntry);
                        }
                        // A PAUSED entry marks the chat as paused whatever its age. Keys that are
                        // null or empty are skipped.
                        if (stateEntry.state == BipChatState.PAUSED) {
                            String key = (String) entry.getKey();
                            if (!TextUtils.isEmpty(key)) {
                                ((Set) store.pausedChats).add(key);
                            }
                        }
                    }
                    // A chat with no fresh busy entry is left out of the rebuilt map, so its
                    // states are removed from the store.
                    if (!busyEntries.isEmpty()) {
                        activeStates.put((String) entry.getKey(), busyEntries);
                    }
                }
                ((HashMap) store.chatStates).clear();
                ((HashMap) store.chatStates).putAll(activeStates);
                ((Set) store.changedChats).clear();
                ((Set) store.changedChats).addAll(((HashMap) store.composingChats).keySet());
                ((Set) store.changedChats).addAll(((HashMap) store.recordingChats).keySet());
                ((HashMap) store.composingChats).clear();
                ((HashMap) store.recordingChats).clear();
                // Each list put back holds at least one entry, so get(0) always has an element.
                // That first entry is taken as the chat's current state.
                for (String jid : (Set<String>) ((HashMap) store.chatStates).keySet()) {
                    if (!TextUtils.isEmpty(jid) && ((HashMap) store.chatStates).containsKey(jid)) {
                        ChatStateEntry latest = (ChatStateEntry) ((List) ((HashMap) store.chatStates).get(jid)).get(0);
                        if (latest != null) {
                            // COMPOSING and RECORDING record the sending resource and clear the
                            // paused mark. Any other busy state leaves all three collections
                            // unchanged for that chat.
                            switch (latest.state) {
                                case COMPOSING:
                                    ((HashMap) store.composingChats).put(jid, latest.resource);
                                    ((Set) store.pausedChats).remove(jid);
                                    break;
                                case RECORDING:
                                    ((HashMap) store.recordingChats).put(jid, latest.resource);
                                    ((Set) store.pausedChats).remove(jid);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }
        // Without a tab host nobody shows indicators, so the event is skipped. The pruning above
        // has still been applied.
        if (!AppUtils.isNullOrEmpty(changedChats)) {
            if (findRecentsFragment() != null) {
                ChatStatesEvent event = new ChatStatesEvent(changedChats);
                EventBus.events.onNext(event);
            }
        }
    }

    /**
     * Forwards every result to each visible fragment, then handles two request codes itself. 9999
     * is the backup chooser started by handleBackupState: cancelling it shows the backup warning,
     * and OK runs a backup task when the BACKUP feature is enabled.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        FragmentManager fm = getSupportFragmentManager();
        for (Fragment fragment : fm.getFragments()) {
            if (!fragment.isHidden()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

        // Request code 5 reaches ActivityResultManager only with RESULT_OK. Other result codes for
        // 5 are passed to the fragments alone.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            ActivityResultManager.getInstance().onResult(this, 0, true);
        }

        if (requestCode == 9999) {
            if (resultCode == RESULT_CANCELED) {
                Logger.i(TAG, "BackupOps - show backup settings info RESULT_CANCELED");
                WarnUserAboutBackupFragmentDialog warnUserAboutBackupDlg = WarnUserAboutBackupFragmentDialog_.newBuilder().build();
                warnUserAboutBackupDlg.show(getSupportFragmentManager(), TAG_WARN_USER_ABOUT_BACKUP_DLG);
            }
            else if (resultCode == RESULT_OK) {
                Logger.i(TAG, "BackupOps - read message and backup RESULT_OK");
                if (JidBasedFeatureHelper.isFeatureEnabled(JidBasedFeatureHelper.Feature.BACKUP)) {
                    compositeDisposable.add(Single.fromCallable(new BackupCallable(11))
                            .compose(SchedulersProvider.applySchedulers())
                            .subscribe(new ActivityHandler(this, 0), new ErrorConsumer(11)));
                }
            }
        }
    }

    /**
     * While a visible tab host shows any tab other than MESSAGES, back is consumed here. The
     * active fragment may handle it through BackPressHandler; otherwise the host switches to
     * MESSAGES. For example, from CALLS the first back press goes to MESSAGES and only the second
     * leaves the activity.
     */
    @Override
    public final void onBackPressed() {

        FragmentManager fm = getSupportFragmentManager();
        for (Fragment fragment : fm.getFragments()) {
            if (!fragment.isHidden()) {
                if (fragment instanceof TabHostFragment) {
                    RecentsFragment recentsFragment = (RecentsFragment) fragment;
                    if (!NavigationItemType.MESSAGES.equals(recentsFragment.activeTab)) {
                        Fragment activeFragment = recentsFragment.activeFragment;
                        if (!(activeFragment instanceof BackPressHandler)
                                || !((BackPressHandler) activeFragment).handleBackPress()) {
                            recentsFragment.tabNavigator.selectTab(NavigationItemType.MESSAGES);
                        }
                        return;
                    }
                }
            }
        }
        Logger.i(TAG, "onBackPressed()");
        super.onBackPressed();
    }

    /**
     * The order matters: the redirect checks run before setContentView and injection, and
     * injection runs before the intent handlers and providers are used. The start-up timer spans
     * the synchronous setup up to the AppEvent subscription.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        PerfToken createToken = performanceTracker.start(CreatePerfEvent.INSTANCE);
        super.onCreate(savedInstanceState);

        // A launcher start that lands on a task already rooted elsewhere finishes this extra
        // instance at once. The existing task is then shown as it was.
        if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(getIntent().getAction()) && !isTaskRoot()) {
            finish();
            return;
        }

        //check if user is registered, if not then force them to the On-boarding screen
        boolean needToRedirect;
        if (!AccountUtils.isRegistered()) {
            Logger.i(TAG, "redirectAsRegistrationState used not registered");
            SharedPreferences prefs = PreferencesUtils.getDefault();
            long registrationAttemptTs = prefs.getLong("registration_attempt_ts", 0L);
            // The SMS step is resumed only while the last attempt is within
            // RESEND_TIMEOUT_MILLIS. With no stored attempt the timestamp is 0, so the elapsed
            // time equals the current epoch millis and onboarding is shown instead.
            if (RegisterSMSValidationActivity.RESEND_TIMEOUT_MILLIS - (System.currentTimeMillis() - registrationAttemptTs) > 0L) {
                startActivity(RegisterSMSValidationActivity.createIntent(this, prefs.getString("register_msisdn", ""),
                        RegistrationUtils.getCountryCode(), null, false));
                finish();
            } else {
                Intent intent = new Intent(this, OnboardingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
            needToRedirect = true;
        } else {
            //check if user should complete profile, if so then force them to the Profile completion screen
            needToRedirect = PreferenceHelper.getBoolean("registeration_profile_cancelled", true);
            if (needToRedirect) {
                Logger.i(TAG, "MyProfileActivity starting");
                Intent intent = new Intent(this, MyProfileActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
        // Redirected users return before any layout, injection or subscription, so none of the
        // work below runs for them.
        if (needToRedirect) return;

        // Typing states left from an earlier instance are wiped before the screen is built.
        ChatStateStore chatStateStore = ChatStateStore.getInstance();
        chatStateStore.clear();
        ((HashMap) chatStateStore.chatStates).clear();

        setContentView(R.layout.main_activity_layout);

        // Sends a local, in-process broadcast with the action NOTIFICATION_SOUND_TIME_CLEARD on
        // each creation that gets this far.
        Intent intent = new Intent();
        intent.setAction("NOTIFICATION_SOUND_TIME_CLEARD");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        // Sets the Crashlytics user id only in debug builds and only when the stored id is not
        // blank.
        String tsUserId = PreferenceHelper.getString("MIXPANEL_USER_ID", "", false);
        boolean hasTsUserId = tsUserId != null && !StringUtils.isBlank(tsUserId);
        if (BuildConfig.DEBUG && hasTsUserId) {
            FirebaseCrashlytics.getInstance().setUserId(tsUserId);
        }

        final AppComponent appComponent = getAppComponent();
        appComponent.inject(this);

        // The first creation passes true for wantToStartContacts, while onNewIntent passes false.
        handleIntentActions(getIntent(), true);

        resetIncomingCallFlag();

        // When state is restored, the fragment manager recreates the saved fragments, so the tab
        // host is built here only on a fresh start.
        if (savedInstanceState == null) {
            Intent intent2 = getIntent();
            NavigationItemType tabId = resolveNavigationItem(intent2, NavigationItemType.MESSAGES);
            showRecentsTab(tabId);
        }

        if (BackupFlags.isBackupEnabled()) {
            int currentStoreState = appDataHolder.getStoreState("Bip activity onCreate");
            // Backup state is fetched from the server only when the store state is neither 0 nor
            // 1. The result goes through the progress transformer, so a progress indicator
            // accompanies the call.
            if (currentStoreState != 0 && currentStoreState != 1) {
                compositeDisposable.add(((BackupService) backupServiceProvider.get())
                        .getBackupState()
                        .compose(SchedulersProvider.applySchedulers())
                        .compose(new ProgressTransformer(BiPActivity.this))
                        .subscribe(new ActivityHandler(this, 4), new ActivityHandler(this, 5)));
            }
        }

        //Invoke push registration
        try {
            registerPushIfNeeded(false);

            // With all required permissions granted, media stores are synced and the
            // notification-then-media chain starts. Otherwise the required set is requested first.
            if (PermissionUtils.hasRequiredPermissions(this)) {
                MediaStoreProvider provider = (MediaStoreProvider) mediaStoreProvider.get();
                MediaStoreProvider.syncAllMediaStores(provider, true, 2);
                requestNotificationPermission();
            } else {
                getPermissionHelper().request(new PermissionRequestCallback(this, 1), PermissionUtils.getRequiredPermissions());
            }
        } catch (Exception e) {
            // Any exception from push registration or the permission steps is logged and
            // swallowed, so creation continues with the listeners below.
            Logger.e(TAG, "onUserRegisteredState", e);
        }

        ConfigChangeManager.getInstance().addVersionUpdateListener(this, "BACKUP_CHECK_ON_UPDATE", new FilterPredicate(7));

        ConfigChangeManager configManager = ConfigChangeManager.getInstance();
        ActivityHandler tosCheckListener = new ActivityHandler(this, 1);
        // The TOS check task runs on the config manager's executor rather than on the main thread.
        configManager.executor.execute(new ConfigCheckTask(configManager, this, "TOS_CHECK_ON_UPDATE", tosCheckListener));

        // Added for migrating message store
        if (MessageStore.getInstance().getStoreState("BipActivity migration") != 0
                && PreferenceHelper.getBoolean("BACKUP_SHOW_MIGRATION_SCREEN_TO_BETA_USER", true)) {
            // observeOn switches to the main thread before doOnSuccess, so the success handler
            // runs on the UI thread, while subscribeOn below keeps the chain's upstream work on
            // the io scheduler.
            Single migrationSuccess = Single.fromCallable(new MigrationCallable(this, 0))
                    .flatMap(new RxMapper(24))
                    .map(new RxMapper(25))
                    .observeOn(MainThreadSchedulers.mainThread())
                    .doOnSuccess(new ActivityHandler(this, 7));

            final Disposable disposable = ((E2eManager) e2eServiceProvider.get()).getRegistration()
                    .map(new RxMapper(26))
                    .flatMap(new SingleFlatMapper(migrationSuccess, 25))
                    .subscribeOn(ThreadSchedulers.io)
                    .subscribe(new ErrorConsumer(12), new ErrorConsumer(13));
            compositeDisposable.add(disposable);
        }

        ConfigChangeManager.getInstance().addListener(this, "BATTERY_OPTIMIZATION_REQUEST", new ActivityHandler(this, 0), false);

        // The timer stops here, so the event-bus subscription and the hibernation check below are
        // not counted in creation time.
        performanceTracker.stop(createToken, false);

        final Disposable disposable = EventBus.observe(AppEvent.class)
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new ActivityHandler(this, 3));
        compositeDisposable.add(disposable);

        onCreateCompleted();

        // Queries the unused-app restriction (hibernation) status asynchronously. Its listener
        // runs on the main executor once the future completes.
        ListenableFuture<Integer> restrictionStatus =
                PackageManagerCompat.getUnusedAppRestrictionsStatus(this);

        restrictionStatus.addListener(new ActivityTask(this, restrictionStatus, 6),
                ContextCompat.getMainExecutor(this));

    }

    /**
     * Status 2 is the library's disabled value and logs and posts a false state. Values 3, 4 and 5
     * are its enabled variants and post a true state. Any other value posts nothing.
     */
    public final void handleHibernationStatus(Integer appRestrictionStatus) {
        int status = appRestrictionStatus;
        if (status != 2) {
            if (status == 3 || status == 4 || status == 5) {
                Logger.i(TAG, "getUnusedAppRestrictionsStatus enabled");
                AnalyticsLogger.logEvent(true, this, "APP_HIBERNATION_STATUS_EVENT", "hasHibernation");
                BusHelper.post(new AppHibernationState(true));
            }
        } else {
            Logger.i(TAG, "getUnusedAppRestrictionsStatus disabled");
            AnalyticsLogger.logEvent(false, this, "APP_HIBERNATION_STATUS_EVENT", "hasHibernation");
            BusHelper.post(new AppHibernationState(false));
        }
    }

    @Override
    public final void onDestroy() {
        Logger.i("BiPActivity", "onDestroy");
        AnalyticsLogger.onActivityDestroyed(this, new ActivityCallback(this, 2));

        // The battery-info flag is reset when the activity is destroyed. A warning set up by the
        // popup is then not shown by a later instance.
        if (PreferenceHelper.getBoolean("BATTERY_OPTIMIZATION_INFO_SHOWED", false)) {
            PreferenceHelper.putBoolean("BATTERY_OPTIMIZATION_INFO_SHOWED", false, false, 12);
        }
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.i(TAG, "onNewIntent");
        // Restart path: finishes this instance and starts a fresh one with CLEAR_TOP and
        // SINGLE_TOP. When EXTRA_EXIT_REQUIRED is also set, System.exit(0) ends the process right
        // after the start request.
        if (intent.getBooleanExtra("EXTRA_RESTART_REQUIRED", false)) {
            Intent startIntent = new Intent(this, BiPActivity.class);
            startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            finish();
            startActivity(startIntent);
            if (intent.getBooleanExtra("EXTRA_EXIT_REQUIRED", false)) {
                System.exit(0);
            }
        } else {
            // A null group provider is taken to mean that injection has not happened yet, so
            // inject(this) runs before any handler needs the services.
            if (groupServiceProvider == null) {
                final AppComponent appComponent = getAppComponent();
                appComponent.inject(this);
            }

            resetIncomingCallFlag();

            if (findRecentsFragment() != null) {
                // The null default means an intent that names no tab leaves pendingNavigationItem
                // null, and openPendingTab then does nothing. The tab is only recorded when a tab
                // host already exists.
                pendingNavigationItem = resolveNavigationItem(intent, null);
                pendingExtras = intent.getExtras();
            }

            // Discover intents switch tabs at once. All other intents go through the handler
            // chain, and any tab they set is opened by openPendingTab in onResume.
            if (!isDiscoverIntent(intent)) {
                handleIntentActions(intent, false);
            } else {
                openPendingTab();
            }
        }
    }

    /**
     * Consumes pendingNavigationItem and clears it on every path except the early return. Without
     * a tab host, it creates one starting on the pending tab. DISCOVER and GAMES fall back to the
     * MORE tab when they are not available as tabs.
     */
    public final void openPendingTab() {
        if (pendingNavigationItem == null) {
            return;
        }
        final RecentsFragment recentsFragment = findRecentsFragment();
        if (recentsFragment != null) {
            final NavigationItemType type = pendingNavigationItem;

            if (type == NavigationItemType.DISCOVER) {
                if (NavigationHelper.isTabAvailable(type)) {
                    pendingNavigationItem = type;
                    final FragmentActivity activity = recentsFragment.getActivity();
                    boolean isTabReady = activity != null && recentsFragment.tabNavigator != null && !activity.getSupportFragmentManager().isStateSaved();
                    if (isTabReady) {
                        recentsFragment.tabNavigator.selectTab(type);
                    }
                } else { // Discover is not in cached tabs. So open more tab and, the Discover page.
                    showRecentsTab(NavigationItemType.MORE);
                    IntentUtils.pendingTabOpen = true;
                    NavigationHelper.openTab(this, type);
                }
            } else {
                if (type == NavigationItemType.GAMES) {
                    if (!NavigationHelper.isTabAvailable(type)) {
                        showRecentsTab(NavigationItemType.MORE);
                    }
                    // GAMES opens through NavigationHelper with -1 and pendingExtras. When GAMES
                    // is not one of the tabs, the MORE tab is shown first.
                    NavigationHelper.openTabWithExtras(this, type, -1, pendingExtras);
                } else {
                    // Tab selection is skipped when the fragment is detached, has no tabNavigator
                    // or the activity's state is saved. The pending item is still cleared below,
                    // so the switch is lost.
                    final FragmentActivity activity = recentsFragment.getActivity();
                    final boolean isTabReady = activity != null && recentsFragment.tabNavigator != null && !activity.getSupportFragmentManager().isStateSaved();
                    if (isTabReady) {
                        recentsFragment.tabNavigator.selectTab(type);
                    }
                }
            }
        } else {
            final FragmentManager fm = getSupportFragmentManager();
            final FragmentTransaction t = fm.beginTransaction();

            final Fragment fragment = new RecentsFragment();
            final Bundle arguments = new Bundle();
            arguments.putString("DEFAULT_ACTIVE_TAB", pendingNavigationItem.name());
            fragment.setArguments(arguments);
            t.replace(R.id.mainFragmentContainer, fragment).commitNow();
        }
        pendingNavigationItem = null;
    }

    /**
     * Returns null when there is no tab host or no EMERGENCY tab fragment in it. Otherwise the tab
     * fragment is cast to EmergencyView.
     */
    @Override
    public final EmergencyView getEmergencyView() {
        final RecentsFragment recentsFragment = findRecentsFragment();
        if (recentsFragment != null) {
            final Fragment fragment = recentsFragment.findTabFragment(NavigationItemType.EMERGENCY);
            if (fragment != null) {
                return (EmergencyView) fragment;
            }
        }
        return null;
    }

    @Override
    public final void onPause(){
        super.onPause();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. Any exception is ignored so that pausing never fails.
            unregisterReceiver(callBroadcastReceiver);
        } catch (Exception ignore) {
        }
    }

    /**
     * Clears CallState.incomingCallPending unless the call engine's current call is still ringing.
     * When the core is null or there is no current call, the flag is cleared. A call in
     * IncomingReceived keeps it set.
     */
    public static void resetIncomingCallFlag() {
        boolean remoteVideoCallActive = false;
        Core lc = LinphoneManager.getCoreOrNull();
        if (lc != null) {
            Call call = lc.getCurrentCall();
            if (call != null && call.getState() == Call.State.IncomingReceived) {
                remoteVideoCallActive = true;
            }
        }
        if (!remoteVideoCallActive && CallState.incomingCallPending) {
            CallState.incomingCallPending = false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CALL_MADE_IN_BG_MOVE_BACK_ACTION");
        intentFilter.addAction("CALL_RECEIVED_IN_BG_MOVE_BACK_ACTION");
        // The receiver is registered in onResume and removed in onPause, so it only hears these
        // actions while the activity is in the foreground.
        registerReceiver(callBroadcastReceiver, intentFilter);

        boolean showErrorMessage = false;
        // A remote-app video call over 2G is abandoned: the remote call data is cleared, a toast
        // explains why and the activity finishes.
        if (NetworkUtils.isRemoteVideoCall()) {
            if (NetworkTypeUtils.is2G(BiPActivity.this)) {
                Logger.i("VideoCallManager", "isRemoteVideoCall2G=>remote video call request on 2G");

                CallState.remoteAppCallType = null;
                CallState.remoteAppExtraMsisdn = null;
                showErrorMessage = true;
            }
        }
        if (showErrorMessage) {
            Logger.i(TAG, "checkForRemoteAppCall=>video call disabled for 2G");
            ToastUtils.showToast(R.string.outgoing_video_call_disabled_2G, BiPActivity.this, Toast.LENGTH_LONG);
            finish();
        } else {
            // When a remote app supplied a number, the needed permissions are requested: the
            // video-call set for video, otherwise only RECORD_AUDIO. CallPermissionCallback
            // handles the outcome.
            if (!TextUtils.isEmpty(CallState.remoteAppExtraMsisdn)) {
                Logger.i(TAG, "checkForRemoteAppCall=>makeCallFromRemoteApp now");
                if (NetworkUtils.isRemoteVideoCall()) {
                    getPermissionHelper().request(new CallPermissionCallback(this, 0), PermissionConstants.VIDEO_CALL);
                } else {
                    getPermissionHelper().request(new CallPermissionCallback(this, 1), Manifest.permission.RECORD_AUDIO);
                }
            } else {
                Logger.i(TAG, "checkForRemoteAppCall=>do not make call");
                if (!TextUtils.isEmpty(CallState.remoteAppExtraMsisdn)) {
                    if (!CallCheckUtils.isUnsupportedCallType(CallState.remoteAppCallType)
                            && !CallCheckUtils.isRestrictedCallType(CallState.remoteAppCallType)) {
                        CallState.getInstance().startRemoteAppCall(BiPActivity.this, AccountUtils.isRegistered());
                    }
                } else {
                    Logger.i(TAG, "checkForRemoteAppCall=>remoteAppExtraMsisdn null or empty");
                }
                if (!LinphoneManager.isInstanceAvailable() || !LinphoneManager.getInstance().isRegistered()) {
                    Logger.i(TAG, "checkForRemoteAppCall=>not registered");
                }
            }
        }

        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        final Intent intent = getIntent();
        // For a discover launch intent with nothing pending, the tab is resolved here with
        // MESSAGES as the default, so openPendingTab below always has a value to act on.
        if (pendingNavigationItem == null && isDiscoverIntent(intent)) {
            pendingNavigationItem = resolveNavigationItem(intent, NavigationItemType.MESSAGES);
        }
        openPendingTab();
        Obsalio.enablePopupPresentation();
        // Passes true so the version check runs again on every resume, with the arguments set for
        // a resume.
        registerPushIfNeeded(true);

        // Set after the battery popup flow. If the app is still battery-optimized, a warning
        // dialog is shown. The flag is then reset so the warning appears only once.
        if (PreferenceHelper.getBoolean("BATTERY_OPTIMIZATION_INFO_SHOWED", false)) {
            if (!BatteryOptimizationHelper.isOptimizationIgnored(BiPActivity.this)) {
                DialogUtils.showDialog(BiPActivity.this, null,
                        getString(R.string.battery_optimization_popup_denied_warning), null);
            }
            PreferenceHelper.putBoolean("BATTERY_OPTIMIZATION_INFO_SHOWED",
                    false, false, 12);
        }
    }

    @Override
    public final void onStart() {
        PerfToken token = performanceTracker.start(StartPerfEvent.INSTANCE);
        super.onStart();
        performanceTracker.stop(token, false);
    }

    @Override
    public final void onSessionEvent(String from) {
        SessionEventDispatcher.onSessionEvent(this, from);
    }

    @Override
    public final void onSessionUpdate(String oldAddress, String newAddress, boolean isBlocked) {
        SessionEventDispatcher.onSessionUpdate(this, oldAddress, newAddress, isBlocked);
    }

    @Override
    public final void onMessageEvent(String from) {
        SessionEventDispatcher.onMessageEvent(this, from);
    }

    @Override
    public final void onSessionClosed(String from) {
        SessionEventDispatcher.onSessionClosed(this, from);
    }

    /**
     * Returns headerBackgroundOverride when it is set, otherwise the theme's header background
     * attribute.
     */
    @Override
    public final int getThemeHeaderBackground() {
        return headerBackgroundOverride != null ? headerBackgroundOverride : ThemeAttributes.themeHeaderBackground;
    }

    /**
     * Builds a dialog titled with the app name and showing the given text, with OK and Settings
     * buttons and a dismiss listener, all bound to the given activity.
     */
    public static void showMicrophoneSettingsDialog(BiPActivity biPActivity, String dialogText) {
        Logger.i(TAG, "showSettingsDialogForMicrophoneRemoteAppCall");
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(biPActivity);
        dialogBuilder.setTitle(R.string.app_name);
        dialogBuilder.message = dialogText;
        dialogBuilder.setPositiveButton(R.string.m_permission_ok, new ActivityHandler(biPActivity, 0));
        dialogBuilder.setNegativeButton(R.string.m_permission_settings, new ActivityHandler(biPActivity, 1));
        dialogBuilder.onDismissListener = new DialogDismissListener(biPActivity, 2);
        dialogBuilder.show();
    }

    /**
     * A kicked user who tried to rejoin gets a warning toast. A join by link with a non-empty
     * group name runs the filtered follow-up task. In every other case nothing happens.
     */
    public static void handleGroupJoinResponse(BiPActivity biPActivity, BaseWebipResponse response) {
        if (biPActivity.isKickedUserTryToRejoin) {
            ToastUtils.showToast(R.string.group_chat_warning_kicked_enter, biPActivity, Toast.LENGTH_LONG);
        } else if (biPActivity.iJoinedByLink && !TextUtils.isEmpty(response.getGroupName())) {
            final Disposable disposable = Single.fromCallable(new GroupResponseCallable(response, 1))
                    .filter(new FilterPredicate(5))
                    .compose(SchedulersProvider.applySchedulers())
                    .subscribe(new ActivityHandler(biPActivity, 8), new ActivityHandler(biPActivity, 9));

            biPActivity.compositeDisposable.add(disposable);
        }
    }

    /**
     * Runs a blocking TOS-required request with blockingSingle, so it must be called off the main
     * thread. A non-null response posts a UI task and returns true. Any exception is logged and
     * returns false. item1 and item2 are only logged as the old and new version.
     */
    public static boolean checkTosOnVersionUpdate(BiPActivity biPActivity, int item1, int item2) {
        Logger.d("TOS_CHECK_ON_UPDATE", "onVersionUpdate " + item1 + " -> " + item2);

        boolean acceptanceRequired = false;
        try {
            ImosRestClient restClient = biPActivity.imosPresenter.get().requestHolder.restClient;
            String token = restClient.tokenProvider.getToken();
            TxnRequestBean requestBean = new TxnRequestBean();
            IsTosRequiredResponseBean responseBean = restClient.execute(
                    restClient.api.isTosRequired(ImosRestClient.TOS_REQUIRED_PATH, token, requestBean),
                    StringDecoder.decode(-25751543917681L), ImosRestApi.RequestType.OTHER, null).blockingSingle();
            if (responseBean != null) {
                biPActivity.runOnUiThread(new ActivityTask(biPActivity, responseBean, 7));
                acceptanceRequired = true;
            }

        } catch (Exception e) {
            Logger.e(TAG, "onUpdateVersions", e);
        }
        return acceptanceRequired;
    }

    /**
     * Joins a channel only for a VIEW intent whose URI is a channel join link. The first path
     * segment is the address: "/abc123/x" splits to ["", "abc123", "x"], giving "abc123". Returns
     * true only when the join request was subscribed.
     */
    public static boolean handleChannelJoinDeepLink(BiPActivity activity, final Intent intent) {
        boolean processed = false;
        if (IntentUtils.hasViewAction(intent)) {
            Uri uri = intent.getData();
            if (uri != null && ChannelAddressHelper.isChannelJoinLink(uri)) {
                // A path with fewer than two parts after splitting cannot hold an address, so it
                // is logged as an error and the method returns false.
                if (uri.getPath() != null && uri.getPath().split("/").length > 1) {
                    String addressWithCode = uri.getPath().split("/")[1];
                    LogUtils.logInfo("Channel join deep link url: ", addressWithCode, TAG);
                    final Disposable disposable =
                            ChannelAddressHelper.joinChannel(activity, addressWithCode,
                                            (ChannelService) activity.channelServiceProvider.get(),
                                            activity.getActivityHelper(),
                                            (AppAuth) activity.appAuth.get())
                                    .compose(SchedulersProvider.applySchedulers())
                                    .compose(new ProgressTransformer(activity))
                                    .subscribe(
                                            new ActivityHandler(activity, 6),
                                            new ChannelJoinErrorHandler(activity, addressWithCode, 23));
                    activity.compositeDisposable.add(disposable);
                    processed = true;
                } else {
                    Logger.e(TAG, "processChannelJoinDeepLink error - incorrect path: " + uri.getPath(), null);
                }
            }
        }
        return processed;
    }

    /**
     * Shows the popup only when it is not already on screen and an exemption should be requested.
     */
    public static void showBatteryOptimizationPopup(BiPActivity biPActivity) {
        FragmentManager fragmentManager = biPActivity.getSupportFragmentManager();
        if (!BatteryOptimizationInfoPopup.Companion.isShowing(fragmentManager) && BatteryOptimizationHelper.shouldRequestExemption(biPActivity)) {
            BatteryOptimizationInfoPopup popup = new BatteryOptimizationInfoPopup();
            // Continue opens the system's exemption request; onResume warns if the app is still optimized.
            popup.setOnDismissCallback(() -> {
                // The flag set here is read by onResume, to warn when the exemption was not
                // granted, and reset by onDestroy.
                PreferenceHelper.putBoolean("BATTERY_OPTIMIZATION_INFO_SHOWED", true, false, 12);
                new RequestDisableBatteryOptimizations(biPActivity).invoke(true);
                return kotlin.Unit.INSTANCE;
            });
            popup.showPopup(biPActivity.getSupportFragmentManager());
        }
    }

    /**
     * The state string is parsed twice, so a non-numeric value throws NumberFormatException on the
     * first parse. A state of -1 stores the value and opens BackupChooseActivity with request code
     * 9999, which onActivityResult handles.
     */
    public final void handleBackupState(String backupState) {
        LogUtils.logInfo("BackupOps - the backup state is ", backupState, TAG);
        appDataHolder.setBackupState(Integer.valueOf(backupState));

        if (Integer.parseInt(backupState) == -1) {
            Intent intent = new Intent(this, BackupChooseActivity.class);
            intent.putExtra("isComeFromBipActivity", true);
            startActivityForResult(intent, 9999);
        }
    }

    /**
     * A null throwable or an empty message is ignored. A message containing "not found", in any
     * letter case, stores backup state -99. Any other message schedules a backup config check on
     * the config manager's executor with the application context.
     */
    public final void handleBackupError(final Throwable throwable) {
        Logger.i(TAG, "BackupOps - error " + throwable);
        if(throwable == null || TextUtils.isEmpty(throwable.getMessage())) {
            return;
        }
        if (throwable.getMessage().toLowerCase().contains("not found")) {
            appDataHolder.setBackupState(-99);
            Logger.i(TAG, "BackupOps - page not fount dont ask force backup "+throwable.getMessage());
        }
        else {
            ConfigChangeManager configManager = ConfigChangeManager.getInstance();
            Context applicationContext = getApplicationContext();
            configManager.executor.execute(new ConfigCheckRunnable(configManager, 28, applicationContext, "BACKUP_CHECK_ON_UPDATE"));
        }
    }

    /**
     * Offers the intent to each handler in a fixed order. The short-circuiting || stops at the
     * first handler that returns true, so later handlers never see an intent already handled. The
     * last handler runs only when none of the seven handled it. A null intent is ignored.
     */
    public final void handleIntentActions(Intent intent, boolean wantToStartContacts) {
        if (intent == null) return;

        IntentHandler cfIntentHandler = new ActionHandler(BiPActivity.this, wantToStartContacts);
        IntentHandler lwcIntentHandler = new ActivityHandler(BiPActivity.this, 0);
        IntentHandler jwcIntentHandler = new ActivityHandler(BiPActivity.this, 1);
        IntentHandler jgwcIntentHandler = new ActivityHandler(BiPActivity.this, 2);
        IntentHandler jcwcIntentHandler = new ActivityHandler(BiPActivity.this, 6);
        IntentHandler itocIntentHandler = new ActivityHandler(BiPActivity.this, 4);
        IntentHandler vvwIntentHandler = new ActivityHandler(BiPActivity.this, 3);
        IntentHandler rmvwIntentHandler = new ActivityHandler(BiPActivity.this, 5);

        boolean processed = false;
        processed = processed || cfIntentHandler.handle(intent);
        processed = processed || lwcIntentHandler.handle(intent);
        processed = processed || jwcIntentHandler.handle(intent);
        processed = processed || jgwcIntentHandler.handle(intent);
        processed = processed || jcwcIntentHandler.handle(intent);
        processed = processed || itocIntentHandler.handle(intent);
        processed = processed || vvwIntentHandler.handle(intent);
        if (!processed) {
            rmvwIntentHandler.handle(intent);
        }
    }
}
