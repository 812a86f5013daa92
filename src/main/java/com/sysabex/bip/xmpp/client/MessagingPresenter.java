/*
 * Runs the app's XMPP messaging client. It keeps the connection state, sends packets, IQs and chat
 * messages, and hands most of the work to helper managers built in the constructor. The state
 * lives in connectionStates, a BehaviorSubject that starts at OFFLINE. connectionState(),
 * awaitOnline() and the retrying send paths read it, while connectIfNeeded and connectOnLogin ask
 * the ConnectionStateMachine to change it. Outgoing chat messages go either into one send queue
 * per chat through enqueueMessage or straight out through sendMessageSync, and single packets go
 * through sendPacket, which refuses to send unless the session is connected and authenticated. At
 * login, syncOldDataOnLogin runs the one-time fetches one after another, onChatDestroy tears the
 * connection, listeners and transfers down, and the lifecycle callbacks turn app pause and resume
 * into presence changes.
 */
package com.sysabex.bip.xmpp.client;

import android.content.ContentValues;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.camera.camera2.internal.StringTemplates;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.common.base.Stopwatch;
import com.galrator.ui.raffle.transactionSummaryPage.SuspendBlocks;
import com.sysabex.backup.BackupListener;
import com.sysabex.backup.data.network.BackupSendCallable;
import com.sysabex.bip.BipApplication;
import com.sysabex.bip.analytic.obsalio.events.MessageSentX10;
import com.sysabex.bip.camera.camerax.CameraCallables;
import com.sysabex.bip.carrier.CarrierCallbacks;
import com.sysabex.bip.core.analytics.api.event.AnalyticsEvent;
import com.sysabex.bip.core.analytics.api.event.AnalyticsEventWrapper;
import com.sysabex.bip.core.analytics.api.event.NamedEvent;
import com.sysabex.bip.core.analytics.impl.mixpanel.mapper.ChatTypeMapper;
import com.sysabex.bip.data.ChatDataStore;
import com.sysabex.bip.data.ServiceDataMapper;
import com.sysabex.bip.datastore.DataStore2;
import com.sysabex.bip.datastore.DataStoreImpl;
import com.sysabex.bip.e2e.E2eFeatureFlags;
import com.sysabex.bip.e2e.KeyBundleManager;
import com.sysabex.bip.e2e.datastore.GalleryMigrationFunction;
import com.sysabex.bip.emoji.EmojiCallbacks;
import com.sysabex.bip.fts.DownloadService;
import com.sysabex.bip.fts.DownloadStore;
import com.sysabex.bip.fts.ForwardItem;
import com.sysabex.bip.fts.JidFilter;
import com.sysabex.bip.location.xmpp.LiveLocationExtension;
import com.sysabex.bip.location.xmpp.LiveLocationExtension$LiveLocationAction;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.net.NetworkStatusProvider;
import com.sysabex.bip.receivers.DeviceStatesBroadcastReceiver;
import com.sysabex.bip.sms.receivers.SmsCallbacks;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.tunnel.manager.impl.TunnelManagerImpl;
import com.sysabex.bip.ui.backup.BackupActions;
import com.sysabex.bip.ui.chat.gallery.preview.GalleryPreviewHelper;
import com.sysabex.bip.ui.chat.uimodules.MessageModuleMapper;
import com.sysabex.bip.ui.firststart.otp.OtpFunctions;
import com.sysabex.bip.ui.settings.SettingsCallbacks;
import com.sysabex.bip.utils.AnalyticsTracker;
import com.sysabex.bip.utils.BroadcastLimitHelper;
import com.sysabex.bip.utils.ConnectionState;
import com.sysabex.bip.utils.FeatureFlagsHolder;
import com.sysabex.bip.utils.MessageSendOnSubscribe;
import com.sysabex.bip.voip.call.incoming.IncomingCallActivity;
import com.sysabex.bip.voip.conference.ConferenceCallbacks;
import com.sysabex.bip.workmanager.WorkCallbacks;
import com.sysabex.bip.xmpp.MessageWriter;
import com.sysabex.bip.xmpp.OutgoingMessage;
import com.sysabex.bip.xmpp.OutgoingMessageBuilder;
import com.sysabex.bip.xmpp.SmackReceiverHolder;
import com.sysabex.bip.xmpp.XmppManager;
import com.sysabex.bip.xmpp.XmppServiceClient;
import com.sysabex.bip.xmpp.XmppSession;
import com.sysabex.bip.xmpp.client.interfaces.XmppDataStore;
import com.sysabex.bip.xmpp.client.interfaces.XmppInterface;
import com.sysabex.bip.xmpp.client.interfaces.data.MessageSink;
import com.sysabex.bip.xmpp.client.interfaces.data.XmppConfig;
import com.sysabex.bip.xmpp.client.smack.BroadcastCallbacks;
import com.sysabex.bip.xmpp.client.smack.BroadcastListManager;
import com.sysabex.bip.xmpp.client.smack.ChatPacketListener;
import com.sysabex.bip.xmpp.client.smack.ConnectionStateListener;
import com.sysabex.bip.xmpp.client.smack.GroupChatManager;
import com.sysabex.bip.xmpp.client.smack.GroupChatSession;
import com.sysabex.bip.xmpp.client.smack.GroupEphemeralCallbacks;
import com.sysabex.bip.xmpp.client.smack.GroupSettingMappers;
import com.sysabex.bip.xmpp.client.smack.IqCallables;
import com.sysabex.bip.xmpp.client.smack.IqFunctions;
import com.sysabex.bip.xmpp.client.smack.IqManager;
import com.sysabex.bip.xmpp.client.smack.IqResultCallbacks;
import com.sysabex.bip.xmpp.client.smack.IqSender;
import com.sysabex.bip.xmpp.client.smack.LastSeenCallbacks;
import com.sysabex.bip.xmpp.client.smack.LastSeenResultCallbacks;
import com.sysabex.bip.xmpp.client.smack.ListCallables;
import com.sysabex.bip.xmpp.client.smack.ListCallbacks;
import com.sysabex.bip.xmpp.client.smack.MessageManager;
import com.sysabex.bip.xmpp.client.smack.MessageQueues;
import com.sysabex.bip.xmpp.client.smack.MessageRowMappers;
import com.sysabex.bip.xmpp.client.smack.MutedListCallbacks;
import com.sysabex.bip.xmpp.client.smack.PingPongManager;
import com.sysabex.bip.xmpp.client.smack.PreferenceCallbacks;
import com.sysabex.bip.xmpp.client.smack.PreferenceIqCallbacks;
import com.sysabex.bip.xmpp.client.smack.PresenceManager;
import com.sysabex.bip.xmpp.client.smack.PresenceTracker;
import com.sysabex.bip.xmpp.client.smack.ResultMappers;
import com.sysabex.bip.xmpp.client.smack.SmackFunctions;
import com.sysabex.bip.xmpp.client.smack.SmackStaticCallbacks;
import com.sysabex.bip.xmpp.client.smack.StringCallables;
import com.sysabex.bip.xmpp.client.smack.UserPresenceChecker;
import com.sysabex.bip.xmpp.client.smack.iq.AttributeExtension;
import com.sysabex.bip.xmpp.client.smack.iq.BlacklistIQ;
import com.sysabex.bip.xmpp.client.smack.iq.KeyValueIQ;
import com.sysabex.bip.xmpp.client.smack.iq.LastSeenIQ;
import com.sysabex.bip.xmpp.client.smack.iq.MutedUsersIQ;
import com.sysabex.bip.xmpp.client.smack.iq.PreferencesIQ;
import com.sysabex.bip.xmpp.client.smack.iq.ProfileIQ;
import com.sysabex.bip.xmpp.client.smack.iq.ReceiptExtension;
import com.sysabex.bip.xmpp.client.smack.iq.ReportContactIQ$ReportType;
import com.sysabex.bip.xmpp.client.smack.iq.SpamReportIQ;
import com.sysabex.bip.xmpp.client.smack.iq.TimeIQ;
import com.sysabex.bip.xmpp.client.smack.iq.UserMuteIQ;
import com.sysabex.bip.xmpp.client.smack.iq.e2e.KeyBundleIq;
import com.sysabex.bip.xmpp.client.smack.iq.group.BroadcastDiscoIQ;
import com.sysabex.bip.xmpp.client.smack.iq.group.GroupAddOnlyIQ;
import com.sysabex.bip.xmpp.client.smack.iq.group.GroupAvatarExtension;
import com.sysabex.bip.xmpp.client.smack.iq.group.GroupEphemeralIQ;
import com.sysabex.bip.xmpp.client.smack.iq.group.GroupMemberIQ;
import com.sysabex.bip.xmpp.client.smack.iq.group.GroupMuteIQ;
import com.sysabex.bip.xmpp.client.smack.iq.group.GroupOcsIQ;
import com.sysabex.biputil.CompressorFeatureFlags;
import com.sysabex.biputil.JidBasedFeatureHelper;
import com.sysabex.biputil.ProcessCategory;
import com.sysabex.biputil.SaveMediaToGalleryStrategy;
import com.sysabex.biputil.TimeUtils;
import com.sysabex.biputil.UpdateFlags;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.perf.PerformanceTimer;
import com.sysabex.biputil.strings.StringUtils;
import com.sysabex.biputil.ui.util.rxjava.QueueSubject;
import com.sysabex.biputil.ui.util.rxjava.QueuedItem;
import com.sysabex.biputil.ui.util.rxjava.RetryWhenConnected;
import com.sysabex.biputil.updateDetector.UpdateDetector;
import com.sysabex.data.domainmanager.DomainManager;
import common.ChannelService;
import com.sysabex.data.repositories.UserAccount;
import com.sysabex.data.util.JidUtils;
import com.sysabex.entities.sql.MessageContext;
import com.sysabex.entities.sql.MessageDeliveryState;
import com.sysabex.entities.sql.MessageDirection;
import com.sysabex.entities.sql.MessageMediaState;
import com.sysabex.entities.sql.MessageType;
import com.sysabex.entities.sql.MessageTypeKt;
import com.sysabex.bip.stickercaps.exception.AuthenticationException;
import com.sysabex.biputil.chat.BipChatState;
import com.sysabex.repositories.AccountRepository;
import com.sysabex.secretchat.logic.module.SecretChatModule;
import com.sysabex.secretchat.logic.module.SecretChatModuleImpl;
import com.sysabex.tunnel.TunnelAction;
import com.sysabex.tunnel.entity.WebPresence;
import com.sysabex.tunnel.manager.TunnelConnectionManager;
import com.sysabex.tunnel.store.impl.TunnelStoreImpl;
import com.sysabex.util.RxConverters;

import app.rx.sources.GalleryStateSource;

import dagger.Lazy;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.completable.CompletablePeek;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.ConcurrentHashMap;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import com.sysabex.bip.ui.groupchat.GroupNewSelectedUserInfo;
import kotlin.coroutines.EmptyCoroutineContext;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.ping.packet.Ping;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;

/**
 * One object plays three roles: lifecycle observer (presence on pause and resume), backup
 * listener, and the messaging model the channel code sees. Many fields expose a single helper
 * under several names, so that each caller finds it under the name it reads.
 */
public class MessagingPresenter implements LifecycleObserver, BackupListener, common.MessagingModel {
    public static final int NO_FLAGS;
    /**
     * Set to 4000 ms in the static block. It is the reply timeout of the ping that connectIfNeeded
     * sends on an active session.
     */
    public static final long PING_TIMEOUT_MILLIS;
    /**
     * Set to 1000 ms. It is the throttle window applied to triggerSubject, and also how long
     * awaitOnline waits before it gives up and succeeds with true.
     */
    public static final long RETRY_INTERVAL_MILLIS;
    /**
     * Built on the first awaitOnline call and shared by every later call. Waiters that arrive
     * together therefore share one throttled connect stream instead of starting one each.
     */
    public Observable sharedConnectionObservable;
    /**
     * Holds the connectivity watch. While it exists and is not disposed, a repeated
     * startConnectivityWatch call returns without subscribing again.
     */
    public Disposable processWatchDisposable;
    /**
     * The live connection, or null before one is set. sendPacket and the IQ helpers read it at
     * call time, so each send uses whichever connection is current at that moment.
     */
    public GroupChatSession xmppConnection;
    /**
     * unregisterConnectionReceiver unregisters through this holder and then sets the field back to
     * null, so a second call finds nothing to do.
     */
    public SmackReceiverHolder smackReceiverHolder;
    /**
     * The concatenated login fetches started by syncOldDataOnLogin. A new run disposes the
     * previous one first, so two fetch chains never run at the same time.
     */
    public Disposable fetchDisposable;
    public final ConnectionStateListener stateListener = new ConnectionStateListener(this);
    public final AtomicBoolean firstConnect = new AtomicBoolean(true);
    public final AtomicBoolean connecting = new AtomicBoolean(false);
    /**
     * Source of awaitOnline's shared stream. throttleFirst drops any trigger that arrives within
     * RETRY_INTERVAL_MILLIS of the one before.
     */
    public final BehaviorSubject triggerSubject = BehaviorSubject.create();
    public final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Collects the awaitOnline subscriptions that connectIfNeeded starts when the session is not
     * active.
     */
    public final CompositeDisposable connectDisposables = new CompositeDisposable();
    /**
     * Starts at OFFLINE, so every new subscriber receives a state at once.
     * PresenterConnection.getState and connectionState() read it, and connectionStateSubject is
     * the same object under another name.
     */
    public final BehaviorSubject connectionStates = BehaviorSubject.createDefault(ConnectionState.OFFLINE);
    /** How long connecting takes and the message counts, as the XMPP info overlay (XmppInfoService) shows them. */
    public final o.TimerModel timerModel = new o.TimerModel(connectionStates);
    public final Client client = new Client();
    /** Where the messaging code changes stored messages (the chat provider's messages). */
    public final o.MessageDbProvider database = o.MessageDbProvider.CHAT_PROVIDER;
    /** Tells the message screens that a message's state changed. */
    public final o.StatusNotifier notifier = new o.StatusNotifier();
    /** The conversation the user has open, if any. */
    public String conversationId;

    public static final class Client {
        public final o.StateModel stateModel = new o.StateModel();
    }

    /** The presenter's in-memory store: the channels it knows (cleared when the followed channels are reloaded). */
    public final PresenterStorage storage = new PresenterStorage();
    /** The connection as the channel code reads it: its state, and the channel messages' REST sender. */
    public final PresenterConnection connection = new PresenterConnection(this);
    /** The connection states, typed, under the name the E2E retry manager reads them by. */
    @SuppressWarnings("unchecked")
    public final BehaviorSubject<ConnectionState> connectionStateSubject = connectionStates;
    /** The stored messages. */
    public final common.MessageRepository messageRepository = common.MessageRepository.INSTANCE;

    /** Online: connected and signed in. */
    public static boolean isConnected(ConnectionState state) {
        return state == ConnectionState.ONLINE;
    }
    /** Packets handed in by other code: as received (the receive path) or to be sent. */
    public final PacketDispatcher presenter = new PacketDispatcher(this);
    /** The same dispatcher under the name the channel sender hands fetched channel messages to. */
    public final PacketDispatcher messageHandler = presenter;

    /** The account's notification settings on the server, as the older per-chat notification page sets them. */
    public final NotificationSettingsHandler settingsHandler = new NotificationSettingsHandler(this);

    /**
     * Routes a packet by its direction. A received packet is pushed into messageSubject, which
     * roomEvents also exposes. Any other packet is sent through sendPacket, which throws
     * NotConnectedException when the session is offline or not authenticated.
     */
    public static final class PacketDispatcher {
        private final MessagingPresenter owner;

        PacketDispatcher(MessagingPresenter owner) {
            this.owner = owner;
        }

        public void sendPacket(Packet packet, boolean received) throws SmackException.NotConnectedException {
            if (received) {
                // A PublishSubject: only observers subscribed at this moment see the packet, and
                // nothing is replayed to later subscribers.
                owner.messageSubject.onNext(packet);
            } else {
                owner.sendPacket(packet);
            }
        }

        /** The same, under the name the channel sender calls: a received packet goes to the incoming messages. */
        public void handleMessage(Packet packet, boolean received) throws SmackException.NotConnectedException {
            sendPacket(packet, received);
        }
    }

    /**
     * The set comes from ConcurrentHashMap.newKeySet, so callers can add and iterate from
     * different threads without a lock. channels() hands out the live set, not a copy, so changes
     * made through it are visible to everyone.
     */
    public static final class PresenterStorage {
        private final java.util.Set<String> channels = java.util.concurrent.ConcurrentHashMap.newKeySet();

        public java.util.Set<String> channels() {
            return channels;
        }
    }

    /**
     * Presents the presenter's connection to the channel code. State reads, IQ sends and packet
     * sends all forward to the presenter, and safeRestSender records the sent status in the
     * message store.
     */
    public static final class PresenterConnection {
        private final MessagingPresenter presenter;
        /** A channel message the server took is marked sent (status 1), as ChatService marks sent rows. */
        public final com.sysabex.bip.xmpp.client.smack.SafeRestMessageSender safeRestSender =
                new com.sysabex.bip.xmpp.client.smack.SafeRestMessageSender() {
                    @Override
                    public void handleMessageId(String messageId) {
                        ContentValues sent = new ContentValues();
                        sent.put("status", 1);
                        // Matches rows by pid. When no stored row has that id, the update changes
                        // zero rows and raises no error.
                        presenter.context.getContentResolver().update(com.sysabex.bip.data.ChatProvider.MESSAGES_URI, sent,
                                "pid = ?", new String[]{messageId});
                    }
                };

        PresenterConnection(MessagingPresenter presenter) {
            this.presenter = presenter;
        }

        /**
         * Reads the subject's current value. It is not null, because the subject starts at OFFLINE
         * and RxJava 2 subjects reject null items.
         */
        public ConnectionState getState() {
            return (ConnectionState) presenter.connectionStates.getValue();
        }

        /** Sends the IQ on the presenter's connection; the answer comes back (see {@link #sendIq}). */
        public Observable sendIq(IQ iq) {
            return presenter.sendIq(iq);
        }

        /** Sends the packet on the presenter's connection. */
        public void sendPacket(Packet packet) throws SmackException.NotConnectedException {
            presenter.sendPacket(packet);
        }
    }
    /**
     * The stream of incoming packets handed in through PacketDispatcher. Because it is a
     * PublishSubject, late subscribers miss earlier packets.
     */
    public final PublishSubject messageSubject = PublishSubject.create();
    /** The social rooms' requests, the packets their events come in on (the incoming messages) and join/leave. */
    public final o.XmppRoomManager roomManager = new o.XmppRoomManager(this);
    /**
     * The same subject as messageSubject: the rooms read their events from the incoming packet
     * stream.
     */
    public final Observable roomEvents = messageSubject;
    public final o.SocialChatRepository chatRepository = new o.SocialChatRepository(this);
    public final ChatPacketListener smackChatListener = new ChatPacketListener(this);
    public final PresenceTracker presenceTracker = new PresenceTracker();
    /**
     * The lambda calls EventBus.getInstance() again on every get(), rather than caching the first
     * result.
     */
    public final Lazy<o.EventBus> lazyEventBus = o.EventBus::getInstance;
    public final PresenceManager presenceManager = new PresenceManager(this);
    public final GalleryPreviewHelper galleryPreviewHelper = new GalleryPreviewHelper(2);
    /**
     * Live sync subscriptions keyed by the id passed to startDownload. startDownload checks this
     * map to skip a repeat start while a sync for that id is still running.
     */
    public final ConcurrentHashMap uploadDisposables = new ConcurrentHashMap<>();
    /**
     * Receives this presenter for two of its constructor arguments, together with the application
     * context instead of the injected one.
     */
    public final ConnectionStateMachine connectionManager = new ConnectionStateMachine(this, this,
            BipApplication.getAppContext());
    /**
     * onChatDestroy stops it by cancelling its ping scheduler and clearing its running flag.
     */
    public final PresenterPingPong pingPong = new PresenterPingPong(this, this);
    /**
     * Receives device-state broadcasts. unregisterListeners unregisters it and ignores the failure
     * raised when it was never registered.
     */
    public final DeviceStatesBroadcastReceiver deviceStatesReceiver = new DeviceStatesBroadcastReceiver() {
        @Override
        public final void onSystemShutdown() {
            AppLogger.info("MessagingPresenter", "System shutdown.");
        }

        @Override
        public final void onTimeSettingChanged() {
            AppLogger.debug("MessagingPresenter", "onTimeSettingChanged, syncTimeWithIQ ");
            MessagingPresenter presenter = MessagingPresenter.this;
            // A changed clock setting sends a TimeIQ on the current connection. The answer is
            // handed to SmsCallbacks together with this presenter.
            com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.b.B(IqSender.getInstance()
                    .sendIq(presenter.xmppConnection, new TimeIQ())).subscribe(new SmsCallbacks(presenter, 6));
        }
    };
    public final Context context;
    public final DownloadService fullTextSearch;
    public final XmppConfig xmppConfig;
    public final XmppInterface xmppInterface;
    public final XmppDataStore xmppDataStore;
    public final Lazy contactsProvider;
    public final Lazy secretChatProvider;
    public final ChatDataStore dataStore;
    public final Lazy e2eKeyProvider;
    public final XmppServiceClient xmppRouter;
    public final Lazy timeSyncProvider;
    public final Lazy groupProvider;
    public final Lazy analyticsApiProvider;
    public final Lazy messageStoreProvider;
    public final Lazy groupDataProvider;
    public final Lazy obsalioAnalyticsProvider;
    public final Lazy networkProvider;
    public final Lazy settingsProvider;
    public final Lazy chatManagerProvider;
    public final Lazy tunnelProvider;
    public final Lazy analyticsProvider;
    public final Lazy repositoryProvider;
    public final Lazy preferencesProvider;
    public final Lazy connectionProvider;
    public final Lazy datastoreProvider;
    public final Lazy analyticsEventProvider;
    public final Lazy networkInfoProvider;
    public final Lazy eventTrackerProvider;
    public final Lazy mixpanelMapperProvider;
    public final GroupChatManager groupChatManager;
    /** groupChatManager under the name the group avatar operation reads it by. */
    public final GroupChatManager session;
    /** The users' names as the stored contacts give them (the channel affiliates' rows). */
    public final common.ContactNicknames contactsRepository = new common.ContactNicknames();
    public final IqManager iqSender;
    public final PresenterMessageManager chatManager;
    /** chatManager under the name the channel manager reads it by. */
    public final PresenterMessageManager messageManager;
    public final BroadcastListManager blockListManager;
    /** blockListManager under the name the search rows read it by. */
    public final BroadcastListManager broadcastManager;
    /** groupChatManager under the name the search rows read it by. */
    public final GroupChatManager groupManager;
    /**
     * Holds the gallery migration subscription the constructor may start. It stays null when the
     * migration flag is off.
     */
    public Disposable timeSyncDisposable;

    static {
        // NO_FLAGS is 0. PING_TIMEOUT_MILLIS is 4 s, which is 4000 ms, and RETRY_INTERVAL_MILLIS
        // is 1 s, which is 1000 ms.
        NO_FLAGS = 0;
        TimeUnit unit = TimeUnit.SECONDS;
        PING_TIMEOUT_MILLIS = unit.toMillis(4L);
        RETRY_INTERVAL_MILLIS = unit.toMillis(1L);
    }

    /**
     * Stores the injected dependencies, then builds the managers in dependency order:
     * GroupChatManager, IqManager, PresenterMessageManager (which takes the group manager), and
     * BroadcastListManager (which takes the message manager's repository). The subscriptions
     * started here run for the whole life of the presenter, and none of them is added to
     * disposables.
     */
    public MessagingPresenter(Context context, ChatDataStore dataStore, DownloadService fullTextSearch,
                              XmppServiceClient xmppRouter, XmppDataStore xmppDataStore,
                              XmppInterface xmppInterface, XmppConfig xmppConfig,
                              Lazy contactsProvider, Lazy e2eKeyProvider, Lazy e2eFeatureProvider, Lazy repositoryProvider,
                              Lazy timeSyncProvider, Lazy groupProvider, Lazy secretChatProvider, Lazy messageStoreProvider,
                              Lazy groupDataProvider, Lazy settingsProvider, Lazy chatManagerProvider, Lazy tunnelProvider,
                              Lazy analyticsProvider, Lazy preferencesProvider, Lazy connectionProvider,
                              Lazy datastoreProvider, Lazy groupSyncProvider, Lazy analyticsEventProvider,
                              Lazy networkInfoProvider, Lazy analyticsApiProvider, Lazy eventTrackerProvider,
                              Lazy obsalioAnalyticsProvider, Lazy networkProvider, Lazy mixpanelMapperProvider) {
        this.context = context;
        this.fullTextSearch = fullTextSearch;
        this.xmppConfig = xmppConfig;
        this.xmppInterface = xmppInterface;
        this.xmppDataStore = xmppDataStore;
        this.contactsProvider = contactsProvider;
        this.secretChatProvider = secretChatProvider;
        this.dataStore = dataStore;
        this.e2eKeyProvider = e2eKeyProvider;
        this.xmppRouter = xmppRouter;
        this.timeSyncProvider = timeSyncProvider;
        this.groupProvider = groupProvider;
        this.analyticsApiProvider = analyticsApiProvider;
        this.messageStoreProvider = messageStoreProvider;
        this.groupDataProvider = groupDataProvider;
        this.obsalioAnalyticsProvider = obsalioAnalyticsProvider;
        this.networkProvider = networkProvider;
        this.settingsProvider = settingsProvider;
        this.chatManagerProvider = chatManagerProvider;
        this.tunnelProvider = tunnelProvider;
        this.analyticsProvider = analyticsProvider;
        this.repositoryProvider = repositoryProvider;
        this.preferencesProvider = preferencesProvider;
        this.connectionProvider = connectionProvider;
        this.datastoreProvider = datastoreProvider;
        this.analyticsEventProvider = analyticsEventProvider;
        this.networkInfoProvider = networkInfoProvider;
        this.eventTrackerProvider = eventTrackerProvider;
        this.mixpanelMapperProvider = mixpanelMapperProvider;
        // One GroupChatManager instance is assigned to three field names, so every alias refers to
        // the same object.
        this.groupChatManager = this.groupManager = this.session = new GroupChatManager(this, new WorkCallbacks(this, 2), xmppConfig,
                e2eFeatureProvider, repositoryProvider, context, chatManagerProvider, groupSyncProvider,
                settingsProvider);
        // xmppConfig must really be an XmppManager. Any other XmppConfig implementation makes this
        // cast throw ClassCastException.
        this.iqSender = new IqManager(this, ((XmppManager) xmppConfig).updateFlags);
        this.chatManager = new PresenterMessageManager(this, this, this.groupChatManager);
        this.messageManager = this.chatManager;
        // Takes chatManager's messageRepository, so it has to be constructed after chatManager.
        this.blockListManager = new BroadcastListManager(this, this.chatManager.messageRepository, chatManagerProvider);
        this.broadcastManager = this.blockListManager;
        // Each distinct change of the connection state is passed to a callback that holds the
        // gallery preview helper.
        this.getDistinctOnlineStates().subscribe(new ConferenceCallbacks(this.galleryPreviewHelper, 2));
        // Posted to the main thread. The runnable runs there later rather than inside this
        // constructor call.
        AndroidSchedulers.mainThread().scheduleDirect(new PresenterRunnables(this, 0));
        Observable progressEvents = ((DownloadStore) fullTextSearch).progressEvents;
        Scheduler scheduler = Schedulers.io();
        // Download-store progress events are subscribed on the io scheduler, so their handling
        // starts off the caller's thread.
        progressEvents.subscribeOn(scheduler).subscribe(new PresenterCallbacks(this, 2));

        // Only the main process watches connectivity. Other processes that build this object only
        // log their process category.
        if (ViewUtils.getProcessCategory(context) == ProcessCategory.MAIN) {
            this.startConnectivityWatch();
        } else {
            AppLogger.info("MessagingPresenter", "Injected from non-main process: " + ViewUtils.getProcessCategory(context));
        }

        // Every incoming chat event is passed, together with xmppConfig, to a doOnNext callback.
        // subscribe() takes no consumer, so that side effect is all this stream does.
        this.chatManager.incomingEvents.doOnNext(new androidx.camera.camera2.interop.e(this, xmppConfig, 29))
                .subscribeOn(scheduler)
                .subscribe();

        Observable featureUpdates = FeatureFlagsHolder.featureUpdates;
        // On the io scheduler, feature-flag updates must pass two provider checks. Each survivor
        // is then mapped with the context and handed to a callback holding the data store
        // provider.
        featureUpdates.observeOn(scheduler)
                .filter(new ProviderPredicates(e2eFeatureProvider, 0))
                .filter(new ProviderPredicates(datastoreProvider, 1))
                .map(new com.polidea.rxandroidble2.internal.connection.x(context, 25))
                .subscribe(new ConferenceCallbacks(datastoreProvider, 3));

        // When neither E2E flag is on yet, the presenter watches the two beta features, merged
        // with feature updates that pass the E2E check, and reacts to each change of the merged
        // value. When either flag is already on, group settings are fetched at once instead.
        if (!((E2eFeatureFlags) e2eFeatureProvider.get()).isEnabled()
                && !((E2eFeatureFlags) e2eFeatureProvider.get()).isGroupEnabled()) {
            JidBasedFeatureHelper.observeFeatures(Arrays.asList(new JidBasedFeatureHelper.Feature[]{
                            JidBasedFeatureHelper.Feature.E2E_BETA, JidBasedFeatureHelper.Feature.E2E_GROUP_BETA}))
                    .map(new OtpFunctions(26))
                    .mergeWith(featureUpdates.filter(new ProviderPredicates(e2eFeatureProvider, 2))
                            .map(new OtpFunctions(25)))
                    .distinctUntilChanged()
                    .subscribe(new PresenterCallbacks(this, 1));
        } else {
            this.fetchGroupSettingsAsync();
        }

        // The gallery migration runs only when its flag is stored as true. The saved strategy
        // defaults to NOT_SET's state and showMedia defaults to true.
        if (((DataStoreImpl) (DataStore2) datastoreProvider.get()).getBoolean("show_media_on_gallery_migration", false, false)) {
            int saveMediaToGalleryState = ((DataStoreImpl) (DataStore2) datastoreProvider.get())
                    .getInt(SaveMediaToGalleryStrategy.NOT_SET.getState(), "save_media_to_gallery", false);

            boolean showMedia = ((DataStoreImpl) (DataStore2) datastoreProvider.get())
                    .getBoolean("show_media_on_gallery", true, false);

            // timeout fails this stream if 10 s pass before the first state or between two states.
            // The error handler receives the same two saved values as the success callback.
            this.timeSyncDisposable = connectionState()
                    .timeout(10L, TimeUnit.SECONDS)
                    .flatMap(new GalleryMigrationFunction(this, saveMediaToGalleryState, 1))
                    .subscribeOn(scheduler)
                    .subscribe(new IntFlagCallbacks(saveMediaToGalleryState, showMedia, 0, this),
                            new GalleryMigrationErrorHandler(saveMediaToGalleryState, showMedia));
        }
    }

    // Sends participant left message
    public final void sendParticipantLeftNotice(String groupJid) {
        // Writes an outgoing info row to the group's chat through the message sink: delivery state
        // INFO_MESSAGE, type GROUP_PARTICIPANT_LEFT, no packet id and an empty body. Nothing in
        // this method puts the row on the connection. The config must be an XmppManager and its
        // sink a MessageWriter.
        GroupChatManager manager = groupChatManager;
        long now = TimeUtils.now();
        MessageSink messageSink = ((XmppManager) manager.xmppConfig).messageSink;
        int direction = MessageDirection.OUTGOING.getValue();
        String ownJid = ((UserAccount) (AccountRepository) manager.userRepositoryProvider.get()).getJid();
        int deliveryState = MessageDeliveryState.INFO_MESSAGE.getValue();
        int messageType = MessageType.GROUP_PARTICIPANT_LEFT.getValue();
        ((MessageWriter) messageSink).insertMessage(null, direction, groupJid, ownJid, null, deliveryState, now,
                messageType, "");
    }

    /**
     * Synchronized, so concurrent reconnect requests reach connectOnLogin one at a time. The int
     * trigger mode widens to connectOnLogin's long parameter.
     */
    public final synchronized void reconnectAfter(int triggerMode, String reason) {
        AppLogger.info("MessagingPresenter", "reconnectAfter " + triggerMode + " by " + reason);
        connectOnLogin(triggerMode, reason);
    }

    /**
     * Builds a SET IQ with three fields: u is the reported JID, r is empty and t is the report
     * type number. It is sent on the current connection.
     */
    public final Observable reportContact(String userJid, ReportContactIQ$ReportType type) {
        IqManager manager = iqSender;
        SpamReportIQ iq = new SpamReportIQ("q", "spam");
        iq.setType(IQ.Type.SET);
        // Addressed to the server domain, not to the reported user.
        iq.setTo(DomainManager.getDomain());
        iq.addField("u", userJid);
        iq.addField("r", "");
        iq.addField("t", String.valueOf(type.getType()));
        return IqSender.getInstance().sendIq(manager.presenter.xmppConnection, iq);
    }

    /**
     * Loads a chat's messages and maps them in parallel. Rows are mapped, grouped and flattened,
     * turned into modules on the manager's message scheduler, filtered, then buffered 20 at a time
     * and mapped across io threads. sequential() merges the rails as they finish, so batches reach
     * toList in completion order before the final map. usersOfMessages is passed both to the
     * doOnNext callback and to doOnSuccess.
     */
    public final Single collectMessagesParallel(int messageCount, String fromJid, String packetId, boolean mark) {
        PresenterMessageManager manager = this.chatManager;
        ArrayList usersOfMessages = new ArrayList<>();
        String account = com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d.s();
        String lastRead = com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d.s();
        return Observable.fromCallable(new StringCallables(fromJid, 0))
                .flatMap(new StaticFunctions(19))
                .map(new MessageRowMappers(manager, 3))
                .map(new SmackFunctions(lastRead, packetId, 2))
                .doOnError(new StaticCallbacks(26))
                .groupBy(new StaticFunctions(20))
                .doOnError(new StaticCallbacks(27))
                .flatMap(new StaticFunctions(21))
                .observeOn(manager.messageScheduler)
                .map(new MessageModuleMapper(manager, mark, messageCount))
                .doOnNext(new ListCallbacks(usersOfMessages, 0))
                .filter(new androidx.media3.extractor.mkv.b(25))
                .toFlowable(BackpressureStrategy.BUFFER)
                .buffer(20)
                .parallel()
                .runOn(Schedulers.io())
                .map(new MessageMappers(manager, account, messageCount))
                .sequential()
                .toList()
                .map(new StaticFunctions(14))
                .doOnSuccess(new ListCallbacks(usersOfMessages, 1));
    }

    /**
     * A JID that is not a user, group or service JID gets false at once, without any lookup. Any
     * other JID goes through the callable (which takes the context and backup flag), then a
     * logging step, then a presenter function. Errors pass through a static logging callback.
     */
    public final Single isJidAllowed(String jid, int context, Boolean isBackup) {
        if (!JidUtils.isUserJid(jid) && !JidUtils.isGroupJid(jid) && !JidUtils.isServiceJid(jid)) {
            return Single.just(false);
        }
        return Single.fromCallable(new com.airbnb.lottie.j(this, jid, isBackup, context, 2))
                .doOnSuccess(new androidx.media3.common.JidAllowedLogger(this, jid, context, 2))
                .flatMap(new PresenterFunctions(this, 1))
                .doOnError(new StaticCallbacks(6));
    }

    /**
     * An empty list yields a single false without asking the presence checker. Otherwise the
     * callable prepares the list and the checker's result is flat-mapped from it.
     */
    public final Observable checkUsersOnline(List users) {
        UserPresenceChecker checker = (UserPresenceChecker) groupProvider.get();
        return ViewUtils.isEmpty(users) ? Observable.just(Boolean.FALSE)
                : Observable.fromCallable(new ListCallables(users, 2))
                .flatMap(new SmackFunctions(checker, users, 0));
    }

    /**
     * Takes the first connection state and fails if none comes within 8 s. It then sends the key
     * bundle IQ through ServiceDataMapper. On failure, RetryWhenConnected resubscribes the whole
     * chain when the connection states allow it. Both after-success callbacks receive the IQ.
     */
    public final Single waitForConnectionAndSend(KeyBundleIq e2eIq, boolean b) {
        return connectionState()
                .firstOrError()
                .timeout(8L, TimeUnit.SECONDS)
                .doOnEvent(new com.google.firebase.remoteconfig.internal.E2eIqConnectionLogger(this, e2eIq, b))
                .flatMap(new ServiceDataMapper(this, e2eIq, 19))
                .retryWhen(new RetryWhenConnected(connectionState()))
                .doAfterSuccess(new ConferenceCallbacks(e2eIq, 4))
                .doAfterSuccess(new E2eIqCallbacks(this, e2eIq, 0));
    }

    /**
     * Stops a live location session with an empty-bodied message that carries a STOP extension and
     * a delivery receipt request. The JID's context picks the message type: NORMAL gives chat and
     * GROUP gives groupchat. Any other context throws IllegalArgumentException immediately rather
     * than as a Single error.
     */
    public final Single endSession(String fromJid, String toJid, String sessionId) {
        MessageManager manager = chatManager;
        int jidContext = com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.e.y(toJid);
        Message.Type messageType;
        if (jidContext == MessageContext.NORMAL.getValue()) {
            messageType = Message.Type.chat;
        } else {
            if (jidContext != MessageContext.GROUP.getValue()) {
                throw new IllegalArgumentException(androidx.compose.ui.text.StringTemplates.concat("Unsupported context ", jidContext,
                        " for jid ", toJid));
            }
            messageType = Message.Type.groupchat;
        }
        Message message = new Message();
        message.setType(messageType);
        message.setFrom(fromJid);
        message.setTo(toJid);
        message.addExtension(new LiveLocationExtension(LiveLocationExtension$LiveLocationAction.STOP, sessionId,
                null, null, null));
        message.addExtension(new DeliveryReceiptRequest());
        message.setBody("");
        // The connection is checked when this method runs, not when the Single is subscribed. When
        // offline, the Single fails with AuthenticationException naming the session id.
        return MessageManager.isConnected(manager.presenter)
                ? Single.create(new MessageSendOnSubscribe(manager, message, jidContext, false))
                .map(new ResultMappers(message, 2))
                : Single.error(new AuthenticationException("Cannot end session with id: ".concat(sessionId)));
    }

    /**
     * When a broadcast is over its limit, the warning is shown and an empty string is returned
     * instead of a packet id. Otherwise the string produced by the send callable is returned.
     */
    public final String sendMessageSync(OutgoingMessage message, String packetId) {
        int broadcastContext = MessageContext.BROADCAST.getValue();
        int messageContext = message.context;
        if (messageContext == broadcastContext && BroadcastLimitHelper.isLimited(messageContext)) {
            BroadcastLimitHelper.showLimitWarning(messageContext, context);
            return "";
        }
        // blockingGet holds the calling thread until the callable finishes on Schedulers.io(). A
        // failure is rethrown here to the caller.
        return (String) Single.fromCallable(new androidx.work.impl.SendMessageCallable(this, 22, message, packetId))
                .subscribeOn(Schedulers.io())
                .doOnError(new StaticCallbacks(9))
                .blockingGet();
    }

    /**
     * Sends a message to a group and returns the reply that matches it. When the check on groupJid
     * holds, the result is an error and nothing is sent. Otherwise the subject is set if given,
     * null extensions are skipped, and a server receipt extension is added if the caller did not
     * supply one.
     */
    public final Observable sendGroupPacket(String id, String groupJid, String subject, PacketExtension... extensions) {
        MessageManager manager = chatManager;
        int groupContext = MessageContext.GROUP.getValue();
        Message message = manager.messageBuilder.buildMessage(groupContext, 0L, groupJid, null);
        // A null id is replaced by Packet.nextID(), so the reply can still be matched by id.
        message.setPacketID(id == null ? Packet.nextID() : id);
        Observable observable;
        if (com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d.D(groupJid)) {
            observable = Observable.error(new IllegalArgumentException("can't send packet to yourself"));
        } else {
            if (subject != null) {
                message.setSubject(subject);
            }
            for (PacketExtension extension : extensions) {
                if (extension != null) {
                    message.addExtension(extension);
                }
            }
            // The extension is looked up by element receipt and namespace tims:xmpp:server, so a
            // receipt supplied by the caller is not added twice.
            if (message.getExtension("receipt", "tims:xmpp:server") == null) {
                message.addExtension(new ReceiptExtension(1));
            }
            com.facebook.drawee.backends.pipeline.IqRequestBuilder request = IqSender.newRequest(manager.presenter.xmppConnection);
            request.packet = message;
            // The request completes on the reply that carries this same packet id.
            request.awaitPacketId(message.getPacketID());
            observable = IqSender.getInstance().send(request.build());
        }
        return observable;
    }

    /** Told by the media transfer engine (fts.TaskManagerImp) that a message's media is ready. */
    public final MediaCallback mediaCallback = new MediaCallback();

    /**
     * An inner class, so it reads the enclosing presenter's context and calls its sendMessageSync
     * directly.
     */
    public final class MediaCallback {
        /**
         * The media of the stored message packetId is on the file server (hadBody: the message held its body already):
         * the message is sent under its packet id, its media's address (extra A) and local file (extra B) with it.
         */
        public final void onMediaStateChanged(GroupChatManager session, String packetId, boolean hadBody) {
            com.sysabex.entities.Sql.MessageEntity stored = common.MessageRepository.findMessage(context, packetId, null);
            if (stored == null) {
                AppLogger.error("MessagingPresenter", "media ready for " + packetId + ", which is not stored", null);
                return;
            }
            // Only the type, context, body, extras A and B and media ratio are copied from the
            // stored row. Every other field is left at null, 0 or false.
            OutgoingMessage outgoing = new OutgoingMessage(stored.getMessageType(), stored.getContext(), stored.getMessageBody(),
                    0, stored.getExtraA(), stored.getExtraB(), 0L, null, null, null, false, null, 0, null, null, null, null, 0,
                    false, null, null, stored.getMediaRatio(), null, null, null, null, null, null);
            outgoing.packetId = packetId;
            // sent at once: queued, a media message would go back to its upload
            sendMessageSync(outgoing, packetId);
        }
    }

    /** Sends an outgoing message to a chat through the chat's send queue (the chat import's notice). */
    public final MessageSender messageSender = new MessageSender();

    /**
     * An inner class. sendMessage always uses the chat's send queue, because it passes shouldSend
     * as true.
     */
    public final class MessageSender {
        public final void sendMessage(OutgoingMessage message, String jid) {
            enqueueMessage(jid, message, true);
        }

        /** The stored message sent again to its chat, under its packet id, marked as the reply to a retry request. */
        public final void sendRetryReply(o.ChatMessage message) {
            // Sent as a chat message to the companion JID under the stored packet id. A null body
            // leaves the body unset.
            Message packet = new Message(message.getCompanionJid(), Message.Type.chat);
            packet.setPacketID(message.getPacketId());
            if (message.getBody() != null) {
                packet.setBody(message.getBody());
            }
            packet.addExtension(new core.RetryExtension(false, message.getPacketId()));
            try {
                sendPacket(packet);
            } catch (SmackException.NotConnectedException e) {
                // The offline case becomes an unchecked IllegalStateException that names the
                // packet id, so callers are not forced to catch it.
                throw new IllegalStateException("not connected: retry reply " + message.getPacketId(), e);
            }
        }
    }

    /** A plain text message to [jid] (the emergency screen's notice to its contacts who use the app). */
    public final void enqueueMessage(String jid, String text, boolean shouldSend) {
        // The message has TEXT type, a context computed from the JID by a helper, a media ratio of
        // 1.0, and every other field empty.
        enqueueMessage(jid, new OutgoingMessage(MessageType.TEXT.getValue(),
                com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.e.y(jid), text, 0, null, null,
                0L, null, null, null, false, null, 0, null, null, null, null, 0, false, null, null, 1.0f, null, null, null,
                null, null, null), shouldSend);
    }

    /**
     * With shouldSend, the message joins its JID's send queue. Without it, the message is sent
     * through BackupSendCallable on io, unless a limited broadcast stops it first.
     */
    public final void enqueueMessage(String jid, OutgoingMessage message, boolean shouldSend) {
        if (shouldSend) {
            QueueSubject sendQueue = MessageQueues.forJid(jid);
            // The queue's consumer is subscribed only while disposableRef holds null, so repeated
            // calls for one JID share a single consumer.
            if (sendQueue.disposableRef.get() == null) {
                sendQueue
                        .subscribeOn(Schedulers.io())
                        .subscribe(new JidCallbacks(1, this, jid));
            }
            String pid = message.packetId;
            OutgoingMessage queuedMessage;
            // A message without a packet id is copied with a fresh one through the builder, and
            // the caller's object is left unchanged. The queued item therefore always carries an
            // id.
            if (pid == null) {
                pid = Packet.nextID();
                OutgoingMessageBuilder builder = OutgoingMessageBuilder.from(message);
                builder.packetId = pid;
                queuedMessage = builder.build();
            } else {
                queuedMessage = message;
            }
            // The flag is true for types that are not media, for example TEXT, and false for media
            // types.
            sendQueue.onNext(new QueuedItem(pid, queuedMessage,
                    !MessageTypeKt.isMediaMessageType(MessageType.fromInt(message.type))));
        } else {
            // A context number that MessageContext does not know is treated as NORMAL.
            MessageContext messageContext = MessageContext.fromInt(message.context) == null ?
                    MessageContext.NORMAL : MessageContext.fromInt(message.context);

            if (messageContext == MessageContext.BROADCAST && BroadcastLimitHelper.isLimited(messageContext.getValue())) {
                BroadcastLimitHelper.showLimitWarning(messageContext.getValue(), this.context);
            } else {
                // Runs on io. Success goes to SettingsCallbacks mode 26 and errors to mode 27, and
                // the caller is not told of either.
                Single.fromCallable(new BackupSendCallable(this, message, jid, messageContext))
                        .subscribeOn(Schedulers.io())
                        .subscribe(new SettingsCallbacks(26),
                                new SettingsCallbacks(27));
            }
        }
    }

    /**
     * Each value list in the map is one forward batch, and an empty list is skipped. Batches are
     * handled in the HashMap's iteration order.
     */
    public final void forwardMessages(HashMap forwardMap) {
        for (List entry : (List<List>) kotlin.collections.CollectionsKt.toList(forwardMap.values())) {
            if (!entry.isEmpty()) {
                ArrayList messages = (ArrayList) kotlin.collections.CollectionsKt.toMutableList(entry);
                MessageManager manager = chatManager;
                for (ForwardItem item : (ArrayList<ForwardItem>) messages) {
                    String packetId = item.packetId;
                    // The wait state is written for every item before the whole batch is handed to
                    // the download store under the tag forward-sendMessage.
                    manager.updateMediaState(MessageMediaState.MS_WAIT.getValue(), packetId);
                }
                ((DownloadStore) manager.downloadService).enqueue("forward-sendMessage", messages);
            }
        }
    }

    /** Joins the social group's room (see SocialChatRepository.join). */
    public final Observable<Boolean> joinSocialGroup(String groupJid, boolean markJoined) {
        return chatRepository.join(groupJid, markJoined);
    }

    /**
     * Uses whichever connection is current when this is called. A null connection is passed
     * through to IqSender as is.
     */
    public final Observable sendIq(IQ iq) {
        return IqSender.getInstance().sendIq(xmppConnection, iq);
    }

    /**
     * Throws NotConnectedException when there is no connection, when it is not connected, or when
     * it is not yet authenticated. The field is copied into a local once, so all three checks and
     * the send use the same connection even if the field changes meanwhile.
     */
    public final void sendPacket(Packet packet) throws SmackException.NotConnectedException {
        GroupChatSession connection = xmppConnection;
        if (connection == null || !connection.connected || !connection.isAuthenticated()) {
            throw new SmackException.NotConnectedException();
        }
        connection.sendPacket(packet);
    }

    /**
     * When the tunnel is connected, the mobile presence is relayed over it first in every case. A
     * missing web presence counts as OFFLINE.
     */
    public final void sendPresence(boolean onlineStatus) {
        PresenceManager manager = presenceManager;
        if (((TunnelManagerImpl) manager.tunnelManagerProvider.get()).isConnected()) {
            TunnelConnectionManager tunnelManager = manager.tunnelManagerProvider.get();
            TunnelAction.Relay.MobilePresence mobilePresence = new TunnelAction.Relay.MobilePresence(onlineStatus);
            ((TunnelManagerImpl) tunnelManager).send(mobilePresence);
            WebPresence webPresence = ((TunnelStoreImpl) manager.tunnelStoreProvider.get())
                    .webPresence.getValue();
            if (webPresence == null) {
                webPresence = WebPresence.OFFLINE;
            }
            // For example, with web ONLINE and onlineStatus false, the method records unavailable
            // and returns without any XMPP presence. With web OFFLINE and false, unavailable is
            // also sent over XMPP.
            if (webPresence == WebPresence.ONLINE && !onlineStatus) {
                manager.lastPresenceType = Presence.Type.unavailable;
                AppLogger.debug("PresenceManager",
                        "skip send presence because mobile offline and web is online");
                return;
            }
        }
        Presence.Type presenceType;
        if (onlineStatus) {
            presenceType = Presence.Type.available;
        } else {
            presenceType = Presence.Type.unavailable;
        }
        // lastPresenceType records the sent type only when sendPresence reports success. On
        // failure it becomes null.
        manager.lastPresenceType = !manager.sendPresence(presenceType) ? null : presenceType;
    }

    /**
     * Nothing is sent for an unregistered account. Going offline always sends false to
     * sendPresence.
     */
    public final void sendMobilePresence(boolean onlineStatus) {
        if (!((UserAccount) (AccountRepository) this.repositoryProvider.get()).isRegistered()) return;

        if (onlineStatus) {
            // While an incoming call screen is shown the user stays offline
            if (!(BipApplication.getInstance().getActivityTracker().getCurrentActivity() instanceof IncomingCallActivity)
                    || !CompressorFeatureFlags.isEnabled(context)) {
                // Online is skipped only when the incoming-call screen is current and the
                // compressor feature flag is on at the same time. Either condition alone does not
                // block it.
                this.sendPresence(true);
            }
        } else {
            this.sendPresence(false);
        }
    }

    /**
     * A SET to the group in namespace tims:xmpp:muc with field ocs set to true or false. A null
     * packetId gets a fresh Packet.nextID(). The reply is mapped with the group and value by
     * GroupSettingMappers mode 2.
     */
    public final Observable setGroupOcsMode(String groupJid, String packetId, boolean ocsModeValue) {
        GroupChatManager manager = groupChatManager;
        GroupOcsIQ iq = new GroupOcsIQ("query", "tims:xmpp:muc");
        iq.setType(IQ.Type.SET);
        iq.addField("ocs", String.valueOf(ocsModeValue));
        iq.setPacketID(packetId == null ? Packet.nextID() : packetId);
        iq.setTo(groupJid);
        // Sent on the connection from the group manager's provider, not directly on
        // xmppConnection.
        return IqSender.getInstance().sendIq((XMPPConnection) manager.connectionProvider.get(), iq)
                .map(new GroupSettingMappers(manager, groupJid, ocsModeValue, 2));
    }

    /**
     * Not an IQ. The avatar travels as a GroupAvatarExtension on a group message through
     * sendGroupPacket, with its value attribute set to the URL, and a null packetId gets a fresh
     * one there.
     */
    public final Observable setGroupAvatar(String groupJid, String avatarUrl, String packetId) {
        GroupChatManager manager = groupChatManager;
        AppLogger.verbose("GroupChatManager", "setGroupAvatar groupJid : " + groupJid);
        AttributeExtension extension = new GroupAvatarExtension(null);
        extension.setAttribute("value", avatarUrl);
        return manager.presenter.sendGroupPacket(packetId, groupJid, null, extension);
    }

    /**
     * A group's end time (server time, 0 = none), sent as the group settings are (ocs, aom):
     * {@code <query xmlns="tims:xmpp:muc"><endDate>time</endDate></query>}, SET, to the group; the name is the one
     * the group's end-date notice carries. The time is handed back once the server answers. {@code notify} (the
     * notice) is false at the one caller.
     */
    public final Observable<Long> setGroupEndDate(long endDate, String groupJid, String packetId, boolean notify) {
        KeyValueIQ iq = new KeyValueIQ("query", "tims:xmpp:muc");
        iq.setType(IQ.Type.SET);
        iq.setTo(groupJid);
        iq.addField("endDate", String.valueOf(endDate));
        iq.setPacketID(packetId == null ? Packet.nextID() : packetId);
        return IqSender.getInstance().sendIq((XMPPConnection) groupChatManager.connectionProvider.get(), iq)
                .map(answer -> endDate);
    }

    /**
     * A setting by its type number, sent as the account's other numbered settings are (setGroupMessageCount):
     * a preference SET, {@code <item key="type" value="value"/>}. The value is handed back once the server answers.
     */
    public final Observable<String> updateGroupSetting(int type, String value, String packetId) {
        // Carries one entry, mapping the type to the value. A null packetId leaves the IQ's own id
        // untouched.
        PreferencesIQ iq = new PreferencesIQ(0);
        iq.values = new HashMap<>();
        iq.values.put(type, value);
        iq.setType(IQ.Type.SET);
        if (packetId != null) {
            iq.setPacketID(packetId);
        }
        return IqSender.getInstance().sendIq(iqSender.presenter.xmppConnection, iq).map(answer -> value);
    }

    /**
     * Works like setGroupOcsMode, but with field aom and GroupSettingMappers mode 3.
     */
    public final Observable setGroupAddOnlyMode(String groupJid, String packetId, boolean addOnlyModeValue) {
        GroupChatManager manager = groupChatManager;
        GroupAddOnlyIQ iq = new GroupAddOnlyIQ("query", "tims:xmpp:muc");
        iq.setType(IQ.Type.SET);
        iq.setTo(groupJid);
        iq.addField("aom", String.valueOf(addOnlyModeValue));
        iq.setPacketID(packetId == null ? Packet.nextID() : packetId);
        return IqSender.getInstance().sendIq((XMPPConnection) manager.connectionProvider.get(), iq)
                .map(new GroupSettingMappers(manager, groupJid, addOnlyModeValue, 3));
    }

    /**
     * The IQ is sent from the user's own JID with a fixed mobile client resource. On each reply,
     * GroupEphemeralCallbacks receives the group, the duration, and whether to post a chat
     * message.
     */
    public final Observable setGroupEphemeral(long ephemeralDuration, String groupJid, String packetId, boolean sendChatMessage) {
        GroupChatManager manager = groupChatManager;
        Packet packet = new GroupEphemeralIQ(groupJid, ephemeralDuration);
        packet.setPacketID(packetId == null ? Packet.nextID() : packetId);
        packet.setFrom(((UserAccount) (AccountRepository) manager.userRepositoryProvider.get()).getJid()
                .concat("/BipMobileClient"));
        return IqSender.getInstance().sendIq((XMPPConnection) manager.connectionProvider.get(), packet)
                .doOnNext(new GroupEphemeralCallbacks(manager, groupJid, ephemeralDuration, sendChatMessage));
    }

    /**
     * The name is normalized by StringUtils before it is sent, and the request also carries the
     * connection states. The reply triggers JidCallbacks mode 0 with the raw, unnormalized name.
     */
    public final Observable setProfileName(String newName, String packetId) {
        ProfileIQ iq = new ProfileIQ(1);
        iq.name = StringUtils.normalize(newName);
        iq.account = com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d.t();
        iq.setFrom(com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d.s()
                .concat("/BipMobileClient"));
        if (packetId != null) {
            iq.setPacketID(packetId);
        }
        MessagingPresenter presenter = iqSender.presenter;
        com.facebook.drawee.backends.pipeline.IqRequestBuilder request = IqSender.newRequest(presenter.xmppConnection);
        request.packet = iq;
        request.connectionStates = presenter.connectionState();
        return IqSender.getInstance().send(request.build()).doOnNext(new JidCallbacks(0, this, newName));
    }

    /**
     * ProfileIQ kind 2 carries the status. It follows the same pattern as setProfileName but sets
     * no account or from field. The reply triggers JidCallbacks mode 2 with the raw status.
     */
    public final Observable setProfileStatus(String status, String packetId) {
        ProfileIQ iq = new ProfileIQ(2);
        iq.status = StringUtils.normalize(status);
        if (packetId != null) {
            iq.setPacketID(packetId);
        }
        MessagingPresenter presenter = iqSender.presenter;
        com.facebook.drawee.backends.pipeline.IqRequestBuilder request = IqSender.newRequest(presenter.xmppConnection);
        request.packet = iq;
        request.connectionStates = presenter.connectionState();
        return IqSender.getInstance().send(request.build()).doOnNext(new JidCallbacks(2, this, status));
    }

    /**
     * messageCount is used as the preference key and accessLevel as its value. For example, (5, 1)
     * sends the single entry 5 to 1 with an empty removal list. Both the success and the error
     * callback receive both numbers.
     */
    public final Observable setGroupMessageCount(int messageCount, int accessLevel, String packetId) {
        IqManager manager = iqSender;
        PreferencesIQ iq = new PreferencesIQ(0);
        iq.values = new HashMap<>();
        iq.removals = new ArrayList<>();
        iq.setType(IQ.Type.SET);
        Integer key = messageCount;
        Integer value = accessLevel;
        iq.values.put(key, value);
        if (packetId != null) {
            iq.setPacketID(packetId);
        }
        return IqSender.getInstance().sendIq(manager.presenter.xmppConnection, iq)
                .doOnNext(new PreferenceCallbacks(manager, messageCount, accessLevel))
                .doOnError(new EmojiCallbacks(messageCount, accessLevel, 1));
    }

    /**
     * Sends one preference entry: value maps to 1 when updateShared is true and to 0 otherwise, so
     * (7, false) sends 7 to 0. No packet id is set here.
     */
    public final Observable setProfileAvatarFlag(int value, boolean updateShared) {
        IqManager manager = iqSender;
        PreferencesIQ iq = new PreferencesIQ(0);
        HashMap values = iq.values = new HashMap<>();
        iq.removals = new ArrayList<>();
        iq.setType(IQ.Type.SET);
        values.put(value, updateShared ? 1 : 0);
        return IqSender.getInstance().sendIq(manager.presenter.xmppConnection, iq)
                .doOnNext(new IntFlagCallbacks(value, updateShared, 1, manager));
    }

    /**
     * ProfileIQ kind 0 carries the normalized avatar URL. It follows the setProfileName pattern,
     * and the reply triggers JidCallbacks mode 3 with the raw URL.
     */
    public final Observable setProfileAvatar(String avatarUrl, String packetId) {
        ProfileIQ iq = new ProfileIQ(0);
        iq.avatar = StringUtils.normalize(avatarUrl);
        if (packetId != null) {
            iq.setPacketID(packetId);
        }
        MessagingPresenter presenter = iqSender.presenter;
        com.facebook.drawee.backends.pipeline.IqRequestBuilder request = IqSender.newRequest(presenter.xmppConnection);
        request.packet = iq;
        request.connectionStates = presenter.connectionState();
        return IqSender.getInstance().send(request.build()).doOnNext(new JidCallbacks(3, this, avatarUrl));
    }

    /**
     * Fire and forget. The send runs on io, its result comes back on the main thread, and a
     * failure goes to CarrierCallbacks with the target JID. The caller gets nothing back.
     */
    public final void sendRawMessage(String toJid, String rawMessage, boolean isEnvelope) {
        Single.fromCallable(new com.polidea.rxandroidble2.internal.connection.w(this, toJid, rawMessage, isEnvelope))
                .compose(freemarker.log.SchedulerTransformers.ioToMain())
                .doOnError(new CarrierCallbacks(toJid, 6))
                .subscribe();
    }

    /**
     * A SET of a GroupMemberIQ with the add flag true, sent to the group. kickFromGroupChat sends
     * the same IQ with false.
     */
    public final Observable addGroupParticipant(String groupJid, String participantJid, String packetId) {
        GroupChatManager manager = groupChatManager;
        GroupMemberIQ iq = new GroupMemberIQ(participantJid, true);
        iq.setPacketID(packetId == null ? Packet.nextID() : packetId);
        iq.setType(IQ.Type.SET);
        iq.setTo(groupJid);
        return IqSender.getInstance().sendIq((XMPPConnection) manager.connectionProvider.get(), iq);
    }

    /**
     * Does nothing while a watch is alive. Network status updates that pass the filter go to
     * PresenterCallbacks mode 3 on io, and errors go to StaticCallbacks mode 3.
     */
    public final void startConnectivityWatch() {
        if (processWatchDisposable != null && !processWatchDisposable.isDisposed()) {
            return;
        }
        processWatchDisposable = RxConverters
                .toObservable(((NetworkStatusProvider) networkInfoProvider.get()).observeStatus())
                .filter(new androidx.media3.extractor.mkv.b(17))
                .subscribeOn(Schedulers.io())
                .subscribe(new PresenterCallbacks(this, 3),
                        new StaticCallbacks(3));
    }

    /**
     * Waits for one connect attempt. Each subscription fires PresenterCallbacks mode 4, and the
     * shared stream turns throttled triggers into connect results. If no result arrives within
     * 1000 ms, the Single succeeds with true instead of failing.
     */
    public final Single awaitOnline() {
        if (sharedConnectionObservable == null) {
            sharedConnectionObservable = triggerSubject
                    .throttleFirst(RETRY_INTERVAL_MILLIS, TimeUnit.MILLISECONDS)
                    .flatMapSingle(new PresenterFunctions(this, 4))
                    .share();
        }
        return sharedConnectionObservable
                .doOnSubscribe(new PresenterCallbacks(this, 4))
                .firstOrError()
                .timeout(RETRY_INTERVAL_MILLIS, TimeUnit.MILLISECONDS, Single.just(true));
    }

    /**
     * Asks the download store to start the imported message's upload. Any exception is caught and
     * passed to an error helper together with the packet id, and is never thrown to the caller.
     */
    public final void startUploadImportedMessage(String packetId) {
        try {
            AppLogger.verbose("MessagingPresenter", "startUploadImportedMessage packetId : " + packetId);
            ((DownloadStore) fullTextSearch).startUpload(packetId, "startUploadImportedMessage", false, false);
        } catch (Exception e2) {
            com.huawei.hms.maps.a_2.C("startUploadImportedMessage packetId : ", packetId, "MessagingPresenter", e2);
        }
    }

    /**
     * Wraps the single JID in a list and builds the request in a callable, so it is created at
     * subscription time. It then sends the request with the packet id and maps the answer for that
     * list.
     */
    public final Observable fetchUserInfo(String jid, String packetId) {
        IqManager manager = iqSender;
        List jids = Collections.singletonList(jid);
        return Observable.fromCallable(new IqCallables(manager, jids, 2))
                .flatMap(new IqFunctions(manager, packetId, 0))
                .map(new SmackFunctions(manager, jids, 5));
    }

    /**
     * Synchronized check-then-put: an id that already has a live subscription is ignored, so
     * repeated calls start at most one group sync per id. The sync runs on io, and errors go to
     * SettingsCallbacks mode 28 rather than being thrown.
     */
    public final synchronized void startDownload(String packetId) {
        Disposable disposable = (Disposable) uploadDisposables.get(packetId);
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }

        Disposable emojiDisposable = groupChatManager.syncGroup(context, packetId, true)
                .subscribeOn(Schedulers.io())
                .doAfterTerminate(new JidActions(0, this, packetId))
                .subscribe(Functions.emptyConsumer(), new SettingsCallbacks(28));

        // The disposable is stored after subscribing. The after-terminate action receives this
        // same packet id.
        uploadDisposables.put(packetId, emojiDisposable);
    }

    /**
     * The keys are copied into a new list first, because cancel may remove entries from
     * activeTransfers while the loop is still running.
     */
    public final void cancelAllUploads() {
        DownloadStore store = (DownloadStore) fullTextSearch;
        if (store.hasActiveTransfers()) {
            for (Iterator iterator = new ArrayList<>(store.activeTransfers.keySet()).iterator(); iterator.hasNext();) {
                String key = (String) iterator.next();
                store.cancel(key);
            }
        }
    }

    /**
     * Service-context messages are never counted. For any other message, the first send of a day
     * fires the first-message event and stores today's date. A counter in the default shared
     * preferences then counts sends: at 10, the MessageSentx10 events go to every tracker and 0 is
     * stored; otherwise the new count is stored. From a stored 9 the next send reports and resets
     * to 0, and from a stored 3 it stores 4.
     */
    public final void trackMessageSent(int messageContextValue, int messageTypeValue) {
        int counter = 0;
        if (messageContextValue == MessageContext.SERVICE.getValue()) {
            return;
        }

        Context appContext = context;
        // Empty when no date has been stored yet.
        String storedDate = PreferenceManager.getDefaultSharedPreferences(appContext).getString("send_last_message_day", "");
        Calendar calendar = Calendar.getInstance();
        // Dates are compared as dd-MM-yyyy strings in the device locale, so any change of calendar
        // day counts as a new day.
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(calendar.getTime());
        String messageContext = ((ChatTypeMapper) mixpanelMapperProvider.get()).map(messageContextValue);

        // An empty stored date also counts as a new day. The date is written back on every call,
        // whether it changed or not.
        if (!storedDate.equalsIgnoreCase(today) || storedDate.isEmpty()) {
            AnalyticsTracker.trackFirstMessage(messageContext, appContext.getApplicationContext(), "FirstMessage", "MessageTypeOld");
            storedDate = today;
        }
        PreferenceManager.getDefaultSharedPreferences(appContext)
                .edit()
                .putString("send_last_message_day", storedDate)
                .apply();

        // Read after the date has been written. A missing counter reads as 0, so the first send
        // counts as 1.
        int currentCount = PreferenceManager.getDefaultSharedPreferences(appContext)
                .getInt("send_message_counter", 0) + 1;

        // Every tenth sent message is reported and the counter starts over
        if (currentCount == 10) {
            // A type number that MessageType does not know is reported as its decimal string
            // instead of a title.
            MessageType messageType = MessageType.fromInt(messageTypeValue);
            String messageTypeStr = messageType != null ? messageType.getTitle() : String.valueOf(messageTypeValue);

            AnalyticsTracker.trackEvent(appContext.getApplicationContext(), "MessageSentx10",
                    new Pair<>("ChatType", messageContext), new Pair<>("MessageType", messageTypeStr));

            ((com.sysabex.bip.core.analytics.api.AnalyticsTracker) analyticsApiProvider.get()).track(new NamedEvent("MessageSentx10", 0));

            ((com.sysabex.bip.core.analytics.api.AnalyticsTracker) obsalioAnalyticsProvider.get())
                    .track(new AnalyticsEventWrapper(new MessageSentX10(messageContext)));

            AnalyticsEvent event = new AnalyticsEvent("wvpj3c", null);

            ((com.sysabex.bip.core.analytics.api.AnalyticsTracker) eventTrackerProvider.get()).track(event);
        } else {
            // On the tenth send counter stays 0, and that 0 is what gets stored below.
            counter = currentCount;
        }
        PreferenceManager.getDefaultSharedPreferences(appContext)
                .edit()
                .putInt("send_message_counter", counter)
                .apply();
    }

    /**
     * With no active transfers this completes at once. Otherwise a coroutine block for the JID
     * runs as a Single, and a presenter function turns its result into the returned Completable.
     */
    public final Completable clearChatData(String jid) {
        DownloadStore store = (DownloadStore) fullTextSearch;
        if (!store.hasActiveTransfers()) {
            return Completable.complete();
        } else {
            SuspendBlocks block = new SuspendBlocks(this, jid, 11);
            return NullChecks.rxSingle(EmptyCoroutineContext.INSTANCE, block)
                    .flatMapCompletable(new PresenterFunctions(this, 3));
        }
    }

    /**
     * Each listener removal first checks for a null connection, and the whole teardown is wrapped
     * so that any failure is logged instead of thrown.
     */
    public final void unregisterListeners() {
        AppLogger.debug("MessagingPresenter", "unRegisterListeners()");
        try {
            try {
                // unregisterReceiver throws when the receiver is not registered. Catching that
                // here lets the other listener removals still run.
                context.unregisterReceiver(deviceStatesReceiver);
            } catch (Exception e2) {
                // the receiver was not registered
            }

            MessageManager manager = chatManager;
            XMPPConnection connection = manager.presenter.xmppConnection;
            if (connection != null) {
                connection.removePacketListener(manager.packetListener);
                connection.removePacketInterceptor(manager.packetInterceptor);
            }

            ChatPacketListener chatListener = smackChatListener;
            XMPPConnection chatConnection = chatListener.presenter.xmppConnection;
            if (chatConnection != null) {
                chatConnection.removePacketListener(chatListener.packetListener);
            }

            PresenceManager presence = presenceManager;
            XMPPConnection presenceConnection = presence.presenter.xmppConnection;
            if (presenceConnection != null) {
                presenceConnection.removePacketListener(presence.packetListener);
            }
            // The presence subscription is disposed and cleared, so a later setup starts from
            // null.
            Disposable presenceDisposable = presence.presenceDisposable;
            if (presenceDisposable != null) {
                presenceDisposable.dispose();
                presence.presenceDisposable = null;
            }
        } catch (Exception e2) {
            AppLogger.error("MessagingPresenter", "unRegisterListeners()", e2);
        }
    }

    /**
     * ServiceDataMapper turns each export setting into rows with these seven columns. Rows that
     * pass the filter are written as Completables, which flatMapCompletable runs concurrently.
     */
    public final Completable exportMessages(List exportSettings) {
        String[] columns = {"service_alias", "user_Alias", "direction", "pid", "message_type", "message_body", "extra_a"};
        return Observable.just(exportSettings)
                .flatMapIterable(new ServiceDataMapper(this, columns, 20))
                .filter(new androidx.media3.extractor.mkv.b(19))
                .flatMapCompletable(new PresenterFunctions(this, 6));
    }

    /**
     * The request is built lazily in a callable, sent with the packet id, and mapped for the JID.
     * Each result also goes to CarrierCallbacks together with the JID.
     */
    public final Observable fetchUserStatus(String jid, String packetId) {
        IqManager manager = iqSender;
        return Observable.fromCallable(new IqCallables(manager, jid, 3))
                .flatMap(new IqFunctions(manager, packetId, 1))
                .map(new IqFunctions(manager, jid, 2))
                .doOnNext(new CarrierCallbacks(jid, 5));
    }

    /**
     * Locks the holder so two callers cannot both unregister. The static receiverRegistered flag
     * makes the unregister happen only once, since Android throws when asked to unregister a
     * receiver that is not registered. The holder is then dropped, so a second call does nothing.
     */
    public final void unregisterConnectionReceiver() {
        SmackReceiverHolder xmppReceiverHolder = smackReceiverHolder;
        if (xmppReceiverHolder != null) {
            synchronized (xmppReceiverHolder) {
                AppLogger.info("SmackAndroidBip", "onDestroy: receiverRegistered=" + SmackReceiverHolder.receiverRegistered);

                if (SmackReceiverHolder.receiverRegistered) {
                    xmppReceiverHolder.context.unregisterReceiver(xmppReceiverHolder.receiver);
                    SmackReceiverHolder.receiverRegistered = false;
                }
            }
            smackReceiverHolder = null;
        }
    }

    /**
     * The chosen static template only supplies extensions, and a fresh message gets the recipient
     * and id, so the shared templates are never changed. Any state other than COMPOSING, RECORDING
     * or ACTIVE is sent as paused. An offline send is not thrown; the log line then says xmpp not
     * connected instead of success.
     */
    public final void sendChatState(BipChatState chatState, String recipientJid, String packetId) {
        MessageManager manager = chatManager;
        Message template;
        switch (chatState) {
            case COMPOSING:
                template = MessageManager.COMPOSING_STATE_MESSAGE;
                break;
            case RECORDING:
                template = MessageManager.RECORDING_STATE_MESSAGE;
                break;
            case ACTIVE:
                template = MessageManager.ACTIVE_STATE_MESSAGE;
                break;
            default:
                template = MessageManager.PAUSED_STATE_MESSAGE;
                break;
        }
        Message message = new Message();
        // The template's extension objects are added by reference; only the message itself is new.
        for (PacketExtension extension : template.getExtensions()) {
            message.addExtension(extension);
        }
        message.setTo(recipientJid);
        // Group JIDs get the groupchat type, and every other JID gets chat.
        message.setType(JidUtils.isGroupJid(recipientJid) ? Message.Type.groupchat : Message.Type.chat);
        message.setPacketID(packetId == null ? Packet.nextID() : packetId);
        String result = "xmpp not connected";
        try {
            manager.presenter.sendPacket(message);
            result = "success";
        } catch (SmackException.NotConnectedException e2) {
            // reported through the log line below
        }
        AppLogger.debug("MessageManager",
                android.support.v4.media.StringTemplates.startBuilder("sending chatState toJid : ", recipientJid, " , chatState : ")
                        .append(chatState.name()).append(" (").append(result).append(")").toString());
    }

    /**
     * When the state is not ONLINE, it asks for a connection, and the trigger mode is not passed
     * on. When ONLINE with mode 0, it does nothing. When ONLINE with any other mode, an inactive
     * session waits through awaitOnline, while an active one is probed with a 4000 ms ping whose
     * failure goes to PresenterCallbacks mode 0.
     */
    public final void connectIfNeeded(int triggerMode, String reason) {
        if (connectionManager.getState() != ConnectionState.ONLINE) {
            connectOnLogin(0L, reason);
        } else if (triggerMode != 0) {
            if (!XmppSession.isActive()) {
                AppLogger.info("MessagingPresenter", "connectIfNot triggerMode : " + triggerMode);
                Disposable connectDisposable = awaitOnline()
                        .subscribeOn(Schedulers.io())
                        .subscribe((BiConsumer) new PresenterCallbacks(this, 0));
                connectDisposables.add(connectDisposable);
            } else {
                Packet ping = new Ping(DomainManager.getDomain());
                AppLogger.info("MessagingPresenter", "connectIfNot sending ping triggered id : " + ping.getPacketID() + " , triggerMode : " + triggerMode);
                com.facebook.drawee.backends.pipeline.IqRequestBuilder pingBuilder = IqSender.newRequest(xmppConnection);
                pingBuilder.timeoutMillis = PING_TIMEOUT_MILLIS;
                pingBuilder.packet = ping;
                IqSender.getInstance().send(pingBuilder.build())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new SettingsCallbacks(29), new PresenterCallbacks(this, 0));
            }
        }
    }

    /**
     * Gives live states from the subject, starting with the current one on subscribe, minus any
     * items the predicate rejects.
     */
    public final Observable connectionState() {
        androidx.media3.extractor.mkv.b nonNullPredicate = new androidx.media3.extractor.mkv.b(16);
        return connectionStates.filter(nonNullPredicate);
    }

    /** The social group info screen's requests go on this presenter's connection. */
    public final o.SocialGroupManager getSocialGroupManager() {
        // Returns a new manager on every call; nothing is cached.
        return new o.SocialGroupManager(this);
    }

    /** The social groups' admin-mode requests. */
    public final o.AdminModeSender getAdminSender() {
        return new o.AdminModeSender(this);
    }

    /** Builds the packets sent to a group. */
    public final o.PacketHelper getPacketHelper() {
        return new o.PacketHelper();
    }

    /** Renames the social group (blocks until the server answers; a refusal throws). */
    public final Object updateSocialGroupName(String groupJid, String name) {
        // Blocks the calling thread until the first answer arrives. An error packet becomes an
        // IllegalStateException carrying its code, and any other answer is returned as is.
        Object answer = o.PacketManager.getInstance().send(connection, new o.SocialGroupNameIQ(groupJid, name)).blockingFirst();
        if (answer instanceof o.SocialErrorPacket) {
            throw new IllegalStateException("group name refused: " + ((o.SocialErrorPacket) answer).getErrorCode());
        }
        return answer;
    }

    /** Leaves the group chat now (the caller is off the main thread): gives up the membership and drops its row. */
    public final boolean leaveGroup(String groupJid) {
        return groupChatManager.leaveGroup(groupJid, true);
    }

    /** Leaves the social group (deleteChat: whether its chat goes too); a refusal fails the stream. */
    public final Observable<Packet> exitGroup(String group, boolean deleteChat) {
        // Follows the same rule as updateSocialGroupName without blocking: an error packet fails
        // the stream instead of being returned.
        return o.PacketManager.getInstance().send(connection, new o.SocialGroupLeaveIQ(group, deleteChat)).map(answer -> {
            if (answer instanceof o.SocialErrorPacket) {
                throw new IllegalStateException("leave refused: " + ((o.SocialErrorPacket) answer).getErrorCode());
            }
            return answer;
        });
    }

    /** The user's social profile on the messaging server (the social profile screen's save). */
    public final o.SocialProfileService getSocialProfileService() {
        return new o.SocialProfileService(this);
    }

    /** {@link #getSocialProfileService()}: the profile as the server has it (read after a save). */
    public final o.SocialProfileService getProfileRepository() {
        return getSocialProfileService();
    }

    /** Sends a packet (an IQ) and hands back the server's answer, for the social search. */
    public final o.PacketService getPacketService() {
        // The lambda casts to IQ, so a packet that is not an IQ throws ClassCastException when it
        // is sent.
        return packet -> sendIq((IQ) packet);
    }

    /** {@link #connectionState()} as the social screens read it (a property). */
    public final Observable getConnectionState() {
        return connectionState();
    }

    /**
     * Unlike connectionState(), this passes only changes, compared through the same helper object
     * that connectionState() filters with.
     */
    public final Observable getDistinctOnlineStates() {
        androidx.media3.extractor.mkv.b nonNullPredicate = new androidx.media3.extractor.mkv.b(16);
        return connectionStates.distinctUntilChanged(nonNullPredicate);
    }

    public final void removeSecretChat(String jid) {
        ((SecretChatModuleImpl) (SecretChatModule) this.secretChatProvider.get()).removeChat(jid);
    }

    /**
     * Moves the state machine to OFFLINE with trigger 0. ignoreElement keeps only completion or
     * failure for the caller.
     */
    public final Completable disconnectOnLogout2() {
        AppLogger.debug("MessagingPresenter", "disconnectOnLogout()");
        return connectionManager.changeState(ConnectionState.OFFLINE, 0L, "disconnectOnLogout").ignoreElement();
    }

    /**
     * An unregistered account never connects. The reason is extended with - doConnectAndLogin
     * before it reaches the state machine.
     */
    public final void connectOnLogin(long triggerMode, String reason) {
        if (!((UserAccount) (AccountRepository) repositoryProvider.get()).isRegistered()) {
            AppLogger.debug("MessagingPresenter", "xmpp wont login until reg complete ");
            return;
        }
        connectionManager.requestState(ConnectionState.ONLINE, triggerMode, StringTemplates.concat(reason, " - doConnectAndLogin"));
    }

    /**
     * The shared LastSeenIQ.REQUEST instance is what gets sent. A given packet id is set on that
     * shared instance, so it also remains for later calls that pass null.
     */
    public final Observable fetchLastSeenStatus(String packetId) {
        IqManager manager = iqSender;
        LastSeenIQ iq = LastSeenIQ.REQUEST;
        if (packetId != null) {
            iq.setPacketID(packetId);
        }
        return IqSender.getInstance().sendIq(manager.presenter.xmppConnection, iq)
                .doOnNext(new LastSeenResultCallbacks(manager, iq, 0))
                .doOnError(new LastSeenCallbacks(iq, 2))
                .doOnSubscribe(new LastSeenCallbacks(iq, 3));
    }

    /**
     * Pause sends offline presence, and the resume handler below sends online presence again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onAppProcessBackgrounded() {
        sendMobilePresence(false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onAppProcessForegrounded() {
        sendMobilePresence(true);
    }

    /**
     * Returns null once OLD_BLACKLIST_FETCHED is set, so callers must check for null;
     * syncOldDataOnLogin does. The shared REQUEST instance is sent, and its reply goes to
     * IqResultCallbacks mode 1.
     */
    public final Observable fetchBlacklist() {
        if (!UpdateFlags.getBoolean(false, "OLD_BLACKLIST_FETCHED")) {
            IqManager manager = iqSender;
            BlacklistIQ iq = BlacklistIQ.REQUEST;
            return IqSender.getInstance().sendIq(manager.presenter.xmppConnection, iq)
                    .doOnNext(new IqResultCallbacks(manager, 1))
                    .doOnSubscribe(new SmackStaticCallbacks(24))
                    .doOnError(new StaticCallbacks(7));
        }
        return null;
    }

    /**
     * Follows the same null-when-done rule under OLD_MUTED_USER_LISTS_FETCHED, sending a GET for
     * the muted user lists whose reply goes to IqResultCallbacks mode 0.
     */
    public final Observable fetchMutedUserLists() {
        if (!UpdateFlags.getBoolean(false, "OLD_MUTED_USER_LISTS_FETCHED")) {
            IqManager manager = iqSender;
            MutedUsersIQ iq = new MutedUsersIQ();
            iq.setType(IQ.Type.GET);
            return IqSender.getInstance().sendIq(manager.presenter.xmppConnection, iq)
                    .doOnNext(new IqResultCallbacks(manager, 0))
                    .doOnError(new MutedListCallbacks(iq, 0))
                    .doOnSubscribe(new MutedListCallbacks(iq, 1));
        }
        return null;
    }

    /**
     * Follows the same null-when-done rule under OLD_PREFERENCES_SETTINGS_FETCHED. The reply is
     * mapped by ResultMappers mode 4.
     */
    public final Observable fetchPreferences() {
        if (!UpdateFlags.getBoolean(false, "OLD_PREFERENCES_SETTINGS_FETCHED")) {
            IqManager manager = iqSender;
            PreferencesIQ iq = new PreferencesIQ();
            return IqSender.getInstance().sendIq(manager.presenter.xmppConnection, iq)
                    .map(new ResultMappers(manager, 4))
                    .doOnError(new PreferenceIqCallbacks(iq, 0))
                    .doOnSubscribe(new PreferenceIqCallbacks(iq, 1));
        }
        return null;
    }

    /**
     * Runs only when the channel feature is on and OLD_SUBSCRIBED_CHANNEL_FETCHED is unset. The
     * coroutine block's success and failure both go to static callbacks.
     */
    public final void fetchSubscribedChannels() {
        if (org.apache.commons.compress.archivers.sevenz.ChannelFeature.isEnabled()) {
            ChannelService channelService = (ChannelService) groupDataProvider.get();
            if (!UpdateFlags.getBoolean(false, "OLD_SUBSCRIBED_CHANNEL_FETCHED")) {
                NullChecks.rxSingle(EmptyCoroutineContext.INSTANCE, new PresenterFlows(this, 0))
                        .subscribe(new StaticCallbacks(0), new StaticCallbacks(1));
            }
        }
    }

    /**
     * Stores the messages of a legacy backup restore answer: a JSON array, each message's pid, jid (the chat), from (the
     * sender; the chat when absent), body, date, direction, status and type (the wire form is not in the tree). A
     * message already stored (same pid) stays as it is.
     */
    public final void restoreMessages(String data) throws org.json.JSONException {
        // A malformed array throws JSONException before anything is written. A bad entry part way
        // through throws after the entries before it have already been stored.
        org.json.JSONArray messages = new org.json.JSONArray(data);
        com.sysabex.bip.xmpp.MessageWriter writer = new com.sysabex.bip.xmpp.MessageWriter(BipApplication.getAppContext());
        for (int i = 0; i < messages.length(); i++) {
            org.json.JSONObject message = messages.getJSONObject(i);
            // jid is required, because getString throws when it is absent. A missing pid becomes
            // null, missing direction, status, date and type become 0, and a missing body becomes
            // an empty string.
            String chat = message.getString("jid");
            writer.insertMessage(message.optString("pid", null), message.optInt("direction"), chat, message.optString("from", chat),
                    null, message.optInt("status"), message.optLong("date"), message.optInt("type"), message.optString("body"));
        }
    }

    /**
     * Runs each login fetch that is not yet done, once, in a fixed order: blacklist, broadcast
     * lists, groups, preferences, muted lists, last seen, avatar privacy, then gallery state. Each
     * step is gated by its own flag and is skipped once that flag is set.
     */
    public final void syncOldDataOnLogin() {
        // Disposing the previous run first keeps two fetch chains from running at the same time.
        if (fetchDisposable != null) {
            fetchDisposable.dispose();
        }

        ArrayList requests = new ArrayList<>();
        Observable blackList = fetchBlacklist();
        if (blackList != null) {
            requests.add(blackList);
        }

        Observable fetchBroadcastListsIq = null;
        // Broadcast lists come from a disco GET addressed to a helper's value, with node
        // broadcast#groups. Its reply goes to BroadcastCallbacks mode 0.
        if (!UpdateFlags.getBoolean(false, "OLD_BROADCASTLISTS_FETCHED")) {
            BroadcastListManager listManager = blockListManager;
            BroadcastDiscoIQ iq = new BroadcastDiscoIQ();
            iq.queryNamespace = "http://jabber.org/protocol/disco#broadcast";
            iq.setType(IQ.Type.GET);
            iq.setTo(com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d.s());
            iq.node = "http://jabber.org/protocol/broadcast#groups";
            fetchBroadcastListsIq = IqSender.getInstance().sendIq(listManager.presenter.xmppConnection, iq)
                    .doOnNext(new BroadcastCallbacks(listManager, 0))
                    .doOnSubscribe(new BroadcastCallbacks(iq, 1));
        }
        if (fetchBroadcastListsIq != null) {
            requests.add(fetchBroadcastListsIq);
        }

        Observable fetchOldGroups = null;

        // Groups are fetched when they were not fetched before. Otherwise two one-time update
        // tasks run through UpdateDetector, plus an extra check while ALL_GROUPS_SYNCED is unset.
        if (!UpdateFlags.getBoolean(false, "OLD_GROUPS_FETCHED")) {
            fetchOldGroups = groupChatManager.fetchGroups("fetchOldGroups", true);
        } else {
            UpdateDetector.getInstance().runOnce(BipApplication.getAppContext(), "TIMED_GROUP_UPDATE_3_63",
                    new PresenterCallbacks(this, 2));
            UpdateDetector.getInstance().runOnce(BipApplication.getAppContext(), "BIG_GROUPS_FETCH_ON_UPDATE",
                    new PresenterCallbacks(this, 3));

            if (!UpdateFlags.getBoolean(false, "ALL_GROUPS_SYNCED")) {
                AppLogger.info("MessagingPresenter", "Checking Do all groups participants fetched successfully?");
                // This check and PresenterCallbacks mode 5 run again at every login until
                // ALL_GROUPS_SYNCED is set.
                fetchOldGroups = Observable
                        .fromCallable(new CameraCallables(15))
                        .doOnNext(new PresenterCallbacks(this, 5));
            }
        }

        if (fetchOldGroups != null) {
            requests.add(fetchOldGroups);
        }

        Observable fetchPreferences = fetchPreferences();
        if (fetchPreferences != null) {
            requests.add(fetchPreferences);
        }

        Observable mutedUserLists = fetchMutedUserLists();
        if (mutedUserLists != null) {
            requests.add(mutedUserLists);
        }

        Observable lastSeenStatus = null;
        if (!UpdateFlags.getBoolean(false, "LAST_SEEN_STATUS_FETCHED")) {
            lastSeenStatus = fetchLastSeenStatus(null);
        }

        if (lastSeenStatus != null) {
            requests.add(lastSeenStatus);
        }

        Observable avatarPrivacy = null;
        if (!UpdateFlags.getBoolean(false, "AVATAR_PRIVACY_FETCHED")) {
            avatarPrivacy = iqSender.fetchAvatarPrivacy(null);
        }

        if (avatarPrivacy != null) {
            requests.add(avatarPrivacy);
        }

        // Always added, as a no-op false once the gallery lists are fetched, so the request list
        // is never empty.
        Observable galleryStateUpdate =
                !((DataStoreImpl) (DataStore2) datastoreProvider.get()).getBoolean("OLD_SAVING_GALLERY_STATE_LISTS_FETCHED", false, false)
                        ? Observable.create(new GalleryStateSource(this, 0))
                        : Observable.just(Boolean.FALSE);

        requests.add(galleryStateUpdate);

        if (!requests.isEmpty()) {
            ArrayList observables = new ArrayList<>();

            for (Observable requestObservable : (ArrayList<Observable>) requests) {
                // Each request's error is handed to OtpFunctions mode 28 for a replacement stream,
                // so one failed fetch does not stop the fetches after it in concat.
                observables.add(requestObservable.onErrorResumeNext(new OtpFunctions(28)));
            }
            Stopwatch sw = PerformanceTimer.startStopwatch();
            // concat subscribes to each request only after the previous one completes. The
            // stopwatch goes to BackupActions when all of them are done.
            fetchDisposable = Observable.concat(observables)
                    .doOnComplete(new BackupActions(sw, 1))
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        }
        // Called on every run, outside the concat chain, so it does not wait for the other
        // fetches.
        fetchSubscribedChannels();
    }

    /**
     * The action runs on each subscription, not now. The cast holds because, in RxJava 2,
     * doOnError on a Completable returns a CompletablePeek.
     */
    public final CompletablePeek unsubscribeChat(String jid) {
        JidActions action = new JidActions(1, this, jid);
        return (CompletablePeek) new CompletableFromAction(action).doOnError(new StaticCallbacks(2));
    }

    /**
     * Only the updates that JidFilter accepts for this JID pass.
     */
    public final Observable<kotlin.Pair<String, Integer>> observeChatMessages(String jid) {
        DownloadStore store = (DownloadStore) fullTextSearch;
        JidFilter filter = new JidFilter(store, jid, 0);
        return store.messageUpdates.filter(filter);
    }

    /**
     * Works like addGroupParticipant with the add flag false. GroupMemberCallbacks receives the
     * group and the removed user on each reply.
     */
    public final Observable kickFromGroupChat(String groupJid, String userJid, String packetId) {
        androidx.media3.extractor.mp4.b.D("kickFromGroupChat groupJid : ", groupJid, "MessagingPresenter");
        GroupChatManager manager = groupChatManager;
        GroupMemberIQ iq = new GroupMemberIQ(userJid, false);
        iq.setPacketID(packetId == null ? Packet.nextID() : packetId);
        iq.setType(IQ.Type.SET);
        iq.setTo(groupJid);
        return IqSender.getInstance().sendIq((XMPPConnection) manager.connectionProvider.get(), iq)
                .doOnNext(new GroupMemberCallbacks(this, groupJid, userJid, 1));
    }

    /**
     * Hours become minutes only when positive, so 2 sends 120, while 0 or a negative value passes
     * unchanged. A user JID sends a usermute SET with the user name, and a group JID sends a muc
     * SET addressed to the group. Any other JID throws IllegalArgumentException before sending.
     * The reply is mapped with the original hour value.
     */
    public final Observable muteChat(int muteHours, String chatJid, String packetId) {
        long muteDuration = muteHours;
        if (muteDuration > 0L) {
            muteDuration = TimeUnit.HOURS.toMinutes(muteDuration);
        }
        KeyValueIQ iq;
        if (JidUtils.isUserJid(chatJid)) {
            String userName = JidUtils.getUserName(chatJid);
            iq = new UserMuteIQ("query", "tims:xmpp:usermute");
            iq.setType(IQ.Type.SET);
            iq.addField("mutedusername", userName);
            iq.addField("mutefor", String.valueOf(muteDuration));
        } else if (JidUtils.isGroupJid(chatJid)) {
            iq = new GroupMuteIQ("query", "tims:xmpp:muc");
            iq.setType(IQ.Type.SET);
            iq.setTo(chatJid);
            iq.addField("mutefor", String.valueOf(muteDuration));
        } else {
            iq = null;
        }
        if (iq == null) {
            int jidContext = com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.e.y(chatJid);
            AppLogger.warn("MessagingPresenter", "Unknown jid context jid : " + chatJid + ", context : " + jidContext);
            String errorMessage = android.support.v4.media.StringTemplates.concatNumber("Unknown jid context : ", jidContext);
            throw new IllegalArgumentException(errorMessage);
        }
        // The packet id is set only after the JID check, so an unknown JID never gets one.
        iq.setPacketID(packetId == null ? Packet.nextID() : packetId);
        return IqSender.getInstance().sendIq(xmppConnection, iq).map(new MessageMappers(muteHours, this, chatJid));
    }

    /**
     * Creates a group with these members (GroupChatManager.createGroup). The avatar goes up separately (AvatarUploader);
     * a group time other than 0 (a duration from now) is then sent as the group's end time, as group info sends it.
     */
    public final Observable<Pair<String, List<GroupNewSelectedUserInfo>>> createGroupChat(String name, List<String> memberJids,
                                                                                          String avatarUrl, long groupTimeDiff) {
        // With groupTimeDiff 0 the create stream is returned untouched. Otherwise, after creation,
        // the end time sent is groupTimeDiff + TimeUtils.OFFSET + now; with 3600000 that is one
        // hour past the offset-adjusted current time. Subscribers still receive the created pair,
        // not the end time.
        Observable<Pair<String, List<GroupNewSelectedUserInfo>>> created = groupChatManager.createGroup(name, memberJids);
        if (groupTimeDiff == 0) {
            return created;
        }
        return created.flatMap(group -> setGroupEndDate(groupTimeDiff + TimeUtils.OFFSET + System.currentTimeMillis(),
                group.getFirst(), null, false).map(endDate -> group));
    }

    /** A group this user just made: its settings and members are fetched. */
    public final void onGroupCreated(String groupJid) {
        // No scheduler is set here, so the sync runs wherever syncGroup runs it. Success and
        // failure are only logged.
        groupChatManager.syncGroup(context, groupJid, true)
                .subscribe(answer -> AppLogger.info("MessagingPresenter", "onGroupCreated: " + groupJid + " synced"),
                        error -> AppLogger.error("MessagingPresenter", "onGroupCreated: sync of " + groupJid + " failed", error));
    }

    /**
     * Each key bundle action is mapped, filtered and flat-mapped on io. The subscription has no
     * handlers and is not kept.
     */
    public final void fetchGroupSettingsAsync() {
        ((KeyBundleManager) e2eKeyProvider.get()).getActionSubject()
                .map(new OtpFunctions(27))
                .filter(new androidx.media3.extractor.mkv.b(18))
                .flatMap(new PresenterFunctions(this, 5))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * The connection receiver is unregistered and pings are stopped first. Then the state machine
     * is moved to OFFLINE on io, and the listeners and transfers are cleared right after, without
     * waiting for that disconnect to finish.
     */
    public final void onChatDestroy() {
        AppLogger.debug("MessagingPresenter", "onChatDestroy ");
        unregisterConnectionReceiver();
        PingPongManager pingPongManager = this.pingPong;
        // Cancelling the scheduler and clearing the running flag together stop further pings.
        pingPongManager.pingScheduler.cancel();
        pingPongManager.running.set(false);
        AppLogger.verbose("PingPongManager", "stop");
        AppLogger.debug("MessagingPresenter", "disconnect()");
        connectionManager.changeState(ConnectionState.OFFLINE, 0L, "manualDisconnect")
                .subscribeOn(Schedulers.io())
                .subscribe(new StaticCallbacks(4),
                        new StaticCallbacks(5));
        unregisterListeners();
        cancelAllUploads();
    }

    /**
     * A follow-me message to {@code jid} (its kind in extra_a, its fields in extra_b): stored as an outgoing row not
     * sent yet, then queued to the peer.
     */
    /** The follow-me event message under the name the chat rows use (the last value is not used). */
    public final void insertMessage(String jid, String body, String followMeType, String fields, int messageType, int messageContext,
                                    int unused) {
        sendFollowMeMessage(jid, body, followMeType, fields, messageType, messageContext);
    }

    /**
     * The row is inserted before it is queued, so the queued message has a stored row under the
     * same packet id. The row gets direction 1, delivery state 0, the JID as both companion and
     * group, and the current time.
     */
    public final void sendFollowMeMessage(String jid, String body, String followMeType, String fields, int messageType, int messageContext) {
        common.ChatMessage message = new common.ChatMessage(Packet.nextID());
        message.setDirection(1);
        message.setCompanionJid(jid);
        message.setGroupJid(jid);
        message.setMessageBody(body);
        message.setExtraA(followMeType);
        message.setExtraB(fields);
        message.setDeliveryState(0);
        message.setMessageType(messageType);
        message.setDate(System.currentTimeMillis());
        message.setContext(messageContext);
        common.MessageRepository.insertMessage(context, message);
        sendPrivateNotification(message);
    }

    /** A stored outgoing message (a follow-me notice or location) queued to its chat under its packet id. */
    public final void sendPrivateNotification(common.ChatMessage message) {
        // Built the same way as the media callback's message. Because the stored packet id is set
        // here, enqueueMessage keeps that id instead of making a new one.
        OutgoingMessage outgoing = new OutgoingMessage(message.getMessageType(), message.getContext(), message.getMessageBody(),
                0, message.getExtraA(), message.getExtraB(), 0L, null, null, null, false, null, 0, null, null, null, null, 0,
                false, null, null, message.getMediaRatio(), null, null, null, null, null, null);
        outgoing.packetId = message.getPacketId();
        enqueueMessage(message.getCompanionJid(), outgoing, true);
    }

    /**
     * A caps to the chat {@code jid}: queued as an outgoing message of the given type whose body is the caps id with its
     * aspect ratio, with the caps' address (extra A) or its local file (extra B, as media files are kept). The owner
     * type, media type and source id have no known place in the message, so they are not sent.
     */
    public final void sendCaps(String jid, String url, String capsId, String localPath, int type, int ownerType,
            int mediaType, String sourceId) {
        // Always goes to the JID's send queue, because shouldSend is true.
        enqueueMessage(jid, new OutgoingMessage(type,
                com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.e.y(jid),
                capsId, 0, url, localPath, 0L, null, null, null, false, null, 0, null, null, null, null, 0, false, null,
                null, 1.0f, null, null, null, null, null, null), true);
    }

    /** A chat message to {@code jid}: queued as an outgoing message of its type and text, with the XML it replies to. */
    public final void sendMessage(String jid, o.ChatMessage message, boolean shouldSend) {
        // The context is computed from message.getJid(), while the queue is chosen by the jid
        // argument. The xStatusGlobalId fills the eighth field, and the media ratio is fixed at
        // 1.0.
        enqueueMessage(jid, new OutgoingMessage(message.getMessageType(),
                com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.e.y(message.getJid()),
                message.getBody(), 0, null, null, 0L, message.getXStatusGlobalId(), null, null, false, null, 0, null, null,
                null, null, 0, false, null, null, 1.0f, null, null, null, null, null, null), shouldSend);
    }
}
