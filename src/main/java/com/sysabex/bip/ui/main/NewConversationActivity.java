/*
 * Shows a searchable contact list from which the user starts a new chat. onCreate injects lazy
 * dependencies and builds the contacts adapter with a themed header and three item decorations. It
 * starts a contacts loader only when contacts permission is already held, and onDestroy tears that
 * loader down. Contact taps and selections are routed to a lazily created ContactActions. A
 * successful result for request 1999 opens the chat of the named group, while other successful
 * results are passed to every attached fragment.
 */
package com.sysabex.bip.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.di.AppComponent;
import com.sysabex.bip.image.ImageEvent;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.stories.xmpp.ThemeTypefaceHelper;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeColors;
import com.sysabex.bip.theme.ThemeManager;
import o.HeaderDecorationBuilder;
import com.sysabex.bip.theme.decorators.SectionHeaderDecoration;
import com.sysabex.bip.ui.ToolbarSearchListener;
import com.sysabex.bip.ui.adapters.ContactsRecyclerViewListAdapter;
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity;
import com.sysabex.bip.ui.base.QuickAdapterRecyclerLoader;
import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.bip.ui.chat.forward.ForwardContactsLoader;
import com.sysabex.bip.ui.contact.ContactActions;
import com.sysabex.bip.ui.contact.ContactItemClickListener;
import com.sysabex.bip.ui.search.SearchPanel;
import com.sysabex.bip.ui.settings.recommend.RecommendDelegate;
import com.sysabex.bip.yourself.YourselfManager;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.permission.PermissionConstants;
import com.sysabex.biputil.permission.PermissionManager;
import com.sysabex.biputil.rxbus.RxBus;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration;
import com.sysabex.data.sql.contracts.ContactsSyncContract;
import com.sysabex.data.sql.contracts.GroupsSyncContract;
import com.sysabex.data.sql.contracts.TimsUserCursorMapper;
import com.sysabex.entities.Sql.BaseInfoEntity;
import com.sysabex.entities.sql.MessageContext;
import com.sysabex.entities.Sql.UserEntity;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class NewConversationActivity extends BaseFragmentToolbarActivity implements ContactItemClickListener {

    public final Uri contactsUri = ContactsSyncContract.CONTENT_URI;
    public ContactsRecyclerViewListAdapter contactsAdapter;
    public BipRecyclerView contactListView;
    public PermissionManager permissionHelper;

    /**
     * Column names requested from the contacts table for each contact row.
     */
    public static final String[] CONTACT_PROJECTION = {
            "_id",
            "jid",
            "avatar_url",
            "alias",
            "is_tims_user",
            "is_blocked",
            "status_message",
            "phone",
            "raw_id"
    };
    public final RecommendDelegate recommendHelper = new RecommendDelegate();

    /**
     * These Lazy handles are assigned only in onCreate, so getContactSortOrder and the contact
     * callbacks must not run before it.
     */
    public Lazy contactsProvider;
    public Lazy yourselfProvider;
    public Lazy contactActionsProvider;

    public Disposable contactsDisposable = null;

    @Override
    public final boolean isSearchEnabled() {
        return true;
    }

    @Override
    public final void setupSearchMenu(SearchPanel searchPanel) {
        setToolbarTitle(R.string.app_act_cmenu_new_chat);
        searchPanel.searchListener = new ToolbarSearchListener(this, 2);
    }

    /**
     * Rows are ordered first by the clause TimsUserCursorMapper builds from the user's own
     * formatted MSISDN. Then is_tims_user DESC puts rows with 1 before rows with 0, and then alias
     * is sorted with locale-aware collation, giving "<clause>, is_tims_user DESC, alias COLLATE
     * LOCALIZED ASC".
     */
    public final String getContactSortOrder() {
        String sortOrder = TimsUserCursorMapper.getSortOrder(((YourselfManager) yourselfProvider.get()).getYourself().getFormattedMsisdn());
        return sortOrder + ", " +
                "is_tims_user DESC, " +
                "alias COLLATE LOCALIZED ASC";

    }

    /**
     * Stays null when contacts permission was missing at creation, which is why onDestroy checks
     * it.
     */
    public ForwardContactsLoader forwardDelegate;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request 1999 with RESULT_OK, the group_name extra is looked up. A missing group
        // finishes the activity, a found group opens its chat and finishes, and an empty name only
        // logs and keeps the screen open. Any other result code for this request does nothing.
        if (requestCode == 1999) {
            if (resultCode == RESULT_OK) {
                String groupName = data.getStringExtra("group_name");

                if (!TextUtils.isEmpty(groupName)) {
                    // Only the group_jid and group_name columns are queried, and null means no row
                    // matched the name.
                    BaseInfoEntity.Group entity = GroupsSyncContract.getGroup(BipApplication.getAppContext(), groupName, new String[]{"group_jid",
                            "group_name"});

                    if (entity == null) {
                        AppLogger.warn("BaseFragmentActivity", "QR_READER_REQUEST_CODE entity is null, finish.");
                        finish();
                        return;
                    }

                    final Intent intent = ChatHelper.createChatIntent(
                            this,
                            entity.getGroupJid());
                    // Tells the chat screen that this conversation runs in the group context.
                    intent.putExtra("EXTRA_DETECTED_CONTEXT", MessageContext.GROUP.getValue());
                    startActivity(intent);
                    // Finishing here means pressing back from the chat skips this picker.
                    finish();
                } else {
                    AppLogger.warn("BaseFragmentActivity", "QR_READER_REQUEST_CODE group_name is empty.");
                }
            }
        } else {
            if (resultCode == RESULT_OK) {
                // Results for other requests are forwarded to each fragment only when they are
                // RESULT_OK, so cancelled results are dropped.
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Top-level initialization:
        super.onCreate(savedInstanceState);

        // Inject dependencies from the application component:
        AppComponent component = (AppComponent) getAppComponent();
        // DoubleCheck.lazy defers creating each dependency until its first get() and then reuses
        // the same instance.
        ViewModelProvider.Factory viewModelFactory = component.viewModelFactory();
        contactsProvider = DoubleCheck.lazy(component.contactsRepositoryProvider);
        yourselfProvider = DoubleCheck.lazy(component.yourselfManagerProvider);
        contactActionsProvider = DoubleCheck.lazy(component.contactActionsProvider);

        setContentView(R.layout.new_conversation);

        // Created here so that onRequestPermissionsResult has a manager to hand results to.
        permissionHelper = new PermissionManager(this);

        ViewModelProvider viewModelProvider =
                new ViewModelProvider(this, viewModelFactory);

        // The recommend delegate gets a ViewModelProvider scoped to this activity and built with
        // the injected factory.
        recommendHelper.attach(this, viewModelProvider);

        // Init. views & adapter:
        contactsAdapter = new ContactsRecyclerViewListAdapter(this, 0, this);

        // Row clicks go to NewConversationListener, and the activity is also passed to the adapter
        // as its ContactItemClickListener.
        contactsAdapter.setItemClickListener(new NewConversationListener(this));

        NewConversationHeader header = new NewConversationHeader(this, this);
        // Registering the header as themeable lets theme changes reach its views; its items are
        // placed in the adapter ahead of the contacts.
        registerThemeable(header);

        contactsAdapter.setHeaderItems(header.headerItems);

        // Init. list view:
        contactListView = findViewById(R.id.rv_conversation_contact_list);
        contactListView.setLayoutManager(new LinearLayoutManager(this));

        ThemeManager themeManager = ThemeManager.INSTANCE;
        Theme theme = themeManager.getCurrentTheme();
        int sectionDividerColor = ThemeColors.themeSectionDividerColor;
        // Section headers are drawn with the current theme's typeface, a 6dp size converted to
        // pixels, and the theme's section divider color.
        contactListView.addItemDecoration(new SectionHeaderDecoration(
                theme,
                contactsAdapter,
                ThemeTypefaceHelper.forTheme(theme.getStyleId()).getTypeface(),
                ViewUtils.dpToPx(6.0F),
                sectionDividerColor
        ));

        HeaderDecorationBuilder decorationBuilder = new HeaderDecorationBuilder(0);
        decorationBuilder.setAdapter(contactsAdapter);
        contactListView.addItemDecoration(decorationBuilder.build());

        int dividerColor = themeManager.getColor(R.attr.themeDividerColor);
        int dividerLeftMargin = getResources().getDimensionPixelSize(R.dimen.contacts_divider_left_margin);
        // Dividers are 1 pixel tall and inset at the start by contacts_divider_left_margin with
        // none at the end. No divider follows the last row, and the adapter decides per row
        // whether one is drawn.
        BipRecyclerViewItemDecoration dividerDecoration = new BipRecyclerViewItemDecoration();
        dividerDecoration.orientation = BipRecyclerViewItemDecoration.VERTICAL_LIST;
        dividerDecoration.dividerHeight = 1;
        dividerDecoration.dividerColor = dividerColor;
        dividerDecoration.marginStart = dividerLeftMargin;
        dividerDecoration.marginEnd = 0;
        dividerDecoration.showLastDivider = false;
        dividerDecoration.dividerProvider = contactsAdapter;
        dividerDecoration.setup(null, null, null);
        contactListView.addItemDecoration(dividerDecoration);

        contactListView.applyDefaultSettings();
        // The adapter is attached only after the layout manager, the decorations and the default
        // settings are in place.
        contactListView.setAdapter(contactsAdapter);

        SearchPanel panel = this.searchPanel;
        // The search panel is attached to the list only when the base activity has created one.
        if (panel != null) {
            panel.attachRecyclerView(contactListView);
        }

        // The loader is started only when contacts permission is already granted; otherwise the
        // list shows only the header items.
        if (PermissionManager.hasPermissions(this, PermissionConstants.CONTACTS)) {
            forwardDelegate = new ForwardContactsLoader(
                    this,
                    contactsAdapter,
                    this,
                    2,
                    1
            );
            forwardDelegate.start();
        } else {
            forwardDelegate = null;
        }

        // Any ImageEvent triggers a full list refresh on the main thread so that rows redraw their
        // images; the subscription is kept in the base class's compositeDisposable.
        compositeDisposable.add(RxBus.observe(ImageEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imageEvent -> contactsAdapter.notifyDataSetChanged()));

        // A second NewConversationListener handles the "DIALOG_RESULT_PERMISSION_REFUSED" fragment
        // result, and this activity's lifecycle bounds the listener.
        getSupportFragmentManager().setFragmentResultListener(
                "DIALOG_RESULT_PERMISSION_REFUSED", this,
                new NewConversationListener(this));
    }

    @Override
    public final void onDestroy() {
        // The loader is destroyed before the base teardown, and the null check covers the case
        // where permission was missing.
        QuickAdapterRecyclerLoader loader = forwardDelegate;
        if (loader != null) {
            loader.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // After the base handling, the results are passed to permissionHelper so that its pending
        // requests can complete.
        permissionHelper.handleResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onContactClick(UserEntity user) {
        // The first click creates ContactActions, and every later click reuses that same instance.
        ContactActions actions = ((ContactActions) contactActionsProvider.get());

        actions.showActions(
                this,
                user
        );
    }

    @Override
    public final void onContactSelect(UserEntity user) {
        ((ContactActions) contactActionsProvider.get()).getClass();
        // Selection uses the static ContactActions.showMenu, whereas a click uses the instance's
        // showActions.
        ContactActions.showMenu(
                this,
                user
        );
    }
}
