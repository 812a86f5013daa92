/*
 * Applies the user's pick from the send-messages dialog. Choice 1 means only admins, and any other
 * index means all participants. When the pick differs from the activity's stored mode, it builds
 * an admin-mode packet for the group and sends it over the admin sender's connection. The send
 * observable runs a result consumer on each emission, moves onto the IO scheduler and then passes
 * through an activity composer before it is subscribed. Success stores the new mode on the
 * activity, while failure shows a short snackbar and logs an error. The subscription is kept in
 * the activity's composite disposable.
 */
package com.sysabex.bip.ui.social

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.sysabex.bip.xmpp.client.MessagingPresenter
import com.sysabex.biputil.BIPLogSeverity
import io.reactivex.internal.functions.Functions
import o.ActivityComposer
import o.ActivityHost
import o.AdminModePacket
import o.AdminModeSender
import o.AppDialog
import com.sysabex.bip.logger.AppLogger
import io.reactivex.functions.Consumer
import o.ErrorText
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import o.PacketSender
import o.SchedulerComposer
import io.reactivex.schedulers.Schedulers
import org.jivesoftware.smack.packet.Packet

/**
 * Keeps the click listener that opened the dialog so the activity is reached through
 * outer.activity.
 */
class AdminModeChoiceListener(private val outer: AdminModeClickListener) : AppDialog.OnChoiceListener {

    // Shared state and string decoder of the error consumer.
    private object ErrorLogText {
        /**
         * Both counters are stepped modulo 128 on each decode call, and neither value enters the
         * decoded text.
         */
        var stateValue= 0x1
        var stateIndex = 0x0
        private val xorKey = 15841544060181910L

        /**
         * Uses the first char as a seed, so the result is one char shorter than the input. Each
         * later char at position p is XORed with p times the seed code and then with xorKey; for
         * example, with a seed code of 3, the char at position 2 is XORed with 6 before the key.
         */
        fun decode(encoded: CharArray): String {
            val seed = encoded[0]
            val decoded = CharArray(encoded.size - 1)
            stateIndex = ((stateValue + 81) % 128)
            var position = 1
            while (position < encoded.size) {
                // The key XOR is done in Long and cut back through Int to Char, so only the low 16
                // bits of xorKey change the output.
                decoded[position - 1] = ((encoded[position].code xor (position * seed.code)).toLong() xor xorKey).toInt().toChar()
                ++position
            }

            val result = String(decoded)
            stateValue = ((stateIndex + 17) % 128)
            return result
        }
    }

    override fun onChoice(which: Int) {
        // Index 1 is the only-admins item built by AdminModeClickListener; index 0 is all
        // participants.
        val onlyAdmins = which == 1
        // No packet is sent when the chosen mode already matches the stored one.
        if (SocialInfoActivity.isOnlyAdminMode(outer.activity) != onlyAdmins) {
            val presenter = SocialInfoActivity.getMessagingPresenterLazy(outer.activity).get() as MessagingPresenter
            val groupName = SocialInfoActivity.getGroupName(outer.activity)
            val sender = presenter.adminSender
            val packet = AdminModePacket(groupName, onlyAdmins)
            PacketSender.prepare()
            val sent = PacketSender.send(sender.connection.getConnection(), packet as Packet)
            // Built with the sender, group name and chosen mode; attached below as the onNext
            // action of doOnEach, with no-op error, complete and after-terminate actions.
            val resultConsumer = AdminModeSender.ResultConsumer(sender, groupName, onlyAdmins)
            val emptyConsumer = Functions.emptyConsumer<Any>()
            val emptyAction = Functions.EMPTY_ACTION
            val withResult = sent.doOnEach(resultConsumer, emptyConsumer, emptyAction, emptyAction)
            // Applies the IO scheduler composer to the send observable; requireNonNull would throw
            // with "composer is null" for a null transformer.
            val scheduled = Observable.wrap(
                ObjectHelper.requireNonNull(
                    SchedulerComposer<Any>(Schedulers.io()) as ObservableTransformer<Any, Any>,
                    "composer is null"
                ).apply(withResult as Observable<Any>)
            )
            val host = outer.activity as ActivityHost
            // The activity composer is applied after the scheduler composer, so it wraps the
            // already scheduled stream just before subscribe.
            val disposable = Observable.wrap(
                ObjectHelper.requireNonNull(ActivityComposer<Any>(host) as ObservableTransformer<Any, Any>, "composer is null").apply(scheduled)
            )
                .subscribe(
                    object : Consumer<Any> {
                        @Throws(Exception::class)
                        override fun accept(value: Any) {
                            // The stored mode changes only after the send path emits a value, so a
                            // failed send leaves the old flag in place.
                            SocialInfoActivity.setOnlyAdminSendMessages(outer.activity, onlyAdmins)
                        }
                    },
                    object : Consumer<Any> {
                        @Throws(Exception::class)
                        override fun accept(value: Any) {
                            // Errors arrive typed as Any and are cast back to Throwable; the
                            // snackbar is anchored to the view found by the activity's layout id.
                            val e = value as Throwable
                            val view = outer.activity.findViewById<View>(SocialInfoActivity.getLayoutId())
                            Snackbar.make(view, ErrorText.messageOf(e), Snackbar.LENGTH_SHORT).show()
                            val tag = ErrorLogText.decode(charArrayOf()).intern()
                            // The chosen mode is appended to the log message, so the entry records
                            // which setting failed.
                            val message = ErrorLogText.decode(charArrayOf()).intern() + onlyAdmins
                            AppLogger.writer.log(0, BIPLogSeverity.ERROR, tag, message, e)
                            ErrorLogText.stateIndex = ((ErrorLogText.stateValue + 45) % 128)
                        }
                    },
                    Functions.EMPTY_ACTION,
                    Functions.emptyConsumer()
                )
            // Keeps the subscription in the activity's composite disposable alongside its other
            // subscriptions.
            SocialInfoActivity.getCompositeDisposable(outer.activity).add(disposable)
        }
    }
}
