/*
 * Runs a per-message countdown as a started Android service: a start command carrying a packet_id
 * creates a fresh subject for that packet, announces the packet on the enabled-counter subject,
 * then works out the total count through threadExecutorSchedulers. A count of -1 finishes the
 * message at once. Any other count drives a one-second countdown through CountdownUpdater and
 * finishes the message when the time runs out. The outer and countdown subscriptions are held in
 * one lazily created CompositeDisposable, which onDestroy disposes after clearing the
 * DisposableManager.
 */
package com.sysabex.secretchat.logic.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.SparseArray
import com.sysabex.secretchat.logic.helpers.SecretMessageHelper
import com.sysabex.secretchat.logic.manager.DisposableManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import util.CountdownUpdater
import common.Logger
import util.PacketSubjects
import io.reactivex.schedulers.Schedulers
import util.threadExecutorSchedulers

class SecretCountdownService : Service() {

    /**
     * Created on first use by addDisposable and left null until then.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * Keyed by start id, so each start's callbacks look up their own packet id even when several
     * starts overlap.
     */
    private val mMessagesPidsArray: SparseArray<String> = SparseArray()
    private val disposableManager: DisposableManager = DisposableManager()
    /**
     * A null disposable is ignored.
     */
    fun addDisposable(d: Disposable?) {
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        d?.let { disposables!!.add(it) }
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {

        Logger.i(TAG, "onStartCommand with startId = $startId")
        if (intent.hasExtra("packet_id")) {

            // A start id that already has a packet keeps its first value.
            if (mMessagesPidsArray.get(startId) == null) {
                mMessagesPidsArray.put(startId, intent.getStringExtra("packet_id"))
            }
            // Replaces any subject already stored for this packet id with a new one.
            PacketSubjects.subjects[mMessagesPidsArray.get(startId)] = PublishSubject.create()
            PacketSubjects.counterEnabledSubject.onNext(mMessagesPidsArray.get(startId))

            // fromCallable emits the single total count and completes, so doOnNext runs once per
            // start.
            addDisposable(threadExecutorSchedulers(Observable.fromCallable { SecretCountdownJob.createTotalCount(this, mMessagesPidsArray.get(startId)) })
                    .doOnNext { secretCount ->
                        val packetId = mMessagesPidsArray.get(startId)
                        // -1 means there is nothing to count down, the message is finished at once
                        if (secretCount == -1) {
                            addDisposable(SecretMessageHelper.finishMessage(packetId).subscribe())
                        } else {
                            // The first step shown is one below the total count.
                            val startedStep = secretCount - 1
                            // The first tick comes after one second, and the time-bounded take
                            // ends the stream after secretCount seconds; for a count of 3, ticks
                            // 0, 1, 2 become steps 2, 1, 0.
                            addDisposable(Observable.interval(1, TimeUnit.SECONDS, Schedulers.computation())
                                    .take(secretCount.toLong(), TimeUnit.SECONDS)
                                    .map { value -> startedStep - value }
                                    .subscribe({ step ->
                                        CountdownUpdater.updateCountdown(step.toInt(), packetId)
                                    }, { t ->
                                        Logger.e(TAG, "error finishMessageCountDownAction for packetId = $packetId", t)
                                        // Errors and completion both drop the packet's entry from
                                        // disposableManager.
                                        disposableManager.removeDisposable(packetId)
                                    }, {
                                        Logger.i(TAG,"finishMessageCountDownAction onComplete for packetId = $packetId")
                                        disposableManager.removeDisposable(packetId)
                                        // On error, finishMessage is resubscribed up to two more
                                        // times before the error is logged.
                                        SecretMessageHelper.finishMessage(packetId).retry(2).subscribe({
                                            Logger.d(TAG, "finishMessageCountDownAction done successfully for packetId = $packetId")
                                        }, { t -> Logger.e(TAG, "finishMessageCountDownAction error for packetId = $packetId", t) }, {})
                                    }))
                        }

                    }
                    .subscribe())
                    }


        // The system will not recreate the service on its own after killing it.
        return START_NOT_STICKY
    }

    /**
     * Returns null, so the service can only be started, not bound.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.log(TAG, "service onDestroy() with cleanSecretDisposable() method call")
        disposableManager.cleanDisposables()
        disposables?.let { if (!it.isDisposed) it.dispose() }
    }

    companion object {

        private const val TAG = "SecretCountdownService"

        const val NO_START_ID = 0
    }

}
