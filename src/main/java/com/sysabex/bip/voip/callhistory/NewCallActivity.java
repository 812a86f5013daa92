/*
 * Screen for starting a new call: it lists contacts, lets the user search them, and acts on call
 * deeplinks in its launch intent or later intents. onCreate injects dependencies, handles the
 * deeplink, then wires the contact list with its adapter, decorations, search and loader. onStart
 * repeats the permission check, so contacts load once permission is granted. Voice and
 * regular-number links start the call and close the screen. Video links ask for confirmation in a
 * dialog whose result returns under DIALOG_RESULT_OPTIONS, and an ad hoc group link opens the user
 * picker.
 */
package com.sysabex.bip.voip.callhistory;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysabex.bip.R;
import com.sysabex.bip.di.AppComponent4;
import com.sysabex.bip.di.AppModule;
import com.sysabex.bip.image.ImageEvent;
import com.sysabex.bip.location.data.source.FragmentResultAdapter;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.stories.util.ActivityComponentLocator;
import com.sysabex.bip.stories.xmpp.ThemeTypefaceHelper;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeColors;
import com.sysabex.bip.theme.ThemeManager;
import o.HeaderDecorationBuilder;
import com.sysabex.bip.theme.decorators.SectionHeaderDecoration;
import com.sysabex.bip.theme.dialogs.BipDialogBuilder2;
import com.sysabex.bip.theme.dialogs.BipDialogType;
import com.sysabex.bip.ui.ToolbarSearchListener;
import com.sysabex.bip.ui.TimsUserPickerActivity;
import com.sysabex.bip.ui.adapters.ContactsRecyclerViewListAdapter;
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity;
import com.sysabex.bip.ui.base.QuickAdapterRecyclerLoader;
import com.sysabex.bip.ui.chat.forward.ForwardContactsLoader;
import com.sysabex.bip.ui.contact.ContactActions;
import com.sysabex.bip.ui.contact.ContactItemClickListener;
import com.sysabex.bip.ui.main.ContactsListHelper;
import com.sysabex.bip.ui.main.PermissionGrantedCallback;
import com.sysabex.bip.ui.search.SearchPanel;
import com.sysabex.bip.voip.remotecalling.ActionSheetParticipantCompanion;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.analytics.MixpanelHelper;
import com.sysabex.biputil.permission.PermissionConstants;
import com.sysabex.biputil.permission.PermissionManager;
import com.sysabex.biputil.rxbus.RxBus;
import com.sysabex.biputil.strings.StringUtils;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration;
import com.sysabex.config.base.ConfigProvider;
import com.sysabex.data.sql.contracts.ContactsSyncContract;
import com.sysabex.entities.Sql.UserEntity;
import com.sysabex.interactors.jid.JidConstants;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class NewCallActivity extends BaseFragmentToolbarActivity implements ContactItemClickListener {
    public ContactsRecyclerViewListAdapter contactsAdapter;
    public BipRecyclerView recyclerView;
    public final String[] projection = {"_id", "jid", "avatar_url", "alias", "is_tims_user", "is_blocked",
            "status_message", "phone", "raw_phone"};
    public final Uri contentUri = ContactsSyncContract.CONTENT_URI;
    public Lazy contactsRepositoryLazy;
    public Lazy analyticsHelperLazy;
    /**
     * Stays null until contacts permission is held, then is created once. The null check keeps
     * repeated onStart calls from starting a second loader.
     */
    public ForwardContactsLoader contactsLoader;
    public Lazy callHistoryRepositoryLazy;
    public Lazy remoteCallingHelperLazy;
    public Lazy contactActionsProvider;
    public static final int NO_FLAGS = 0;

    @Override
    public final boolean shouldShowBackButton() {
        return true;
    }

    @Override
    public final void setupSearchView(SearchPanel searchPanel) {
        setToolbarTitle(StringUtils.getString(this, R.string.new_call,
                StringUtils.getString(this, R.string.TypeCall, this.getString(R.string.app_name))));
        ToolbarSearchListener queryCallback = new ToolbarSearchListener(this, 3);
        searchPanel.searchListener = queryCallback;
    }

    /**
     * Called from onCreate and from every onStart. Without permission it only starts a request
     * with a callback. With permission it builds, starts and connects the loader the first time
     * only.
     */
    public final void requestContactsPermissionAndLoad() {
        String[] requiredPermissions = PermissionConstants.CONTACTS_PERMISSIONS;
        if (!PermissionManager.hasPermissions(this, requiredPermissions)) {
            PermissionGrantedCallback resultHandler = new PermissionGrantedCallback(this,
                    (MixpanelHelper) this.analyticsHelperLazy.get(), 5);
            this.getPermissionRequester().request(resultHandler, requiredPermissions);
        } else if (this.contactsLoader == null) {
            this.contactsLoader = new ForwardContactsLoader(this, this.contactsAdapter, this, 2, 2);
            this.contactsLoader.start();
            // Ties loading to the search controller's queries and registers the subscription with
            // the activity's disposables.
            this.getDisposables().add(this.contactsLoader.subscribeTo(this.searchController));
        }
    }

    /**
     * Null data, as on a plain launch, does nothing, and a link matching none of the four paths is
     * ignored.
     */
    public final void handleDeeplink(Uri callUri) {
        if (callUri != null) {
            if (ActivityComponentLocator.matchesPath(callUri, "NewVideoCall")) {
                this.startCall(callUri, "video");
            } else if (ActivityComponentLocator.matchesPath(callUri, "NewVoiceCall")) {
                this.startCall(callUri, "voice");
            } else if (ActivityComponentLocator.matchesPath(callUri, "NewNWCall")) {
                // "out" is the call type used for regular phone numbers. It also selects the "+"
                // prefix in startCall.
                this.startCall(callUri, "out");
            } else if (ActivityComponentLocator.matchesPath(callUri, "adhocGroupCall")) {
                // An ad hoc group link starts no call here. It opens the user picker and leaves
                // this activity open.
                Intent intent = new Intent(this, TimsUserPickerActivity.class);
                intent.putExtra("EXTRA_USER_PICKING_ACTION", 5);
                intent.putExtra("EXTRA_IS_CENTER_ALIGNMENT", false);
                this.startActivity(intent);
            }
        }
    }

    /**
     * Spaces are stripped from the msisdn query parameter, so "12 34 56" becomes "123456". A
     * parameter made only of spaces becomes empty and is rejected like a missing one.
     */
    public final void startCall(Uri callUri, String callType) {
        String msisdn = ActivityComponentLocator.getQueryParameter(callUri, "msisdn");
        if (msisdn != null) {
            msisdn = msisdn.replaceAll(" ", "");
        }

        if (TextUtils.isEmpty(msisdn)) {
            // Invalid input shows a long toast and the activity stays open.
            Toast.makeText(this, R.string.p2p_invalid_msisdn, 1).show();
        } else {
            // Calls to regular phone numbers need the international prefix
            if ("out".equals(callType)) {
                msisdn = android.support.v4.media.StringTemplates.concat("+", msisdn);
            }

            // Voice and regular-number calls start at once and close this screen. For example,
            // "out" with "123456" dials "+123456".
            if ("voice".equals(callType) || "out".equals(callType)) {
                ((ActionSheetParticipantCompanion) this.remoteCallingHelperLazy.get()).getClass();
                ActionSheetParticipantCompanion.startCall(this, msisdn, callType);
                this.finish();
            } else {
                if (!"video".equals(callType)) {
                    // handleDeeplink passes only video, voice or out, so any other type reaching
                    // here throws.
                    throw new IllegalArgumentException("Unsupported call type: ".concat(callType));
                }

                // Video calls ask the user for confirmation first
                String message = StringUtils.getString(this, R.string.deeplink_popup_video, msisdn);
                // The processed msisdn and call type travel back with the dialog result, so the
                // listener registered in onCreate can place the call after approval.
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_DATA_PROCESSED_MSISDN", msisdn);
                bundle.putString("EXTRA_DATA_CALL_TYPE", callType);
                BipDialogBuilder2 builder = new BipDialogBuilder2(BipDialogType.Warning.INSTANCE);
                // Must match the key passed to setFragmentResultListener in onCreate, or the
                // approval result is never delivered.
                builder.requestKey = "DIALOG_RESULT_OPTIONS";
                builder.resultBundle = bundle;
                builder.setMessage(message);
                builder.positiveTextRes = R.string.deeplink_popup_approve;
                builder.negativeTextRes = R.string.deeplink_popup_cancel;
                builder.build().show(this.getSupportFragmentManager());
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Field injection from the application component
        AppComponent4 component = (AppComponent4) getAppComponent();
        appContext = AppModule.provideContext(component.appModule);
        userManagerLazy = DoubleCheck.lazy(component.userManagerProvider);
        connectionManagerLazy = DoubleCheck.lazy(component.connectionManagerProvider);
        notificationHelperLazy = DoubleCheck.lazy(component.notificationHelperProvider);
        toolbarHelperLazy = DoubleCheck.lazy(component.toolbarHelperProvider);
        preferencesLazy = DoubleCheck.lazy(component.preferencesProvider);
        navigatorLazy = DoubleCheck.lazy(component.navigatorProvider);
        chatDataStore = component.chatDataStoreProvider.get();
        inAppMessageLazy = DoubleCheck.lazy(component.inAppMessageProvider);
        configProvider = (ConfigProvider) component.configProviderProvider.get();
        sessionManagerLazy = DoubleCheck.lazy(component.sessionManagerProvider);
        networkStateLazy = DoubleCheck.lazy(component.networkStateProvider);
        storageHelperLazy = DoubleCheck.lazy(component.storageHelperProvider);
        mediaHelperLazy = DoubleCheck.lazy(component.mediaHelperProvider);
        activityDelegate = component.activityDelegate();
        callStateLazy = DoubleCheck.lazy(component.callStateProvider);
        callManagerLazy = DoubleCheck.lazy(component.callManagerProvider);
        accountLazy = DoubleCheck.lazy(component.accountProvider);
        schedulersLazy = DoubleCheck.lazy(component.schedulersProvider);
        deeplinkHandlerLazy = DoubleCheck.lazy(component.deeplinkHandlerProvider);
        jidHelperLazy = DoubleCheck.lazy(JidConstants.PROVIDER);
        contactsRepositoryLazy = DoubleCheck.lazy(component.contactsRepositoryProvider);
        analyticsHelperLazy = DoubleCheck.lazy(component.analyticsHelperProvider);
        callHistoryRepositoryLazy = DoubleCheck.lazy(component.callHistoryRepositoryProvider);
        remoteCallingHelperLazy = DoubleCheck.lazy(component.remoteCallingHelperProvider);
        contactActionsProvider = DoubleCheck.lazy(component.contactActionsFactory);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.voip_new_call);
        // The deeplink is handled right after the layout is set. When a voice call finishes the
        // activity, onCreate still goes on to build the list.
        this.handleDeeplink(this.getIntent().getData());
        this.recyclerView = (BipRecyclerView) this.findViewById(R.id.rv_call_contacts_list);
        this.contactsAdapter = new ContactsRecyclerViewListAdapter(this, 1, this);
        // The helper supplies the adapter's click listener and is registered with the activity.
        ContactsListHelper helper = new ContactsListHelper(this, this);
        this.contactsAdapter.setItemClickListener(helper.listener);
        this.registerListHelper(helper);
        // The first permission check or load. onStart calls this again right after, and the loader
        // null check stops it from starting twice.
        this.requestContactsPermissionAndLoad();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(this.contactsAdapter);
        ThemeManager themeManager = ThemeManager.INSTANCE;
        Theme theme = themeManager.currentTheme();
        int themeSectionDividerColor = ThemeColors.themeSectionDividerColor;
        ContactsRecyclerViewListAdapter sectionAdapter = this.contactsAdapter;
        // The adapter also acts as the section provider for the header decoration below.
        NullChecks.checkNotNullParameter(sectionAdapter, "provider");
        // Section headers use the current theme, its typeface, 6 dp, and the theme's section
        // divider color.
        this.recyclerView.addItemDecoration(new SectionHeaderDecoration(theme, sectionAdapter,
                ThemeTypefaceHelper.forTheme(theme.getStyleId()).getTypeface(), ViewUtils.dpToPx(6.0F),
                themeSectionDividerColor));
        // A second decoration built from the same adapter.
        HeaderDecorationBuilder decorationBuilder = new HeaderDecorationBuilder(0);
        decorationBuilder.setAdapter(this.contactsAdapter);
        this.recyclerView.addItemDecoration(decorationBuilder.build());
        int dividerColor = themeManager.resolveColor(R.attr.themeDividerColor);
        ContactsRecyclerViewListAdapter adapter = this.contactsAdapter;
        int dividerLeftMargin = this.getResources().getDimensionPixelSize(R.dimen.contacts_divider_left_margin);
        // 1 px vertical-list dividers inset by contacts_divider_left_margin, with no divider after
        // the last item and sections taken from the adapter.
        BipRecyclerViewItemDecoration decoration = new BipRecyclerViewItemDecoration();
        decoration.orientation = BipRecyclerViewItemDecoration.VERTICAL_LIST;
        decoration.dividerHeight = 1;
        decoration.dividerColor = dividerColor;
        decoration.leftMargin = dividerLeftMargin;
        decoration.rightMargin = 0;
        decoration.drawLastDivider = false;
        decoration.sectionProvider = adapter;
        // init is called only after all fields are set, since it runs with the values assigned
        // above.
        decoration.init(null, null, null);
        this.recyclerView.addItemDecoration(decoration);
        this.recyclerView.showLoading();
        this.searchController.attachRecyclerView(this.recyclerView);
        // Image events are handled on the main thread. The subscription goes into the activity's
        // disposables alongside the loader's.
        this.getDisposables().add(RxBus.observe(ImageEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new com.gowit.sspandroidsdk.adunit.interstitial.a_2(this, 29)));
        // Receives the video confirmation dialog's result under the key set in startCall. It is
        // bound to this activity's lifecycle.
        this.getSupportFragmentManager().setFragmentResultListener("DIALOG_RESULT_OPTIONS", this,
                new FragmentResultAdapter(this, 13));
    }

    @Override
    public final void onDestroy() {
        // The loader exists only if permission was held at some point, so it may still be null
        // here.
        QuickAdapterRecyclerLoader contactsLoader = this.contactsLoader;
        if (contactsLoader != null) {
            contactsLoader.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles links delivered to an already running instance. getIntent is not updated, so it
        // still returns the original launch intent.
        this.handleDeeplink(intent.getData());
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, so contacts load once permission has been
        // granted.
        this.requestContactsPermissionAndLoad();
    }

    @Override
    public final void onContactSelect(UserEntity user) {
        ((ContactActions) this.contactActionsProvider.get()).selectContact(this, user);
    }

    @Override
    public final void onContactClick(UserEntity user) {
        ((ContactActions) this.contactActionsProvider.get()).getClass();
        // A plain click opens the contact's profile instead of starting a call.
        ContactActions.openProfile(this, user);
    }
}
