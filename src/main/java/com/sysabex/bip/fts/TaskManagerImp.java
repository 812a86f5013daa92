/*
 * Drives the sending and fetching of media attachments for messages, keyed by a correlation id.
 * startSend reads the message row from the content store. For an outgoing row it hands photo, GIF,
 * caps, document or audio files to the file-transfer presenter's upload tasks, compressing a video
 * first when needed. Otherwise it builds an RxJava request chain on the io scheduler whose results
 * come back through handleUploadResult. pendingMessages guards against starting the same id twice,
 * subscriptions and pendingUploads hold disposables so cancel and cancelAll can stop work, and the
 * callback methods write media state back to the store. setPresenter and setListener must be
 * called before paths that dereference presenter or listener, since neither is null-checked.
 */
package com.sysabex.bip.fts;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.audio.module.AudioEventType;
import com.sysabex.bip.push.OfflineMessageHandler;
import com.sysabex.bip.voip.call.CallManager;
import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.biputil.BIPLogSeverity;
import com.sysabex.bipvideo.implExt.VideoEditedInfo;
import com.sysabex.bipvideo.compressor.VideoCompressBean;
import com.sysabex.entities.Fts.request.UploadRequestBean;
import com.sysabex.entities.Fts.response.UploadResponseBean;
import com.sysabex.entities.Sql.MessageEntity;
import com.sysabex.entities.channel.enums.ChannelRoleType;

import dagger.Lazy;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableObserveOn;
import io.reactivex.internal.operators.observable.ObservableSubscribeOn;

import java.io.File;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import com.google.gson.Gson;
import com.sysabex.bip.logger.AppLogger;
import shared.MessagePolicy;
import common.AudioEvent;
import shared.MessageAudio;
import shared.TaskManager;
import shared.CompressErrorHandler;
import shared.CompressSuccessHandler;
import shared.DisposeHandler;
import common.SuccessHandler;
import shared.CompressTask;
import shared.CreateAdapter;
import shared.ReadyFilter;
import o.FileTransferPresenter;
import shared.CompressAction;
import o.SubscribeAction;
import common.ValueSupplier;
import shared.ResultMapper;
import shared.DisposeAction;
import core.CallUtils;
import shared.NetworkChecks;
import shared.CallTimer;
import o.EventBus;
import shared.KeyedTracker;
import o.SchedulerComposer;
import shared.AudioEventRequest;
import shared.ChannelRoles;
import o.ContentCounter;
import shared.UploadTask;
import shared.GroupPermissions;
import o.ChannelChecks;
import shared.FileUtils;
import shared.RequestFactory;
import shared.PauseResumeListener;
import io.reactivex.functions.Action;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.schedulers.Schedulers;
import javax.inject.Singleton;
import javax.inject.Inject;

/**
 * One shared instance holds the pending maps for every caller, and startSend is synchronized on
 * it, so two concurrent starts for one id cannot both pass the pending check.
 */
@Singleton
public class TaskManagerImp implements TaskManager, PauseResumeListener
{

    // Encoded character table and key used by decodeString.
    private static char[] encodedChars;
    /**
     * decodeString multiplies this by each character's index, so every position in a string is
     * masked by a different value.
     */
    private static long decodeKey;

    /**
     * Set to five minutes in the static block. A one-to-one push-to-talk message is auto-played
     * only if it was recorded less than this long ago, unless it is flagged as forced.
     */
    private static final long pttTimeoutMillis;

    // Columns queried for the message entity in startSend.
    private static final String[] PROJECTION;

    /**
     * initEncodedChars has to run first because decodeString reads encodedChars and decodeKey,
     * including for every PROJECTION entry just below. If the order were reversed, building
     * PROJECTION would throw a NullPointerException.
     */
    static
    {
        initEncodedChars();
        pttTimeoutMillis = TimeUnit.MINUTES.toMillis(5);
        PROJECTION = new String[]{decodeString('\0', 9, 1301).intern(), decodeString('\0', 12, 1310).intern(),
                decodeString('\u87b6', 12, 926).intern(), decodeString('\u7843', 7, 1322).intern(),
                decodeString('\u3cad', 7, 631).intern(), decodeString('\0', 6, 938).intern(),
                decodeString('\0', 9, 1329).intern(), decodeString('\ufd1e', 9, 1338).intern(),
                decodeString('\u3c64', 6, 1347).intern(), decodeString('\u40fd', 11, 748).intern(),
                decodeString('\0', 3, 1353).intern()};
    }

    /**
     * Set of in-flight correlation ids, stored with key equal to value. While an id is present, a
     * startSend call with resume false is refused, and isPending and hasPending read this map.
     * Every finishing path is expected to remove the id.
     */
    private Map<String, String> pendingMessages;

    /**
     * Holds video compression subscriptions by correlation id. cancel releases an entry, and so
     * does handleCompressResult once compression yields a path.
     */
    private KeyedTracker<String> pendingUploads;
    /**
     * Holds the disposable of each request chain started in the second half of startSend. cancel
     * disposes one entry and cancelAll disposes them all.
     */
    private Map<String, Disposable> subscriptions;
    /**
     * Dereferenced without a null check on the state 0 paths and whenever the row already has a
     * message body, so setPresenter must have run before startSend reaches them.
     */
    private MessagingPresenter presenter;
    private final Context context;
    /**
     * Given true or false after an upload completes, fails or a result is handled, telling it
     * whether any id is still pending. It is null until setListener is called.
     */
    private CallTimer listener;

    /**
     * Injected lazily, so the presenter is resolved on the first get() rather than at
     * construction.
     */
    @Inject
    public Lazy<FileTransferPresenter> lazyFileTransferPresenter;

    /**
     * The collections are built here so that every map exists before the first call arrives.
     */
    @Inject
    public TaskManagerImp(Context context)
    {

        this.context = context;

        initCollections();
    }

    @Override
    public final void setPresenter(MessagingPresenter presenter)
    {
        this.presenter = presenter;
    }

    /**
     * Assigns new instances rather than clearing the old ones. cancelAll relies on this to drop
     * every tracked id in one step.
     */
    private void initCollections()
    {
        pendingMessages = new ConcurrentHashMap<>();
        pendingUploads = new KeyedTracker<>();
        subscriptions = new ConcurrentHashMap<>();
    }

    @Override
    public final Observable<Pair<String, String>> getUploadProgress()
    {
        // Returns the presenter's own progress subject, so subscribers see its emissions exactly
        // as the presenter pushes them.
        return lazyFileTransferPresenter.get().progressSubject;
    }

    @Override
    public final boolean isPending(String correlationId)
    {
        // True from markPending or the start of startSend until a finishing path removes the id.
        return pendingMessages.containsKey(correlationId);
    }

    /**
     * Maps a message type code to an upload file-type constant, for example 55 to GIF; codes 4 and
     * 33 both give PHOTO. Any other code throws IllegalStateException with the code appended, so
     * callers pass only the listed types.
     */
    private static String fileTypeFor(int messageType)
    {
        switch (messageType)
        {
            case 4:
            case 33:
                return UploadRequestBean.FileType.PHOTO;
            case 6:
                return UploadRequestBean.FileType.VIDEO;
            case 7:
                return UploadRequestBean.FileType.AUDIO;
            case 43:
                return UploadRequestBean.FileType.DOCUMENT;
            case 24:
                return UploadRequestBean.FileType.CAPS;
            case 55:
                return UploadRequestBean.FileType.GIF;
            default:
                throw new IllegalStateException(decodeString('\u38b8', 29, 0).intern() + messageType);
        }
    }


    @Override
    public final void resend(String correlationId, String callSite)
    {
        // Passes resume false, so an id that is already pending is logged and skipped instead of
        // being started twice.
        startSend(correlationId, false, false, callSite);
    }

    @Override
    public final void markPending(String correlationId)
    {
        // Only marks the id; no work starts. Any later startSend with resume false for this id is
        // refused until the id is cleared.
        pendingMessages.put(correlationId, correlationId);

    }

    @Override
    public final void clearPending(String correlationId)
    {
        // Removes only the guard entry; running uploads or request chains keep going. cancel is
        // the method that stops them.
        pendingMessages.remove(correlationId);
    }

    /**
     * Starts or continues the transfer for one message. It reads the stored row and, for an
     * outgoing row, starts an upload or video compression; otherwise it builds a request chain.
     * Every branch either hands the id to asynchronous work that clears it later, clears it here,
     * or deliberately leaves it pending.
     */
    @SuppressLint("CheckResult")
    @Override
    public final synchronized void startSend(final String correlationId, boolean forceDownload, boolean resume, final String callSite)
    {
        final String TAG = decodeString('\0', 14, 29).intern();
        // resume true skips this guard because handleUploadResult re-enters startSend while the id
        // is still marked pending.
        if (!resume && pendingMessages.containsKey(correlationId))
        {
            AppLogger.LogWriter.write(0, BIPLogSeverity.INFO, TAG,
                    decodeString('\u7ed3', 27, 43).intern() + correlationId + decodeString('\u1915', 39, 70).intern() + callSite, null);
            return;
        }

        FileTransferPresenter ftp = lazyFileTransferPresenter.get();

        // A null result means the row is missing, so the id is cleared and nothing else happens.
        MessageEntity entity = ContentCounter.query(context, correlationId, PROJECTION);

        if (entity == null)
        {
            AppLogger.LogWriter.write(0, BIPLogSeverity.ERROR,
                    TAG, decodeString('\0', 28, 109).intern() + correlationId + decodeString('\0', 11, 137).intern() + callSite, null);
            pendingMessages.remove(correlationId);
            return;
        }
        AppLogger.LogWriter.write(0, BIPLogSeverity.INFO,
                TAG, decodeString('\uc7eb', 35, 148).intern() + correlationId + decodeString('\0', 11, 137).intern() + callSite, null);
        // The id is marked before any asynchronous work starts, so the callbacks that remove it
        // never run ahead of this put.
        pendingMessages.put(correlationId, correlationId);

        // The direction column decides the branch. A value of 1 leads to the upload code, any
        // other non-zero value is logged as an error, and 0 goes to the request half.
        int filePart = entity.getDirection();
        int messageType = entity.getMessageType();
        String fileId = entity.getExtraA();
        String fileKey = entity.getExtraB();
        int deliveryState = entity.getDeliveryState();
        int state = entity.getMediaState();
        String groupJid = entity.getGroupJid();
        int source = entity.getSource();
        String messageBody = entity.getMessageBody();

        AppLogger.LogWriter.write(0, BIPLogSeverity.INFO,
                TAG, decodeString('\0', 14, 183).intern() + messageType
                        + decodeString('\0', 13, 197).intern() + filePart
                        + decodeString('\0', 15, 210).intern() + state
                        + decodeString('\0', 12, 225).intern() + source
                        + decodeString('\u2dd7', 11, 237).intern() + deliveryState, null);

        // a non-zero direction is handled here unless the source has any of the bits 0x2, 0x4 or 0x8 set
        if (filePart != 0 && !(source != -1 && (source & 0xe) != 0))
        {
            // Example of the guard above: source 1 gives 1 & 0xe = 0, so a row with direction 1
            // reaches here, while source 6 gives 6 & 0xe = 6 and goes to the request half even
            // with direction 1.
            if (filePart == 1)
            {
                // Both presenter tasks are claimed by this manager and marked active before the
                // type switch, even for states where no upload is started.
                UploadTask mainTask = ftp.mainTask;
                mainTask.owner = this;
                mainTask.active = true;

                UploadTask thumbTask = ftp.thumbTask;
                thumbTask.owner = this;
                thumbTask.active = true;

                final String mimeType;

                switch (messageType)
                {
                    // Photo and GIF rows upload only in media state 7. They then need both extra
                    // fields and no message body, and the upload goes through the thumbnail task.
                    case 4:
                    case 33:
                    case 55:
                        mimeType = fileTypeFor(messageType);
                        switch (state)
                        {
                            case 7:
                                // If the upload data is incomplete, the row is finished instead.
                                // With a message body, the presenter callback is told true;
                                // without one, the row is set to media state 8.
                                if (fileId != null && fileKey != null && messageBody == null)
                                {
                                    UploadRequestBean request = new UploadRequestBean(null, groupJid, false, false, mimeType, correlationId);
                                    Context appContext = BipApplication.getAppContext();
                                    if (!ftp.isCancelled(correlationId))
                                    {
                                        // The full row is re-read with a null projection to get
                                        // both paths. A prefix is stripped from ExtraB and ExtraA
                                        // with replace before they become the main and thumbnail
                                        // files.
                                        MessageEntity stored = ContentCounter.query(appContext, correlationId, (String[]) null);

                                        String filePath = stored.getExtraB()
                                                .replace(FileTransferPresenter.decodeString('\0', 7, 64).intern(), "");

                                        String thumbPath = stored.getExtraA()
                                                .replace(FileTransferPresenter.decodeString('\0', 7, 64).intern(), "");

                                        ftp.thumbTask.mimeType = mimeType;
                                        ftp.thumbTask.file = new File(filePath);
                                        ftp.thumbTask.thumbFile = new File(thumbPath);
                                        ftp.thumbTask.request = request;
                                        ftp.thumbTask.thumbMessageId = correlationId;
                                        // Records the id in the presenter's own map; cancelAll
                                        // clears that map.
                                        ftp.pendingMap.put(correlationId, correlationId);

                                        // The listener is built with mainTask.owner, which was set
                                        // to this above, along with the file type and id of this
                                        // message.
                                        ftp.thumbTask.start(ftp.new UploadListener(ftp.mainTask.owner, mimeType, appContext, correlationId));
                                    }
                                }
                                else
                                {
                                    pendingMessages.remove(correlationId);

                                    if (messageBody != null)
                                    {
                                        presenter.mediaCallback.onMediaStateChanged(presenter.session, correlationId, true);
                                    }
                                    else
                                    {
                                        updateState(correlationId, 8);
                                    }

                                }
                                break;
                            // Media state 0 finishes the message at once: the id is cleared and
                            // the presenter callback is told false.
                            case 0:
                                pendingMessages.remove(correlationId);
                                presenter.mediaCallback.onMediaStateChanged(presenter.session, correlationId, false);
                                break;
                            // Any other media state does nothing and leaves the id in
                            // pendingMessages, so later non-resume starts are refused until
                            // something clears it.
                            default:
                                break;
                        }

                        break;
                    // Caps, document and audio rows need only the file key. They upload a single
                    // main file taken from ExtraB, with no thumbnail.
                    case 24:
                    case 43:
                    case 7:
                        mimeType = fileTypeFor(messageType);
                        switch (state)
                        {
                            case 7:
                                if (fileKey != null)
                                {
                                    UploadRequestBean request = new UploadRequestBean(null, groupJid, false, false, mimeType, correlationId);

                                    Context appContext = BipApplication.getAppContext();

                                    if (!ftp.isCancelled(correlationId))
                                    {
                                        String filePath = ContentCounter.query(appContext, correlationId, (String[]) null).getExtraB()
                                                .replace(FileTransferPresenter.decodeString('\0', 7, 64).intern(), "");

                                        ftp.mainTask.mimeType = mimeType;
                                        ftp.mainTask.file = new File(filePath);
                                        ftp.mainTask.request = request;
                                        ftp.mainTask.messageId = correlationId;
                                        ftp.pendingMap.put(correlationId, correlationId);

                                        ftp.mainTask.start(ftp.new UploadListener(ftp.mainTask.owner, mimeType, appContext, correlationId));
                                    }
                                }
                                else
                                {
                                    pendingMessages.remove(correlationId);

                                    if (messageBody != null)
                                    {
                                        presenter.mediaCallback.onMediaStateChanged(presenter.session, correlationId, true);
                                    }
                                    else
                                    {
                                        updateState(correlationId, 8);
                                    }

                                }
                                break;
                            case 0:
                                pendingMessages.remove(correlationId);
                                presenter.mediaCallback.onMediaStateChanged(presenter.session, correlationId, false);
                                break;
                            default:
                                break;
                        }
                        break;
                    // For video, the file key holds VideoEditedInfo as JSON. If a compressed path
                    // is already stored, that file is uploaded directly; otherwise compression
                    // runs first.
                    case 6:
                        switch (state)
                        {
                            case 7:
                                if (fileId != null && fileKey != null)
                                {
                                    // Gson throws if the file key is not valid JSON for
                                    // VideoEditedInfo, and that exception leaves startSend with
                                    // the id still pending.
                                    VideoEditedInfo videoEditedInfo = new Gson().fromJson(fileKey, VideoEditedInfo.class);
                                    if (videoEditedInfo.compressedVideoPath != null)
                                    {
                                        AppLogger.LogWriter.write(0, BIPLogSeverity.INFO,
                                                TAG, decodeString('\0', 43, 321).intern() + correlationId + decodeString('\0', 15, 364).intern(), null);
                                        ftp.upload(UploadRequestBean.FileType.VIDEO, videoEditedInfo.compressedVideoPath,
                                                correlationId, new UploadRequestBean(null, groupJid, false, false, UploadRequestBean.FileType.VIDEO, correlationId));
                                    }
                                    else
                                    {
                                        // Compression chain: CompressSuccessHandler receives each
                                        // emitted item, CompressErrorHandler receives errors, and
                                        // SchedulerComposer moves the work onto the io scheduler.
                                        // The subscription is tracked under the id so cancel can
                                        // release it.
                                        CompressTask compressTask = new CompressTask(correlationId, fileKey);
                                        Observable observable = Observable.wrap(new CreateAdapter(compressTask));
                                        observable = new ObservableDoOnEach<>(observable, new CompressSuccessHandler(this, correlationId, groupJid, fileKey, ftp),
                                                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                                        observable = new ObservableDoOnEach<>(observable, Functions.emptyConsumer(), new CompressErrorHandler(this, correlationId),
                                                Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                                        ObservableTransformer composer = (ObservableTransformer) ObjectHelper.requireNonNull(new SchedulerComposer(Schedulers.io()), "composer is null");
                                        observable = Observable.wrap(composer.apply(observable));
                                        pendingUploads.track(observable.subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING,
                                                Functions.EMPTY_ACTION, Functions.emptyConsumer()), correlationId);
                                    }
                                }
                                else
                                {
                                    pendingMessages.remove(correlationId);
                                    pendingMessages.remove(correlationId);
                                    if (messageBody != null)
                                    {
                                        presenter.mediaCallback.onMediaStateChanged(presenter.session, correlationId, true);
                                    }
                                    else
                                    {
                                        updateState(correlationId, 8);
                                    }
                                }
                                break;
                            case 0:
                                pendingMessages.remove(correlationId);
                                presenter.mediaCallback.onMediaStateChanged(presenter.session, correlationId, false);
                                break;
                            // Unlike the photo and document branches, an unexpected media state on
                            // a video clears the id and logs the delivery state.
                            default:
                                pendingMessages.remove(correlationId);
                                AppLogger.LogWriter.write(0, BIPLogSeverity.ERROR,
                                        TAG, decodeString('\u73aa', 34, 379).intern() + correlationId + decodeString('\u4d40', 9, 413).intern() + deliveryState, null);
                                break;
                        }
                        break;
                    // An unlisted message type on an outgoing row is only logged, and the id stays
                    // pending.
                    default:
                        AppLogger.LogWriter.write(0, BIPLogSeverity.ERROR,
                                TAG, decodeString('\u4c45', 39, 422).intern() + correlationId + decodeString('\0', 6, 461).intern() + messageType, null);
                        break;
                }
            }
            else
            {
                // A direction other than 0 or 1 is logged and the id is cleared.
                AppLogger.LogWriter.write(0, BIPLogSeverity.ERROR,
                        TAG, decodeString('\0', 21, 467).intern() + filePart, null);
                pendingMessages.remove(correlationId);
            }
            // Returning here keeps the upload half from ever falling through into the request
            // half.
            return;
        }

        // Only these six types are handled in the request half. Other types, such as caps (24), do
        // nothing here and leave the id pending.
        if (messageType == 4 || messageType == 33 || messageType == 43 || messageType == 55 || messageType == 6 || messageType == 7)
        {

            int fileType;
            // Translates the message type into the numeric file type passed to the request
            // factory, CompressAction and ResultMapper; for example 43 becomes 1 and 7 becomes 0.
            switch (messageType)
            {
                case 4:
                case 33:
                    fileType = 3;
                    break;
                case 43:
                    fileType = 1;
                    break;
                case 55:
                    fileType = 5;
                    break;
                case 6:
                    fileType = 6;
                    break;
                case 7:
                    fileType = 0;
                    break;
                default:
                    fileType = 2;
                    break;
            }

            // For types other than document and audio, an empty fileId overrides the code with 2.
            // For example, a photo with no file id is requested as type 2 rather than 3.
            if (messageType != 43 && messageType != 7)
            {
                if (TextUtils.isEmpty(fileId))
                {
                    fileType = 2;
                    AppLogger.LogWriter.write(0, BIPLogSeverity.INFO,
                            TAG, fileType + decodeString('\0', 23, 248).intern() + correlationId, null);
                }
            }
            else
            {
                if (messageType == 7)
                {
                    // Audio rows may trigger push-to-talk playback before the request chain is
                    // built.
                    long initTime = entity.getPttRecordDate();
                    boolean isPtt = entity.isPtt();
                    boolean isForcePtt = entity.isForcePtt();
                    boolean isBackupPtt = entity.isBackupPtt();
                    boolean isGroupPtt = entity.isGroupPtt();

                    // Group push-to-talk plays if recorded under five minutes ago, and
                    // postAudioEvent skips it during a call.
                    if (isGroupPtt)
                    {
                        final long timeLimit = TimeUnit.MINUTES.toMillis(5);

                        if ((System.currentTimeMillis() - initTime) < timeLimit)
                        {
                            postAudioEvent(entity, false);
                        }
                    }

                    // Example: a message recorded three minutes ago, with the backup flag off and
                    // no busy call, plays because recorded time plus five minutes is still in the
                    // future. At six minutes old it needs the force flag. A row with both flags
                    // can post two events.
                    if (isPtt && (isForcePtt || (initTime + pttTimeoutMillis) > System.currentTimeMillis()) && !CallUtils.isBusy() && !isBackupPtt)
                    {
                        postAudioEventNow(entity, false);
                    }
                }
            }

            // Connectivity is adjusted per chat kind. A broadcast also requires this user's role
            // to be found, while a channel replaces the result entirely with the
            // posting-permission check.
            boolean networkAvailable = NetworkChecks.isConnected(BipApplication.getAppContext());

            if (ChannelChecks.isBroadcast(groupJid))
            {
                int role = ChannelRoles.getRole(context, groupJid);
                networkAvailable = networkAvailable && role != ChannelRoleType.NOTFOUND.getRoleId();
            }

            if (ChannelChecks.isChannel(groupJid))
            {
                networkAvailable = GroupPermissions.canPost(context);
            }

            // forceDownload lets the policy ignore missing connectivity, but MessagePolicy still
            // decides using the type and file fields.
            boolean downloadPermitted = MessagePolicy.shouldDownload(messageType, fileId, fileKey,
                    networkAvailable || forceDownload);

            if (downloadPermitted)
            {
                Context appContext = BipApplication.getAppContext();
                String packetId = entity.getPacketId();

                Observable observable;

                // For a packet id the presenter reports as cancelled, a single empty result is
                // emitted instead of a request. It still reaches SuccessHandler, so the result
                // handling still clears the id.
                if (ftp.isCancelled(packetId))
                {
                    observable = Observable.just(FileTransferPresenter.UploadResult.empty());
                }
                else
                {
                    // Request chain: SubscribeAction runs on subscribe, CompressAction sees each
                    // item, ReadyFilter drops items, ResultMapper maps the rest, and ValueSupplier
                    // turns errors into a value. DisposeAction runs on dispose. These hooks are
                    // keyed by packet id, while the rest of this class uses the correlation id.
                    Observable request = ((RequestFactory) ftp.requestFactory.instance).create(entity, fileType);
                    SubscribeAction onSubscribe = new SubscribeAction(ftp, packetId);
                    Action emptyAction = Functions.EMPTY_ACTION;
                    ObjectHelper.requireNonNull(onSubscribe, "onSubscribe is null");
                    ObjectHelper.requireNonNull(emptyAction, "onDispose is null");
                    Observable lifecycle = request.doOnLifecycle(onSubscribe, emptyAction);

                    CompressAction onNext = new CompressAction(fileType, appContext, entity);
                    Consumer consumer = Functions.emptyConsumer();
                    Action completeAction = Functions.EMPTY_ACTION;
                    Observable each = new ObservableDoOnEach<>(lifecycle, onNext, consumer, completeAction, completeAction);

                    ReadyFilter readyFilter = ReadyFilter.INSTANCE;
                    ObjectHelper.requireNonNull(readyFilter, "predicate is null");
                    Observable filtered = each.filter(readyFilter);

                    ResultMapper resultMapper = new ResultMapper(ftp, appContext, fileType, entity);
                    ObjectHelper.requireNonNull(resultMapper, "mapper is null");
                    Observable mapped = filtered.map(resultMapper);

                    ValueSupplier valueSupplier = new ValueSupplier(ftp, appContext, entity);
                    ObjectHelper.requireNonNull(valueSupplier, "valueSupplier is null");
                    Observable withFallback = mapped.onErrorReturn(valueSupplier);

                    DisposeAction onDispose = new DisposeAction(ftp, packetId);
                    Consumer subscribeConsumer = Functions.emptyConsumer();
                    ObjectHelper.requireNonNull(subscribeConsumer, "onSubscribe is null");
                    ObjectHelper.requireNonNull(onDispose, "onDispose is null");
                    observable = withFallback.doOnLifecycle(subscribeConsumer, onDispose);
                }

                // Subscription and delivery both use the io scheduler. Delivery uses the default
                // buffer size with delayError false.
                Scheduler scheduler = Schedulers.io();
                ObjectHelper.requireNonNull(scheduler, "scheduler is null");
                ObservableSubscribeOn subscribeOn = new ObservableSubscribeOn<>(observable, scheduler);

                Scheduler observeScheduler = Schedulers.io();
                int bufferSize = Observable.bufferSize();
                ObjectHelper.requireNonNull(observeScheduler, "scheduler is null");
                ObjectHelper.verifyPositive(bufferSize, "bufferSize");
                ObservableObserveOn observeOn = new ObservableObserveOn<>(subscribeOn, observeScheduler, false, bufferSize);

                // DisposeHandler runs when the subscription is disposed, such as through cancel or
                // cancelAll.
                DisposeHandler disposeHandler = new DisposeHandler(this, correlationId);
                Consumer action = Functions.emptyConsumer();
                ObjectHelper.requireNonNull(action, "onSubscribe is null");
                ObjectHelper.requireNonNull(disposeHandler, "onDispose is null");

                // SuccessHandler receives each result. With ON_ERROR_MISSING, an error reaching
                // this point goes to RxJava's global error handler as
                // OnErrorNotImplementedException.
                Disposable subscription = observeOn.doOnLifecycle(action, disposeHandler).subscribe(
                        new SuccessHandler(this, correlationId, entity, forceDownload),
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer());

                // Stored under the correlation id so cancel can dispose this chain later.
                subscriptions.put(correlationId, subscription);
                return;
            }

            decodeString('\0', 19, 271).intern();
            // When the policy refuses, the id is cleared and media state 0 is written, so the row
            // is treated as finished.
            pendingMessages.remove(correlationId);
            AppLogger.LogWriter.write(0, BIPLogSeverity.INFO, TAG, decodeString('\uad52', 31, 290).intern() + correlationId, null);
            updateState(correlationId, 0);
        }

    }

    /**
     * Stops every kind of work for one id in turn: the presenter's upload, any tracked
     * compression, the pending mark, then the request subscription. Each step does nothing if the
     * id is unknown to it.
     */
    @Override
    public final void cancel(String correlationId)
    {

        FileTransferPresenter ftp = lazyFileTransferPresenter.get();
        ftp.cancelUpload(correlationId);

        // entries can be null before anything has been tracked, so it is checked before looking up
        // the id.
        if (pendingUploads.entries != null && pendingUploads.entries.containsKey(correlationId))
        {
            pendingUploads.release(correlationId);
            AppLogger.LogWriter.write(0, BIPLogSeverity.INFO,
                    decodeString('\0', 14, 29).intern(), decodeString('\0', 35, 488).intern() + correlationId, null);
        }

        decodeString('\0', 13, 759).intern();
        pendingMessages.remove(correlationId);

        Disposable subscription = subscriptions.get(correlationId);

        if (subscription != null)
        {
            subscription.dispose();
            subscriptions.remove(correlationId);
        }

    }

    /**
     * Writes mediaState into one column of the message's row and logs it. Callers use 8 after
     * failures or incomplete data, and 0 when a message finishes or is refused.
     */
    private void updateState(String message, int mediaState)
    {
        ContentValues values = new ContentValues();
        values.put(decodeString('\u40fd', 11, 748).intern(), mediaState);
        ContentCounter.update(context, message, values);
        AppLogger.LogWriter.write(0, BIPLogSeverity.INFO,
                decodeString('\0', 14, 29).intern(), decodeString('\0', 28, 772).intern() + message + decodeString('\udd8b', 15, 800).intern() + mediaState, null);

    }

    @Override
    public final boolean hasPending()
    {
        // True while at least one id is marked, whether by markPending or by a start that has not
        // finished.
        return pendingMessages.size() > 0;
    }

    /**
     * Disposes every request subscription, clears the presenter's cache and pending map, and then
     * replaces all three local collections with empty ones.
     */
    @Override
    public final void cancelAll()
    {
        final String TAG = decodeString('\0', 14, 29).intern();
        AppLogger.LogWriter.write(0, BIPLogSeverity.INFO,
                TAG, decodeString('\0', 47, 815).intern() + subscriptions.size(), null);
        FileTransferPresenter ftp = lazyFileTransferPresenter.get();
        ftp.cache.clearAll();
        ftp.pendingMap.clear();
        for (Disposable disposable : subscriptions.values())
        {
            disposable.dispose();
        }
        initCollections();
    }

    @Override
    public final void setListener(CallTimer listener)
    {
        this.listener = listener;
    }

    /**
     * The offline handler is told of success for every file type, but only video rows are updated.
     * One column is set to 100, another to the response's getOpenstackUrl(), and two more to 0.
     */
    @Override
    public final void onUploadResponse(UploadResponseBean responseBean, String correlationId, String fileType)
    {
        OfflineMessageHandler.onUploadSucceeded(context, correlationId);

        if (UploadRequestBean.FileType.VIDEO.equalsIgnoreCase(fileType))
        {
            String[] selectionArgs = {decodeString('\u3cad', 7, 631).intern()};

            // This one-column query only checks that the row still exists. If it is gone, the
            // error is logged and nothing is written.
            if (ContentCounter.query(context, correlationId, selectionArgs) == null)
            {
                AppLogger.LogWriter.write(0, BIPLogSeverity.ERROR,
                        decodeString('\0', 14, 29).intern(), decodeString('\u23be', 54, 862).intern() + correlationId + decodeString('\u0f31', 10, 916).intern(), null);
                return;
            }

            ContentValues values = new ContentValues();
            values.put(decodeString('\uaeed', 11, 737).intern(), 100);
            values.put(decodeString('\u87b6', 12, 926).intern(), responseBean.getOpenstackUrl());
            values.put(decodeString('\0', 6, 938).intern(), 0);
            values.put(decodeString('\u40fd', 11, 748).intern(), 0);

            Context appContext = BipApplication.getAppContext();

            ContentCounter.update(appContext, correlationId, values);
        }
    }

    /**
     * The id is removed before startSend is called again with resume false; otherwise the pending
     * guard would refuse it. The freshly read row then decides what, if anything, happens next.
     */
    @Override
    public final void onUploadComplete(final String correlationId)
    {
        pendingMessages.remove(correlationId);
        listener.setActive(pendingMessages.size() > 0);
        startSend(correlationId, false, false, decodeString('\u87d6', 30, 944).intern());
    }

    /**
     * The row gets media state 8. An InterruptedIOException, which includes socket timeouts, skips
     * the offline handler's failure notice.
     */
    @Override
    public final void onUploadError(Throwable throwable, final String correlationId)
    {
        pendingMessages.remove(correlationId);
        listener.setActive(pendingMessages.size() > 0);
        updateState(correlationId, 8);
        if (!(throwable instanceof InterruptedIOException))
        {
            OfflineMessageHandler.onUploadFailed(context, correlationId);

        }
    }

    @Override
    public final void onPause()
    {

    }

    @Override
    public final void onResume()
    {
        // NOP
    }

    /**
     * Posts a non-persistent push-to-talk event only when CallManager reports no call.
     */
    private static void postAudioEvent(MessageEntity entity, boolean forceSkipTone)
    {
        if (!CallManager.isInCall())
        {
            AudioEvent audioEvent = EventBus.getService(AudioEvent.class);
            AudioEventRequest request = new AudioEventRequest();
            request.audio = new MessageAudio(entity);
            request.forceSkipTone = forceSkipTone;
            request.type = AudioEventType.PTT;
            request.persistent = false;
            audioEvent.post(request);
        }
    }

    /**
     * Posts the same event with no in-call check; callers check CallUtils.isBusy() before calling
     * this.
     */
    private static void postAudioEventNow(MessageEntity entity, boolean forceSkipTone)
    {
        AudioEvent audioEvent = EventBus.getService(AudioEvent.class);
        AudioEventRequest request = new AudioEventRequest();
        request.audio = new MessageAudio(entity);
        request.type = AudioEventType.PTT;
        request.forceSkipTone = forceSkipTone;
        request.persistent = false;
        audioEvent.post(request);
    }


    /**
     * Static helper that lets other classes clear an id from the instance's pending set.
     */
    public static void removePending(TaskManagerImp taskManagerImp, String correlationId)
    {
        decodeString('\0', 11, 1290).intern();
        taskManagerImp.pendingMessages.remove(correlationId);

    }

    /**
     * Handles one request-chain result. An error clears the id and stops state 0 from being
     * written. A result with no entity clears the id and returns without updating the listener.
     * Otherwise, the kind decides local cleanup before the shared restart-or-finish steps below.
     */
    public static void handleUploadResult(TaskManagerImp taskManagerImp, String correlationId, MessageEntity messageEntity, boolean resend,
                                          FileTransferPresenter.UploadResult uploadResult)
    {
        final String TAG = decodeString('\0', 14, 29).intern();
        boolean successfullyUpdated = true;

        if (uploadResult.error == null)
        {
            if (uploadResult.entity != null)
            {
                switch (uploadResult.kind)
                {
                    case 1:
                    case 3:
                    case 4:
                        // Kinds 1, 3 and 4 delete the local file at ExtraB, with a prefix
                        // stripped, unless the entity's timed-secret value is above zero.
                        if (uploadResult.entity.getIsSecretWithTime() <= 0)
                        {
                            FileUtils.removeFile(taskManagerImp.context, new File(uploadResult.entity.getExtraB()
                                    .replace(decodeString('\0', 7, 974).intern(), "")), decodeString('\0', 30, 981).intern() + uploadResult.kind);
                        }
                        break;
                    case 0:
                    {

                        // Kind 0 is handled as push-to-talk audio, using the same five-minute and
                        // force rules as startSend, but with forceSkipTone true.
                        MessageEntity msg = uploadResult.entity;

                        if (msg.isGroupPtt())
                        {
                            final long timeLimit = TimeUnit.MINUTES.toMillis(5);

                            if ((System.currentTimeMillis() - msg.getPttRecordDate()) < timeLimit)
                            {
                                AppLogger.LogWriter.write(0, BIPLogSeverity.INFO, TAG, decodeString('\u4b65', 50, 1011).intern() + uploadResult.entity.getPacketId(), null);
                                postAudioEvent(msg, true);
                            }
                            else
                            {
                                AppLogger.LogWriter.write(0, BIPLogSeverity.INFO, TAG, decodeString('\0', 76, 1061).intern() + uploadResult.entity.getPacketId(), null);
                            }
                        }

                        if (msg.isPtt() && ((msg.isForcePtt() || (msg.getPttRecordDate() + pttTimeoutMillis) > System.currentTimeMillis())) && !CallUtils.isBusy() && !msg.isBackupPtt())
                        {
                            postAudioEventNow(msg, true);
                        }
                        else
                        {
                            AppLogger.LogWriter.write(1, BIPLogSeverity.INFO, decodeString('\uf629', 6, 1137).intern(), decodeString('\0', 32, 1143).intern() + uploadResult.entity.getPacketId(), null);
                        }

                        break;
                    }
                    case 6:
                    {
                        // Kind 6 rewrites ExtraB as VideoEditedInfo JSON, using the old ExtraB for
                        // both the original and compressed paths, and saves the row before the
                        // file may be removed. If serialization fails, ExtraB becomes an empty
                        // string.
                        VideoEditedInfo videoEditedInfo = new VideoEditedInfo();
                        videoEditedInfo.originalPath = uploadResult.entity.getExtraB();
                        videoEditedInfo.compressedVideoPath = uploadResult.entity.getExtraB();

                        Gson gson = new Gson();
                        String fileKey = "";

                        try
                        {
                            fileKey = gson.toJson(videoEditedInfo);
                        }
                        catch (Exception e)
                        {
                            // NOP
                        }

                        MessageEntity msg = uploadResult.entity;
                        msg.setExtraB(fileKey);
                        ContentCounter.updateEntity(BipApplication.getAppContext(), msg.getPacketId(), msg);

                        if (uploadResult.entity.getIsSecretWithTime() <= 0)
                        {
                            FileUtils.removeFile(taskManagerImp.context, new File(videoEditedInfo.compressedVideoPath.replace(decodeString('\0', 7, 974).intern(), "")), decodeString('\u0211', 20, 1175).intern());
                        }
                        break;

                    }
                    default:
                        break;
                }

            }
            else
            {
                decodeString('\ude38', 16, 1250).intern();
                taskManagerImp.pendingMessages.remove(correlationId);
                return;
            }
        }
        else
        {
            decodeString('\uf4ba', 19, 1195).intern();
            taskManagerImp.pendingMessages.remove(correlationId);
            successfullyUpdated = false;

        }

        // Delivery state 12 is the only value that counts as not participated.
        boolean isSenderParticipated = messageEntity.getDeliveryState() != 12;

        // Kind 2 restarts with resume true when the delivery state is not 12 or resend is set. For
        // example, state 12 with resend false skips the restart and also skips updateState, going
        // straight to cleanup.
        if (uploadResult.kind == 2)
        {
            if (isSenderParticipated)
            {
                taskManagerImp.startSend(correlationId, false, true, decodeString('\0', 9, 1266).intern());
                return;
            }
            else if (resend)
            {
                taskManagerImp.startSend(correlationId, false, true, decodeString('\0', 9, 1266).intern());
                return;
            }
        }
        else if (successfullyUpdated)
        {
            // successfullyUpdated is false only on the error path, so any other non-2 kind that
            // reaches here marks the row with media state 0.
            taskManagerImp.updateState(correlationId, 0);
        }

        decodeString('\u9603', 15, 1275).intern();
        taskManagerImp.pendingMessages.remove(correlationId);
        // After the final clear, the listener is told whether anything else is still pending.
        taskManagerImp.listener.setActive(taskManagerImp.pendingMessages.size() > 0);
    }

    /**
     * Applies one compression status for a video. STARTED records the in-progress flag, and DONE
     * stores the compressed path and starts the upload. ERROR and SKIP reset the row to media
     * state 8, and neither removes the id from pendingMessages.
     */
    public static void handleCompressResult(TaskManagerImp taskManagerImp, String correlationId, String groupJid, String fileKey, FileTransferPresenter ftp, VideoCompressBean videoCompressBean)
    {
        final String TAG = decodeString('\0', 14, 29).intern();

        switch (videoCompressBean.status)
        {

            case COMPRESS_STARTED:
            {
                ContentValues values = new ContentValues();
                // The in-progress flag is stored as 1 or 0 in one column.
                values.put(decodeString('\0', 19, 523).intern(), videoCompressBean.inProgress ? 1 : 0);
                ContentCounter.update(BipApplication.getAppContext(), correlationId, values);
                AppLogger.LogWriter.write(0, BIPLogSeverity.DEBUG, TAG, decodeString('\u7d24', 31, 542).intern() + videoCompressBean.inProgress + decodeString('\0', 8, 573).intern() + correlationId, null);
                break;
            }

            // A cancelled compression changes nothing, so the id stays pending and stays tracked.
            case COMPRESS_CANCELED:
                break;

            case COMPRESS_DONE:
            {
                AppLogger.LogWriter.write(0, BIPLogSeverity.INFO, TAG, decodeString('\u21ec', 31, 581).intern() + videoCompressBean.sourcePath + decodeString('\u8aaf', 19, 612).intern() + correlationId, null);
                ContentValues values = new ContentValues();
                values.put(decodeString('\0', 19, 523).intern(), 0);
                // The compressed path is merged into the stored VideoEditedInfo JSON only when a
                // file key was given; the in-progress flag is cleared either way.
                if (fileKey != null)
                {
                    Gson gc = new Gson();
                    VideoEditedInfo videoEditedInfo = gc.fromJson(fileKey, VideoEditedInfo.class);
                    videoEditedInfo.compressedVideoPath = videoCompressBean.compressedPath;
                    values.put(decodeString('\u3cad', 7, 631).intern(), gc.toJson(videoEditedInfo));
                }

                Context appContext = BipApplication.getAppContext();

                ContentCounter.update(appContext, correlationId, values);

                if (!TextUtils.isEmpty(videoCompressBean.compressedPath))
                {
                    AppLogger.LogWriter.write(0, BIPLogSeverity.DEBUG, TAG, decodeString('\0', 31, 638).intern() + correlationId + decodeString('\ube56', 10, 669).intern() + videoCompressBean.compressedPath, null);
                    String fileType = UploadRequestBean.FileType.VIDEO;

                    // The compression subscription is released before the upload starts, so cancel
                    // no longer reaches it. From here on, cancel stops the upload through the
                    // presenter.
                    taskManagerImp.pendingUploads.release(correlationId);
                    ftp.upload(fileType, videoCompressBean.compressedPath,
                            correlationId, new UploadRequestBean(null, groupJid, false, false, fileType, correlationId));
                }
                else
                {
                    decodeString('\0', 31, 679).intern();
                    taskManagerImp.pendingMessages.remove(correlationId);
                }
                break;
            }

            // ERROR also notifies the offline handler, then falls through into SKIP's reset of
            // three columns to 0, 0 and 8.
            case COMPRESS_ERROR:
                OfflineMessageHandler.onUploadFailed(taskManagerImp.context, correlationId);
                // falls through

            case COMPRESS_SKIP:
            {
                AppLogger.LogWriter.write(0, BIPLogSeverity.INFO, TAG, decodeString('\0', 21, 710).intern() + videoCompressBean.status + decodeString('\u39c8', 6, 731).intern() + correlationId, null);

                ContentValues cv1 = new ContentValues();
                cv1.put(decodeString('\uaeed', 11, 737).intern(), 0);
                cv1.put(decodeString('\0', 19, 523).intern(), 0);
                cv1.put(decodeString('\u40fd', 11, 748).intern(), 8);

                Context appContext = BipApplication.getAppContext();

                ContentCounter.update(appContext, correlationId, cv1);

                break;
            }

            default:
                break;

        }
    }

    /**
     * Clears the id, logs with the throwable attached, and stores media state 8 through
     * ContentCounter.updateMediaState.
     */
    public static void handleError(TaskManagerImp taskManagerImp, String correlationId, Throwable throwable)
    {
        final String TAG = decodeString('\0', 14, 29).intern();
        taskManagerImp.pendingMessages.remove(correlationId);
        AppLogger.LogWriter.write(0, BIPLogSeverity.ERROR,
                TAG, decodeString('\ucd4b', 36, 1214).intern() + correlationId, throwable);
        ContentCounter.updateMediaState(taskManagerImp.context, correlationId, 8);
    }

    // Decodes an obfuscated string from the encoded character table.
    private static String decodeString(char key, int length, int offset)
    {
        // Each output char is the table char at offset plus index, XORed with index times
        // decodeKey and with key. The long result is cast to char, keeping the low 16 bits; at
        // index 0 only key applies. offset plus length must not exceed 1356.
        char[] chars = new char[length];
        for (int index = 0; index < length; index++)
        {
            chars[index] = (char) (encodedChars[offset + index] ^ index * decodeKey ^ key);
        }
        return new String(chars);
    }

    /**
     * Fills the 1356-entry table by viewing the string's ISO-8859-1 bytes as big-endian UTF-16
     * chars, two bytes each. The buffer must therefore supply 2712 bytes, or get throws
     * BufferUnderflowException.
     */
    static void initEncodedChars()
    {
        try
        {
            char[] chars = new char[1356];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1356);
            encodedChars = chars;
            decodeKey = 3002039515664246782L;
        }
        catch (UnsupportedEncodingException e)
        {
            // ISO-8859-1 support is required on every Java platform, so this catch exists only to
            // satisfy the checked exception.
            throw new IllegalStateException(e);
        }
    }


}
