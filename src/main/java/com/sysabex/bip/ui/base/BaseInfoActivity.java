/*
 * Base screen for a group or broadcast info page. onCreate reads the group JID from the intent and
 * finishes at once if it is empty. Otherwise it pulls its dependencies from the app component,
 * sets up the participant and invite lists, and creates a GroupChatHelper that calls back into
 * showParticipants, updateInviteList and updateAdmins. Subclasses supply the toolbar, saving, the
 * admin-only check and the participant options. Edit mode is shared state: toggleEditMode flips
 * it, and the adapter, the options menu, the app bar header and updateCreateDateHeader all read
 * it.
 */
package com.sysabex.bip.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.sysabex.bip.R;
import com.sysabex.bip.data.ListMapper;
import com.sysabex.bip.data.live.GroupEntityLiveData;
import com.sysabex.bip.di.AppComponent;
import com.sysabex.bip.di.AppModuleFactory;
import com.sysabex.bip.discover.usecases.UseCaseMapper;
import com.sysabex.bip.groupinvite.data.entities.GroupInviteUser;
import com.sysabex.bip.groupinvite.domain.ObserveGroupInviteUserForInfoInteractor;
import com.sysabex.bip.image.ImageEvent;
import com.sysabex.bip.imos.ImosManager;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.stickers.list.CallbackTextWatcher;
import com.sysabex.bip.stories.privacy.userlist.RxCoroutines;
import com.sysabex.bip.theme.BipDialogHelper;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.theme.dialogs.BipDialogType;
import com.sysabex.bip.ui.adapters.ApplyClickListener;
import com.sysabex.bip.ui.adapters.InviteListener;
import com.sysabex.bip.ui.adapters.InviteRecyclerViewAdapter;
import com.sysabex.bip.ui.adapters.InvitedUsersListener;
import com.sysabex.bip.ui.adapters.ParticipantsRecyclerViewAdapter;
import o.ErrorConsumer;
import com.sysabex.bip.ui.chat.sharedmedia.SharedMediaPanelView;
import com.sysabex.bip.ui.chat.sharedmedia.SharedMediaPresenter;
import com.sysabex.bip.ui.groupchat.GroupChatHelper;
import com.sysabex.bip.ui.groupchat.GroupChatMembersListener;
import com.sysabex.bip.ui.groupchat.GroupParticipant;
import com.sysabex.bip.ui.groupchat.ParticipantActionListener;
import com.sysabex.bip.ui.localization.LocalizedDateFormatter;
import com.sysabex.bip.ui.toolbar.BaseCollapsedToolbarInfoActivity;
import com.sysabex.biputil.KeyboardUtils;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.network.NetworkUtils;
import com.sysabex.biputil.rxbus.RxBus;
import com.sysabex.biputil.strings.StringUtils;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration;
import com.sysabex.config.base.ConfigProvider;
import com.sysabex.data.util.JidUtils;
import com.sysabex.entities.Sql.BaseInfoEntity;
import com.sysabex.interactors.jid.JidResolverFactory;
import com.sysabex.repositories.groupinvite.GroupInviteRepository;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.coroutines.EmptyCoroutineContext;

public abstract class BaseInfoActivity extends BaseCollapsedToolbarInfoActivity
    implements ParticipantActionListener, InvitedUsersListener, GroupChatMembersListener, InviteListener {
  /**
   * Set in onCreate with DoubleCheck.lazy, so each dependency is built on its first get() and then
   * reused.
   */
  public Lazy groupInviteUseCaseProvider;
  public Lazy groupInviteRepositoryProvider;
  public Lazy participantsProvider;
  public Lazy chatRepositoryProvider;
  public Lazy sharedMediaRepositoryProvider;

  public static final int NO_VALUE = 0;

  public TextView participantsCountView;
  public TextView inviteCountView;
  public TextView participantsLoadMoreView;
  public TextView inviteLoadMoreView;
  public View participantsCard;
  public View inviteCard;

  public BipRecyclerView participantsRecyclerView;
  public BipRecyclerView inviteRecyclerView;
  public View adminActionsContainer;

  /**
   * Stays null until the first showParticipants call builds it, so updateAdmins and toggleEditMode
   * check it for null first.
   */
  public InfoParticipantsAdapter participantsAdapter;
  public InviteRecyclerViewAdapter inviteAdapter;

  /**
   * True when the current user's JID is in the list most recently passed to updateAdmins. The name
   * describes membership, but the value comes from that list.
   */
  public boolean isCurrentUserMember = false;
  public String groupJid;
  public String currentUserJid;
  public TextView descriptionView;
  public SharedMediaPanelView sharedMediaPanel;
  public BaseInfoEntity baseInfoEntity;
  public GroupEntityLiveData groupLiveData;

  public boolean isGroup;

  public boolean isEditMode = false;
  public View editButton;
  public View linkButton;
  public View addContactButton;

  /**
   * Holds the last value given to updateMembersCount, which is either a page's size or the result
   * of the async count in showParticipants.
   */
  public int membersCount = 0;

  /**
   * Captured in onCreateOptionsMenu and not otherwise used in this class.
   */
  public Menu optionsMenu;

  /**
   * Created in onCreate and released and set back to null in onDestroy. refreshMembers calls it
   * without a null check, so it may only be used between those two calls.
   */
  public GroupChatHelper groupInvitePresenter = null;

  public abstract void setupToolbar();

  public abstract void saveGroupInfo();

  public abstract boolean isAdminOnly();

  public abstract void handleGroupInvite(GroupInviteUser invite);

  /**
   * Called by GroupChatHelper. It marks each participant whose JID appears in admins and re-sorts
   * the list only when at least one flag changed.
   */
  @Override public void updateAdmins(GroupChatHelper helper, List admins, boolean isAdminGroup) {
    isCurrentUserMember = admins.contains(currentUserJid);

    if (participantsAdapter != null) {
      // Header positions 1 and 2 depend on the order in which showParticipants adds headers: first
      // the count header, then the add-user item, then the optional invite-with-link item.
      participantsAdapter.getExtraViews().setHeaderVisible(1, isCurrentUserMember);

      participantsAdapter.getExtraViews().setHeaderVisible(2, isCurrentUserMember);

      boolean modified = false;
      // Edits the adapter's own list in place, so the list passed to updateParticipants below is
      // that same list.
      CopyOnWriteArrayList participants = participantsAdapter.participants;
      for (int i = 0; i < participants.size(); i++) {
        GroupParticipant participant = (GroupParticipant) participants.get(i);
        boolean isMember = admins.contains(participant.jid);
        // if state has not changed then don't need to create new object
        if (participant.isMember != isMember) {
          // Rebuilds the participant with every field copied except isMember, because the flag is
          // never set on the existing object.
          participants.set(i, new GroupParticipant(participant.jid, participant.displayName, participant.status,
              participant.timestamp, participant.isContact, participant.isBlocked, participant.isAdmin, isMember, participant.isOwner,
              participant.photo, participant.role));
          modified = true;
        }
      }
      if (modified) {
        try {
          // The iterators of a CopyOnWriteArrayList reject set(). So where Collections.sort writes
          // back through the list iterator, it throws. The fallback sorts a copy and then replaces
          // the list's contents with it.
          Collections.sort(participants, participantsAdapter.comparator);
        } catch (UnsupportedOperationException e) {
          ArrayList sorted = new ArrayList(participants);
          Collections.sort(sorted, participantsAdapter.comparator);
          participants.clear();
          participants.addAll(sorted);
        }
        // Skipped when no flag changed, so an unchanged admin list causes no redraw.
        participantsAdapter.updateParticipants(participants);
      }
    }
  }

  @Override public final int getLayoutResId() {
    return R.layout.group_info;
  }

  @Override public final int getContainerViewId() {
    return R.id.cl_group_info;
  }

  /**
   * Not applied in edit mode, so the title the user is typing is not overwritten. The timestamp
   * picks a form inside createDateHeaderText. An invalid time gives an empty string. Today or
   * yesterday gives that word plus the time. Within this week gives the weekday plus the time,
   * such as "Monday 14:05" with a 24-hour clock. Anything older gives a numeric date, "dd.MM.yy"
   * with a 24-hour clock or "MM.dd.yyyy" with a 12-hour clock.
   */
  public final void updateCreateDateHeader(long timestamp, String adminName) {
    if (!isEditMode) {
      setToolbarTitle(adminName);
      setHeaderTitle(adminName);

      String createDateString = StringUtils.formatString(this, R.string.createDateHeaderText,
          ViewUtils.isInvalidTime(timestamp) ? ""
              : DateUtils.isToday(timestamp) ? getResources().getString(R.string.createDateToday,
                  DateUtils.formatDateRange(this, timestamp, timestamp, DateUtils.FORMAT_SHOW_TIME))
                  : LocalizedDateFormatter.isYesterday(timestamp) ? getResources().getString(R.string.createDateYesterday,
                      DateUtils.formatDateRange(this, timestamp, timestamp, DateUtils.FORMAT_SHOW_TIME))
                      : LocalizedDateFormatter.isThisWeek(timestamp) ? ViewUtils.formatDate(timestamp,
                          LocalizedDateFormatter.is12HourFormat() ? "EEEE hh:mm aa" : "EEEE HH:mm")
                          : ViewUtils.formatDate(timestamp, LocalizedDateFormatter.is12HourFormat() ? "MM.dd.yyyy" : "dd.MM.yy"));

      // When the header is in its own edit mode, the secondary text is left alone and the skip is
      // only logged.
      if (appBarHeaderView != null && appBarHeaderView.editMode) {
        AppLogger.info("BaseFragmentActivity", "can't set secondary collapsing text in appbar info edit mode");
      } else if (toolbarController != null) {
        toolbarController.setSecondaryText(createDateString);
      }
    }
  }

  /**
   * If isAdminOnly() is true, a warning is shown and the method returns before any state changes.
   * That also happens when it is called from the done action, so edit mode then stays on.
   */
  public final void toggleEditMode() {
    if (isAdminOnly()) {
      BipDialogHelper.showDialog(this, BipDialogType.Warning.INSTANCE, R.string.warning,
          R.string.group_settings_only_admin_edit_info_warning, R.string.okButtonText, true);
      return;
    }

    isEditMode = !isEditMode;

    // update adapter
    if (participantsAdapter != null) {
      // The visible rows are rebound with a null payload so that every row redraws for the new
      // mode.
      participantsAdapter.editMode = isEditMode;
      participantsAdapter.notifyRangeChanged(0, participantsAdapter.visibleItems.size(), null);
    }

    // Triggers onPrepareOptionsMenu, which adds the done action only while isEditMode is true.
    supportInvalidateOptionsMenu();

    // hide/show editButton
    ViewUtils.setVisible(!isEditMode, editButton);

    // toggle editable setting of the primary and secondary editText fields
    if (appBarHeaderView != null) {
      appBarHeaderView.setEditMode(isEditMode);
    }

    // toggle expansion of the appbar
    if (toolbarController != null) {
      // While editing, the app bar is forced to collapse and cannot be expanded, which keeps the
      // name field in the toolbar area.
      toolbarController.setExpanded(!isEditMode);
    }

    // toggle collapsing of the appbar
    if (toolbarController != null) {
      toolbarController.setCollapsible(!isEditMode);
    }

    EditText infoNameView = null;
    if (appBarHeaderView != null) {
      infoNameView = appBarHeaderView.getPrimaryEditText();
    }
    if (infoNameView != null) {
      // Only one branch can run, because the else condition is always true whenever the first one
      // is false.
      if (isEditMode) {
        // request focus & show keyboard
        KeyboardUtils.showKeyboard(this, infoNameView, false);
      } else if (!isEditMode) {
        // hide keyboard
        KeyboardUtils.hideKeyboard(this, infoNameView, false);
      }
    }

    if (isEditMode) {
      if (toolbarController != null) {
        toolbarController.setTitleVisible(true);
      }
      // isGroup, set from the JID in onCreate, chooses between the group and broadcast title.
      String editInfoTitle = getString(isGroup ? R.string.edit_group : R.string.edit_broadcast);
      if (toolbarController != null) {
        toolbarController.setTitle(editInfoTitle);
      }
    } else {
      if (toolbarController != null) {
        toolbarController.setTitleVisible(false);
      }
    }
  }

  /**
   * Updates the header count and the footer's remaining-rows text.
   */
  public final void updateMembersCount(int count) {
    membersCount = count;

    if (participantsCountView != null) {
      participantsCountView.setText(getResources().getQuantityString(R.plurals.group_members_count, count, count));
    }

    if (participantsLoadMoreView != null) {
      // The list shows 7 rows before the footer, matching setShowLoadMore(count > 7). For example,
      // count 12 makes the footer offer 5 more. For counts of 7 or below the value is zero or
      // negative, but showParticipants hides the footer in that case.
      participantsLoadMoreView.setText(StringUtils.formatString(this, R.string.group_members_load_more, count - 7));
    }
  }

  @Override public final SharedMediaPresenter createSharedMediaPresenter(BipRecyclerView recyclerView, String jid,
      ApplyClickListener applyClickListener) {
    // Handler 0 of BaseInfoAction is the presenter's listener. The presenter also shares this
    // activity's disposables, so its subscriptions follow the activity's.
    BaseInfoAction listener = new BaseInfoAction(this, 0);
    return new SharedMediaPresenter(recyclerView, jid, getInfoViewModel(), sharedMediaRepositoryProvider, getDisposables(),
        applyClickListener, listener);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 5 triggers the ImosManager refresh. Every other result goes only to super.
    if (requestCode == 5) {
      ImosManager.getInstance().refresh(this, 0, true);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fills the fields inherited from the base activity directly from the app component. The chat
    // data store and the config provider are fetched right away; the rest are wrapped lazily.
    AppComponent component = (AppComponent) getAppComponent();
    appContext = AppModuleFactory.provide(component.getAppModule());
    userRepository = DoubleCheck.lazy(component.userRepositoryProvider);
    contactRepository = DoubleCheck.lazy(component.contactRepositoryProvider);
    conversationRepository = DoubleCheck.lazy(component.conversationRepositoryProvider);
    groupRepository = DoubleCheck.lazy(component.groupRepositoryProvider);
    settingsRepository = DoubleCheck.lazy(component.settingsRepositoryProvider);
    messageRepository = DoubleCheck.lazy(component.messageRepositoryProvider);
    chatDataStore = component.chatDataStoreProvider.get();
    callRepository = DoubleCheck.lazy(component.callRepositoryProvider);
    configProvider = (ConfigProvider) component.configProviderProvider.get();
    avatarRepository = DoubleCheck.lazy(component.avatarRepositoryProvider);
    mediaRepository = DoubleCheck.lazy(component.mediaRepositoryProvider);
    stickerRepository = DoubleCheck.lazy(component.stickerRepositoryProvider);
    storyRepository = DoubleCheck.lazy(component.storyRepositoryProvider);
    analytics = component.getAnalytics();
    notificationHelper = DoubleCheck.lazy(component.notificationHelperProvider);
    permissionHelper = DoubleCheck.lazy(component.permissionHelperProvider);
    themeRepository = DoubleCheck.lazy(component.themeRepositoryProvider);
    networkMonitor = DoubleCheck.lazy(component.networkMonitorProvider);
    downloadManager = DoubleCheck.lazy(component.downloadManagerProvider);
    jidResolver = DoubleCheck.lazy(JidResolverFactory.INSTANCE);
    groupInviteUseCaseProvider = DoubleCheck.lazy(component.groupInviteUseCaseProvider);
    groupInviteRepositoryProvider = DoubleCheck.lazy(component.groupInviteRepositoryProvider);
    participantsProvider = DoubleCheck.lazy(component.participantsRepositoryProvider);
    chatRepositoryProvider = DoubleCheck.lazy(component.chatRepositoryProvider);
    // Wraps the same component provider as mediaRepository, but in its own Lazy, which is handed
    // to the shared media presenter.
    sharedMediaRepositoryProvider = DoubleCheck.lazy(component.mediaRepositoryProvider);

    Intent intent = getIntent();
    if (intent != null) {
      groupJid = intent.getStringExtra("EXTRA_GROUP_JID");
      AppLogger.info("BaseInfoActivity", "onCreate groupJid: " + groupJid);
    }
    // A missing intent or missing extra also ends up here. The activity finishes before any view
    // or presenter is set up, which is why onDestroy null-checks what it releases.
    if (TextUtils.isEmpty(groupJid)) {
      common.ToastHelper.show(R.string.generic_error_popup, this, 0);
      finish();
      return;
    }

    // isGroup decides whether showParticipants checks that the user is a member, and which edit
    // title is shown.
    isGroup = JidUtils.isGroupJid(groupJid);
    currentUserJid = JidUtils.getJid();

    editButton = findViewById(R.id.editIV);

    linkButton = findViewById(R.id.linkIV);
    addContactButton = findViewById(R.id.addContactIV);
    linkButton.setOnClickListener(new BaseInfoClickListener(this, 6));
    addContactButton.setOnClickListener(new BaseInfoClickListener(this, 7));

    editButton.setOnClickListener(new BaseInfoClickListener(this, 8));

    // Both buttons start hidden whatever their click handlers are.
    ViewUtils.setVisible(false, linkButton, addContactButton);

    adminActionsContainer = findViewById(R.id.adminActionsContainerCV);

    // Handler 1 of BaseInfoAction is run through the text watcher on the header's name field, when
    // that field exists.
    BaseInfoAction textChangedAction = new BaseInfoAction(this, 1);

    TextView infoNameView = null;
    if (appBarHeaderView != null) {
      infoNameView = appBarHeaderView.getPrimaryEditText();
    }
    if (infoNameView != null) {
      infoNameView.addTextChangedListener(new CallbackTextWatcher(textChangedAction, 2));
    }

    participantsCard = findViewById(R.id.cv_group_info_participants);
    inviteCard = findViewById(R.id.cv_group_info_invite_list);

    inviteRecyclerView = findViewById(R.id.invite_recycler_view);
    // With nested scrolling off and focus disabled, each list scrolls as part of the enclosing
    // layout and does not take focus from it.
    inviteRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    inviteRecyclerView.setNestedScrollingEnabled(false);
    inviteRecyclerView.setFocusable(false);
    inviteRecyclerView.applyDefaultSettings();

    participantsRecyclerView = findViewById(R.id.participantsRV);
    participantsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    participantsRecyclerView.setNestedScrollingEnabled(false);
    participantsRecyclerView.setFocusable(false);
    participantsRecyclerView.applyDefaultSettings();

    sharedMediaPanel = findViewById(R.id.sharedMediaPanelView);
    descriptionView = findViewById(R.id.groupInfoDescription);
    // Runs after the views are found and before the live data and presenter exist, so a subclass's
    // setupToolbar can use views but not loaded data.
    setupToolbar();

    // The callback receives the group entity as it loads. The string "40" passed to
    // GroupChatHelper matches the count < 40 threshold in showParticipants.
    groupLiveData = new GroupEntityLiveData<>(this, groupJid, null, new BaseInfoEntityCallback(this, 0));
    groupInvitePresenter =
        new GroupChatHelper(this, groupJid, Integer.toString(40), this, this,
            (ObserveGroupInviteUserForInfoInteractor) groupInviteUseCaseProvider.get(),
            (GroupInviteRepository) groupInviteRepositoryProvider.get());

    // The subscription runs the handler through doOnNext and is added to the activity's
    // disposables.
    getDisposables().add(getInfoViewModel().getEvents().doOnNext(new BaseInfoConsumer(this, 0)).subscribe());

    // Image events arrive on the main thread, so the consumer can touch views.
    getDisposables().add(RxBus.listen(ImageEvent.class).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseInfoConsumer(this, 1)));
    // Called last, so a subclass's setupViews sees every view and the presenter already in place.
    setupViews();
  }

  /** A subclass's own views and clicks, set up once the base's are (the end of onCreate). */
  public void setupViews() {
  }

  /** The group's info as loaded (setBaseInfo). */
  public void onInfoLoaded(BaseInfoEntity data) {
  }

  /** A page of members shown (showParticipants): the members as the participant dialog knows them, and their JIDs. */
  public void onGroupInfoLoaded(common.GroupInfo groupInfo, List<String> memberJids) {
  }

  /** A member's row tapped (a subclass's participant options). */
  public void onParticipantClick(common.GroupInfo.Participant participant) {
  }

  /** The link button: shares the group. */
  public void shareGroup() {
  }

  /** Saves the name typed in the header. */
  public void saveGroupName() {
  }

  @Override public final boolean onCreateOptionsMenu(Menu menu) {
    optionsMenu = menu;
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Releases the presenter before super.onDestroy. Loader 101 is destroyed only when the shared
   * media panel was found.
   */
  @Override public void onDestroy() {
    if (groupInvitePresenter != null) {
      groupInvitePresenter.release();
      groupInvitePresenter = null;
    }

    if (sharedMediaPanel != null) {
      LoaderManager.getInstance(this).destroyLoader(101);

      sharedMediaPanel = null;
    }
    super.onDestroy();
  }

  /**
   * Stores the entity first, so that even a blocked entity remains in baseInfoEntity when the
   * screen finishes.
   */
  public void setBaseInfo(BaseInfoEntity entity) {
    baseInfoEntity = entity;
    // A blocked group closes the screen, and onInfoLoaded is not called for it.
    if (entity.isBlocked()) {
      finish();
      return;
    }
    if (entity instanceof BaseInfoEntity.Social) {
      // Kept by JID, so the social group requests' answers update the group the screen shows.
      BaseInfoEntity.Social social = (BaseInfoEntity.Social) entity;
      o.SocialGroupHelper.groups.put(social.getSocialGroupJid(), social);
    }
    onInfoLoaded(entity);
  }

  /**
   * The menu is rebuilt on every invalidate. Clearing it first stops the done item from piling up
   * across edit-mode toggles.
   */
  @Override public boolean onPrepareOptionsMenu(Menu menu) {
    menu.clear();

    if (isEditMode) {
      getMenuInflater().inflate(R.menu.menu_action_done, menu);
    }

    return super.onPrepareOptionsMenu(menu);
  }

  @Override public final boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    switch (id) {
      case android.R.id.home:
        finish();
        return true;
      case R.id.item_menu_group_info_add:
        onAddParticipantClicked();
        return true;
      // The keyboard is hidden, then the info is saved while edit mode is still on, and only then
      // is edit mode toggled off.
      case R.id.action_done:
        KeyboardUtils.hideKeyboardFrom(this, appBarHeaderView);
        saveGroupInfo();
        toggleEditMode();
        return true;
      default:
    }
    return super.onOptionsItemSelected(item);
  }

  public abstract void onAddParticipantClicked();

  public abstract void onInfoChangeCancelled();

  /**
   * Hides the invite card when the list is empty. The adapter, its header, its footer and the list
   * decoration are built only on the first call; later calls just submit the new list and refresh
   * the texts.
   */
  @Override public final void updateInviteList(List participants) {
    ViewUtils.setVisible(!participants.isEmpty(), inviteCard);
    if (inviteAdapter == null) {
      inviteAdapter = new InviteRecyclerViewAdapter(this, false);
      int count = participants.size();

      View headerView = View.inflate(this, R.layout.view_group_participants_header, null);
      inviteCountView = headerView.findViewById(R.id.tv_participants_count);
      ImageView searchView = headerView.findViewById(R.id.iv_search);
      ViewUtils.setVisible(true, searchView);
      searchView.setOnClickListener(new BaseInfoClickListener(this, 0));
      headerView.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      ArrayList headerViews = inviteAdapter.getExtraViews().headerViewList;
      // The view was just inflated, so this check only guards against adding the same view twice.
      if (!headerViews.contains(headerView)) {
        headerViews.add(headerView);
      }

      View footerView = View.inflate(this, R.layout.view_group_participants_footer, null);
      footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      inviteLoadMoreView = footerView.findViewById(R.id.tv_participants_load_more);
      footerView.setOnClickListener(new BaseInfoClickListener(this, 1));
      ArrayList footerViews = inviteAdapter.getExtraViews().footerViewList;
      if (!footerViews.contains(footerView)) {
        footerViews.add(footerView);
      }

      // Shows the footer only for more than 7 invites. For example, 10 invites show 7 rows and a
      // footer offering 3 more.
      inviteAdapter.setShowLoadMore(count > 7);
      BipRecyclerViewItemDecoration decoration = new BipRecyclerViewItemDecoration();
      decoration.orientation = BipRecyclerViewItemDecoration.VERTICAL_LIST;
      decoration.dividerHeight = ViewUtils.dpToPx(1.0f);
      decoration.dividerColor = ThemeManager.instance.getColor(R.attr.themeContentSecondaryBackground);
      decoration.startOffset = ParticipantsRecyclerViewAdapter.ITEM_DIVIDER_INSET;
      decoration.endOffset = 0;
      decoration.showLastDivider = false;
      decoration.adapter = inviteAdapter;
      // The same decoration setup as the participant list: 1dp dividers inset by the adapter's
      // item inset, with no divider after the last row.
      decoration.setDividerConditions(null, null, null);
      inviteRecyclerView.addItemDecoration(decoration);
      inviteRecyclerView.setAdapter(inviteAdapter);
    }
    inviteAdapter.submitList(participants);
    if (inviteCountView != null) {
      inviteCountView.setText(
          StringUtils.formatString(this, R.string.group_invite_group_info_head_invite, participants.size()));
    }
    if (inviteLoadMoreView != null) {
      inviteLoadMoreView.setText(
          StringUtils.formatString(this, R.string.group_members_load_more, participants.size() - 7));

      // Once the adapter shows every invite, a list that changes size does not bring the footer
      // back.
      if (!inviteAdapter.showAll) {
        inviteAdapter.setShowLoadMore(participants.size() > 7);
      }
    }
  }

  /**
   * Called by GroupChatHelper with each page of members. On the last page of a group, it closes
   * the screen if the current user is absent.
   */
  @Override public final void showParticipants(GroupChatHelper helper, List participants, boolean isLastPage) {
    // if you're not a member of the group, finish the activity
    if (isGroup && isLastPage && ((Long) Observable.fromIterable(participants)
        .filter(p -> currentUserJid.equals(((GroupParticipant) p).jid))
        .count()
        .blockingGet()).longValue() == 0L) {
      AppLogger.error("BaseInfoActivity", "You're not a member of this group, group jid: " + groupJid);
      finish();
      return;
    }

    // Computed after the membership check. It sets the footer state and decides whether the total
    // must be fetched.
    int count = participants.size();

    if (participantsAdapter == null) {
      participantsAdapter = new InfoParticipantsAdapter(this, participants, isGroup, this);

      // The first page builds the adapter and its headers in this order: the count header with a
      // search button, the add-user item, then the invite-with-link item when it is allowed.
      View headerView = View.inflate(this, R.layout.view_group_participants_header, null);
      participantsCountView = headerView.findViewById(R.id.tv_participants_count);
      headerView.findViewById(R.id.iv_search).setOnClickListener(new BaseInfoClickListener(this, 2));
      headerView.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      ArrayList headerViews = participantsAdapter.getExtraViews().headerViewList;
      if (!headerViews.contains(headerView)) {
        headerViews.add(headerView);
      }

      View addUserHeaderItemView = createHeaderItemView(R.drawable.ic_group_add_user, R.string.groupAddUserHeaderText,
          new BaseInfoClickListener(this, 3));
      ArrayList addUserHeaderViews = participantsAdapter.getExtraViews().headerViewList;
      if (!addUserHeaderViews.contains(addUserHeaderItemView)) {
        addUserHeaderViews.add(addUserHeaderItemView);
      }

      boolean showInviteHeader = true;

      // Bit 2 of a group entity's options hides the invite-with-link item. If the entity has not
      // loaded yet, or is not a Group, the item is shown.
      if (baseInfoEntity instanceof BaseInfoEntity.Group
          && (((BaseInfoEntity.Group) baseInfoEntity).getOptions() & 2) != 0) {
        showInviteHeader = false;
      }

      if (showInviteHeader) {
        View inviteWithLinkHeaderItemView = createHeaderItemView(R.drawable.ic_group_invite_user,
            R.string.group_info_activity_invite_with_link, new BaseInfoClickListener(this, 4));
        ArrayList inviteHeaderViews = participantsAdapter.getExtraViews().headerViewList;
        if (!inviteHeaderViews.contains(inviteWithLinkHeaderItemView)) {
          inviteHeaderViews.add(inviteWithLinkHeaderItemView);
        }
      }

      View footerView = View.inflate(this, R.layout.view_group_participants_footer, null);
      footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      participantsLoadMoreView = footerView.findViewById(R.id.tv_participants_load_more);
      footerView.setOnClickListener(new BaseInfoClickListener(this, 5));
      ArrayList footerViews = participantsAdapter.getExtraViews().footerViewList;
      if (!footerViews.contains(footerView)) {
        footerViews.add(footerView);
      }

      // Done once, when the adapter is built. Later pages update the footer in the else branch.
      participantsAdapter.setShowLoadMore(count > 7);
      BipRecyclerViewItemDecoration decoration = new BipRecyclerViewItemDecoration();
      decoration.orientation = BipRecyclerViewItemDecoration.VERTICAL_LIST;
      decoration.dividerHeight = ViewUtils.dpToPx(1.0f);
      decoration.dividerColor = ThemeManager.instance.getColor(R.attr.themeContentSecondaryBackground);
      decoration.startOffset = ParticipantsRecyclerViewAdapter.ITEM_DIVIDER_INSET;
      decoration.endOffset = 0;
      decoration.showLastDivider = false;
      decoration.adapter = participantsAdapter;
      decoration.setDividerConditions(null, null, null);
      participantsRecyclerView.addItemDecoration(decoration);
      participantsRecyclerView.setAdapter(participantsAdapter);
      // The card is made visible only when the adapter is first created. After that it stays
      // visible.
      ViewUtils.setVisible(true, participantsCard);
    } else {
      // Once the user has expanded the list, a new page does not collapse it back to 7 rows.
      if (participantsLoadMoreView != null && !participantsAdapter.expanded) {
        participantsAdapter.setShowLoadMore(count > 7);
      }
      participantsAdapter.setParticipants(participants);
    }

    // Collects every JID on this page and passes them with a new, empty GroupInfo.
    List<String> memberJids = new ArrayList<>();
    for (Object participant : participants) {
      memberJids.add(((GroupParticipant) participant).jid);
    }
    onGroupInfoLoaded(new common.GroupInfo(), memberJids);

    // A page of fewer than 40 members is taken as the full count. At 40 or more, the page may be
    // only part of the group, so the count is fetched asynchronously. Its result goes to
    // BaseInfoConsumer 4 and errors go to ErrorConsumer 10.
    if (count < 40) {
      updateMembersCount(count);
    } else {
      getDisposables().add(RxCoroutines.rxSingle(EmptyCoroutineContext.INSTANCE, new BaseInfoLoader(this, 1))
          .map(new UseCaseMapper(24))
          .compose(unnamed.RxSchedulers::applySchedulers)
          .subscribe(new BaseInfoConsumer(this, 4), new ErrorConsumer(10)));
    }
  }

  @Override public final void inviteUser(GroupInviteUser invite) {
    handleGroupInvite(invite);
  }

  /**
   * Asks the presenter to reload, which leads to fresh showParticipants and updateInviteList calls
   * through the listener interfaces.
   */
  @Override public final void refreshMembers() {
    groupInvitePresenter.refresh();
  }

  /**
   * Tapping your own row does nothing. Every other row opens the subclass's options.
   */
  @Override public final void onParticipantSelected(GroupParticipant participant) {
    if (!currentUserJid.equals(participant.jid)) {
      showParticipantOptions(participant);
    }
  }

  /**
   * Handled the same way as a selection: your own row is ignored and others open the options.
   */
  @Override public final void onParticipantDeleted(GroupParticipant participant) {
    if (!currentUserJid.equals(participant.jid)) {
      showParticipantOptions(participant);
    }
  }

  /**
   * Action 1 resends the pending invite and action 2 cancels it. Any other value, or a released
   * presenter, does nothing.
   */
  @Override public final void onParticipantMenuAction(GroupParticipant participant, int action) {
    if (groupInvitePresenter != null) {
      switch (action) {
        case 1:
          groupInvitePresenter.resendInvite(participant.jid);
          break;
        case 2:
          groupInvitePresenter.cancelInvite(participant.jid);
          break;
      }
    }
  }

  public abstract void showParticipantOptions(GroupParticipant participant);

  /**
   * The Integers are unboxed for the resource calls, so a null id throws. textId.intValue()
   * selects the resource-id overload of setText.
   */
  public final View createHeaderItemView(Integer drawableId, Integer textId, BaseInfoClickListener onClickListener) {
    View headerView = View.inflate(this, R.layout.view_group_participants_header_template, null);

    ImageView iconImageView = headerView.findViewById(R.id.iv_view_group_participants_header_template);
    iconImageView.setImageResource(drawableId);

    TextView textView = headerView.findViewById(R.id.tv_view_group_participants_header_template);
    textView.setText(textId.intValue());

    headerView.setOnClickListener(onClickListener);

    return headerView;
  }

  /**
   * A null or empty list returns quietly. With no network connection, the user sees a short
   * snackbar and nothing is sent.
   */
  public final void inviteFromList(ArrayList contacts) {
    if (ViewUtils.isNullOrEmpty(contacts)) {
      return;
    }

    if (!NetworkUtils.isConnected(this)) {
      Snackbar.make(findViewById(R.id.cl_group_info), getString(R.string.internet_connectivity), Snackbar.LENGTH_SHORT).show();
      return;
    }

    // Loader 0 is run as a coroutine-backed Single. Its result goes through use-case mapper 23 and
    // then a list mapper that is given the chosen contacts, and finally reaches BaseInfoConsumer
    // 2.
    getDisposables().add(RxCoroutines.rxSingle(EmptyCoroutineContext.INSTANCE, new BaseInfoLoader(this, 0))
        .map(new UseCaseMapper(23))
        .map(new ListMapper(contacts, 2))
        .compose(unnamed.RxSchedulers::applySchedulers)
        .subscribe(new BaseInfoConsumer(this, 2), new ErrorConsumer(10)));
  }

}
