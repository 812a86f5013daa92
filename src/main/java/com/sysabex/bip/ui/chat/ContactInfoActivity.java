/*
 * Shows the profile screen for one chat contact, identified by a jid, or for an SMS address,
 * filling the toolbar title and avatar, phone rows, groups in common, an optional call-history
 * section and settings rows for mute, block, favorite, translate and E2E. onCreate reads intent
 * extras, binds views, registers dialog result listeners and starts the common-groups fetch.
 * onResume restarts cursor loaders 1 (contact or phone-lookup row), 2 (group contexts, only
 * without an SMS address) and 99 (call history, only in call-history mode), and onLoadFinished
 * turns each cursor into UI state. The view model's restricted flag, read through
 * isViewRestricted, hides most actions across these methods. Mute, block and favorite changes run
 * through the view model or the XMPP handler on Rx chains held in getDisposables().
 */
package com.sysabex.bip.ui.chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.data.GhostContactWriter;
import com.sysabex.bip.data.PhoneNumberUtils;
import com.sysabex.bip.e2e.E2eFeatureFlags;
import com.sysabex.bip.image.ImageLoader;
import com.sysabex.bip.image.ImageRequest;
import com.sysabex.bip.imos.ContactSyncManager;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.sms.contracts.SmsContract;
import com.sysabex.bip.sms.entities.SmsEntity;
import com.sysabex.bip.sms.helpers.AddressFormatter;
import com.sysabex.bip.stories.util.MoveToActionProvider;
import com.sysabex.bip.theme.DialogHelper;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeColors;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.theme.ThemedViewConfig;
import com.sysabex.bip.theme.dialogs.BipDialogBuilder2;
import com.sysabex.bip.theme.dialogs.BipDialogType;
import com.sysabex.bip.theme.dialogs.BipThemeDialog;
import com.sysabex.bip.ui.adapters.CommonGroupsListAdapter;
import com.sysabex.bip.ui.adapters.ContactInfoCallHistoryListAdapter;
import com.sysabex.bip.ui.adapters.ParticipantsRecyclerViewAdapter;
import com.sysabex.bip.ui.adapters.PhoneInfoListAdapter;
import com.sysabex.bip.ui.adapters.WrapContentLinearLayoutManager;
import com.sysabex.bip.ui.base.ActivityEventFilter;
import com.sysabex.bip.ui.chat.contactinfo.ContactBlockAction;
import com.sysabex.bip.ui.chat.contactinfo.ContactInfoArguments;
import com.sysabex.bip.ui.chat.contactinfo.ContactInfoUiState;
import com.sysabex.bip.ui.chat.contactinfo.ContactInfoViewModel;
import com.sysabex.bip.ui.chat.contactinfo.ExpandCommonGroupsAction;
import com.sysabex.bip.ui.chat.contactinfo.LoadContactInfoAction;
import com.sysabex.bip.ui.chat.contactinfo.MuteStateAction;
import com.sysabex.bip.ui.chat.sharedmedia.SharedMediaPanelView;
import com.sysabex.bip.ui.dialogs.ContactAvatarDialog;
import com.sysabex.bip.ui.dialogs.ReportUserDialog;
import com.sysabex.bip.ui.localization.LocalizedDateFormatter;
import com.sysabex.bip.ui.main.BiPActivity;
import com.sysabex.bip.ui.search.SearchEverywhereCursorLoader;
import com.sysabex.bip.ui.search.SearchQueryModel;
import com.sysabex.bip.ui.settings.notification.NotificationItemSettingsActivity;
import com.sysabex.bip.ui.toolbar.BaseCollapsedToolbarInfoActivity;
import com.sysabex.bip.ui.translate.helpers.TranslateHelper;
import com.sysabex.bip.utils.AnalyticsTracker;
import com.sysabex.bip.utils.AvatarPlaceholderUtils;
import com.sysabex.bip.utils.DeviceInfoUtils;
import com.sysabex.bip.xmpp.smack.SmackConnectionHandler;
import com.sysabex.biputil.CursorUtils;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.glide.GlideRequests;
import com.sysabex.biputil.permission.PermissionManager;
import com.sysabex.biputil.strings.StringUtils;
import com.sysabex.biputil.ui.base.adapters.HeaderFooterManager;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration;
import com.sysabex.data.sql.contracts.ChatHistoryContract;
import com.sysabex.data.sql.contracts.ContactsSyncContract;
import com.sysabex.data.sql.contracts.GroupContextContract;
import com.sysabex.data.sql.contracts.LastMessageCursorMapper;
import com.sysabex.data.sql.contracts.TimsUserCursorMapper;
import com.sysabex.data.util.JidUtils;
import com.sysabex.data.util.NumberUtils;
import com.sysabex.data.channel.NotificationChannelType;
import com.sysabex.entities.settings.SaveMediaState;
import com.sysabex.entities.sql.MessageType;
import com.sysabex.entities.Sql.UserEntity;
import com.sysabex.util.RxFlows;

import dagger.Lazy;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import o.ErrorConsumer;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.rx2.RxCompletableKt;

/**
 * Acts as its own click listener, cursor loader callback, move-to action provider and shared media
 * listener, so every view and loader in this screen reports back to this one instance.
 */
public class ContactInfoActivity extends BaseCollapsedToolbarInfoActivity implements
		View.OnClickListener,
		LoaderManager.LoaderCallbacks,
		MoveToActionProvider,
		com.sysabex.bip.ui.chat.sharedmedia.SharedMediaListener {

	/**
	 * Columns read from the synced contacts table by loader 1 when a jid is known; the resulting
	 * row is mapped with TimsUserCursorMapper.fromCursor in onLoadFinished.
	 */
	public static final String[] USER_PROJECTION = {
			"jid",
			"alias",
			"nickname",
			"avatar_url", "photo_file_id", "contact_id",
			"status_message", "is_tims_user", "is_blocked",
			"should_save_media",
			"is_favorite", "muted_till" };

	/**
	 * Projection for loader 99. IS_SUCCESS is 'yes' only when message_type equals the
	 * ADHOC_MULTIPARTY_CALL value and call_state contains "Success". PARSED_DATE turns the
	 * millisecond date into an SQLite calendar date, for example 86400000 becomes 1970-01-02,
	 * which is what the date filter in onCreateLoader matches against. GROUP_COUNT and the
	 * group_concat alias are aggregates, and SHOWTITLE is a constant 0 column.
	 */
	public static final String[] CALL_HISTORY_PROJECTION =
			{ "_id", "history_jid", "pid", "room_name" ,
					"subject",
					"date", "duration",
					"user_Alias",
					"is_blocked", "is_tims_user", "callType",
					"call_state",
					"avatar_url","jwtexpire","token",
					"participants",
					"direction",
					"message_type",
					"raw_number",
					"status",
					"(CASE WHEN message_type = "
							+ MessageType.ADHOC_MULTIPARTY_CALL.getValue()
							+ " AND call_state LIKE" + " '%Success%'"
							+ " THEN 'yes'"
							+ " ELSE 'no'"
							+ " END)"
							+ " AS IS_SUCCESS",
					"date(date/1000,'unixepoch') as PARSED_DATE",
					"COUNT(_id) as GROUP_COUNT",
					"0 as SHOWTITLE",
					"group_concat(COALESCE( user_Alias , history_jid)) AS alias_for_conf", };

	/**
	 * Columns asked of the platform PhoneLookup filter when the screen is opened for an SMS
	 * address.
	 */
	public final static String[] PHONE_LOOKUP_PROJECTION =
			new String[] { "_id",
					"display_name",
					"photo_uri" };

	/**
	 * Columns of the group context rows loaded by loader 2 for the groups-in-common list.
	 */
	public final static String[] CONTEXT_PROJECTION =
			new String[] { "_id",
					"jid",
					"alias",
					"avatar_url",
					"context" };

	public BipRecyclerView commonGroupsRecyclerView;
	public ContactInfoViewModel viewModel;
	//views
	public View groupsInCommonContainer;
	public TextView groupsInCommonTitle;
	public View savingGalleryView;
	public TextView savingGalleryStateText;
	public View callHistoryView;
	public RecyclerView phonesRecyclerView;
	public RecyclerView callHistoryRecyclerView;
	public TextView callHistoryDateText;
	public SharedMediaPanelView sharedMediaPanel;
	public View blockView;
	public View unblockView;
	public View translateView;
	public View e2eFingerprintView;
	public View secretMessageView;
	public TextView loadMoreText;
	public TextView statusText;
	public ImageView favoriteIcon;
	public SwitchCompat muteSwitch;
	public SwitchCompat secretMessageSwitch;

	// adapters
	public PhoneInfoListAdapter phoneInfoAdapter;
	public CommonGroupsListAdapter commonGroupsAdapter;
	public ContactInfoCallHistoryListAdapter callHistoryAdapter;

	@Inject
	public ViewModelProvider.Factory viewModelFactory;

	// permissions
	public PermissionManager permissionHelper;

	/**
	 * Set from the call-history extras in onCreate and onNewIntent; it decides whether
	 * setupRecyclerViews shows the call-history section and whether onResume restarts loader 99.
	 */
	public boolean isCallHistoryView = false;
	/**
	 * The three call-history filters below use -1 as "no filter", and onCreateLoader leaves out
	 * the matching clause for any that is still -1.
	 */
	public int callHistoryMessageType = -1;
	public int callHistoryDirection =  -1;
	/**
	 * Used only for the call-history header label in setupRecyclerViews; the SQL date filter uses
	 * callHistoryDateString instead.
	 */
	public long callHistoryDate =  -1L;
	public String callHistoryDateString =  null;
	/**
	 * Null when the screen is opened with SMS_CONTACT_ADDRESS, because onCreate then skips reading
	 * EXTRA_JID.
	 */
	public String jid;
	public String smsContactAddress;
	/**
	 * Latest row mapped by loader 1; the previous value is kept across reloads so onLoadFinished
	 * can tell whether the avatar needs reloading.
	 */
	public UserEntity userEntity;
	/**
	 * Copied from the loaded contact and passed inverted to ReportUserDialog.
	 */
	public boolean blocked;
	/**
	 * Updated only when updateMuteState succeeds; the mute row toggles against this value, so a
	 * failed update leaves it unchanged.
	 */
	public boolean muted = false;
	/**
	 * True when the loaded contact has an Android contact id of -1; it chooses between the add and
	 * view items in onPrepareOptionsMenu.
	 */
	public boolean notInContacts;
	/**
	 * Taken from EXTRA_CALL_NOTIFICATION_ACTION_MOVE_TO, with 100 when the extra is missing.
	 */
	public int moveToAction;
	public ContactAvatarDialog avatarDialog;
	/**
	 * Any result delivered to this launcher restarts loader 1, so the contact row is re-read.
	 */
	public ActivityResultLauncher startActivityLauncher;
	@Inject
	public E2eFeatureFlags e2eHelper;

	@Inject
	public Lazy dataStoreProvider;
	@Inject
	public Lazy sessionProvider;
	@Inject
	public Lazy xmppClientProvider;

	@Inject
	public Lazy chatRepositoryProvider;
	@Inject
	public Lazy translatorProvider;
	@Inject
	public Lazy secretChatProvider;
	public SaveMediaState saveMediaState;
	/**
	 * Passed to the phone list adapter in onCreate and set to null in onDestroy.
	 */
	public com.facebook.react.views.imagehelper.b avatarImageHelper =
			new com.facebook.react.views.imagehelper.b((Object) this, 25);


	@Override
	public final int getLayoutResId() {
		return R.layout.activity_contact_info;
	}

	@Override
	public final int getContainerViewId() {
		return R.id.cl_activity_contact_info_root;
	}

	/**
	 * Returns the value read from the intent in onCreate, or 100 when no such extra was given.
	 */
	@Override
	public final int getMoveToAction(){
		return moveToAction;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Injection has to come first, because viewModelFactory and the lazy providers used below
		// are filled in here.
		getActivityComponent().inject(this);
		permissionHelper = new PermissionManager(this);

		Map<String, Integer> colorMap = new HashMap<>();
		colorMap.put(ThemedViewConfig.BACKGROUND_ATTRIBUTE, R.attr.themeContentSecondaryBackground);
		registerThemedView(new ThemedViewConfig(
				this, R.id.ll_activity_contact_info, "", null,
				colorMap), true);

		// The view model must exist before any isViewRestricted call, since that method reads its
		// current state.
		viewModel = new ViewModelProvider(this, viewModelFactory).get(ContactInfoViewModel.class);

		// An SMS address wins over a jid; in that case the view model is not given
		// ContactInfoArguments.
		if (getIntent().hasExtra("SMS_CONTACT_ADDRESS")) {
			smsContactAddress = getIntent().getStringExtra("SMS_CONTACT_ADDRESS");
		} else {
			jid = getIntent().getStringExtra("EXTRA_JID");
			viewModel.init(new ContactInfoArguments(jid));
		}

		blockView = findViewById(R.id.ll_activity_contact_info_block);
		unblockView = findViewById(R.id.ll_activity_contact_info_unblock);
		savingGalleryView = findViewById(R.id.cl_activity_contact_info_saving_gallery);
		savingGalleryStateText = findViewById(R.id.tv_saving_gallery_state);

		View reportView = findViewById(R.id.ll_activity_contact_info_report);
		favoriteIcon = findViewById(R.id.iv_collapsed_toolbar_favorite);

		phonesRecyclerView = findViewById(R.id.rv_activity_contact_info_phones);

		groupsInCommonTitle =
				findViewById(R.id.tv_activity_contact_info_group_in_common);
		commonGroupsRecyclerView =
				findViewById(R.id.rv_activity_contact_info_group_in_common);
		groupsInCommonContainer =
				findViewById(R.id.fl_activity_contact_info_group_in_common);
		callHistoryRecyclerView = findViewById(
				R.id.rv_activity_contact_info_call_history);
		statusText = findViewById(R.id.tv_activity_contact_info_status);
		callHistoryView = findViewById(
				R.id.ll_activity_contact_info_call_history);
		callHistoryDateText = findViewById(
				R.id.tv_activity_contact_info_call_history_date);
		translateView = findViewById(R.id.fl_activity_contact_info_translate);
		e2eFingerprintView = findViewById(R.id.fl_activity_contact_info_e2e_fingerprint);

		View notificationMessageView = findViewById(R.id.fl_activity_contact_info_notification_message);
		View notificationCallView = findViewById(R.id.fl_activity_contact_info_notification_call);

		blockView.setOnClickListener(this);
		unblockView.setOnClickListener(this);
		favoriteIcon.setOnClickListener(this);
		reportView.setOnClickListener(this);
		notificationMessageView.setOnClickListener(this);
		notificationCallView.setOnClickListener(this);

		// This reads the restricted flag once, at creation time; later state changes reach only
		// the favorite icon, through the subscription further down.
		if(isViewRestricted()) {
			ViewUtils.setVisible(
					false,
					notificationMessageView,
					notificationCallView,

					blockView,
					unblockView,

					groupsInCommonContainer,
					reportView,
					e2eFingerprintView,
					favoriteIcon
			);
		}

		if (getIntent().hasExtra("SMS_CONTACT_ADDRESS")) {
			ViewUtils.setVisible(false, translateView);
		}

		// The extra's value is both the trigger for call-history mode and the message type filter;
		// the other extras fall back to -1 or null.
		if (getIntent().hasExtra("ContactInfoActivity_VIEW_FOR_CALLHISTORY")) {
			isCallHistoryView = true;
			this.callHistoryMessageType = getIntent().getIntExtra("ContactInfoActivity_VIEW_FOR_CALLHISTORY", -1);
			this.callHistoryDirection =  getIntent().getIntExtra("ContactInfoActivity_EXTRA_DIRECTION_FOR_CALL_TYPE", -1);
			this.callHistoryDate =  getIntent().getLongExtra("ContactInfoActivity_EXTRA_DATE_FOR_CALL_HISTORY",-1L);
			this.callHistoryDateString =  getIntent().getStringExtra("ContactInfoActivity_EXTRA_DATESTR_FOR_CALL_HISTORY");
		}

		moveToAction = getIntent().getIntExtra("EXTRA_CALL_NOTIFICATION_ACTION_MOVE_TO", 100);

		// With neither a jid nor an SMS address nothing can be loaded, so the screen shows an
		// error and closes. Because finish() is called inside onCreate, the platform goes straight
		// to onDestroy and onResume never restarts the loaders.
		if (TextUtils.isEmpty(jid) && TextUtils.isEmpty(smsContactAddress)) {
			AppLogger.error(
					ContactInfoActivity.class.getSimpleName(), "empty jid and sms address");
			common.ToastHelper.show(R.string.errorGeneric, this, 1);
			finish();

			return;
		}

		// The three listeners receive results from dialogs through the fragment manager, keyed by
		// request key; the unblock key matches builder.requestKey set in onClick.
		getSupportFragmentManager().setFragmentResultListener(
				"DIALOG_RESULT_NON_E2E_USER", this, (requestKey, result) -> {
					Intent intent = new Intent(this, E2eActivity.class);
					intent.putExtra(Argument.JID, jid);
					intent.putExtra(
							Argument.TO_PROFILE, E2eIdentityOpenMode.COMPARE_FROM_CONTACT);
					startActivity(intent);
				});

		getSupportFragmentManager().setFragmentResultListener(
				"DIALOG_RESULT_CONTACT_BLOCK", this, (requestKey, result) -> {
					viewModel.dispatch(new ContactBlockAction(true));
				});

		getSupportFragmentManager().setFragmentResultListener(
				"DIALOG_RESULT_CONTACT_UNBLOCK", this, (requestKey, result) -> {
					viewModel.dispatch(new ContactBlockAction(false));
				});

		// This also looks up sharedMediaPanel, which onLoadFinished needs before loader 1 can
		// deliver a result.
		setupRecyclerViews();

		secretMessageView =
				findViewById(R.id.fl_activity_contact_info_secret_message);
		secretMessageSwitch =
				findViewById(R.id.sw_activity_contact_info_secret_message);
		secretMessageView.setOnClickListener(v -> Toast.makeText(
				this, R.string.secret_message_description,
				Toast.LENGTH_SHORT).show());

		// The first fill of the groups-in-common list comes from the XMPP handler; loader 2 later
		// feeds the same adapter.
		loadCommonGroups();

		// Each data event that passes the filter restarts loader 1, so profile changes saved
		// elsewhere are shown again.
		getDisposables().add(dataEventBus.events
				.filter(new ActivityEventFilter(this, 1))
				.compose(unnamed.RxSchedulers::applySchedulers)
				.subscribe(event -> LoaderManager.getInstance(this).restartLoader(1, null, this)));

		muteSwitch = findViewById(R.id.sw_activity_contact_info_mute);
		View muteView = findViewById(R.id.fl_activity_contact_info_mute);

		ViewUtils.setVisible(!isViewRestricted(), muteView);

		// The listener is attached only when the screen is not restricted, so a hidden mute row
		// cannot be toggled.
		if(!isViewRestricted())
			muteView.setOnClickListener(view -> updateMuteState(!muted));

		// The phone list reads the restricted flag once, at this point, through its constructor
		// argument.
		phoneInfoAdapter = new PhoneInfoListAdapter(avatarImageHelper, isViewRestricted());
		phonesRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		phonesRecyclerView.setAdapter(phoneInfoAdapter);

		BipRecyclerViewItemDecoration phonesDecoration = new BipRecyclerViewItemDecoration();
		// Entries are separated by 10dp gaps, with none after the last one.
		phonesDecoration.orientation = BipRecyclerViewItemDecoration.VERTICAL_LIST;
		phonesDecoration.dividerHeight = ViewUtils.dpToPx(10.0F);
		phonesDecoration.dividerColor = ThemeManager.INSTANCE.getColor(R.attr.themeContentSecondaryBackground);
		phonesDecoration.startInset = 0;
		phonesDecoration.endInset = 0;
		phonesDecoration.drawLastDivider = false;
		phonesDecoration.skippedViewTypes = null;
		phonesDecoration.init(null, null, null);
		phonesRecyclerView.addItemDecoration(phonesDecoration);

		translateView.setOnClickListener(view -> TranslateHelper.openSettings(this, jid));

		ViewUtils.setVisible(true, savingGalleryView);
		savingGalleryView.setOnClickListener(v -> SavingGalleryActivity.start(this));

		View starredMessagesView = findViewById(R.id.fl_activity_contact_info_starred_messages);
		starredMessagesView.setOnClickListener(v -> {
			Intent intent = new Intent(this, SavedMessagesActivity.class);
			intent.putExtra(Argument.SAVED_MESSAGES_VIEW_MODE, SavedMessagesActivity.ViewMode.STARRED.getValue());
			startActivity(intent);
		});
		// The fingerprint row is offered when E2E is either enabled or supported, and even then
		// only for an unrestricted view.
		if ((e2eHelper.isEnabled() || e2eHelper.isSupported())) {
			ViewUtils.setVisible(!isViewRestricted(), e2eFingerprintView);
			e2eFingerprintView.setOnClickListener(v -> {
				Intent intent = new Intent(this, E2eActivity.class);
				// The list holds exactly one entry, this contact's jid.
				intent.putExtra(Argument.JID_LIST, new ArrayList<String>() {{
					add(jid);
				}});
				intent.putExtra(Argument.TO_PROFILE, E2eIdentityOpenMode.DEFAULT);
				startActivity(intent);
			});
		} else
			ViewUtils.setVisible(false, e2eFingerprintView);

		startActivityLauncher = registerForActivityResult(
				new ActivityResultContracts.StartActivityForResult(),
				result -> LoaderManager.getInstance(this).restartLoader(1, null, this));

		// The favorite icon follows every new UI state, needing both an unrestricted view and
		// isFavoriteAvailable; errors go to the ErrorConsumer instead of ending the screen.
		Disposable disposable = RxFlows.toObservable(viewModel.uiState).compose(unnamed.RxSchedulers::applySchedulers)
				.subscribe(state -> ViewUtils.setVisible(
						!state.isRestricted
								&& state.isFavoriteAvailable,
						favoriteIcon), new ErrorConsumer(0));
		getDisposables().add(disposable);

		// Loading is dispatched only once the toolbar is ready, so the title and avatar views that
		// the loaded state fills exist.
		runOnToolbarReady(() -> viewModel.dispatch(new LoadContactInfoAction()));
	}

	/**
	 * The restricted view hides block, unblock, report, favorite and both notification rows in
	 * onCreate, so only visible rows reach these cases.
	 */
	@SuppressLint("NonConstantResourceId")
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// A confirmed unblock comes back through the DIALOG_RESULT_CONTACT_UNBLOCK listener
			// registered in onCreate, which dispatches ContactBlockAction(false).
			case R.id.ll_activity_contact_info_unblock: {
				BipDialogBuilder2 builder = new BipDialogBuilder2(BipDialogType.Warning.INSTANCE);
				builder.requestKey = "DIALOG_RESULT_CONTACT_UNBLOCK";
				builder.titleRes = R.string.unBlockText;
				builder.messageRes = R.string.unblock_contact_text;
				builder.positiveButtonRes = R.string.unblock;
				builder.negativeButtonRes = R.string.dialog_btn_cancel;
				builder.cancelable = true;
				builder.build().show(getSupportFragmentManager());
			}
			break;
			case R.id.ll_activity_contact_info_block: {
				// The jid is passed as a supplier, so the dialog reads the field when it needs it.
				DialogHelper.showBlockConfirmation(this, () -> jid);
			}
			break;
			case R.id.ll_activity_contact_info_report: {
				AnalyticsTracker
						.trackEvent("ReportUser", null, this, true);

				// The dialog gets !blocked, so the current block state of the loaded contact
				// shapes the report.
				ReportUserDialog reportUserDialog = new ReportUserDialog(this, !blocked);
				reportUserDialog.onReportListener =
						success -> common.ToastHelper.show(
								R.string.success, getApplicationContext(), 2);

				reportUserDialog.show();
			}
			break;
			// toggleFavorite runs in a callable on the Rx schedulers; the emitted value sets the
			// icon's selected state, and anything other than Boolean.TRUE shows it unselected.
			case R.id.iv_collapsed_toolbar_favorite:
				getDisposables().add(Single.fromCallable(
								() -> ((SmackConnectionHandler) xmppClientProvider.get()).toggleFavorite(jid))
						.doOnSuccess(success -> ViewUtils.setVisible(!isViewRestricted(), favoriteIcon))
						.compose(unnamed.RxSchedulers::applySchedulers)
						.subscribe(
								isFavorite -> favoriteIcon.setSelected(Boolean.TRUE.equals(isFavorite)),
								new ErrorConsumer(1)));
				break;
			case R.id.fl_activity_contact_info_notification_message: {
				Intent intent = new Intent(this, NotificationItemSettingsActivity.class);
				intent.putExtra("EXTRA_CHANNEL_TYPE", NotificationChannelType.MESSAGE);
				intent.putExtra("EXTRA_JID", jid);
				// The channel name is the current toolbar title, or null when no toolbar helper
				// exists yet.
				intent.putExtra("EXTRA_CHANNEL_NAME", null != toolbarHelper ? toolbarHelper.getTitle() : null);
				startActivity(intent);
			}
			break;
			case R.id.fl_activity_contact_info_notification_call: {
				Intent intent = new Intent(this, NotificationItemSettingsActivity.class);
				intent.putExtra("EXTRA_CHANNEL_TYPE", NotificationChannelType.CALL);
				intent.putExtra("EXTRA_JID", jid);
				intent.putExtra("EXTRA_CHANNEL_NAME", null != toolbarHelper ? toolbarHelper.getTitle() : null);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_contact_info, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Runs again after invalidateOptionsMenu in onLoadFinished, so the add and view items track
	 * notInContacts for each new contact row; exactly one of them is shown unless the view is
	 * restricted.
	 */
	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		if(isViewRestricted()) {
			menu.findItem(R.id.item_menu_contact_info_add).setVisible(false);
			menu.findItem(R.id.item_menu_contact_info_view).setVisible(false);
		}
		else {
			menu.findItem(R.id.item_menu_contact_info_add).setVisible(notInContacts);
			menu.findItem(R.id.item_menu_contact_info_view).setVisible(!notInContacts);

			// The toolbar is re-tinted here so freshly shown menu icons take the theme's header
			// content color.
			Toolbar toolbar = findViewById(R.id.toolbar);
			ThemeUtils.tintToolbar(
					ThemeManager.INSTANCE.getTheme(), toolbar,
					ThemeColors.themeHeaderContentColor);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Items handled here still fall through to super.onOptionsItemSelected after the
			// switch.
			case android.R.id.home:
				finish();
				break;
			case R.id.item_menu_contact_info_add: {
				boolean isUserAvailable = userEntity != null;

				// Without a loaded contact the number comes from the jid; DeviceInfoUtils then
				// settles the final phone from it, the jid and the TIMS flag.
				String phone = isUserAvailable ? userEntity.getAlias() :
						JidUtils.toPhoneNumber(jid);
				boolean isTimsUser =
						isUserAvailable && userEntity.isTimsUser();
				String nickname = isUserAvailable ?
						userEntity.getNickname() : null;

				phone = DeviceInfoUtils.getPhoneNumber(phone, jid, isTimsUser);

				Intent intent = new Intent(Intent.ACTION_INSERT);
				intent.setType("vnd.android.cursor.dir/contact");
				intent.putExtra("phone", phone);
				intent.putExtra("name", nickname);

				if (ViewUtils.canHandleIntent(this, intent)) {
					// Request code 5 makes onActivityResult start a contact sync when the insert
					// screen returns.
					ViewUtils.startActivityForResultSafely(
							this, intent, 5, true);
				} else {
					AppLogger.warn(
							ContactInfoActivity.class.getSimpleName(), "No suitable application for Intent.ACTION_INSERT", null);
				}

				break;
			}
			case R.id.item_menu_contact_info_view: {
				// -2 marks "no contact loaded" and -1 "not in device contacts"; both lead to the
				// error branch. For contact id 42 the intent opens the device contacts URI ending
				// in /42, with request code 6 for the sync in onActivityResult.
				long contactId = userEntity != null ? userEntity.getAndroidContactId() : -2;
				if (contactId != -1 && contactId != -2) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					Uri uri = ContactsContract.Contacts.CONTENT_URI;
					uri = Uri.withAppendedPath(uri, String.valueOf(contactId));
					intent.setData(uri);
					intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

					ViewUtils.startActivityForResultSafely(
							this, intent, 6, true);
				} else {
					AppLogger.error(
							ContactInfoActivity.class.getSimpleName(), "cannot open contact in native contacts, no android contact Id available: jid = " + jid);
					common.ToastHelper.show(R.string.errorGeneric, this, 1);
				}

				break;
			}
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode,
	                                       String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(
				requestCode, permissions, grantResults);
		// The permission manager gets the same results after the base class, so requests it
		// started can finish.
		permissionHelper.onRequestPermissionsResult(
				requestCode, permissions, grantResults);
	}

	/**
	 * Outside a restricted view exactly one of the two rows is visible, unblock when blocked and
	 * block otherwise; a restricted view hides both.
	 */
	public final void setBlockButtonsVisible(boolean blocked) {
		ViewUtils.setVisible(blocked && !isViewRestricted(), unblockView);
		ViewUtils.setVisible(!blocked && !isViewRestricted(), blockView);
	}

	/**
	 * Called from onCreate and again from onNewIntent, so each decoration is added only while the
	 * list has none, which keeps repeated calls from stacking dividers.
	 */
	public final void setupRecyclerViews() {

		if (null != toolbarHelper) {
			toolbarHelper.reset();
		}
		// Restricted views never set a layout manager on the groups list; their groups container
		// is also hidden in onCreate.
		if(!isViewRestricted()) {
			commonGroupsRecyclerView.setLayoutManager(
					new WrapContentLinearLayoutManager(this));
			commonGroupsRecyclerView.setHasFixedSize(true);
			commonGroupsRecyclerView.applyDefaultSettings();
			BipRecyclerViewItemDecoration groupsDecoration = new BipRecyclerViewItemDecoration();
			groupsDecoration.orientation = BipRecyclerViewItemDecoration.VERTICAL_LIST;
			groupsDecoration.dividerHeight = ViewUtils.dpToPx(1.0F);
			groupsDecoration.dividerColor = ThemeManager.INSTANCE.getColor(R.attr.themeContentSecondaryBackground);
			groupsDecoration.startInset = ParticipantsRecyclerViewAdapter.ITEM_DIVIDER_INSET;
			groupsDecoration.endInset = 0;
			groupsDecoration.drawLastDivider = false;
			groupsDecoration.skippedViewTypes = null;
			groupsDecoration.init(null, null, null);
			if (commonGroupsRecyclerView.getItemDecorationCount() == 0) {
				commonGroupsRecyclerView.addItemDecoration(groupsDecoration);
			}
		}
		sharedMediaPanel = findViewById(R.id.sm_activity_contact_info);

		// The call-history section needs both the call-history extras and an unrestricted view.
		boolean isValid = isCallHistoryView && !isViewRestricted();
		ViewUtils.setVisible(isValid, callHistoryView);
		if (isValid) {
			// The stored time is converted to local time first, so the Today and Yesterday checks
			// match the device's calendar day; any other day gets a formatted date.
			long date = timeProvider.get().toLocalTime(callHistoryDate);
			callHistoryDateText.setText(DateUtils.isToday(date)
					? getResources().getString(R.string.Today)
					: LocalizedDateFormatter.isYesterday(date)
							? getResources().getString(R.string.Yesterday)
							: LocalizedDateFormatter.formatDate(date));
			// Each call replaces the adapter with an empty list, which makes the next loader 99
			// result take the branch that creates and attaches a new adapter.
			callHistoryAdapter = new ContactInfoCallHistoryListAdapter();
			callHistoryAdapter.submitList(null, null);
			callHistoryRecyclerView.setHasFixedSize(true);
			callHistoryRecyclerView.setLayoutManager(
					new LinearLayoutManager(
							this, LinearLayoutManager.VERTICAL, false));
			callHistoryRecyclerView.setAdapter(callHistoryAdapter);
			BipRecyclerViewItemDecoration historyDecoration = new BipRecyclerViewItemDecoration();
			historyDecoration.orientation = BipRecyclerViewItemDecoration.VERTICAL_LIST;
			historyDecoration.dividerHeight = ViewUtils.dpToPx(1.0F);
			historyDecoration.dividerColor = ThemeManager.INSTANCE.getColor(R.attr.themeContentSecondaryBackground);
			historyDecoration.startInset = 0;
			historyDecoration.endInset = 0;
			historyDecoration.drawLastDivider = false;
			historyDecoration.skippedViewTypes = null;
			historyDecoration.init(null, null, null);
			if (callHistoryRecyclerView.getItemDecorationCount() == 0) {
				callHistoryRecyclerView.addItemDecoration(historyDecoration);
			}
		}

	}

	/**
	 * Returns a snapshot of the view model's current state, so each caller sees the value at the
	 * moment of its own call.
	 */
	public final boolean isViewRestricted() {
		return viewModel.uiState.flow.getValue().isRestricted;
	}

	/**
	 * The request is keyed by this contact's jid and carries the alias as display name next to the
	 * generated placeholder; the image goes into avatarView without animation.
	 */
	public final void loadAvatar(String alias, String avatar) {
		ImageRequest request = new ImageRequest(avatarView, jid);
		request.placeholder = AvatarPlaceholderUtils.createPlaceholder(null, 3);
		request.setUrl(avatar);
		request.displayName = alias;
		request.scaleType = ImageView.ScaleType.CENTER_CROP;
		request.animate = false;
		ImageLoader.load(request, unnamed.RxSchedulers::applySchedulers);
	}

	/**
	 * getCommonGroups runs in a callable on the Rx schedulers, and the result feeds the same
	 * adapter and footer that loader 2 uses. The footer is created only together with the adapter;
	 * its click dispatches ExpandCommonGroupsAction and marks the adapter expanded.
	 */
	public final void loadCommonGroups() {

		getDisposables().add(Single.fromCallable(
						() -> ((SmackConnectionHandler) xmppClientProvider.get()).getCommonGroups(jid))
				.compose(unnamed.RxSchedulers::applySchedulers)
				.subscribe(result -> {
					List groups = (List) result;
					if (null == commonGroupsAdapter) {
						commonGroupsAdapter = new CommonGroupsListAdapter(this);
						commonGroupsAdapter.submitList(groups, null);
						commonGroupsAdapter.setHasStableIds(true);

						final View footer = View
								.inflate(this, R.layout.view_group_participants_footer, null);
						footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
						loadMoreText = footer.findViewById(R.id.tv_participants_load_more);
						footer.setOnClickListener(v -> {
							viewModel.dispatch(new ExpandCommonGroupsAction());
							commonGroupsAdapter.setExpanded(true);
						});
						List<View> footers = commonGroupsAdapter.getHeaderFooterManager().footers;
						if (!footers.contains(footer)) {
							footers.add(footer);
						}
						commonGroupsRecyclerView.setAdapter(commonGroupsAdapter);
					} else {
						commonGroupsAdapter.submitList(groups, null);
					}

					// While collapsed, more than three groups show the footer with the hidden
					// count; for example, 5 groups show a "load more" text for 2. Three or fewer
					// hide it. Once expanded, the footer is left as it is.
					if (groups.size() > 3 && !commonGroupsAdapter.getExpanded()) {
						commonGroupsAdapter.getHeaderFooterManager().setFootersVisible(true);
						if (null != loadMoreText) {
							loadMoreText.setText(StringUtils.format(
									this,
									R.string.group_members_load_more,
									groups.size() - 3));
						}
					} else if (!commonGroupsAdapter.getExpanded()) {
						commonGroupsAdapter.getHeaderFooterManager().setFootersVisible(false);
					}

					// The section shows only when at least one group exists and the view is not
					// restricted; the title shows the plain count.
					boolean show = !groups.isEmpty() && !isViewRestricted();
					ViewUtils.setVisible(show, groupsInCommonContainer, commonGroupsRecyclerView);
					String groupCountStr = String.valueOf(groups.size());
					groupsInCommonTitle.setText(groupCountStr);
				}, new ErrorConsumer(3)));
	}

	/**
	 * Called for each id that restartLoader uses; an unknown id returns null.
	 */
	@Override
	public final Loader onCreateLoader(int id, Bundle args) {
		switch (id) {
			case 1:
				// In SMS mode the normalized address is URL-encoded into the platform phone-lookup
				// filter URI; otherwise one row of the synced contacts table is selected by jid.
				if (!TextUtils.isEmpty(smsContactAddress)) {
					String address = AddressFormatter
							.normalize(smsContactAddress);
					Uri uri = Uri.withAppendedPath(
							android.provider.ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
							Uri.encode(address));
					return new CursorLoader(
							this, uri, PHONE_LOOKUP_PROJECTION, null, null, null);
				} else {
					return new CursorLoader(
							this, ContactsSyncContract.CONTENT_URI, USER_PROJECTION,
							"jid = ?", new String[] { jid }, null);
				}
			case 2:
				return new CursorLoader(
						this,
						GroupContextContract.CONTENT_URI,
						CONTEXT_PROJECTION,
						LastMessageCursorMapper.selectionForJid(jid), null, null);

			case 99:
				// Each optional filter appends its clause followed by " AND ", and the jid clause
				// is always appended last, so the expression never ends in a dangling AND. With
				// type 3, direction 1 and no date string it becomes message_type=3 AND direction=1
				// AND history_jid LIKE plus the quoted jid.
				StringBuilder selectionBuilder = new StringBuilder();
				if(callHistoryMessageType!=-1) {
					selectionBuilder.append("message_type="+callHistoryMessageType);
					selectionBuilder.append(" AND ");
				}
				if(callHistoryDirection != -1) {
					selectionBuilder.append("direction=" + callHistoryDirection);
					selectionBuilder.append(" AND ");
				}
				if(!TextUtils.isEmpty(callHistoryDateString)){
					// sqlEscapeString wraps the value in single quotes and doubles any inner
					// quote, so the date and jid go in as string literals.
					selectionBuilder.append("PARSED_DATE LIKE "+ DatabaseUtils.sqlEscapeString(callHistoryDateString));
					selectionBuilder.append(" AND ");
				}

				selectionBuilder.append("history_jid LIKE "+DatabaseUtils.sqlEscapeString(jid));

					Uri uri = ChatHistoryContract.CONTENT_URI.buildUpon().build();
					String selection = selectionBuilder.toString();
					String sortOrder = "date DESC ";
					SearchQueryModel[] mSearchQueryModel = {
							new SearchQueryModel(uri, CALL_HISTORY_PROJECTION, selection, null, sortOrder) };

				// The single query, newest first, is run through SearchEverywhereCursorLoader
				// instead of a plain CursorLoader.
				return new SearchEverywhereCursorLoader(this, mSearchQueryModel);

			default:
				return null;
		}
	}

	@Override
	public final void onLoadFinished(Loader loader, Object cursorObj) {
		// Every row is read into items before the loader id is checked; only the loader 2 branch
		// uses that list.
		Cursor cursor = (Cursor) cursorObj;

		final List items = new ArrayList<>();
		ViewUtils.forEachRow(
				cursor, cursor1 -> ParticipantViewModel.getInCommon(items, cursor));

		if (loader.getId() == 2) {
			// The count for loader 2 comes from the cursor itself, not from the size of items.
			int count = CursorUtils.getCount(cursor);
			if (null == commonGroupsAdapter) {
				commonGroupsAdapter = new CommonGroupsListAdapter(this);
				commonGroupsAdapter.submitList(items, null);
				commonGroupsAdapter.setHasStableIds(true);

				final View footer = View
						.inflate(this, R.layout.view_group_participants_footer, null);
				footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				loadMoreText = footer.findViewById(R.id.tv_participants_load_more);
				footer.setOnClickListener(v -> {
					viewModel.dispatch(new ExpandCommonGroupsAction());
					commonGroupsAdapter.setExpanded(true);
				});
				HeaderFooterManager footerManager = commonGroupsAdapter.getHeaderFooterManager();
				List<View> footers = footerManager.footers;
				if (!footers.contains(footer)) {
					footers.add(footer);
				}
				commonGroupsRecyclerView.setAdapter(commonGroupsAdapter);
			} else {
				commonGroupsAdapter.submitList(items, null);
			}

			// While collapsed the footer shows when more than three groups exist; with a count of
			// 7 the text shows 4 more.
			if (!commonGroupsAdapter.getExpanded()) {
				commonGroupsAdapter.getHeaderFooterManager().setFootersVisible(count > 3);
				if (count > 3 && null != loadMoreText) {
					loadMoreText.setText(StringUtils.format(
							this,
							R.string.group_members_load_more,
							count - 3));
				}
			}

			ViewUtils.setVisible(count!=0 && !isViewRestricted(), groupsInCommonContainer, commonGroupsRecyclerView);
			groupsInCommonTitle.setText(String.valueOf(count));
		} else if(loader.getId() == 99){
			// refresh the call history list
			if(null != callHistoryAdapter && !callHistoryAdapter.getCurrentList().isEmpty()){
				List list=new ArrayList<>();
				ViewUtils.forEachRow(
						cursor, cursor1 -> ParticipantViewModel.getCallHistoryItem(list, cursor));
				callHistoryAdapter.submitList(list, null);
			}else{
			// Reached on the first result after setupRecyclerViews, whose adapter starts empty;
			// the new adapter gets the rows and is attached to the list.
			callHistoryAdapter = new ContactInfoCallHistoryListAdapter();
				List list=new ArrayList<>();
				ViewUtils.forEachRow(
						cursor, cursor1 -> ParticipantViewModel.getCallHistoryItem(list, cursor));
				callHistoryAdapter.submitList(list, null);
			callHistoryRecyclerView.setAdapter(callHistoryAdapter);}
		}else if(loader.getId() == 1) {
			// Kept so the change checks below compare the new row with the previous one.
			UserEntity oldEntity = userEntity;

			// No matching row outside SMS mode. If the jid does not parse as a phone number for the default region,
			// the screen returns to BipActivity and finishes. Otherwise a ghost contact is written
			// on the io scheduler, and this pass fills in nothing else.
			boolean hasRow = CursorUtils.moveToPosition(cursor, 0);
			if (!hasRow && TextUtils.isEmpty(smsContactAddress)) {
				// The jid is turned into a phone number and parsed for the default region; a null
				// parse sends the user back to the main screen, which is brought to the top
				// instead of being stacked again.
				if (NumberUtils.parsePhoneNumber(JidUtils.toPhoneNumber(jid), NumberUtils.getDefaultRegion()) == null) {
					AppLogger.info(ContactInfoActivity.class.getSimpleName(),
							"Contact not found. Invalid msisdn. Going back to BipActivity jid : " + jid);
					Intent intent = new Intent(this, BiPActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					finish();
				} else {
					AppLogger.info(ContactInfoActivity.class.getSimpleName(),
							"Contact not found. Valid msisdn. Putting ghost contact to DB jid : " + jid);
					// The write runs on the io scheduler without waiting; this pass then only
					// reaches the shared media load at the end.
					Single.fromCallable(new GhostContactWriter(this, jid, 0))
							.subscribeOn(Schedulers.io()).subscribe();
				}
			} else if (!TextUtils.isEmpty(smsContactAddress)) {
					// An address with no phone contact has no row; it shows as the address itself.
					SmsEntity smsUser = hasRow
							? SmsContract.toSmsEntity(cursor, smsContactAddress)
							: new SmsEntity(smsContactAddress, smsContactAddress);

					// SMS contacts have no groups in common, so that section stays hidden.
					ViewUtils.setVisible(false, groupsInCommonContainer);

					setToolbarTitle(smsUser.name);

					String avatarUrl = smsUser.photoUri;
					// The photo from the phone lookup is loaded with Glide only when a URI exists
					// and the avatar view is present.
					if (!TextUtils.isEmpty(avatarUrl) && null != avatarView) {
						GlideRequests glideRequests = (GlideRequests) Glide.with(this);
						glideRequests.load(avatarUrl)
						             .apply(AvatarPlaceholderUtils.createRequestOptions(null, 3))
						             .into(avatarView);
					}

					List smsPhoneInfoList =
							SmsContract.toPhoneInfoList(smsUser.contactId);
					if (!smsPhoneInfoList.isEmpty()) {
						phoneInfoAdapter.submitList(
								smsPhoneInfoList, null);
					} else {
						ViewUtils.setVisible(
								false, phonesRecyclerView);
					}

					// Block state in SMS mode comes from the address itself, not from a contact
					// row.
					setBlockButtonsVisible(AddressFormatter.isBlockedAddress(smsUser.address));
			} else {
					userEntity =
							TimsUserCursorMapper.fromCursor(cursor);

					boolean changed = false;
					long photoId, contactId;
					String alias, avatar;

					contactId = userEntity.getAndroidContactId();
					alias = userEntity.getAlias();
					avatar = userEntity.getAvatar();
					photoId = userEntity.getAndroidPhotoFileId();

					// The avatar counts as changed on the first load, when its text differs in
					// either direction, when the photo file id differs, or when the TIMS flag
					// flips. For example, an old avatar "a" and an empty new one mark it changed.
					if (oldEntity == null) {
						changed = true;
					} else {
						if (!TextUtils.isEmpty(avatar)) {
							if (!avatar.equals(
									oldEntity.getAvatar())) {
								changed = true;
							}
						} else if (!TextUtils.isEmpty(
								oldEntity.getAvatar())) {
							if (!oldEntity.getAvatar()
							              .equals(avatar)) {
								changed = true;
							}
						}

						if (oldEntity.getAndroidPhotoFileId() != photoId) {
							changed = true;
						}

						if (oldEntity.isTimsUser() !=
								userEntity.isTimsUser()) {
							changed = true;
						}
					}

					// A restricted view never reloads the avatar here.
					if (changed && !isViewRestricted()) {
						loadAvatar(alias, avatar);
					}

					ContactInfoUiState contactUiModel = viewModel.uiState.flow.getValue();

					ViewUtils.setVisible(
							!contactUiModel.isRestricted && contactUiModel.isFavoriteAvailable,
							favoriteIcon);
					blocked = userEntity.isBlocked();
					setBlockButtonsVisible(blocked);
					saveMediaState = SaveMediaState.fromValue(
							userEntity.getShouldSaveMedia());
					savingGalleryStateText.setText(getSaveMediaStateText(saveMediaState.getValue()));
					// An Android contact id of -1 means the contact is not in the device's
					// contacts; the menu refresh below uses this.
					notInContacts = contactId == -1;
					// update options menu
					invalidateOptionsMenu();

					if (!isViewRestricted()) {
						// Contacts outside the device book show their nickname when one exists;
						// the others get the display name that PhoneNumberUtils derives from the
						// alias.
						if (notInContacts) {
							String temp = userEntity.getNickname();
							if (!TextUtils.isEmpty(temp)) {
								alias = temp;
							}
						} else {
							alias = PhoneNumberUtils.getDisplayName(
									this, alias);
						}

						setToolbarTitle(alias);

						final String shownAlias = alias;
						// The alias is copied to a final local for the lambda; this reload runs
						// whenever the view is unrestricted, whether or not the change check above
						// fired.
						runOnToolbarReady(() -> loadAvatar(shownAlias, avatar));

					}

					// A favorite index of -1 means not a favorite; any index from 0 up selects the
					// icon.
					boolean isFavorite = userEntity.getFavoriteIndex() > -1;
					favoriteIcon.setSelected(isFavorite);

					ViewUtils.setVisible(!TextUtils.isEmpty(userEntity.getStatusText()), statusText);
					statusText.setText(userEntity.getStatusText());

					final UserEntity currentUser = userEntity;
					// The subscriber takes both value and error; on error the value is null, so
					// the row is hidden. The synchronous TIMS check just below also sets this
					// row's visibility, so the later of the two decides.
					getDisposables().add(Single.fromCallable(
							            () -> ((SmackConnectionHandler) xmppClientProvider.get())
									            .isSecretChatSupported(currentUser))
							.doOnError(new ErrorConsumer(2))
					            .compose(unnamed.RxSchedulers::applySchedulers)
					            .subscribe((value, throwable) -> secretMessageView.setVisibility(
							            Boolean.TRUE.equals(value) ? View.VISIBLE : View.GONE)));
					// The mute switch mirrors the server time until which the conversation stays
					// muted.
					muted = MuteStateUtils.isMuted(userEntity.getMutedTillServerTs());
					muteSwitch.setChecked(muted);
					ViewUtils.setVisible(null!=userEntity && userEntity.isTimsUser(), secretMessageView);
					// Translate needs a TIMS user, translation enabled and an unrestricted view.
					ViewUtils.setVisible(null!=userEntity && userEntity.isTimsUser() && TranslateHelper.isEnabled() && !isViewRestricted(), translateView);
					// The user's number is its phone row (message, app call and phone call actions).
					phoneInfoAdapter.submitList(java.util.Collections.singletonList(userEntity), null);
			}

			// Runs on every loader 1 result, including the no-row path; SMS mode has no jid to load.
			if (null != sharedMediaPanel && null != jid) {
				sharedMediaPanel.load(this, this, jid, false);
			}

		}
	}

	@Override
	public final void onLoaderReset(Loader loader) {
		// Only the list adapters for loaders 2 and 99 are cleared; loader 1 keeps the fields it
		// already filled.
		if (loader.getId() == 2) {
			if (null != commonGroupsAdapter) {
				commonGroupsAdapter.submitList(null);
			}
		} else if (loader.getId() == 99) {
			if (null != callHistoryAdapter) {
				callHistoryAdapter.submitList(null);
			}
		}
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// New call-history extras replace the filters; without them only the flag is cleared and
		// the old filter values stay in place.
		if (intent.hasExtra("ContactInfoActivity_VIEW_FOR_CALLHISTORY")) {
			isCallHistoryView = true;
			this.callHistoryMessageType = intent.getIntExtra("ContactInfoActivity_VIEW_FOR_CALLHISTORY", -1);
			this.callHistoryDirection = intent.getIntExtra("ContactInfoActivity_EXTRA_DIRECTION_FOR_CALL_TYPE", -1);
			this.callHistoryDate = intent.getLongExtra("ContactInfoActivity_EXTRA_DATE_FOR_CALL_HISTORY", -1L);
			this.callHistoryDateString = intent.getStringExtra("ContactInfoActivity_EXTRA_DATESTR_FOR_CALL_HISTORY");
		} else {
			isCallHistoryView = false;
		}
		// Rebuilding shows or hides the call-history section for the new flag; onResume, which
		// follows a new intent, then restarts loader 99 when it is set.
		setupRecyclerViews();
	}

	@Override
	public final void onResume() {
		super.onResume();

		// Restarting on every resume re-reads data after returning from the device contacts app or
		// from settings screens.
		LoaderManager.getInstance(this).restartLoader(1, null, this);
		// Group contexts are selected by jid, which SMS mode does not have.
		if (TextUtils.isEmpty(smsContactAddress)) {
			LoaderManager.getInstance(this).restartLoader(2, null, this);
		}
		if(isCallHistoryView) {
			LoaderManager.getInstance(this).restartLoader(99,null,this);
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 5 and 6 are the add and view contact requests from the options menu; a sync starts
		// whatever result code comes back.
		if (requestCode == 5 || requestCode == 6) {
			ContactSyncManager.getInstance().sync(
				this, 0, true);
		}
	}

	@Override
	public final void onDestroy() {
		// The helper given to the phone adapter is dropped, and an open avatar dialog is dismissed
		// before the activity goes away.
		avatarImageHelper = null;
		BipThemeDialog dialog = avatarDialog;
		if (null != dialog) {
			dialog.dismiss();
			avatarDialog = null;
		}

		if (null != sharedMediaPanel) {
			// Loader 101 is destroyed only when the shared media panel was found in the layout.
			LoaderManager.getInstance(this).destroyLoader(101);
		}

		if (null != startActivityLauncher) {
			startActivityLauncher.unregister();
		}

		// All three of this screen's loaders are destroyed before the base class finishes tearing
		// down.
		LoaderManager.getInstance(this).destroyLoader(1);
		LoaderManager.getInstance(this).destroyLoader(2);
		LoaderManager.getInstance(this).destroyLoader(99);
		super.onDestroy();
	}

	@Override
	public final void applyTheme(Theme theme) {
		super.applyTheme(theme);
		// Both switches take the new theme together with the rest of the screen.
		ThemeUtils.applySwitchTheme(
				theme, muteSwitch);
		ThemeUtils.applySwitchTheme(
				theme, secretMessageSwitch);
	}

	/**
	 * Muting first calls muteConversation through the XMPP handler, then dispatches
	 * MuteStateAction(false), waits one second on the io scheduler, dispatches
	 * MuteStateAction(true) and finally runs the mute interactor. Unmuting runs only the
	 * interactor.
	 */
	public final void updateMuteState(boolean isMuted) {
		Observable mutedObservable;
		if (isMuted) {
			Completable muteCompletable = ((SmackConnectionHandler) xmppClientProvider.get()).muteConversation(jid);
			EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
			mutedObservable = muteCompletable
					.andThen(RxCompletableKt.rxCompletable(context,
							(scope, continuation) -> {
								viewModel.dispatch(new MuteStateAction(false));
								return null;
							}))
					.delay(1L, TimeUnit.SECONDS, Schedulers.io())
					.andThen(RxCompletableKt.rxCompletable(context,
							(scope, continuation) -> {
								viewModel.dispatch(new MuteStateAction(true));
								return null;
							}))
					.andThen(getMuteInteractor().mute(jid, null));
		} else mutedObservable = getMuteInteractor().unmute(jid, null);

		// The chain is bound to the lifecycle; on success the field and switch take the requested
		// state, and on failure only an error is logged, so both stay as they were.
		bindToLifecycle(com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.b.B(mutedObservable))
				.subscribe((result) -> {
					muted = isMuted;
					muteSwitch.setChecked(muted);
				}, throwable -> AppLogger.error(
						ContactInfoActivity.class.getSimpleName(), "mute state update failed"));
	}

}
