/*
 * Runs a group chat's info screen. It wires the layout's rows to click handlers, listens for store
 * events and RxBus group events, and applies the group entity passed to setBaseInfo to the header,
 * mute switch, timed-group value, edit icon and avatar. setupToolbar must run before the other
 * callbacks: it injects the presenters and stores and looks up the views that setBaseInfo,
 * onPrepareOptionsMenu and applyTheme then use without null checks. Name and avatar edits wait in
 * header state and fields until saveGroupInfo zips the name update, avatar upload and avatar clear
 * into one stream.
 */
package com.sysabex.bip.ui.groupchat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.sysabex.bip.R;
import com.sysabex.bip.groupinvite.data.entities.GroupInviteUser;
import common.AvatarActivityResult;
import com.sysabex.bip.ui.base.BaseInfoActivity;
import com.sysabex.bip.ui.base.ActivityInjector;
import com.sysabex.bip.ui.chat.sharedmedia.SharedMediaListener;
import com.sysabex.bip.ui.customviews.EditIconBehaviour;
import com.sysabex.bip.ui.dialogs.ContactAvatarDialog;
import com.sysabex.bip.ui.translate.helpers.TranslateHelper;
import common.FeatureFlags;
import com.sysabex.core_ui.passcode.PasscodeLockHelper;
import com.sysabex.entities.Sql.BaseInfoEntity;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

import o.AccountUtils;
import common.AnalyticsLogger;
import o.AppComponent;
import o.AvatarHelper;
import o.AvatarLoadListener;
import o.AvatarResultCallback;
import o.BipTheme;
import o.ClickDelegate;
import common.ConfirmDialogBuilder;
import o.ContextTaskCallable;
import o.DateFormatter;
import o.DimensionUtils;
import o.DismissClickListener;
import o.E2eHelper;
import o.ErrorConsumer;
import o.ErrorResumeFunction;
import o.FlatMapFunction;
import o.GroupActionCallback;
import o.GroupEvent;
import o.GroupHelper;
import o.GroupInfoCallable;
import o.GroupInfoClickListener;
import o.GroupInfoConsumer;
import o.GroupInfoPredicate;
import o.GroupParticipantsTransformer;
import com.sysabex.bip.image.ImageLoader;
import com.sysabex.bip.image.ImageRequest;
import o.LazyFactory;
import o.LazyWrapper;
import o.MainThreadScheduler;
import o.MapFunction;
import o.MessageStore;
import o.MessageSyncRequest;
import o.ObservableUtils;
import o.OnClickAction;
import o.ParticipantDialog;
import o.ParticipantsChangeListener;
import o.PendingRequest;
import o.PermissionHelper;
import common.ReleaseConfig;
import o.RequestCallable;
import com.sysabex.biputil.rxbus.RxBus;
import io.reactivex.schedulers.Schedulers;
import o.SchedulersProvider;
import o.SettingUpdateConsumer;
import o.ThemeHelper;
import com.sysabex.biputil.TimeUtils;
import common.ToastHelper;

public class GroupInfoActivity extends BaseInfoActivity implements SharedMediaListener {
    /**
     * Extra offset given to the edit icon's behaviour when isCurrentUserMember is false, so no
     * menu offset is added.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Created in setupToolbar; it receives the permission results that onRequestPermissionsResult
     * forwards.
     */
    public PermissionHelper permissionHelper;
    /**
     * Dismissed in onDestroy when set, so the dialog does not outlive the screen.
     */
    public ContactAvatarDialog avatarDialog;
    /**
     * Last group entity given to setBaseInfo and null before that. isAdminOnly and the 99 branch
     * of onActivityResult read it directly, so they expect setBaseInfo to have run.
     */
    public BaseInfoEntity.Group groupInfo;

    public TextView timedGroupValue;
    public ImageView editIcon;
    public EditIconBehaviour editIconBehaviour;
    public SwitchCompat muteSwitch;
    public SwitchCompat secretMessageSwitch;

    /**
     * Copied from the group entity in setBaseInfo. Together with isCurrentUserMember it decides
     * whether the edit icon and the options menu appear.
     */
    public boolean allParticipantsCanEditInfo;
    /**
     * The group's end time with TimeUtils.OFFSET taken off, or 0 when the group has no end date.
     */
    public long groupEndDate = 0;

    /**
     * When set, saveGroupInfo uploads the file at its filePath as the new avatar. onDestroy
     * releases it and clears it.
     */
    public PendingRequest pendingRequest = null;
    /**
     * When true, saveGroupInfo adds the clear-avatar step to the save.
     */
    public boolean avatarChanged = false;
    /**
     * Set to false after the first loadAvatar call with an empty avatar. Later empty avatars then
     * leave the current image in place instead of redrawing the default.
     */
    public boolean firstAvatarLoad = true;

    /**
     * Message store taken from the component in setupToolbar; its events stream is filtered there.
     */
    public MessageStore groupData;
    public GroupHelper groupHelper;

    public E2eHelper e2eHelper;

    /**
     * settingsRow is shown only while isCurrentUserMember holds (see updateAdmins).
     * notificationRow gets a new click listener on each setBaseInfo.
     */
    public View settingsRow, notificationRow;

    /**
     * True while the group's mutedTillServerTs lies in the future; setBaseInfo copies it into
     * muteSwitch.
     */
    public boolean isMuted = false;

    /** The header's group picture. */
    public ImageView avatarView;
    /** Nothing in this layout stands for it: it stays null (hiding it is a no-op). */
    public View extraView;
    /** The leave question's text. */
    public int release = R.string.group_info_exit_question;
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * Asks the question held in release and hands the answer to GroupActionCallback with argument
     * 1.
     */
    public static void showExitDialog(GroupInfoActivity activity) {
        new ConfirmDialogBuilder(activity, activity.release).show(new GroupActionCallback(activity, 1));
    }

    /**
     * The task is bound to the lifecycle and kept in the screen's disposables, so it is dropped with
     * the screen.
     */
    public static void executeGroupTask(GroupInfoActivity activity, String value) {
        Context applicationContext = activity.getApplicationContext();
        Observable observable = activity.bindToLifecycle(ObservableUtils.wrap(
                Observable.fromCallable(new ContextTaskCallable(activity, 17, value, applicationContext))));
        // An error consumer is passed, so a failing task ends in ErrorConsumer rather than in
        // RxJava's missing-error-handler path.
        activity.getDisposables().add(observable.subscribe(new ErrorConsumer(8), new GroupInfoConsumer(activity, 9)));
    }

    /**
     * The event is logged with the chosen duration before the comparison. Picking the current
     * value again is still logged but sends no change, e.g. current 0 and chosen 0.
     */
    public static void onDisappearingDurationSelected(GroupInfoActivity activity, Integer currentDuration, int duration) {
        AnalyticsLogger.logEvent(activity, "DissapearingMessage", new Pair<>("Duration", duration));
        // Unboxing: a null currentDuration throws NullPointerException here.
        int current = currentDuration;
        if (current != duration) {
            activity.messagingPresenter.get().chatManager.setDisappearingDuration(current, duration, activity.groupJid,
                    AccountUtils.getCurrentAccount());
        }
    }

    /**
     * Not put on any scheduler here, so the call runs on the caller's thread.
     */
    public static Boolean checkSecretMessage(GroupInfoActivity activity) {
        return activity.messagingPresenter.get().chatManager.checkSecretMessage(activity.groupJid, true, null);
    }

    public static void refreshSecretMessage(GroupInfoActivity activity) {
        // The callable runs on the schedulers from applySchedulers. Its result then passes through
        // GroupParticipantsTransformer before GroupInfoConsumer gets it.
        activity.getDisposables().add(Single.fromCallable(new GroupInfoCallable(activity, 2))
                .compose(SchedulersProvider.applySchedulers())
                .compose(new GroupParticipantsTransformer(activity))
                .subscribe(new GroupInfoConsumer(activity, 8), new ErrorConsumer(7)));
    }

    public static void openDisappearingMessages(GroupInfoActivity activity) {
        // The entry point is logged before the load starts, so the event is recorded even when the
        // load fails.
        AnalyticsLogger.logEvent(activity, "DissapearingMessage", new Pair<>("Type", "Chatinfo"));
        activity.getDisposables().add(Single.fromCallable(new GroupInfoCallable(activity, 1))
                .compose(SchedulersProvider.applySchedulers())
                .subscribe(new GroupInfoConsumer(activity, 7), new ErrorConsumer(6)));
    }

    public static void openInfoLink(GroupInfoActivity activity) {
        // With no app that handles the URL, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(ReleaseConfig.infoUrl));
        activity.startActivity(intent);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled, so a cancelled picker changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            // The picked user jids in "GroupUserList" go to addParticipants, which returns at once
            // on a null list.
            if (requestCode == 18) {
                addParticipants(data.getStringArrayListExtra("GroupUserList"));
            } else if (requestCode == 17) {
                // The edited title is put in the header first, because saveGroupInfo reads the
                // header's edited text to decide whether the name changed.
                String value = data.getStringExtra("TEXT_UPDATE");
                setHeaderTitle(value);

                saveGroupInfo();
            } else if (requestCode == 99) {
                // When the extra is missing, the default is the remaining time. For example, an
                // end date of OFFSET + now + 3600000 gives 3600000, which is one hour.
                long selectedDate = data.getLongExtra("GROUP_TIME_DIFF",
                        (groupInfo.getEndDate() - TimeUtils.OFFSET - System.currentTimeMillis()));
                // The display uses the plain difference, before server time is added.
                timedGroupValue.setText(DateFormatter.formatTimeDiff(selectedDate, this));

                // add server time
                if (selectedDate != 0)
                    selectedDate += TimeUtils.OFFSET + System.currentTimeMillis();
                // A difference of 0 is sent as 0, which setBaseInfo also treats as no end date.
                // Any other value becomes absolute, e.g. 3600000 becomes OFFSET + now + 3600000.
                // The request runs on io, and failures go to ErrorConsumer through doOnError. The
                // empty error callback keeps them from reaching RxJava's global handler.
                messagingPresenter.get().setGroupEndDate(selectedDate, groupJid, null, false)
                        .subscribeOn(Schedulers.io()).doOnError(new ErrorConsumer(4)).subscribe(result -> { }, error -> { });
            } else if (data != null) {
                AvatarActivityResult.handle(GroupInfoActivity.this,
                        new AvatarResultCallback(GroupInfoActivity.this), requestCode, data);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Releases the avatar file that was chosen but never saved.
        if (pendingRequest != null) {
            pendingRequest.release();
            pendingRequest = null;
        }

        if (avatarDialog != null) {
            avatarDialog.dismiss();
        }
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The menu is inflated only for members, or for anyone when all participants may edit
        // info.
        if (isCurrentUserMember || allParticipantsCanEditInfo) {
            getMenuInflater().inflate(R.menu.menu_group_info, menu);

            final ViewGroup.MarginLayoutParams params = (CoordinatorLayout.LayoutParams) editIcon.getLayoutParams();
            // This applies only while no right margin is set, the icon sits higher than one
            // default icon size, and the add item is visible. The right margin is then set to one
            // icon size so the icon clears that item. The zero-margin check keeps the shift from
            // repeating on later calls.
            if (params.rightMargin == 0 && editIcon.getY() < getResources().getDimensionPixelOffset(R.dimen.default_icon_size) &&
                    menu.findItem(R.id.item_menu_group_info_add).isVisible()) {
                params.setMargins(params.leftMargin, params.topMargin, getResources().getDimensionPixelOffset(R.dimen.default_icon_size), params.bottomMargin);
                editIcon.setLayoutParams(params);
            }

            // The behaviour is created and attached only once. updateAdmins and setBaseInfo change
            // only its extraOffset afterwards.
            if (editIconBehaviour == null) {
                editIconBehaviour = new EditIconBehaviour(this);
                if (isCurrentUserMember)
                    editIconBehaviour.extraOffset = editIconBehaviour.menuOffset;
                else
                    editIconBehaviour.extraOffset = DEFAULT_VALUE;

                ((CoordinatorLayout.LayoutParams) editIcon.getLayoutParams()).setBehavior(editIconBehaviour);
            }
        }

        // Non-members who may edit info get the menu without the add item, in line with
        // onAddParticipantClicked refusing them.
        if (!isCurrentUserMember && allParticipantsCanEditInfo) {
            menu.removeItem(R.id.item_menu_group_info_add);
        }

        return true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so permissionHelper can finish requests that it started.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The invite presenter may be absent. When present, it refreshes each time the screen
        // returns to the foreground.
        if (groupInvitePresenter != null)
            groupInvitePresenter.refresh();
    }

    @Override
    public final void updateAdmins(GroupChatHelper items, List selfParticipant, boolean itemsLoaded) {
        // After the base update, the edit icon, its offset and the settings row are re-applied
        // from the current flags. invalidateOptionsMenu then makes onPrepareOptionsMenu rebuild
        // the menu with them.
        super.updateAdmins(items, selfParticipant, itemsLoaded);

        DimensionUtils.setVisible(allParticipantsCanEditInfo || isCurrentUserMember, editIcon);
        if (editIconBehaviour != null) {
            if (isCurrentUserMember)
                editIconBehaviour.extraOffset = editIconBehaviour.menuOffset;
            else
                editIconBehaviour.extraOffset = DEFAULT_VALUE;
        }

        DimensionUtils.setVisible(isCurrentUserMember, settingsRow);

        // The shared media panel is shown whatever the user's role.
        DimensionUtils.setVisible(true, sharedMediaPanel);

        invalidateOptionsMenu();
    }

    public final boolean supportsTitleEdit() {
        return true;
    }

    @Override
    public final boolean isAdminOnly() {
        // True only when the group limits info editing and the current user is not a member. For
        // example, isAllParticipantEditInfo false and isCurrentUserMember false give true.
        return !groupInfo.isAllParticipantEditInfo() && !isCurrentUserMember;
    }

    @Override
    public final void setupToolbar() {
        // Injection comes before the view setup because groupData, which the events subscription
        // below uses, is set here.
        AppComponent component = getAppComponent();
        PasscodeLockHelper.inject(this, LazyWrapper.wrap(component.passcodeProvider));
        ActivityInjector.injectMessagingPresenter(this, LazyFactory.create(component.messagingPresenterProvider));
        ActivityInjector.injectDatabase(this, LazyFactory.create(component.databaseProvider));
        ActivityInjector.injectSettings(this, LazyFactory.create(component.settingsProvider));
        ActivityInjector.injectContacts(this, LazyFactory.create(component.contactsProvider));
        ActivityInjector.injectNotifications(this, LazyFactory.create(component.notificationsProvider));
        ActivityInjector.injectMessageStore(this, component.messageStoreProvider.get());
        ActivityInjector.injectConfigStore(this, component.configStoreProvider.get());
        ActivityInjector.injectThemeStore(this, component.themeStoreProvider.get());
        ActivityInjector.injectAnalytics(this, LazyFactory.create(component.analyticsProvider));
        ActivityInjector.injectMedia(this, LazyFactory.create(component.mediaProvider));
        viewModelFactory = component.viewModelFactory();
        groupData = component.messageStoreProvider.get();
        e2eHelper = new E2eHelper();

        permissionHelper = new PermissionHelper(this);
        avatarView = findViewById(R.id.iv_group_info_avatar);

        // The timed-group row is always shown, and its value text is filled in by setBaseInfo.
        View timedGroupLayout = findViewById(R.id.cl_timed_group);
        DimensionUtils.setVisible(true, timedGroupLayout);
        timedGroupValue = findViewById(R.id.timed_group_value);
        timedGroupLayout.setOnClickListener(new GroupInfoClickListener(this, 3));

        View exit = findViewById(R.id.ll_group_info_exit);
        DimensionUtils.setVisible(true, exit);
        exit.setOnClickListener(new GroupInfoClickListener(this, 1));

        View secretMessageLayout = findViewById(R.id.fl_group_info_secret_message);
        secretMessageSwitch = findViewById(R.id.sw_group_info_secret_message);
        DimensionUtils.setVisible(true, secretMessageLayout);
        secretMessageLayout.setOnClickListener(new GroupInfoClickListener(this, 7));

        loadGroupParticipants();

        // Store events that pass GroupInfoPredicate reach GroupInfoConsumer. The subscription is
        // kept in the screen's disposables.
        getDisposables().add(groupData.events.filter(new GroupInfoPredicate(this, 3)).
                compose(SchedulersProvider.applySchedulers()).
                subscribe(new GroupInfoConsumer(this, 5)));

        editIcon = findViewById(R.id.iv_group_info_edit);
        editIcon.setOnClickListener(new GroupInfoClickListener(this, 2));

        muteSwitch = findViewById(R.id.sw_group_info_mute);

        View mute = findViewById(R.id.fl_group_info_mute);
        DimensionUtils.setVisible(true, mute);
        mute.setOnClickListener(new GroupInfoClickListener(this, 0));

        View translateSettings = findViewById(R.id.fl_group_info_translate_settings);
        // The row is visible only when translation is enabled. The listener is attached in both
        // cases, but a hidden row gets no clicks.
        DimensionUtils.setVisible(TranslateHelper.isEnabled(), translateSettings);
        translateSettings.setOnClickListener(new OnClickAction(this, 7));

        // The visibility of settingsRow is left to updateAdmins.
        settingsRow = findViewById(R.id.fl_group_info_settings);
        settingsRow.setOnClickListener(new GroupInfoClickListener(this, 4));

        // The click listener for this row is set in setBaseInfo, because it needs the group name.
        notificationRow = findViewById(R.id.fl_group_info_notification);
        DimensionUtils.setVisible(true, notificationRow);

        View starred = findViewById(R.id.fl_group_info_starred_messages);
        DimensionUtils.setVisible(true, starred);
        starred.setOnClickListener(new GroupInfoClickListener(this, 5));

        View e2eEncryption = findViewById(R.id.fl_group_info_e2e_encryption);

        // The encryption row is shown when either helper reports enabled. Otherwise it stays
        // hidden and gets no listener.
        if (e2eHelper.isEnabled() || FeatureFlags.isEnabled()) {
            DimensionUtils.setVisible(true, e2eEncryption);

            e2eEncryption.setOnClickListener(new GroupInfoClickListener(this, 6));
        } else
            DimensionUtils.setVisible(false, e2eEncryption);

        // This activity is passed both as the context and as the SharedMediaListener.
        if (sharedMediaPanel != null) {
            sharedMediaPanel.load(this, this, groupJid, false);
        }

        DimensionUtils.setVisible(false, extraView);

        // Group events from RxBus are handled on the main thread.
        getDisposables().add(RxBus.listen(GroupEvent.class).observeOn(MainThreadScheduler
                .get()).subscribe(new GroupInfoConsumer(this, 4)));
    }

    @Override
    public final void setBaseInfo(BaseInfoEntity baseInfo) {
        super.setBaseInfo(baseInfo);

        // The cast expects a Group entity; any other BaseInfoEntity throws ClassCastException.
        BaseInfoEntity.Group groupInfo = (BaseInfoEntity.Group) baseInfo;

        String groupName = groupInfo.getGroupName();
        // The header's creation-date line is updated only when the name is known.
        if (groupName != null) {
            updateCreateDateHeader(groupInfo.getCreationDate(), groupName);
        }

        this.groupInfo = groupInfo;

        // A single callback instance is shared through ClickDelegate for avatar clicks.
        GroupActionCallback actionCallback = new GroupActionCallback(this, 0);

        if (avatarView != null) {
            avatarView.setOnClickListener(new ClickDelegate(actionCallback, 10));
        }

        // The listener is rebuilt on each call, so it carries the latest group name.
        notificationRow.setOnClickListener(new DismissClickListener(this, groupName, 12));
        isMuted = TimeUtils.isInFuture(groupInfo.getMutedTillServerTs());

        // The local shadows the field until it is stored below. For example, an end date of OFFSET
        // + T is stored as T, while 0 stays 0 (no end date).
        long groupEndDate = groupInfo.getEndDate();

        if (groupEndDate != 0) {
            groupEndDate -= TimeUtils.OFFSET;
        }

        this.groupEndDate = groupEndDate;
        timedGroupValue.setText(DateFormatter.formatEndDate(this, groupEndDate, true));

        allParticipantsCanEditInfo = groupInfo.isAllParticipantEditInfo();

        // The same rule as the options menu: members, or everyone when all may edit.
        if (allParticipantsCanEditInfo || isCurrentUserMember) {
            DimensionUtils.setVisible(true, editIcon);
        } else {
            DimensionUtils.setVisible(false, editIcon);
        }

        if (editIconBehaviour != null) {
            if (isCurrentUserMember)
                editIconBehaviour.extraOffset = editIconBehaviour.menuOffset;
            else
                editIconBehaviour.extraOffset = DEFAULT_VALUE;
        }

        muteSwitch.setChecked(isMuted);

        // Read from the base entity; loadAvatar handles empty values.
        loadAvatar(baseInfo.getAvatar());
    }

    @Override
    public final void showParticipantOptions(GroupParticipant item) {
        // Admin functions in the dialog follow isCurrentUserMember. Changes come back through
        // ParticipantsChangeListener.
        ParticipantDialog dialog = new ParticipantDialog(this, item);
        //if self is admin then enable admin editing functions
        dialog.setAdminMode(isCurrentUserMember);

        dialog.onChangeListener = new ParticipantsChangeListener(GroupInfoActivity.this, 0);

        dialog.show();
    }

    @Override
    public final void onAddParticipantClicked() {
        if (!isCurrentUserMember) {
            ToastHelper.show(R.string.only_admin_can_add_participants, this, 0);
            return;
        }

        // The jids already in the group go to GroupInfoConsumer once loaded.
        getDisposables().add(loadContactsToAdd().
                compose(SchedulersProvider.applySchedulers()).subscribe(new GroupInfoConsumer(this, 1)));
    }

    @Override
    public final void applyTheme(BipTheme bipTheme) {
        super.applyTheme(bipTheme);
        // The two switches are themed after the base theme is applied.
        ThemeHelper.applyToSwitch(bipTheme, muteSwitch);
        ThemeHelper.applyToSwitch(bipTheme, secretMessageSwitch);
    }

    public final void openGroupLinkActivity() {
        Intent intent = new Intent(GroupInfoActivity.this, GroupLinkActivity.class);
        intent.putExtra("GroupLinkActivity_GROUP_JID", groupJid);
        startActivity(intent);
    }

    @Override
    public final void saveGroupInfo() {
        // The stored name is compared with the header's edited text, which is an empty string when
        // the header has none.
        final String newName = groupInfo != null ? groupInfo.getGroupName() : null;
        String editedName = "";
        if (appBarHeaderView != null && appBarHeaderView.getEditedPrimaryText() != null) {
            editedName = appBarHeaderView.getEditedPrimaryText();
        }

        Observable<Boolean> infoObs;
        // An unchanged name emits true without calling the server.
        if (TextUtils.equals(newName, editedName)){
            infoObs = Observable.just(true);
        } else {
            // Toolbar and header show the new name before the server answers.
            setToolbarTitle(editedName);
            setHeaderTitle(editedName);

            infoObs = groupInvitePresenter.updateName(editedName).map(new MapFunction(23));
        }

        Observable<Boolean> avatarObs;
        // No pending file means no upload, and the step emits false.
        if (pendingRequest == null) {
            avatarObs = Observable.just(false);
        } else {
            MessageSyncRequest request = new MessageSyncRequest(getApplicationContext(), groupJid, 0);
            avatarObs = request.uploadAvatar(messagingPresenter.get(), pendingRequest.filePath).
                    doOnNext(new GroupInfoConsumer(this, 3));
        }

        Observable<Boolean> clearAvatarObs;
        // The clear step's errors are replaced by ErrorResumeFunction's stream, so a failed clear
        // does not end the zip.
        if (!avatarChanged) {
            clearAvatarObs = Observable.just(false);
        } else {
            MessageSyncRequest request = new MessageSyncRequest(getApplicationContext(), groupJid, 0);
            clearAvatarObs = Single.fromCallable(new RequestCallable(request, 1)).flatMapObservable(new FlatMapFunction(request, messagingPresenter.get(), 0)).
                    doOnNext(new GroupInfoConsumer(this, 2)).onErrorResumeNext(new ErrorResumeFunction(this, 0));
        }

        List<Observable<Boolean>> observables = Arrays.asList(infoObs, avatarObs, clearAvatarObs);
        // zip waits for one item from each of the three sources, then combines them with
        // MapFunction. An error from the name or upload step ends the whole save.
        Observable<Boolean> zip = Observable.zip(observables, new MapFunction(22));

        // Failures reach GroupInfoConsumer through doOnError. The empty callbacks keep them from
        // the global handler.
        Disposable disposable = bindToLifecycle(zip.compose(SchedulersProvider.applySchedulers()).
                doOnError(new GroupInfoConsumer(this,0))).subscribe(result -> { }, error -> { });

        getDisposables().add(disposable);
    }

    @Override
    public final void handleGroupInvite(GroupInviteUser invite) {
    }

    @Override
    public final void onInfoChangeCancelled() {
    }

    public final void updateSetting(int type, String value) {
        // The update passes through GroupParticipantsTransformer before SettingUpdateConsumer gets
        // the result.
        messagingPresenter.get().updateGroupSetting(type, value, null).
                compose(SchedulersProvider.applySchedulers()).compose(new GroupParticipantsTransformer(this)).subscribe(new SettingUpdateConsumer(this, 5));
    }

    public final void loadAvatar(String avatar) {
        // A non-empty avatar is loaded centre-cropped with a per-group placeholder and no
        // cross-fade. AvatarLoadListener hears the outcome.
        if (!TextUtils.isEmpty(avatar)) {
            ImageRequest request = new ImageRequest(avatarView, groupJid);
            request.scaleType = ImageView.ScaleType.CENTER_CROP;
            request.url(avatar);
            ImageRequest imageRequest = request;
            imageRequest.placeholder = AvatarHelper.getPlaceholder(groupJid, 2);
            ImageRequest imageRequest2 = imageRequest;
            imageRequest2.crossFade = false;
            ImageRequest result = imageRequest2;
            result.listener = new AvatarLoadListener(this);
            ImageLoader.load(result, SchedulersProvider.applySchedulers());
        } else {
            // Only the first empty avatar draws the default; see firstAvatarLoad.
            if (firstAvatarLoad)
                AvatarHelper.loadDefaultAvatar(this, avatarView, groupJid, 24);

            firstAvatarLoad = false;
        }
    }

    /** Adds the users picked for the group (the picker's "GroupUserList"), then reloads the members. */
    public final void addParticipants(List<String> jids) {
        if (jids == null) return;
        // concatMap sends the changeMember calls one at a time in list order, including
        // duplicates. The members refresh only after all complete. An error goes to
        // GroupInfoConsumer and skips the refresh.
        getDisposables().add(Observable.fromIterable(jids)
                .concatMap(jid -> messagingPresenter.get().groupChatManager.changeMember(groupJid, jid, "member"))
                .compose(SchedulersProvider.applySchedulers())
                .subscribe(added -> { }, new GroupInfoConsumer(this, 0), () -> groupInvitePresenter.refresh()));
    }

    /** The jids already in the group (the picker leaves them out). */
    public final Single<List<String>> loadContactsToAdd() {
        return Single.fromCallable(() -> {
            List<String> jids = new java.util.ArrayList<>();
            // blockingFirst waits for the first participants list on whichever thread runs the
            // callable, which callers pick through applySchedulers.
            for (GroupParticipant participant : messagingPresenter.get().groupChatManager.getParticipants(groupJid).blockingFirst()) {
                jids.add(participant.jid);
            }
            return jids;
        });
    }

    public final void loadGroupParticipants() {
        // The callable's result goes to GroupInfoConsumer and failures go to ErrorConsumer; the
        // subscription is kept with the screen.
        getDisposables().add(Single.fromCallable(new GroupInfoCallable(this,0))
                .compose(SchedulersProvider.applySchedulers()).subscribe(new GroupInfoConsumer(this, 6),
                        new ErrorConsumer(5)));
    }
}
