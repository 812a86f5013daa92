/*
 * Runs the chat screen for a social group room on top of BaseChatActivity. When the loader
 * delivers the group row, it records the join state and decides whether the user may send: the
 * user must have joined, and either anyone may post or the user is an admin. From that it shows or
 * hides the join button and the input panel. Each header refresh rebuilds the options menu and,
 * once per jid, sends a room-info IQ and subscribes to room events; both jid sets live in
 * SocialGroupState and outlast this activity. If no group row exists, room info is fetched once,
 * and a second empty load closes the screen.
 */
package com.sysabex.bip.ui.chat;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.social.SocialBannedException;
import com.sysabex.bip.ui.social.SocialParticipantExceedingLimitException;
import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.biputil.BIPLogSeverity;
import com.sysabex.entities.Sql.BaseInfoEntity;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.single.SingleFlatMap;

import common.DialogHelper;
import o.ChatOptionsMenu;
import o.LeaveGroupCallable;
import o.JoinButtonClickListener;
import o.JoinSuccessConsumer;
import o.GroupInfoErrorConsumer;
import o.JoinErrorConsumer;
import o.GroupNameMapper;
import com.sysabex.bip.logger.AppLogger;
import o.ObservableFactory;
import o.CallEventTracker;
import unnamed.ImageLoader;
import o.PredicateConstants;
import o.RoomInfoMapper;
import o.RoomInfoErrorHandler;
import o.RoomEventErrorHandler;
import o.RoomEventMapper;
import o.RoomEventConsumer;
import o.RoomInfoStoreMapper;
import o.PacketSender;
import o.RoomInfoIq;
import com.sysabex.biputil.CursorUtils;
import o.ChatOptionNames;
import o.ViewUtils2;
import o.ActivityComposer;
import o.SchedulerComposer;
import o.SocialGroupHelper;
import o.ChannelChecks;
import o.XmppRoomManager;
import o.SocialGroupState;
import o.SocialGroupDialogs;
import o.AudioDeviceHelper;
import com.sysabex.data.util.JidUtils;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.schedulers.Schedulers;
import o.Preconditions;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields such as canSendMessage, chatBlocked, groupJoined, optionsMenu, titleView, chatJid and
 * disposables come from the superclass; this class only sets and reads them.
 */
public class SocialGroupChatActivity extends BaseChatActivity {
    // Rolling counters that only drive the parity checks spread through this class.
    private static int flowIndex;
    private static int flowSeed = 1;
    private static char[] stringTable = {};
    /**
     * Group row read from the loader cursor. It is null until a valid cursor for loader id 2
     * arrives, and goes back to null when that cursor is empty, so most methods check it before
     * use.
     */
    private BaseInfoEntity.Social socialGroup;
    /**
     * Looked up and given its click listener both in onCreate and in setupChatViews.
     */
    private Button joinButton;
    /**
     * Set on the first empty group cursor so room info is requested only once; an empty cursor
     * after that finishes the activity instead.
     */
    private boolean joinRequested = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int i = flowSeed + 111;
        flowIndex = i % 128;
        // Injection runs before super.onCreate, so injected fields are already set while the base
        // class is created.
        getActivityComponent().inject(this);
        super.onCreate(savedInstanceState);
        // When the base class rejects the chat, the layout is never inflated and joinButton stays
        // unset.
        if (!isChatValid()) {
            return;
        }
        setContentView(R.layout.chat_social_group);
        initViews();
        // The base version is called rather than this class's override; the next lines do the
        // join-button binding inline, so it happens once.
        super.setupChatViews();
        this.joinButton = (Button) findViewById(R.id.btn_join_social_room);
        this.joinButton.setOnClickListener(new JoinButtonClickListener(this));
        updateChatState();
        CallEventTracker.track(decodeString(new byte[]{}, true, new int[]{}).intern());
        // Paired with onChatStarted in onStart and onChatDestroyed in onDestroy.
        SocialGroupState.onChatCreated();
        int i2 = flowSeed + 13;
        flowIndex = i2 % 128;
        if ((i2 % 2 != 0 ? (char) 24 : '@') == '@') {
            return;
        }
        int i3 = 69 / 0;
    }

    @Override
    public void onStart() {
        int i = flowSeed + 35;
        flowIndex = i % 128;
        if (i % 2 == 0) {
            super.onStart();
            SocialGroupState.onChatStarted();
        } else {
            super.onStart();
            SocialGroupState.onChatStarted();
            int i2 = 87 / 0;
        }
    }

    @Override
    public void onDestroy() {
        int i = flowSeed + 61;
        flowIndex = i % 128;
        // A group that was never joined once is left when the screen is destroyed.
        // LeaveGroupCallable runs on an IO scheduler, its result is discarded, and an error goes
        // to RxJava's global error handler through ON_ERROR_MISSING.
        if (this.socialGroup != null && !this.socialGroup.isJoinedOnce()) {
            Single leaveSingle = Single.fromCallable(new LeaveGroupCallable(this));
            Single.wrap(((SingleTransformer) ObjectHelper.requireNonNull(new SchedulerComposer(Schedulers.io()), "transformer is null")).apply(leaveSingle))
                    .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING);
            int i2 = flowIndex + 107;
            flowSeed = i2 % 128;
        }
        // Shared group state is told first, before the base class tears down.
        SocialGroupState.onChatDestroyed();
        super.onDestroy();
    }

    @Override
    final boolean hasCallOptions() {
        int i = flowIndex + 61;
        flowSeed = i % 128;
        return i % 2 == 0;
    }

    @Override
    protected final void setupChatViews() {
        // Binds the join button again after each base view setup and then refreshes the chat
        // state.
        super.setupChatViews();
        this.joinButton = (Button) findViewById(R.id.btn_join_social_room);
        this.joinButton.setOnClickListener(new JoinButtonClickListener(this));
        updateChatState();
        int i = flowIndex + 93;
        flowSeed = i % 128;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        int i3 = flowSeed + 37;
        flowIndex = i3 % 128;
        if (i3 % 2 != 0) {
            // The base class sees the result first; handleActivityResult then handles it for this
            // chat.
            super.onActivityResult(i, i2, intent);
            handleActivityResult(i, i2, intent);
            int i5 = 6 / 0;
        } else {
            super.onActivityResult(i, i2, intent);
            handleActivityResult(i, i2, intent);
        }
        int i4 = flowSeed + 119;
        flowIndex = i4 % 128;
    }

    @Override
    protected final void configureBlockedPanel(ChatBlockedPanelView chatBlockedPanelView) {
        int i = flowSeed + 1;
        flowIndex = i % 128;
        if (!this.chatBlocked) {
            int i2 = flowSeed + 13;
            flowIndex = i2 % 128;
            if (i2 % 2 != 0) {
                boolean canSend = this.canSendMessage;
                ((SocialGroupChatActivity) null).superHashCode();
                if (canSend) {
                    super.configureBlockedPanel(chatBlockedPanelView);
                    return;
                }
            } else if (this.canSendMessage) {
                super.configureBlockedPanel(chatBlockedPanelView);
                return;
            }
            chatBlockedPanelView.messageView.setText(R.string.only_admins_can_send_messages);
            int i3 = flowIndex + 67;
            flowSeed = i3 % 128;
            return;
        }
        super.configureBlockedPanel(chatBlockedPanelView);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        int i = flowIndex + 95;
        flowSeed = i % 128;
        if (this.optionsMenu != null) {
            boolean notJoined;
            // notJoined is true only for a known group that is not joined; with no group row it
            // stays false, and leave and mute are still hidden below.
            if (this.socialGroup != null && !this.socialGroup.isJoined()) {
                int i2 = flowIndex + 71;
                flowSeed = i2 % 128;
                int i3 = flowIndex + 37;
                flowSeed = i3 % 128;
                notJoined = true;
            } else {
                notJoined = false;
            }
            // Inputs are the previous menu, the title text, the chat type, the not-joined flag,
            // mute state derived from mutedTillServerTs, the presenter, the permission checker and
            // the current search mode.
            this.optionsMenu = new ChatOptionsMenu(this.optionsMenu, this.titleView.getText().toString(),
                    Integer.valueOf(0), false, this.chatType, notJoined, false,
                    ChatHelper.isMuted(this.mutedTillServerTs), false, null, this.lazyBackupPresenter,
                    this.messagingPresenter.get(), this.permissionChecker, null, this.searchMode);
            // Leave and mute appear only when a group row exists and the user has joined it.
            boolean joined = this.socialGroup != null && this.socialGroup.isJoined();
            this.optionsMenu.leaveVisible = joined;
            this.optionsMenu.muteVisible = joined;
            this.optionsMenu.update();
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    protected final void refreshChatHeader() {
        super.refreshChatHeader();
        if (this.optionsMenu != null) {
            boolean notJoined;
            if (this.socialGroup != null && !this.socialGroup.isJoined()) {
                int i = flowSeed + 27;
                flowIndex = i % 128;
                notJoined = true;
            } else {
                notJoined = false;
            }
            this.optionsMenu = new ChatOptionsMenu(this.optionsMenu, this.titleView.getText().toString(),
                    Integer.valueOf(0), false, this.chatType, notJoined, false,
                    ChatHelper.isMuted(this.mutedTillServerTs), false, null, this.lazyBackupPresenter,
                    this.messagingPresenter.get(), this.permissionChecker, null, this.searchMode);
            this.optionsMenu.invalidated = true;
            boolean joined = this.socialGroup != null && this.socialGroup.isJoined();
            this.optionsMenu.leaveVisible = joined;
            this.optionsMenu.muteVisible = joined;
            this.optionsMenu.update();
            if (this.socialGroup != null) {
                ImageLoader.loadAvatar(this.activity, this.socialGroup.getAvatar(), this.avatarView);
            }
            // Room info is requested once per jid.
            if (!SocialGroupState.getInfoRequestedJids().contains(this.chatJid)) {
                MessagingPresenter presenter = this.messagingPresenter.get();
                String jid = this.chatJid;
                XmppRoomManager roomManager = presenter.roomManager;
                // The jid must be non-empty before an IQ is built for it.
                Preconditions.requireNotEmpty(jid, XmppRoomManager.decode('\0', 14, 196).intern());
                // A GET IQ addressed to the room jid; its child element and namespace come from
                // XmppRoomManager's string decoder.
                RoomInfoIq iq = new RoomInfoIq();
                iq.childElement = XmppRoomManager.decode('\ud507', 36, 52).intern();
                iq.namespace = XmppRoomManager.decode('\u62cb', 42, 210).intern();
                iq.setType(IQ.Type.GET);
                iq.setTo(jid);
                // The sender is initialised before the IQ goes out over the room manager's current
                // connection.
                PacketSender.init();
                Observable response = PacketSender.sendIq(roomManager.connectionProvider.getConnection(), (Packet) iq);
                assert response != null;
                // Each reply is passed through RoomInfoMapper, which is built with the presenter.
                RoomInfoMapper mapper = new RoomInfoMapper(presenter);
                ObjectHelper.requireNonNull(mapper, "mapper is null");
                Observable mapped = response.map(mapper);
                // Errors go first to RoomInfoErrorHandler and then to RxJava's global handler.
                // This subscription is not added to disposables, so the screen's disposables do
                // not cancel it.
                ObservableFactory.wrap(new ObservableDoOnEach<>(mapped, Functions.emptyConsumer(), RoomInfoErrorHandler.INSTANCE,
                        Functions.EMPTY_ACTION, Functions.EMPTY_ACTION))
                        .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                // The jid is recorded right after subscribing, even if the request later fails, so
                // no repeat request is sent while the set holds it.
                SocialGroupState.getInfoRequestedJids().add(this.chatJid);
            }
            // Room events are subscribed once per jid; a jid already in the joined set skips
            // straight to clearing the loading state.
            if (this.socialGroup != null) {
                int i = flowSeed + 117;
                flowIndex = i % 128;
                if (i % 2 != 0) {
                    boolean contains = SocialGroupState.getJoinedJids().contains(this.chatJid);
                    int i2 = 47 / 0;
                    if (contains) {
                        setLoading(false);
                        return;
                    }
                } else if (SocialGroupState.getJoinedJids().contains(this.chatJid)) {
                    setLoading(false);
                    return;
                }
                MessagingPresenter presenter = this.messagingPresenter.get();
                BaseInfoEntity.Social group = this.socialGroup;
                ObjectHelper.requireNonNull(PredicateConstants.ROOM_EVENT, "predicate is null");
                // Keeps only items that pass ROOM_EVENT and flat-maps each through RoomEventMapper
                // for this group. Concurrency is unbounded, and an inner error is not delayed.
                Observable events = presenter.roomEvents.filter(PredicateConstants.ROOM_EVENT)
                        .flatMap(new RoomEventMapper(presenter, group), false, Integer.MAX_VALUE, Observable.bufferSize());
                // RoomEventConsumer sees each mapped item, and errors are reported to
                // RoomEventErrorHandler.
                Observable handled = new ObservableDoOnEach<>(events, new RoomEventConsumer(presenter, group), Functions.emptyConsumer(),
                        Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                Observable logged = new ObservableDoOnEach<>(handled, Functions.emptyConsumer(), RoomEventErrorHandler.INSTANCE,
                        Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                // Runs on an IO scheduler, and the subscription is kept in the disposables held by
                // the superclass.
                this.disposables.add(Observable.wrap(((ObservableTransformer) ObjectHelper.requireNonNull(new SchedulerComposer(Schedulers.io()), "composer is null")).apply(logged))
                        .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
                // Later header refreshes skip the subscription for this jid; leaveGroup removes
                // the jid again.
                SocialGroupState.getJoinedJids().add(this.chatJid);
                int i2 = flowSeed + 55;
                flowIndex = i2 % 128;
            }
        }
        setLoading(false);
    }

    @Override
    protected final void onCursorLoaded(Cursor cursor, int i, boolean z) {
        super.onCursorLoaded(cursor, i, z);
        if (i != 2) {
            this.optionsMenu.update();
            return;
        }
        // Search mode is cleared whenever the group row reloads.
        this.searchMode = false;
        BaseInfoEntity.Social social;
        // An invalid or empty cursor is treated as no group row.
        if (CursorUtils.isValid(cursor)) {
            int i2 = flowSeed + 103;
            flowIndex = i2 % 128;
            social = SocialGroupHelper.fromCursor(cursor);
        } else {
            social = null;
        }
        this.socialGroup = social;
        if (social != null) {
            String tag = decodeString(new byte[]{}, true, new int[]{}).intern();
            String message = new StringBuilder().append(decodeString(new byte[]{}, true, new int[]{}).intern())
                    .append(this.socialGroup.getSocialGroupName()).toString();
            AppLogger.DEFAULT.log(0, BIPLogSeverity.INFO, tag, message, null);
            // Publishes the group jid and name to the shared state for other screens.
            SocialGroupState.setCurrentGroup(this.socialGroup.getSocialGroupJid(), this.socialGroup.getSocialGroupName());
            this.mutedTillServerTs = this.socialGroup.getMutedTillServerTs();
            boolean isOnlyAdminSendMessages = this.socialGroup.isOnlyAdminSendMessages();
            boolean canSend;
            // Sending needs a joined group. Examples: joined and open gives true; joined,
            // admin-only and the user is an admin gives true; not joined gives false whatever the
            // admin setting.
            if (this.socialGroup.isJoined()) {
                int i3 = flowSeed + 125;
                flowIndex = i3 % 128;
                if (i3 % 2 != 0) {
                    ((SocialGroupChatActivity) null).superHashCode();
                }
                if (!isOnlyAdminSendMessages) {
                    canSend = true;
                } else {
                    canSend = SocialGroupHelper.isAdmin(this.socialGroup, SocialGroupState.getUserJid());
                }
            } else {
                canSend = false;
            }
            this.canSendMessage = canSend;
            this.groupJoined = this.socialGroup.isJoined();
            this.titleView.setText(new StringBuilder().append(decodeString(new byte[]{}, false, new int[]{}).intern())
                    .append(this.socialGroup.getSocialGroupName()).toString());
            // Input is hidden when the chat is blocked or the user may not send.
            setInputHidden(this.chatBlocked || !this.canSendMessage);
        } else if (!this.joinRequested) {
            this.joinRequested = true;
            MessagingPresenter presenter = this.messagingPresenter.get();
            String bareJid = JidUtils.toBareJid(this.chatJid);
            Observable roomInfo = presenter.roomManager.requestRoomInfo(bareJid);
            RoomInfoStoreMapper mapper = new RoomInfoStoreMapper(presenter);
            ObjectHelper.requireNonNull(mapper, "mapper is null");
            Observable mapped = roomInfo.map(mapper);
            Observable scheduled = Observable.wrap(((ObservableTransformer) ObjectHelper.requireNonNull(new SchedulerComposer(Schedulers.io()), "composer is null")).apply(mapped));
            Observable bound = Observable.wrap(((ObservableTransformer) ObjectHelper.requireNonNull(new ActivityComposer(this), "composer is null")).apply(scheduled));
            new ObservableDoOnEach<>(bound, Functions.emptyConsumer(), new GroupInfoErrorConsumer(this), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                    .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            int i4 = flowIndex + 55;
            flowSeed = i4 % 128;
        } else {
            // The row is still missing after room info was requested, so the screen closes.
            finish();
        }
        // The join button stays hidden once the group is joined.
        boolean showJoinButton = !this.chatBlocked;
        if (this.socialGroup != null) {
            int i5 = flowIndex + 39;
            flowSeed = i5 % 128;
            boolean joined = this.socialGroup.isJoined();
            if (i5 % 2 == 0) {
                ((SocialGroupChatActivity) null).superHashCode();
            }
            if (joined) {
                showJoinButton = false;
            }
        }
        ViewUtils2.setVisible(showJoinButton, new View[]{this.joinButton});
        // The input panel is updated first, and refreshChatHeader then rebuilds the menu with the
        // new join state.
        updateInputPanel();
        refreshChatHeader();
    }

    @Override
    protected final boolean handleBackPressed() {
        int i = flowIndex + 71;
        flowSeed = i % 128;
        // Only social group jids for which shouldConfirmExit holds get the exit dialog; every
        // other case uses the base behaviour.
        if (!ChannelChecks.isSocialGroupJid(this.chatJid) || !SocialGroupState.shouldConfirmExit(this.socialGroup)) {
            return super.handleBackPressed();
        }
        int i2 = flowSeed + 81;
        flowIndex = i2 % 128;
        // Shows the exit dialog and returns false instead of delegating to the base class.
        SocialGroupDialogs.showExitDialog(this.activity, this.chatJid);
        int i3 = flowSeed + 87;
        flowIndex = i3 % 128;
        return false;
    }

    @Override
    protected final boolean isInputEnabled() {
        int i = flowIndex + 51;
        flowSeed = i % 128;
        // Input needs both the base condition and the send permission worked out in
        // onCursorLoaded.
        if (super.isInputEnabled() && this.canSendMessage) {
            int i2 = flowSeed + 73;
            flowIndex = i2 % 128;
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        int i = flowIndex + 107;
        flowSeed = i % 128;
        super.onResume();
        // Applies input visibility again on resume, because chatBlocked or canSendMessage may have
        // changed while the screen was paused.
        setInputHidden(this.chatBlocked || !this.canSendMessage);
        int i2 = flowIndex + 55;
        flowSeed = i2 % 128;
    }

    @Override
    public void finish() {
        int i = flowSeed + 27;
        flowIndex = i % 128;
        if (i % 2 != 0) {
            BaseInfoEntity.Social group = this.socialGroup;
            ((SocialGroupChatActivity) null).superHashCode();
            // Without a group row the activity closes with no result set.
            if (group == null) {
                super.finish();
                return;
            }
        } else if (this.socialGroup == null) {
            super.finish();
            return;
        }
        // The caller receives RESULT_OK with the chat jid and the current joined flag under keys
        // from decodeString.
        Intent intent = new Intent();
        intent.putExtra(decodeString(null, true, new int[]{}).intern(), this.chatJid);
        intent.putExtra(decodeString(new byte[]{}, false, new int[]{}).intern(), this.socialGroup.isJoined());
        setResult(RESULT_OK, intent);
        int i2 = flowIndex + 55;
        flowSeed = i2 % 128;
        super.finish();
    }

    @Override
    protected final void onChatOptionSelected(int i) {
        super.onChatOptionSelected(i);
        // Each chosen option is logged as an event whose JSON property holds the option's name
        // from ChatOptionNames.
        try {
            JSONObject properties = new JSONObject()
                    .put(decodeString(new byte[]{}, false, new int[]{}).intern(), ChatOptionNames.nameOf(i));
            AudioDeviceHelper.logEvent(decodeString(null, true, new int[]{}).intern(), properties, this);
        } catch (JSONException e) {
            return;
        }
        int i2 = flowSeed + 63;
        flowIndex = i2 % 128;
    }

    @Override
    protected final Single<String> loadChatTitle() {
        // Each title from the base class is replaced by the Single that GroupNameMapper returns
        // for it.
        Single title = super.loadChatTitle();
        ObjectHelper.requireNonNull(GroupNameMapper.INSTANCE, "mapper is null");
        SingleFlatMap map = new SingleFlatMap<>(title, GroupNameMapper.INSTANCE);
        int i = flowIndex + 7;
        flowSeed = i % 128;
        if (i % 2 == 0) {
            ((SocialGroupChatActivity) null).superHashCode();
        }
        return map;
    }

    /**
     * Returns Boolean.TRUE so it can be the body of a Callable; onDestroy wraps a
     * LeaveGroupCallable and runs it off the main thread. socialGroup must be non-null, which
     * onDestroy checks before scheduling.
     */
    public static Boolean leaveGroup(SocialGroupChatActivity socialGroupChatActivity) {
        int i = flowSeed + 29;
        flowIndex = i % 128;
        if (i % 2 == 0) {
            socialGroupChatActivity.messagingPresenter.get().chatRepository.socialRooms()
                    .leave(socialGroupChatActivity.socialGroup.getSocialGroupJid());
            // Removing the jid lets the next header refresh subscribe to room events again.
            SocialGroupState.getJoinedJids().remove(socialGroupChatActivity.chatJid);
        } else {
            socialGroupChatActivity.messagingPresenter.get().chatRepository.socialRooms()
                    .leave(socialGroupChatActivity.socialGroup.getSocialGroupJid());
            SocialGroupState.getJoinedJids().remove(socialGroupChatActivity.chatJid);
            int i2 = 77 / 0;
        }
        return Boolean.TRUE;
    }

    public static void joinGroup(SocialGroupChatActivity socialGroupChatActivity) {
        int i = flowSeed + 17;
        flowIndex = i % 128;
        // Joining needs a social nickname. With an empty one the user is asked for a nickname
        // instead, and no join starts.
        if (!SocialGroupState.getSocialNickname().isEmpty()) {
            MessagingPresenter presenter = socialGroupChatActivity.messagingPresenter.get();
            // The join runs on an IO scheduler. JoinSuccessConsumer and JoinErrorConsumer get the
            // outcome, and the subscription is kept in disposables.
            Observable<Boolean> join = presenter.joinSocialGroup(socialGroupChatActivity.chatJid, true);
            socialGroupChatActivity.disposables.add(
                    Observable.wrap(((ObservableTransformer) ObjectHelper.requireNonNull(new SchedulerComposer(Schedulers.io()), "composer is null")).apply(join))
                            .subscribe(new JoinSuccessConsumer(socialGroupChatActivity),
                                    new JoinErrorConsumer(socialGroupChatActivity),
                                    Functions.EMPTY_ACTION, Functions.emptyConsumer()));
            int i2 = flowIndex + 3;
            flowSeed = i2 % 128;
            return;
        }
        SocialGroupState.requestSocialNickname(socialGroupChatActivity);
    }

    public static void closeActivity(SocialGroupChatActivity socialGroupChatActivity) {
        int i = flowIndex + 99;
        flowSeed = i % 128;
        if (i % 2 != 0) {
            socialGroupChatActivity.finish();
        } else {
            socialGroupChatActivity.finish();
            ((SocialGroupChatActivity) null).superHashCode();
        }
    }

    public static SingleSource resolveGroupTitle(String title) {
        int i = flowSeed + 19;
        flowIndex = i % 128;
        // Hands the lookup to SocialGroupState and returns its Single unchanged.
        Single<String> resolved = SocialGroupState.resolveGroupTitle(title);
        if (i % 2 != 0) {
            ((SocialGroupChatActivity) null).superHashCode();
        }
        return resolved;
    }

    public static void onJoinSucceeded(SocialGroupChatActivity socialGroupChatActivity) {
        int i = flowIndex + 27;
        flowSeed = i % 128;
        // Only clears the blocked flag; input and the join button are not refreshed here.
        socialGroupChatActivity.chatBlocked = false;
        int i2 = flowSeed + 93;
        flowIndex = i2 % 128;
        if (i2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    public static void onJoinFailed(SocialGroupChatActivity socialGroupChatActivity, Throwable th) {
        // Limit and ban errors only show a dialog and leave the views as they are. Every error,
        // including these two, is logged below with its throwable.
        if (th instanceof SocialParticipantExceedingLimitException) {
            DialogHelper.showMessage(socialGroupChatActivity, R.string.social_participation_limit_error);
        } else if (th instanceof SocialBannedException) {
            DialogHelper.showMessage(socialGroupChatActivity, R.string.group_chat_warning_kicked_enter);
        } else {
            // Any other failure blocks the chat. Because chatBlocked has just been set, hideInput
            // comes out true and the input is hidden.
            socialGroupChatActivity.chatBlocked = true;
            boolean hideInput;
            if (!socialGroupChatActivity.chatBlocked) {
                int i = flowSeed + 55;
                flowIndex = i % 128;
                if (i % 2 != 0) {
                    boolean canSend = socialGroupChatActivity.canSendMessage;
                    int i2 = 86 / 0;
                    hideInput = !canSend;
                } else {
                    hideInput = !socialGroupChatActivity.canSendMessage;
                }
            } else {
                hideInput = true;
            }
            socialGroupChatActivity.setInputHidden(hideInput);
            boolean joined = false;
            if (socialGroupChatActivity.socialGroup != null) {
                int i = flowSeed + 13;
                flowIndex = i % 128;
                joined = socialGroupChatActivity.socialGroup.isJoined();
            }
            boolean showJoinButton;
            // A joined group hides the button, and so does the blocked state just set, so this
            // path hides the join button.
            if (joined) {
                int i = flowSeed + 39;
                flowIndex = i % 128;
                showJoinButton = false;
            } else if (!socialGroupChatActivity.chatBlocked) {
                int i = flowSeed + 79;
                flowIndex = i % 128;
                showJoinButton = i % 2 == 0;
            } else {
                int i = flowSeed + 39;
                flowIndex = i % 128;
                showJoinButton = false;
            }
            ViewUtils2.setVisible(showJoinButton, new View[]{socialGroupChatActivity.joinButton});
        }
        String tag = decodeString(new byte[]{}, true, new int[]{}).intern();
        String message = decodeString(new byte[]{}, true, new int[]{}).intern();
        AppLogger.DEFAULT.log(0, BIPLogSeverity.ERROR, tag, message, th);
    }

    // Rebuilds a string from the table: optional delta decoding, rotation, reversal and shift.
    private static String decodeString(byte[] flags, boolean reverse, int[] params) {
        int i = 0;
        // params holds, in order, the start in stringTable, the length, the amount subtracted from
        // each char and the rotation amount.
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] table = stringTable;
        char[] chars = new char[length];
        System.arraycopy(table, offset, chars, 0, length);
        // With flags, each char is doubled, plus one where the flag is 1, minus the previous
        // decoded char. For example, 65 with flag 1 and a previous value of 0 gives 131.
        if (flags != null) {
            char[] decoded = new char[length];
            char previous = '\0';
            for (int j = 0; j < length; j++) {
                if (flags[j] == 1) {
                    decoded[j] = (char) ((chars[j] << 1) + 1 - previous);
                } else {
                    decoded[j] = (char) ((chars[j] << 1) - previous);
                }
                previous = decoded[j];
            }
            chars = decoded;
        }
        // Rotates left by rotation. For length 5 and rotation 2, split is 3: the first two chars
        // move to the end, so "abcde" becomes "cdeab".
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, chars, split, rotation);
            System.arraycopy(copy, rotation, chars, 0, split);
            int i2 = flowIndex + 87;
            flowSeed = i2 % 128;
        }
        // Reversal is applied after rotation, so the order of these steps changes the result.
        if (reverse) {
            char[] reversed = new char[length];
            for (int j = 0; j < length; j++) {
                reversed[j] = chars[length - j - 1];
            }
            chars = reversed;
        }
        // Subtracts params[2] from every char, which is the shift read at the top.
        if (shift > 0) {
            int i2 = flowSeed + 87;
            flowIndex = i2 % 128;
            for (; i < length; i++) {
                chars[i] -= params[2];
            }
        }
        return new String(chars);
    }

    @Override
    final boolean hasSearchOption() {
        int i = flowIndex + 99;
        flowSeed = i % 128;
        return i % 2 == 0;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
