/*
 * Lets the user pick contacts for one of several flows, chosen by an integer picking action: new
 * group, broadcast, adding to an existing group or broadcast, ad-hoc group call, channel, block
 * picking, contact sharing, emergency contacts, or a new SMS conversation. onCreate reads the
 * action from the intent extras or a deep-link URI and sets the mode flags that steer the contact
 * query and the header. It then builds two lists: the contact list and a horizontal strip of
 * selected users. Selection lives in selectedJids and selectedUserInfos, which addUser and
 * removeUser keep in step. The pick and remove paths end in updateOkButtonState, which decides
 * whether OK is enabled and hands that to updateHeaderState to redraw the title, subtitle and info
 * text.
 */
package com.sysabex.bip.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d;
import com.sysabex.bip.R;
import com.sysabex.bip.config.AppConfigProvider;
import com.sysabex.bip.config.impl.AppConfigImpl;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.sms.entities.SmsMmsForwardBundle;
import com.sysabex.bip.theme.BipDialogHelper;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.theme.dialogs.BipDialogType;
import com.sysabex.bip.theme.widgets.BipThemeImageView;
import com.sysabex.bip.ui.adapters.GroupUserRecyclerViewAdapter;
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity;
import com.sysabex.bip.ui.chat.importedchat.ImportChatObject;
import com.sysabex.bip.ui.emergency.dboperations.EmergencyUserModel;
import com.sysabex.bip.ui.emergency.dboperations.EmergencyUserStore;
import com.sysabex.bip.ui.groupchat.GroupNewSelectedUserInfo;
import com.sysabex.bip.ui.search.SearchPanel;
import com.sysabex.bip.utils.AnalyticsTracker;
import com.sysabex.bip.voip.call.viewmodel.CallScreenEvent;
import com.sysabex.bip.voip.call.viewmodel.InCallViewModel;
import com.sysabex.bip.voip.util.CallAddressUtil;
import com.sysabex.biputil.strings.StringUtils;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.bip.ui.adapters.GroupSelectedUsersListAdapter;
import com.sysabex.biputil.ui.base.components.FastScrollRecyclerView;
import com.sysabex.biputil.ui.util.rxjava.ActivityLifecycleTransformer;
import com.sysabex.data.sql.contracts.ContactsSyncContract;
import com.sysabex.data.sql.contracts.TimsUserCursorMapper;
import com.sysabex.entities.sql.MessageContext;
import com.sysabex.entities.Sql.UserEntity;
import com.sysabex.voip.CallListener;
import com.sysabex.voip.CallObserver;
import com.sysabex.voip.CoreProvider;

import com.sysabex.bip.di.AppComponent4;
import com.sysabex.bip.voip.api.domain.managers.VoipDomainManager;
import com.sysabex.bip.voip.conference.ConferenceManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import kotlin.Pair;

public class TimsUserPickerActivity extends BaseFragmentToolbarActivity {
    /**
     * Equals the picking action that the "/NewGroup" deep link maps to in onCreate.
     */
    public static final int DEFAULT_ACTION = 0;

    public Lazy callManagerProvider;
    public Lazy configProvider;
    public Lazy dataProvider;
    public Lazy interactorProvider;
    public boolean isAdHocCall = false;
    public boolean isAddParticipant = false;
    public boolean isBroadcastMode = false;
    public boolean isCenterAligned = true;
    public boolean isChannelMode = false;
    public boolean isSearchActive = false;
    /**
     * When true, queryContacts reads the phone's Contacts provider instead of the synced contacts,
     * and one pick opens an SMS chat straight away.
     */
    public boolean isSmsConversation;
    /**
     * Jids of everyone counted as selected. In actions 2 and 3 it also holds the group's existing
     * members, which never get an entry in selectedUserInfos.
     */
    public final ArrayList<String> selectedJids = new ArrayList<>();
    public Lazy selfProfileProvider;
    public Lazy settingsProvider;
    public ImportChatObject importChatObject;
    /**
     * Number of members already in the group for actions 2 and 3. onUserPicked counts them toward
     * the group limit.
     */
    public int existingUserCount;
    /**
     * Participants already in the ad-hoc call (action 5). OK stays disabled until more users are
     * picked than this list holds.
     */
    public ArrayList<String> staticUsers = new ArrayList<>();


    public View okButton;
    public String ownJid;
    /**
     * -1 means no action was given; onCreate then logs and skips the rest of its setup.
     */
    public int pickingAction = -1;
    public ProgressBar progressBar;
    /**
     * Set for actions 0 and 4 so the own user takes one seat of the group limit in onUserPicked.
     */
    public boolean includeSelf = false;
    public GroupUserRecyclerViewAdapter groupUserAdapter;
    public ActivityResultLauncher resultLauncher;
    /**
     * In channel mode queryContacts excludes every jid in this list. Outside broadcast mode it
     * also appends the own jid here, once.
     */
    public final ArrayList<String> groupUsers = new ArrayList<>();
    /**
     * Backs the selected-users strip adapter, so it is changed in place and the adapter is
     * notified rather than replaced.
     */
    public final ArrayList<GroupNewSelectedUserInfo> selectedUserInfos = new ArrayList<>();
    public GroupSelectedUsersListAdapter selectedUsersAdapter;

    public RecyclerView selectedUsersList;

    public View selectedUsersDivider;
    public BipThemeImageView videoCallButton;
    public BipThemeImageView voiceCallButton;
    public View smsNewContactView;
    public TextView infoTextView;
    public View infoDivider;

    public SmsMmsForwardBundle forwardBundle;
    public FastScrollRecyclerView userListView;
    /**
     * Action 9 only. Each entry is bound into the "phone not in (...)" clause of queryContacts.
     */
    public ArrayList<String> hiddenUsers = new ArrayList<>();
    /**
     * onResume pushes TRUE here. bindSearchResults delays its subscription until the first push.
     */
    public final BehaviorSubject resumeSubject = BehaviorSubject.create();

    /** The OK button's click (onCreate's first listener) under its compiled lambda name. */
    public final void _lambda$onCreate$0$com_sysabex_bip_ui_TimsUserPickerActivity(View v) {
        // Builds a new content listener with case 0, the same kind onCreate sets on okButton, and
        // passes the click on to it.
        new content(this, 0).onClick(v);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Fills configProvider and callManagerProvider, both of which this method uses below.
        injectDependencies();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tims_user_picker);
        // Used by queryContacts to keep the own user out of the results.
        this.ownJid = d.s();
        Bundle extras = getIntent().getExtras();
        // The subscription joins compositeDisposable alongside the other subscriptions this screen
        // starts.
        Disposable disposable = ((ConferenceManager) (VoipDomainManager) this.callManagerProvider.get()).voipEvents.subscribe(new ReactionAnimationState(this, 1));
        this.compositeDisposable.add(disposable);
        this.progressBar = (ProgressBar) findViewById(R.id.progressChatLoad);
        this.okButton = findViewById(R.id.fab_tims_picker_ok);
        this.infoTextView = (TextView) findViewById(R.id.infoMessageTextView);
        this.infoDivider = findViewById(R.id.user_picker_screen_recycles_divider3);
        // Without extras pickingAction stays -1 unless the URI below sets it.
        if (extras != null) {
            Intent intent = getIntent();
            this.pickingAction = intent.getIntExtra("EXTRA_USER_PICKING_ACTION", -1);
            this.isSmsConversation = intent.getBooleanExtra("EXTRA_IS_SMS_CONVERSATION", false);
            this.forwardBundle = (SmsMmsForwardBundle) intent.getParcelableExtra("EXTRA_SMS_BUNDLE_TO_FORWARD");
            this.isCenterAligned = intent.getBooleanExtra("EXTRA_IS_CENTER_ALIGNMENT", true);
            this.importChatObject = (ImportChatObject) intent.getParcelableExtra("extra_import_chat_object");
        }
        // A deep-link URI overrides the extra. Path "/NewGroup" gives 0 and "/NewBroadcast" gives
        // 1. An empty path with host "NewAdHocBiPartyCall" gives 5. Any other URI leaves the
        // extra's value.
        Uri data = getIntent().getData();
        if (data != null) {
            if (TextUtils.isEmpty(data.getPath())) {
                if (!TextUtils.isEmpty(data.getHost()) && data.getHost().equals("NewAdHocBiPartyCall")) {
                    this.pickingAction = 5;
                }
            } else if (data.getPath().equals("/NewGroup")) {
                this.pickingAction = 0;
            } else if (data.getPath().equals("/NewBroadcast")) {
                this.pickingAction = 1;
            }
        }
        int i = this.pickingAction;
        ArrayList<GroupNewSelectedUserInfo> arrayList = this.selectedUserInfos;
        switch (i) {
            // Returning here leaves the lists, adapters and listeners unset.
            case -1:
                AppLogger.error("TimsUserPickerActivity", " invalid state");
                return;
            case 0:
                this.isChannelMode = false;
                this.includeSelf = true;
                break;
            case 1:
                this.isChannelMode = false;
                this.isBroadcastMode = true;
                break;
            // The existing members go into both groupUsers and selectedJids. For example, 4
            // members give existingUserCount 4, so onUserPicked starts counting seats at 4 before
            // any new pick.
            case 2:
            case 3:
                this.isChannelMode = false;
                this.isBroadcastMode = true;
                ArrayList<String> arrayList2 = this.groupUsers;
                if (extras != null && extras.containsKey("GroupUserList")) {
                    arrayList2.addAll(extras.getStringArrayList("GroupUserList"));
                    this.selectedJids.addAll(extras.getStringArrayList("GroupUserList"));
                }
                this.existingUserCount = arrayList2.size();
                break;
            case 4:
                this.includeSelf = true;
                break;
            // Ad-hoc call. A missing static-user extra becomes an empty list, so the OK rule can
            // read its size.
            case 5:
                this.isChannelMode = false;
                this.isAdHocCall = true;
                ArrayList<String> stringArrayListExtra = getIntent().getStringArrayListExtra("EXTRA_DATA_STATIC_USERS");
                if (stringArrayListExtra == null) {
                    stringArrayListExtra = new ArrayList<>();
                }
                this.staticUsers = stringArrayListExtra;
                this.isAddParticipant = getIntent().getBooleanExtra("EXTRA_IS_ADD_PARTICIPANT", false);
                // Each CallListener observer is treated as an InCallViewModel. Idle ones are
                // skipped and the others get FINISH, so no active in-call screen stays open over
                // the picker.
                for (CallObserver callObserver : CoreProvider.getInstance().callListeners) {
                    if (callObserver instanceof CallListener) {
                        InCallViewModel inCallViewModel = (InCallViewModel) callObserver;
                        AppLogger.info("InCallViewModel", "requestActiveCallFinish");
                        if (inCallViewModel.getCallStateManager().isIdle()) {
                            continue;
                        }
                        inCallViewModel.submitInCallScreenUiEffect(CallScreenEvent.FINISH);
                    }
                }
                CallAddressUtil.configureWindow(getWindow(), false);
                break;
            case 6:
            case 7:
                this.isChannelMode = true;
                break;
            case 9:
                this.hiddenUsers = getIntent().getStringArrayListExtra("EXTRA_DATA_HIDDEN_USERS");
                break;
            // Preselects the stored emergency contacts in both selection lists.
            // updateOkButtonState later compares the selection against the same store to detect a
            // change.
            case 11:
                Iterator<EmergencyUserModel> it = EmergencyUserStore.users.iterator();
                while (it.hasNext()) {
                    EmergencyUserModel next = it.next();
                    GroupNewSelectedUserInfo groupNewSelectedUserInfo = new GroupNewSelectedUserInfo(next.jid, next.alias, next.userPhoto, next.isTimsUser, false, false);
                    this.selectedJids.add(next.jid);
                    arrayList.add(groupNewSelectedUserInfo);
                }
                this.isChannelMode = true;
                this.isBroadcastMode = true;
                break;
            default:
                break;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        FastScrollRecyclerView findViewById = (FastScrollRecyclerView) findViewById(R.id.addUserList);
        this.userListView = findViewById;
        findViewById.setLayoutManager(linearLayoutManager);
        this.userListView.setNestedScrollingEnabled(true);
        this.userListView.setHasFixedSize(true);
        this.userListView.setItemViewCacheSize(50);
        this.userListView.setDrawingCacheEnabled(true);
        this.userListView.setDrawingCacheQuality(1048576);
        this.userListView.enableFastScroll();
        // The search panel is attached only outside SMS mode.
        if (!this.isSmsConversation && this.searchPanel != null) {
            this.searchPanel.attach(this.userListView);
        }
        // Registered inside onCreate because the Activity Result API requires launchers to be
        // registered before the activity is started.
        this.resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 4));
        this.okButton.setOnClickListener(new content(this, 0));
        // Action 10 (share contact) hides OK. Action 11 gets the emergency title, 0 to 5 the
        // add-user header and 6 the new-channel title. Other actions keep their title until
        // updateHeaderState runs.
        int i2 = this.pickingAction;
        if (i2 != 10) {
            if (i2 != 11) {
                switch (i2) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        setHeaderTitle(R.string.groupAddUserHeaderText);
                        break;
                    case 6:
                        setHeaderTitle(R.string.new_channel);
                        break;
                }
            } else {
                setHeaderTitle(R.string.emergency_contacts);
                this.okButton.setContentDescription(getString(R.string.emergency_accessibility_add_contact_proceed_button));
            }
        } else {
            ViewUtils.setVisible(false, this.okButton);
            setHeaderTitle(R.string.share_contact_title);
        }
        this.smsNewContactView = findViewById(R.id.sms_new_contact);
        // The reused row's description is hidden and its radio button is tinted with the theme
        // accent colour.
        AppCompatRadioButton appCompatRadioButton = (AppCompatRadioButton) this.smsNewContactView.findViewById(R.id.radio_btn);
        View descView = this.smsNewContactView.findViewById(R.id.desc);
        ViewUtils.setVisible(false, descView);
        ThemeUtils.tintRadioButton(ThemeManager.INSTANCE.getAccentColor(), appCompatRadioButton);
        this.selectedUsersList = (RecyclerView) findViewById(R.id.selected_users);
        this.selectedUsersDivider = findViewById(R.id.user_picker_screen_recycles_divider);
        BipThemeImageView bipThemeImageView = (BipThemeImageView) findViewById(R.id.iv_call_item_video);
        this.videoCallButton = bipThemeImageView;
        this.voiceCallButton = (BipThemeImageView) findViewById(R.id.iv_call_item_voice);
        // Both call buttons start hidden. updateViewVisibility shows them only for a new ad-hoc
        // call once someone is selected.
        ViewUtils.setVisible(false, this.voiceCallButton, bipThemeImageView);
        // Call-start listeners are attached only when starting a new ad-hoc call, not when adding
        // participants to a running one.
        if (this.isAdHocCall && !this.isAddParticipant) {
            this.videoCallButton.setOnClickListener(new content(this, 1));
            this.voiceCallButton.setOnClickListener(new content(this, 2));
        }
        // When centred, the strip wraps its content, except for a new ad-hoc call, where the call
        // buttons are in use.
        if (this.isCenterAligned && (!this.isAdHocCall || this.isAddParticipant)) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.selectedUsersList.getLayoutParams();
            ((ViewGroup.MarginLayoutParams) layoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.selectedUsersList.setLayoutParams(layoutParams);
        }
        // Orientation 0 is HORIZONTAL, so selected users line up in a single row.
        this.selectedUsersList.setLayoutManager(new LinearLayoutManager(this, 0, false));
        GroupSelectedUsersListAdapter selectedUsersAdapter2 = new GroupSelectedUsersListAdapter(arrayList, this.isSmsConversation, false, new ReactionAnimationState(this, 0));
        this.selectedUsersAdapter = selectedUsersAdapter2;
        this.selectedUsersList.setAdapter(selectedUsersAdapter2);
        // The emergency preselection may already fill the strip, so it is shown now rather than
        // after the first pick.
        if (this.pickingAction == 11 && !arrayList.isEmpty()) {
            updateViewVisibility(true);
        }
        // The callable runs on the io scheduler and the mapper on io as well. The result reaches
        // the BiConsumer on the main thread through ActivityLifecycleTransformer.
        this.compositeDisposable.add(Single.fromCallable(new ImageAndGifItemsCollector(this, 1)).subscribeOn(Schedulers.io()).map(new GalleryItemMapper(this, 1)).observeOn(AndroidSchedulers.mainThread()).compose(new ActivityLifecycleTransformer(this)).subscribe((BiConsumer) new ReactionAnimationState(this, 6)));
        // Dialog results posted under these keys are delivered to this activity while it is at
        // least started, as setFragmentResultListener does with a lifecycle owner.
        getSupportFragmentManager().setFragmentResultListener("DIALOG_RESULT_PERMISSION_REFUSED", this, new ReactionAnimationState(this, 4));
        getSupportFragmentManager().setFragmentResultListener("DIALOG_RESULT_PHONE_STATE", this, new ReactionAnimationState(this, 5));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only the first push matters to the delayed search subscription; later pushes change
        // nothing there.
        resumeSubject.onNext(Boolean.TRUE);
        // Recomputes OK and the header on each resume, so they match the current selection.
        updateOkButtonState();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Hides the progress bar that requestMediaPermission shows.
        if (this.progressBar.getVisibility() == View.VISIBLE) {
            ViewUtils.setVisible(false, this.progressBar);
        }
    }

    @Override
    public final void bindSearchResults(SearchPanel searchPanel) {
        // Results are mapped on the io scheduler and delivered on the main thread. Errors reach
        // the doOnError consumer before ending the stream, and nothing flows until resumeSubject
        // first emits.
        this.compositeDisposable.add(searchPanel.getSearchResults().subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io()).map(new GalleryItemMapper(this, 0)).observeOn(AndroidSchedulers.mainThread()).doOnError(new ReactionAnimationState(this, 2)).delaySubscription(this.resumeSubject).subscribe(new ReactionAnimationState(this, 0)));
        searchPanel.clickListener = new contentState(this, 0);
    }

    @Override
    public final void styleToolbar(Toolbar toolbar) {
        toolbar.setSubtitleTextColor(ThemeManager.INSTANCE.getAttrColor(R.attr.staticColorWhite));
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // For action 9, the menu item is shown only while the adapter has rows. updateHeaderState
        // calls invalidateOptionsMenu for this action, so this check reruns.
        if (this.pickingAction == 9) {
            boolean z = false;
            if (this.groupUserAdapter != null && this.groupUserAdapter.getItemCount() > 0) {
                z = true;
            }
            MenuItem menuItem = this.menuItem;
            if (menuItem != null) {
                menuItem.setVisible(z);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Returns true only in SMS mode, after the chat was opened and this activity finished.
     * onUserPicked then skips its remaining updates.
     */
    public final boolean addUser(String str, String str2, String str3, boolean z) {
        this.selectedJids.add(str);
        this.selectedUserInfos.add(new GroupNewSelectedUserInfo(str, str2, str3, z, false, false));
        if (this.isSmsConversation) {
            startSmsChat();
            return true;
        }
        this.selectedUsersAdapter.notifyDataSetChanged();
        updateViewVisibility(true);
        int itemCount = this.selectedUsersAdapter.getItemCount();
        if (itemCount > 0) {
            SearchPanel searchPanel = this.searchPanel;
            if (searchPanel != null) {
                SearchView searchView = searchPanel.searchView;
                // A non-empty query is cleared (with submit) and the list scrolled to the top, so
                // the full contact list shows again after a pick from search.
                if (!searchView.getQuery().toString().isEmpty()) {
                    this.userListView.scrollToPosition(0);
                    searchView.setQuery("", true);
                }
            }
            // The newest pick is the last item, so the strip scrolls to show it.
            this.selectedUsersList.scrollToPosition(itemCount - 1);
        }
        return false;
    }

    public final void startSmsChat() {
        ArrayList arrayList = new ArrayList();
        Iterator<GroupNewSelectedUserInfo> it = this.selectedUserInfos.iterator();
        while (it.hasNext()) {
            arrayList.add(it.next().getJid());
        }
        // Opens the SMS chat with thread id 0, the picked numbers and the forward bundle. finish
        // removes the picker from the back stack.
        Intent intent = new Intent().setClassName(this, "com.sysabex.bip.ui.chat.SmsChatActivity");
        intent.putExtra("EXTRA_DETECTED_CONTEXT", MessageContext.SMS_CONVERSATION.getValue());
        intent.putExtra("SMS_THREAD_ID", 0L);
        intent.putExtra("NEW_SMS_CONTACT_NUMBERS", arrayList);
        intent.putExtra("EXTRA_SMS_BUNDLE_TO_FORWARD", this.forwardBundle);
        startActivity(intent);
        finish();
    }

    /**
     * Tapping a selected user removes them; tapping anyone else tries to add them. The user's jid
     * is the key (the list ticks rows by jid; the create screens make the room from the jids).
     */
    public final void onUserPicked(UserEntity userEntity, String str) {
        String rawPhoneNumber = userEntity.getJid();
        String alias = userEntity.getAlias();
        boolean isBlocked = userEntity.isBlocked();
        if (this.selectedJids.contains(rawPhoneNumber)) {
            removeUser(rawPhoneNumber);
        } else {
            if (!isBlocked) {
                // Seats are new picks plus existing members, plus one for the own user when
                // includeSelf is set. For action 0 with a limit of 10, 8 picks give 9 < 10, so a
                // 9th is allowed. Then 9 + 1 = 10 blocks the next pick and shows the warning.
                int size = this.selectedUserInfos.size() + this.existingUserCount;
                if (this.includeSelf) {
                    size++;
                }
                if (size < getGroupUserLimit()) {
                    // True means the activity is finishing in SMS mode, so nothing more is
                    // redrawn.
                    if (addUser(rawPhoneNumber, alias, str, true)) {
                        return;
                    }
                } else {
                    BipDialogType.Warning warning = BipDialogType.Warning.INSTANCE;
                    Object[] objArr = {Integer.valueOf(getGroupUserLimit())};
                    String g = StringUtils.format(this, R.string.groupUsersFullToast, objArr);
                    BipDialogHelper.showDialog(getSupportFragmentManager(), warning, getString(R.string.groupInfoHeaderText), g);
                }
            } else {
                BipDialogHelper.showWarning(this, BipDialogType.Warning.INSTANCE, R.string.warning, R.string.groupUsersBlockToast);
            }
            // Reached after an add, the limit warning or the blocked warning alike.
            updateOkButtonState();
        }
        this.groupUserAdapter.notifyDataSetChanged();
    }

    public final void removeUser(String str) {
        this.selectedJids.remove(str);
        ArrayList<GroupNewSelectedUserInfo> arrayList = this.selectedUserInfos;
        // Index of the first info whose jid matches, or -1. For the strip [a, b, c], removing b
        // gives 1. Existing members of actions 2 and 3 have no info, so for them only selectedJids
        // changes.
        int intValue = Observable.fromIterable(arrayList).filter(info -> info.getJid().equals(str)).map(arrayList::indexOf).blockingFirst(-1).intValue();
        if (intValue != -1) {
            arrayList.remove(intValue);
            this.selectedUsersAdapter.notifyDataSetChanged();
            this.groupUserAdapter.notifyDataSetChanged();
            updateViewVisibility(!arrayList.isEmpty());
        }
        // When the contact list is down to exactly one row, the search panel is reset.
        if (this.groupUserAdapter.getItemCount() == 1) {
            SearchPanel searchPanel = this.searchPanel;
            if (searchPanel != null) {
                searchPanel.reset();
            }
        }
        updateOkButtonState();
        // The analytics action is sent only in the import-chat flow.
        if (this.importChatObject != null) {
            AnalyticsTracker.trackAction("Delete", this, "ImportGroupSuggestionList", "Function");
        }
    }

    public final void logParticipants(String str, String str2) {
        // The participant count sent is the size of selectedUserInfos, so existing members are not
        // included.
        AnalyticsTracker.trackEvent(str, AnalyticsTracker.paramsOf(new Pair("NumberOParticipants", Integer.valueOf(this.selectedUserInfos.size()))), this, true);
        AnalyticsTracker.trackScreenEvent(str2, this);
    }

    public final void collectTimsUsers(ArrayList list) {
        // A null argument falls back to groupUsers.
        if (list == null) {
            list = this.groupUsers;
        }
        // The contact list is hidden while a non-empty list is processed in the background.
        if (ViewUtils.isNotEmpty(list)) {
            ViewUtils.setVisible(false, this.userListView);
        }
        // onErrorComplete turns an error into completion, so the completion consumer runs on the
        // main thread either way.
        this.compositeDisposable.add(Completable.fromRunnable(new ImageAndGifItemsCollector(this, list, 5)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorComplete().subscribe(new errorState(this, 1)));
    }

    public final void refreshContacts() {
        // The callable runs on io and its result reaches the consumer on the main thread.
        this.compositeDisposable.add(Single.fromCallable(new ImageAndGifItemsCollector(this, 0)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer) new ReactionAnimationState(this, 3)));
    }

    public final int getGroupUserLimit() {
        // Caps the seat count computed in onUserPicked and sets the subtitle denominators in
        // updateHeaderState.
        AppConfigProvider appConfigProvider = (AppConfigProvider) this.configProvider.get();
        return ((AppConfigImpl) appConfigProvider).getConfig().groupUserLimit;
    }

    public final int getBroadcastUserLimit() {
        // Reads groupCallUserLimit. Only the ad-hoc call header (action 5) uses it, minus one.
        AppConfigProvider appConfigProvider = (AppConfigProvider) this.configProvider.get();
        return ((AppConfigImpl) appConfigProvider).getConfig().groupCallUserLimit;
    }

    public final String getUserSortOrder() {
        // Phone-first ordering from the mapper, then Tims users before others, then alias in
        // locale-aware ascending order.
        return TimsUserCursorMapper.phoneFirstOrder(d.t())
                + ", is_tims_user DESC, alias COLLATE LOCALIZED ASC";
    }

    public final Cursor queryContacts(ArrayList arrayList) {
        Cursor query;
        StringBuilder sb = new StringBuilder();
        // SMS branch: Contacts rows that have a phone number, sorted by display name. The name
        // filter is a run of LIKE clauses joined with OR, with its "%term%" arguments added in the
        // same order.
        if (this.isSmsConversation) {
            String[] strArr = {"_id", "display_name", "photo_uri"};
            ArrayList<String> likeArgs = new ArrayList<>();
            sb.append("has_phone_number");
            // Null terms give no name filter and null selection arguments.
            if (arrayList != null) {
                sb.append(" AND (display_name LIKE ?");
                likeArgs.add("%" + arrayList.get(0) + "%");
                for (int i = 0; i < arrayList.size(); i++) {
                    sb.append(" OR display_name LIKE ?");
                    likeArgs.add("%" + arrayList.get(i) + "%");
                }
                sb.append(")");
            }
            query = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, strArr, sb.toString(), likeArgs.isEmpty() ? null : likeArgs.toArray(new String[0]), "display_name COLLATE LOCALIZED ASC");
        } else {
            String[] strArr2 = {"_id", "jid", "avatar_url", "alias", "is_blocked", "is_tims_user", "status_message", "raw_id", "contact_id", "raw_phone", "phone", "alias_lowercase"};
            // The joined search text is appended to the end of each selection string below.
            Object obj = StringUtils.joinSearchTerms(arrayList);
            // Outside the import flow only Tims users are listed; in the import flow any synced
            // contact is.
            String str = this.importChatObject == null ? "raw_id > ? AND is_tims_user = 1 AND " : "raw_id > ? AND ";
            // Default arguments bind "raw_id > ?" to -1 and "is_blocked = ?" to 0.
            String[] strArr3 = {"-1", "0"};
            // Channel mode lists unblocked users. Action 11 also allows non-Tims users. Every jid
            // in groupUsers is excluded, and the own jid is added to that list first unless
            // broadcast mode is on.
            if (this.isChannelMode) {
                StringBuilder sb2 = new StringBuilder();
                if (this.pickingAction == 11) {
                    sb2.append("is_blocked = 0 ");
                } else {
                    sb2.append("is_tims_user = 1 AND is_blocked = 0 ");
                }
                if (!this.isBroadcastMode && !this.groupUsers.contains(this.ownJid)) {
                    this.groupUsers.add(this.ownJid);
                }
                sb2.append(" AND raw_id > -1");
                ArrayList<String> excludedArgs = new ArrayList<>();
                Iterator<String> it = this.groupUsers.iterator();
                while (it.hasNext()) {
                    sb2.append(" AND jid != ?");
                    excludedArgs.add(String.valueOf(it.next()));
                }
                if (this.pickingAction == 3) {
                    sb2.append(" AND jid != ?");
                    excludedArgs.add(String.valueOf(this.ownJid));
                }
                query = getContentResolver().query(ContactsSyncContract.CONTENT_URI, strArr2, sb2.toString() + obj, excludedArgs.isEmpty() ? null : excludedArgs.toArray(new String[0]), getUserSortOrder());
            } else {
                // Arguments follow the placeholders in order: -1, 0, the own phone, then each
                // hidden user. With two hidden users the clause is "phone not in (?, ?, ?)" and
                // the arguments are [-1, 0, own, h1, h2].
                ArrayList<String> selectionArgs = new ArrayList<>();
                for (String arg : strArr3) {
                    selectionArgs.add(arg);
                }
                StringBuilder sb3 = new StringBuilder("?");
                selectionArgs.add(String.valueOf(d.x(this.ownJid)));
                if (ViewUtils.isNotEmpty(this.hiddenUsers)) {
                    Iterator<String> it2 = this.hiddenUsers.iterator();
                    while (it2.hasNext()) {
                        sb3.append(", ?");
                        selectionArgs.add(String.valueOf(it2.next()));
                    }
                }
                strArr3 = selectionArgs.toArray(new String[0]);
                String str2 = (str + "is_blocked = ? AND phone not in (" + sb3.toString() + ") ") + obj;
                Uri build = ContactsSyncContract.CONTENT_URI;
                // Share contact (action 10) groups by raw_id and keeps only "raw_id > -1" plus the
                // search text, with no arguments. The Tims-user, blocked and own-phone filters
                // therefore do not apply.
                if (this.pickingAction == 10) {
                    build = ContactsSyncContract.CONTENT_URI.buildUpon().appendQueryParameter("group_by", "raw_id").build();
                    str2 = "raw_id" + " >  ".concat("-1").concat(obj.toString());
                    strArr3 = null;
                }
                query = getContentResolver().query(build, strArr2, str2, strArr3, getUserSortOrder());
                // Done after the query, so the own jid is excluded by the next channel-mode query,
                // not by this one.
                if (!this.isBroadcastMode && !this.groupUsers.contains(this.ownJid)) {
                    this.groupUsers.add(this.ownJid);
                }
            }
        }
        return query;
    }

    /**
     * The flag enables OK. The rest redraws the header text for the current action.
     */
    public final void updateHeaderState(boolean z) {
        this.okButton.setEnabled(z);
        int i = this.pickingAction;
        if (i != 9) {
            if (i != 11) {
                ArrayList<GroupNewSelectedUserInfo> arrayList = this.selectedUserInfos;
                switch (i) {
                    // Subtitle "picked/(limit - 1)", with one seat left for the own user. For
                    // example, 3 picks with a limit of 10 read "3/9".
                    case 0:
                    case 2:
                        Locale locale = Locale.ENGLISH;
                        String str = arrayList.size() + "/" + (getGroupUserLimit() - 1);
                        setHeaderTitle(R.string.groupAddUserHeaderText);
                        ActionBar supportActionBar = getSupportActionBar();
                        if (supportActionBar == null) {
                            return;
                        }
                        supportActionBar.setSubtitle(str);
                        return;
                    // Subtitle "picked/limit", plus the broadcast info line formatted with "+" and
                    // the d.t() value.
                    case 1:
                    case 3:
                        Locale locale2 = Locale.ENGLISH;
                        String str2 = arrayList.size() + "/" + getGroupUserLimit();
                        setHeaderTitle(R.string.groupAddUserHeaderText);
                        ActionBar supportActionBar2 = getSupportActionBar();
                        if (supportActionBar2 != null) {
                            supportActionBar2.setSubtitle(str2);
                        }
                        ViewUtils.setVisible(true, this.infoTextView, this.infoDivider);
                        this.infoTextView.setText(StringUtils.format(this, R.string.broadcastAddUserInfoMessage, "+".concat(d.t())));
                        return;
                    // Shows the count only once something is picked. The search hint is set, the
                    // panel is shown and OK is hidden.
                    case 4:
                        if (!arrayList.isEmpty()) {
                            setSubTitle(StringUtils.format(this, R.string.groupAddUserHeaderTextWCount, Integer.valueOf(arrayList.size())));
                        } else {
                            setSubTitle(getString(R.string.groupAddUserHeaderText));
                        }
                        if (this.pickingAction == 4) {
                            SearchPanel searchPanel = this.searchPanel;
                            if (searchPanel != null) {
                                String string = getString(R.string.sms_user_pick_hint);
                                searchPanel.searchView.setQueryHint(string);
                                searchPanel.setVisible(true);
                            }
                            ViewUtils.setVisible(false, this.okButton);
                        }
                        return;
                    // The count is shown against groupCallUserLimit - 1. OK shows only when adding
                    // participants, and the description shows only while nothing is picked.
                    case 5:
                        setHeaderTitle(R.string.new_group_call);
                        String g = StringUtils.format(this, R.string.new_group_call_participant_count_parametric, Integer.valueOf(arrayList.size()), Integer.valueOf(getBroadcastUserLimit() - 1));
                        ActionBar supportActionBar3 = getSupportActionBar();
                        if (supportActionBar3 != null) {
                            supportActionBar3.setSubtitle(g);
                        }
                        ViewUtils.setVisible(this.isAddParticipant, this.okButton);
                        this.infoTextView.setText(StringUtils.format(this, R.string.new_group_call_desc_parametric, Integer.valueOf(getBroadcastUserLimit() - 1)));
                        ViewUtils.setVisible(arrayList.isEmpty(), this.infoTextView, this.infoDivider);
                        return;
                    case 6:
                        ViewUtils.setVisible(true, this.infoTextView, this.infoDivider);
                        this.infoTextView.setText(StringUtils.format(this, R.string.channelAddUserInfoMessage, "+".concat(d.t())));
                        return;
                    default:
                        return;
                }
            } else {
                setHeaderTitle(R.string.emergency_new_contact);
            }
        } else {
            // "No contacts" shows only when the adapter exists and has no rows.
            // invalidateOptionsMenu reruns onPrepareOptionsMenu so the menu item follows the same
            // count.
            setHeaderTitle(R.string.select_contact_for_blocked);
            GroupUserRecyclerViewAdapter bipRecyclerViewListAdapter = this.groupUserAdapter;
            ViewUtils.setVisible(bipRecyclerViewListAdapter != null && bipRecyclerViewListAdapter.getItemCount() == 0, this.infoTextView);
            this.infoTextView.setText(R.string.no_contacts_found);
            invalidateOptionsMenu();
        }
    }

    public final void updateViewVisibility(boolean z) {
        // The strip and its divider follow the flag. The call buttons also need a new ad-hoc call.
        ViewUtils.setVisible(z, this.selectedUsersList, this.selectedUsersDivider);
        ViewUtils.setVisible(this.isAdHocCall && !this.isAddParticipant && z, this.videoCallButton, this.voiceCallButton);
    }

    /**
     * Returns (added, removed) relative to the stored emergency list, using EmergencyUserModel
     * equality. Stored [A, B] and selected [B, C] give ([C], [A]).
     */
    public final Pair diffSelectedUsers() {
        ArrayList<EmergencyUserModel> users = EmergencyUserStore.users;
        ArrayList<EmergencyUserModel> arrayList = new ArrayList<>();
        Iterator<GroupNewSelectedUserInfo> it = this.selectedUserInfos.iterator();
        while (it.hasNext()) {
            GroupNewSelectedUserInfo next = it.next();
            arrayList.add(new EmergencyUserModel(next.getJid(), next.getAlias(), next.isBipUser(), next.getPhoto()));
        }
        ArrayList<EmergencyUserModel> arrayList2 = new ArrayList<>();
        ArrayList<EmergencyUserModel> arrayList3 = new ArrayList<>();
        Iterator<EmergencyUserModel> it2 = users.iterator();
        while (it2.hasNext()) {
            EmergencyUserModel next2 = it2.next();
            if (!arrayList.contains(next2)) {
                arrayList2.add(next2);
            }
        }
        Iterator<EmergencyUserModel> it3 = arrayList.iterator();
        while (it3.hasNext()) {
            EmergencyUserModel next3 = it3.next();
            if (!users.contains(next3)) {
                arrayList3.add(next3);
            }
        }
        return new Pair<>(arrayList3, arrayList2);
    }

    public final void updateOkButtonState() {
        int i = this.pickingAction;
        ArrayList<GroupNewSelectedUserInfo> arrayList = this.selectedUserInfos;
        boolean z = false;
        // Actions 0, 1 and 3 need two picks, or one in the import flow. Action 2 needs one and 6
        // is always enabled. Any action not handled below needs a non-empty selection.
        if (i == 1 || i == 0 || i == 3) {
            int size = arrayList.size();
            if (this.importChatObject == null ? size >= 2 : size >= 1) {
                z = true;
            }
        } else if (i == 2) {
            if (arrayList.size() >= 1) {
                z = true;
            }
        } else if (i != 5) {
            if (i != 11) {
                if (i != 6) {
                    z = !arrayList.isEmpty();
                } else {
                    z = true;
                }
            } else if (!arrayList.isEmpty() && arrayList.size() <= 20) {
                if (ViewUtils.isEmpty(EmergencyUserStore.users)) {
                    if (ViewUtils.isNotEmpty(arrayList)) {
                        z = true;
                    }
                } else {
                    Pair diffSelectedUsers = diffSelectedUsers();
                    if (ViewUtils.isNotEmpty((Collection) diffSelectedUsers.getFirst()) || ViewUtils.isNotEmpty((Collection) diffSelectedUsers.getSecond())) {
                        z = true;
                    }
                }
            }
        } else {
            // Ad-hoc call: OK needs more picks than static users. With 2 static users, 2 picks
            // give 2 > 2, which is false, so OK stays disabled; 3 picks enable it.
            int size2 = this.staticUsers != null ? arrayList.size() + this.staticUsers.size() : arrayList.size();
            if (this.staticUsers != null ? arrayList.size() > this.staticUsers.size() : !arrayList.isEmpty()) {
                z = true;
            }
            if (size2 < 1 || !z) {
                z = false;
            }
        }
        updateHeaderState(z);
    }

    private void injectDependencies() {
        // The built app graph has the app's settings for this screen (the group limits) and the conference manager.
        this.configProvider = AppConfigImpl::new;
        // DoubleCheck.lazy resolves the provider on the first get and returns the same
        // ConferenceManager afterwards.
        this.callManagerProvider = DoubleCheck.lazy(((AppComponent4) getAppComponent()).getConferenceManagerProvider());
    }

    public final void requestMediaPermission(String str) {
        // The progress bar shows while permissions are requested; onPause hides it if it is still
        // visible.
        ViewUtils.setVisible(true, this.progressBar);
        // "video".matches(str) uses str as a regex against "video". "video" selects the video-call
        // permission set; any other value, such as "voice", requests only RECORD_AUDIO.
        getPermissionHelper().request(new ReactionAnimationState(this, 7), "video".matches(str) ? o.PermissionSets.VIDEO_CALL : new String[]{"android.permission.RECORD_AUDIO"});
    }
}
