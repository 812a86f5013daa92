/*
 * Runs the end-to-end encryption retry flow. It sends retry requests to peers for messages this
 * client could not decrypt, and retry replies to peers that asked for a message again. Incoming
 * peer requests are stored through the retry DAO and pushed into retrySubject. That pipeline
 * batches them, groups them by sender and re-sends each stored message. Outgoing requests go
 * through requestSubject to sendRetryRequestNow. retryTable holds in-flight operations so the same
 * message and type are not sent twice. senderCallback's success and failure callbacks clear or
 * finalize those entries.
 */
package com.sysabex.bip.xmpp.client.smack

import android.view.View

import com.sysabex.bip.BipApplication
import com.sysabex.bip.e2e.KeysStoreDatabase
import com.sysabex.bip.e2e.SessionManagerImpl
import com.sysabex.bip.ui.TimsUserPickerActivity
import com.sysabex.bip.utils.ConnectionState
import com.sysabex.bip.xmpp.client.MessagingPresenter

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.observables.GroupedObservable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import o.ChatMessage
import core.DeliveryStateUpdater
import core.E2EStore
import com.sysabex.data.util.JidUtils
import com.sysabex.bip.e2e.KeyBundleManager
import common.Logger
import o.PacketSender
import core.RetryExtension
import com.sysabex.bip.e2e.RetryRequestEntity
import core.RxBuffers

import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest

class RetryFailedMessageManager(
        private val messagingPresenter: MessagingPresenter) {

    @Inject
    lateinit var sessionManager: SessionManagerImpl

    @Inject
    lateinit var keyBundleManager: KeyBundleManager

    @Inject
    lateinit var store: E2EStore

    data class RetryRequest(
            val originalMessagePid: String,
            val toJid: String,
            val messageContext: Int)

    /**
     * One in-flight send: what kind it is and which original message pid it refers to. Data-class
     * equality on both fields is what containsOperation uses to detect duplicates.
     */
    data class Operation(
            val type: OperationType,
            val originalMessagePid: String)

    sealed class OperationType {
        object MessageType : OperationType()
        object ReplyType : OperationType()
    }

    /**
     * Forwards every click to the picker activity given at construction. The private no-arg
     * constructor leaves picker uninitialized, so only the public constructor yields a usable
     * listener.
     */
    class PickerClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            picker.`_lambda$onCreate$0$com_sysabex_bip_ui_TimsUserPickerActivity`(v)
        }

        private lateinit var picker: TimsUserPickerActivity

        private constructor()

        constructor(picker: TimsUserPickerActivity) {
            this.picker = picker
        }
    }

    /**
     * Shared sender callback for both retry requests and retry replies. It uses customTag to find
     * the matching retryTable entry.
     */
    private val senderCallback = object : PacketSender {
        override fun onSendFailed(e: Throwable,
                                  packetId: String,
                                  companionJid: String,
                                  customTag: String) {
            // A failure for a tag with no entry is not logged, but the tag is still removed below.
            val operation = retryTable[customTag]
            operation?.let {
                val messageStr: String = when (operation.type) {
                    RetryFailedMessageManager.OperationType.MessageType ->
                        "Retry message request $customTag for message with id ${operation.originalMessagePid} failed"
                    RetryFailedMessageManager.OperationType.ReplyType ->
                        "Retry reply failed for message ${operation.originalMessagePid}"
                }
                Logger.warn(RetryFailedMessageManager.TAG, messageStr + " " + e.message)
            }
            retryTable.remove(customTag)
        }

        // Failed sends are never resent here; the failure path above only logs and drops the
        // entry.
        override fun shouldResend(e: Throwable, packetId: String, companionJid: String): Single<*> {
            return Single.just(false)
        }

        override fun onSendSuccess(packetId: String,
                                   companionJid: String,
                                   customTag: String) {
            retryTable[customTag]?.let {
                when (it.type) {
                    // A sent request leaves the in-flight table, and the original message's
                    // delivery state is updated.
                    RetryFailedMessageManager.OperationType.MessageType -> {
                        retryTable.remove(customTag)
                        markRetrySent(it)
                    }
                    is RetryFailedMessageManager.OperationType.ReplyType -> {
                        removeRetryRequest(it.originalMessagePid)
                    }
                }
            }
        }
    }

    private val retrySubject = PublishSubject.create<Pair<String, String>>()     // Pair<messagePid, fromJid>
    private val requestSubject = PublishSubject.create<RetryRequest>()
    /**
     * Opens the keys store database only on first DAO use.
     */
    private val retryDaoLazy = lazy { KeysStoreDatabase.getInstance(BipApplication.getAppContext()).retryDao() }
    /**
     * In-flight operations keyed by tag. It is concurrent because send callbacks and the
     * io-scheduler pipelines can touch it from different threads.
     */
    val retryTable = ConcurrentHashMap<String, Operation>() // key: customTag

    /**
     * Injection must happen first because the lateinit fields are used by the pipelines' work.
     * Both subjects get their subscribers here, so PublishSubject does not drop early emissions
     * for lack of a subscriber.
     */
    init {
        BipApplication.getInstance().getAppComponent().inject(this)
        initRetryPipeline()
        initRequestPipeline()
    }

    companion object {
        private const val TAG = "RetryFailedManager"

        // Invoked once the keys bundle has been sent; only logs the event
        @JvmStatic
        fun startRetries() {
            logKeysBundleSent()
        }

        private fun logKeysBundleSent() {
            Logger.info("E2ERetry", "Keys bundle sent, sending retry requests")
        }

    }


    /**
     * Batches incoming peer requests with RxBuffers.bufferWithin and drops empty batches. Each
     * batch is regrouped by fromJid and flattened back into single pairs on the io scheduler. For
     * example, the batch [(a,j1),(b,j2),(c,j1)] becomes groups j1:[a,c] and j2:[b], and a, c and b
     * are then processed one by one.
     */
    private fun initRetryPipeline() {

        RxBuffers.bufferWithin(
                retrySubject
                        .doOnNext { logRetryRunning(it) },
                TimeUnit.SECONDS)

                .filter { it.hasPendingItems() }

                .flatMap { it.toRetrySources() }

                .flatMap { it.toGroupSource() }

                .observeOn(Schedulers.io())

                .flatMapIterable { it.asPairIterable() }

                .flatMapSingle { createRetrySingle(it) }

                .subscribe { logRetryFinished(it) }
    }

    private fun logRetryFinished(it: String?) {
        Logger.info(TAG, "Retry processing finished for $it")
    }

    /**
     * Each request runs as its own Completable whose errors are swallowed, so one failure does not
     * end the subscription on requestSubject.
     */
    private fun initRequestPipeline() {
        requestSubject
                .doOnNext { logRequestPosted(it) }
                .flatMapCompletable { createRetryCompletable(it) }
                .subscribe()
    }

    private fun logRequestPosted(it: RetryRequest) {
        Logger.info("E2ERetry", "Retry request $it posted for sending")
    }

    /**
     * userNumber is the requester's JID. When the message is gone locally, the stored request is
     * deleted, since it can never be answered.
     */
    private fun processRetryRequest(s: String, userNumber: String) {
        Logger.info("E2ERetry", "processRetryRequestFor for " + s)
        val message = messagingPresenter.messageRepository.getMessageDao().findByPacketId(s)
        if (message == null) {
            Logger.info("E2ERetry", "Can't retry " + s + " - no message on the client")
            removeRetryRequest(s)
            return
        }
        // Records the message date as the retry date for the requester's localpart; this is
        // skipped when the JID has no parsable localpart.
        JidUtils.parseLocalpart(userNumber)
                ?.let { message?.let { msg -> store.updateRetryDate(it, msg.getDate()) } }
        sendRetryReply(message)
    }

    private fun sendRetryReply(message: ChatMessage) {
        Logger.info("E2ERetry", "Send retry reply for " + message.getPacketId())
        messagingPresenter.messageSender.sendRetryReply(message)
    }

    /**
     * Re-sends a stored message as a retry reply. The stanza gets a fresh packet id, and the
     * original pid travels in a RetryExtension flagged false. If a reply for this pid is already
     * tracked, nothing is sent.
     */
    fun sendRetryReplyFor(message: Message) {
        Logger.info("E2ERetry", "DO " + "Send retry reply" + " for " + message.getPacketID())
        val messagePid = message.getPacketID()
        val operation = Operation(RetryFailedMessageManager.OperationType.ReplyType, messagePid)
        if (containsOperation(operation)) return
        val retryReplyExtension = RetryExtension(false, messagePid)
        val customTag = Message.nextID()
        message.setPacketID(customTag)
        message.addExtension(retryReplyExtension)
        retryTable.put(messagePid, operation)
        // The readiness Single waits for the first connected state from the presenter and then
        // yields true.
        senderCallback.send(
                { this.getConnectionOf() },
                message,
                messagingPresenter.connectionStateSubject
                        .filter(MessagingPresenter::isConnected)
                        .firstOrError()
                        .map(this::toReadyFlag),
                null,
                messagePid
        )
    }


    /**
     * The stored row deduplicates repeat requests for a pid. While the keys bundle is pending, the
     * row is only stored, and observePendingRetries can emit it later because it reads every
     * stored row.
     */
    fun requestRetry(pid: String, fromJid: String) {
        if (!hasRetryRequest(pid)) {
            Logger.info("E2ERetry", "Retry request received for $pid, saving in requests table")
            getRetryDao().insert(RetryRequestEntity(pid, fromJid))
            if (!keyBundleManager.isKeysBundlePending()) {
                emitRetryRequest(pid, fromJid)
            }
        } else {
            Logger.info("E2ERetry", "Retry request received for $pid, already in retry table")
        }
    }

    private fun emitRetryRequest(messagePid: String, fromJid: String) {
        retrySubject.onNext(Pair(messagePid, fromJid))
    }

    fun removeRetryRequest(originalMessagePid: String) {
        Logger.info("E2ERetry", "Removing request for " + originalMessagePid + " from the table")
        getRetryDao().deleteByPid(originalMessagePid)
    }

    /**
     * The log text names state 14 as DS_DECRYPTION_FAIL_SENT.
     */
    fun markRetrySent(operation: Operation) {
        Logger.info(
                "E2ERetry",
                "Retry request sent for ${operation.originalMessagePid}" +
                        " changing delivery state to [DS_DECRYPTION_FAIL_SENT](14)"
        )
        DeliveryStateUpdater.updateDeliveryState(
                messagingPresenter.context,
                operation.originalMessagePid,
                14
        )
    }

    /**
     * Targets the peer's bare JID with the fixed resource, so "user@host/x" becomes
     * "user@host/BipMobileClient". The request is dropped while the keys bundle is pending;
     * observeKeyBundleRetries re-posts decryption-failed messages once the bundle is sent.
     */
    fun postRetryRequest(originalMessagePid: String, toJid: String, messageContext: Int, origin: String) {
        JidUtils.parseBareJid(toJid)?.let {
            val requestTo = it + "/BipMobileClient"

            if (!keyBundleManager.isKeysBundlePending()) {
                Logger.info("E2ERetry", "postRetryRequestFor for $originalMessagePid" + requestTo + " called from $origin")
                requestSubject.onNext(RetryFailedMessageManager.RetryRequest(originalMessagePid, requestTo, messageContext))
            } else
                Logger.info("E2ERetry", "Keys bundle was not sent yet, skipping postRetryRequest for $originalMessagePid" + toJid + " called from $origin")

        } ?: Logger.warn("E2ERetry", "Can't parse bare jid from " + toJid)
    }

    private fun sendRetryRequest(request: RetryRequest) {
        sendRetryRequestNow(request.originalMessagePid, request.toJid, request.messageContext)
    }

    /**
     * Only messages with context 0 get a request, and an already tracked request for this pid is
     * skipped. The stanza carries RetryExtension(true, pid) plus a delivery receipt request.
     */
    private fun sendRetryRequestNow(pid: String, toJid: String, messageContext: Int) {
        Logger.info("E2ERetry", "Send retry request for " + pid + toJid)
        val operation = Operation(RetryFailedMessageManager.OperationType.MessageType, pid)
        if (messageContext != 0) return
        if (containsOperation(operation)) return
        val message = Message(toJid)
        message.addExtension(RetryExtension(true, pid))
        message.addExtension(DeliveryReceiptRequest())
        senderCallback.send(
                { this.getConnectionFor() },
                message,
                messagingPresenter.connectionStateSubject
                        .filter(MessagingPresenter::isConnected)
                        .firstOrError()
                        .map { isConnectionReady(it) },
                null,
                pid
        )
        // The operation is recorded after send is called.
        retryTable.put(pid, operation)
    }

    /**
     * Returns true for any state; the upstream filter has already kept only connected states.
     */
    private fun isConnectionReady(connectionState: ConnectionState): Boolean {
        return true
    }

    private fun getConnectionFor() = messagingPresenter.connection

    /**
     * Linear scan over all values, because the table is keyed by tag but duplicates are judged by
     * type and pid.
     */
    private fun containsOperation(operation: Operation): Boolean {
        for ((_, value) in retryTable) {
            if (value == operation) return true
        }
        return false
    }

    fun hasRetryRequest(pid: String): Boolean {
        return getRetryDao().countByPid(pid) > 0
    }

    fun clearRetries() {
        getRetryDao().deleteAll()
    }

    /**
     * Defers the DAO read until subscription and runs it on the io scheduler. Each stored request
     * not already tracked as a reply is emitted into retrySubject. Nothing happens unless the
     * caller subscribes.
     */
    fun observePendingRetries(): Observable<*> {
        return Observable.defer { getPendingOperations() }
                .subscribeOn(Schedulers.io())
                .map(this::toPidPair)
                .filter { isNotTracked(it) }
                .map { emitPid(it) }
    }

    /**
     * For each distinct bundle state after the keys bundle is sent, loads every decryption-failed
     * message, whatever the state is. Each one not already tracked as a request is re-posted.
     */
    fun observeKeyBundleRetries(): Observable<*> {
        return keyBundleManager.afterKeysBundleSent()
                .observeOn(Schedulers.io())
                .distinctUntilChanged()
                .doOnNext { startRetries() }
                .flatMapIterable { getPendingMessages(it) }
                .filter(this::isMessagePending)
                .map(this::retryPendingMessage)
    }

    private fun getRetryDao() = retryDaoLazy.value

    private fun logRetryRunning(pair: Pair<String, String>) {
        Logger.info("E2ERetry", "Retry for ${pair.first} running")
    }

    /**
     * Lets the retry pipeline skip empty buffers.
     */
    private fun List<Pair<String, String>>.hasPendingItems() = !isEmpty()

    private fun List<Pair<String, String>>.toRetrySources(): ObservableSource<GroupedObservable<String, Pair<String, String>>> {
        return Observable.fromIterable(this)
                .groupBy { it.second }
    }

    private fun GroupedObservable<String, Pair<String, String>>.toGroupSource(): ObservableSource<List<Pair<String, String>>> {
        return toList().toObservable()
    }

    private fun List<Pair<String, String>>.asPairIterable(): Iterable<Pair<String, String>>
            = this@asPairIterable

    /**
     * Errors are logged and mapped back to the pid, so one bad message does not terminate the
     * retry pipeline.
     */
    private fun createRetrySingle(pair: Pair<String, String>): SingleSource<String> {
        return Single.fromCallable {
            processRetryRequest(pair.first, pair.second)
            pair.first
        }.onErrorReturn { e ->
            Logger.error("E2ERetry", "Exception occurred during " +
                    "processing retry pipeline for ${pair.first}", e)
            pair.first
        }
    }

    private fun createRetryCompletable(
            request: RetryRequest): CompletableSource {
        return Completable.fromCallable { dispatchRetryRequest(request) }
                .onErrorComplete { logRetryError(request, it) }
    }

    private fun dispatchRetryRequest(request: RetryRequest) {
        sendRetryRequest(request)
    }

    /**
     * Returning true makes onErrorComplete swallow every error after logging it.
     */
    private fun logRetryError(
            request: RetryRequest,
            throwable: Throwable
    ): Boolean {
        Logger.error("E2ERetry", "Exception occurred " +
                "during processing retry request for $request", throwable)
        return true
    }

    private fun toPidPair(it: RetryRequestEntity) = Pair(it.messagePid, it.fromJid)

    /**
     * Only reply operations are checked, so a pid with an in-flight request is still emitted.
     */
    private fun isNotTracked(pid: Pair<String, String>): Boolean {
        return !containsOperation(Operation(OperationType.ReplyType, pid.first))
    }

    private fun emitPid(pair: Pair<String, String>) {
        retrySubject.onNext(pair)
    }

    private fun getPendingOperations(): ObservableSource<RetryRequestEntity> {
        return Observable.fromIterable(getRetryDao().getAll())
    }

    private fun getPendingMessages(
            state: KeyBundleManager.BundleState?
    ): Iterable<ChatMessage> {
        return messagingPresenter.messageRepository.getMessageDao().getDecryptionFailedMessages()
    }

    private fun isMessagePending(msg: ChatMessage): Boolean {
        val pid = msg.getPacketId()
        return !containsOperation(Operation(OperationType.MessageType, pid))
    }

    /**
     * The origin string appears only in postRetryRequest's logs.
     */
    private fun retryPendingMessage(message: ChatMessage) {
        postRetryRequest(message.getPacketId(), message.getCompanionJid(), message.getContext(), "sendAllPendingRequests")
    }


    private fun getConnectionOf() = messagingPresenter.connection

    private fun toReadyFlag(
            connectionState: ConnectionState) = true


}
