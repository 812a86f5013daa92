/*
 * Sends outgoing XMPP messages to a channel through the channel repository and stores channel
 * messages locally, while subclasses handle success and failure. The init block injects three lazy
 * dependencies from the application component, and the methods read them with !!. sendMessage
 * builds a request from the packet, marks each returned ChannelMessage as displayed, and saves it
 * through saveChannelMessages before it calls onMessageSent; errors are logged and reported by
 * packet ID. saveChannelMessages parses each message's XML back into a packet and attaches view
 * count, creation date and submit time extensions. It then passes new packets to the message
 * handler or updates the stored row, and it can save the oldest message as the sync reference.
 */
package com.sysabex.bip.xmpp.client.smack

import android.content.ContentValues
import android.text.TextUtils
import android.view.ViewConfiguration
import com.sysabex.bip.BipApplication
import com.sysabex.bip.xmpp.client.MessagingPresenter
import com.sysabex.entities.channel.response.ChannelMessage
import com.sysabex.entities.channel.response.DisplayedChannelMessage
import dagger.Lazy
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.util.Collections
import javax.inject.Inject
import com.sysabex.data.AppAuth
import common.ChannelPresenter
import o.ChannelSyncInfo
import o.ChannelSyncStore
import o.ChatUtils
import o.CreationDateExtension
import o.CurrentUser
import o.DateParser
import o.DisplayedChannelMessageStore
import common.Logger
import o.MessageStore
import com.sysabex.entities.channel.request.SendMessageChannelRequest
import o.SharedDecodeState
import o.SilentExtension
import o.SubmitTimeExtension
import o.ViewCountExtension
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Packet
import org.jivesoftware.smack.util.PacketParserUtils
import org.xmlpull.v1.XmlPullParser

abstract class ChannelMessageSender {

    @JvmField
    @Inject
    var appAuth: Lazy<AppAuth>? = null

    @JvmField
    @Inject
    var channelPresenter: Lazy<ChannelPresenter>? = null

    @JvmField
    @Inject
    var messagingPresenterLazy: Lazy<MessagingPresenter>? = null

    /**
     * Receives the ID from the returned ChannelMessage, and only after doOnNext has stored it.
     */
    abstract fun onMessageSent(messageId: String)

    /**
     * Receives the outgoing packet's ID when the send fails or when the doOnNext storage step
     * throws.
     */
    abstract fun onMessageFailed(packetId: String?)

    /**
     * Injection runs during construction, so the lazy fields are set before any method of a
     * subclass instance can use them.
     */
    init {
        (BipApplication.getAppContext() as BipApplication).getAppComponent().inject(this)
    }

    fun sendMessage(message: Message) {
        // subscribeOn moves the request and the doOnNext storage to an io thread; there is no
        // observeOn, so both callbacks run on the emitting thread and not on the main thread.
        channelPresenter!!.get().channelRepository.sendMessage(buildSendRequest(message)).doOnNext(Consumer<ChannelMessage> { channelMessage ->
            val displayedChannelMessage = DisplayedChannelMessage(channelMessage.messageId, DateParser.parse(channelMessage.creationDate)!!.toLong(), channelMessage.channelId, CurrentUser.getId())
            val values = DisplayedChannelMessageStore.toContentValues(displayedChannelMessage)
            DisplayedChannelMessageStore.insert(BipApplication.getAppContext(), values)

            // With saveData set to true, this single message becomes the sync reference in
            // ChannelSyncStore.
            saveChannelMessages(Collections.singletonList(channelMessage), true)
        })
                .subscribeOn(Schedulers.io()).subscribe({ channelMessage -> onMessageSent(channelMessage.messageId) }, { throwable ->
                    Logger.error(TAG, decode(((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 32527).toChar(),
                            TextUtils.lastIndexOf("", '0', 0) + 12, TextUtils.lastIndexOf("", '0', 0, 0) + 1).intern(), throwable)
                    onMessageFailed(message.packetID)
                })

    }

    private fun buildSendRequest(message: Message): SendMessageChannelRequest {
        val sendRequest = SendMessageChannelRequest()
        sendRequest.header.setToken(appAuth!!.get().getToken())
        sendRequest.body.setChannelId(ChatUtils.getChannelId(message.to))
        // The body carries the whole packet in its toString XML form.
        sendRequest.body.setMessage(message.toString())
        sendRequest.body.setMessageid(message.packetID)
        // Silent is true exactly when the packet carries a SilentExtension.
        sendRequest.body.setSilent(SilentExtension.from(message) != null)
        return sendRequest
    }

    /**
     * When saveData is false, messages are stored or updated but ChannelSyncStore is left alone.
     * Any exception stops the rest of the batch and is only logged, and messages already processed
     * stay stored.
     */
    fun saveChannelMessages(channelMessages: List<ChannelMessage>, saveData: Boolean) {
        try {
            val channelMessageData = ChannelSyncInfo()
            for (channelMessage in channelMessages) {
                // The string is encoded with the default charset, and InputStreamReader decodes it
                // with that same default charset.
                val stream = ByteArrayInputStream(channelMessage.message.toByteArray(Charset.defaultCharset()))
                val reader = InputStreamReader(stream)
                val parser: XmlPullParser = PacketParserUtils.newXmppParser()
                parser.setInput(reader)
                // next() moves the parser from the document start to the message start tag, which
                // is where parseMessage expects to begin.
                parser.next()
                val message: Packet = PacketParserUtils.parseMessage(parser)

                val viewCountExt = ViewCountExtension()
                viewCountExt.setViewCount(channelMessage.viewCount)
                message.addExtension(viewCountExt)
                // If the creation date is unparsable, this throws and the catch below ends the
                // whole batch.
                val sentTimeLong = DateParser.parse(channelMessage.creationDate)!!.toLong()
                val creationDateExt = CreationDateExtension()
                creationDateExt.setCreationDate(sentTimeLong)
                message.addExtension(creationDateExt)
                // A submit time already present in the payload is kept; one based on the creation
                // date is added only when it is missing.
                val timeExt = SubmitTimeExtension.from(message)
                    ?: SubmitTimeExtension().apply {
                        this.setSubmitTime(sentTimeLong)
                        message.addExtension(this)
                    }

                // A packet ID not found in the store goes through the normal handler as a new
                // message; a known one only has its view count and times refreshed.
                if (MessageStore.find(BipApplication.getAppContext(), message.getPacketID(), null) == null) {
                    messagingPresenterLazy!!.get().messageHandler.handleMessage(message, true)
                } else {
                    val values = ContentValues()
                    values.put("channel_view_count", channelMessage.viewCount)
                    values.put("submit_time", timeExt.getSubmitTime())
                    values.put("date", sentTimeLong)
                    MessageStore.update(BipApplication.getInstance().applicationContext, channelMessage.messageId, values)
                }

                // Track the oldest message of the batch as the sync reference
                if (saveData && (channelMessageData.sentTime > sentTimeLong || channelMessageData.sentTime == 0L)) {
                    // Example: for sent times 500, 300 and 400, the reference takes 500 because
                    // sentTime is still 0, moves to 300, and then stays, since 400 is not smaller.
                    channelMessageData.setJid(ChatUtils.getBareJid(message.from))
                    channelMessageData.setPacketId(message.packetID)
                    channelMessageData.sentTime = sentTimeLong
                    // This records the size of the whole batch, including messages that were only
                    // updated.
                    channelMessageData.setLastFetchedSize(channelMessages.size)
                }
            }
            // Nothing is written for an empty list or when saveData is false, because sentTime
            // then stays 0.
            if (saveData && channelMessageData.sentTime > 0) {
                ChannelSyncStore.save(BipApplication.getAppContext(), channelMessageData)
            }
        } catch (e: Exception) {
            Logger.error(TAG, "saveChannelMessages", e)
        }
    }

    companion object {
        private const val TAG = "ChannelMessageSender"

        private val encodedChars = charArrayOf('\u7f7c', '\u4e8f', '\u1cab', '\ueac4', '\ub8d6', '\u8613', '\u5422', '\u223f', '\uf046',
                '\ube65', '\u8d98')

        private const val DECODE_KEY = -5458620307486920219L

        // Rebuilds an obfuscated string from a slice of the encoded char table
        private fun decode(seed: Char, length: Int, offset: Int): String {
            // The loop counter lives in SharedDecodeState, so the loop holds its lock; each output
            // char is the table char at index plus offset, XORed with index times DECODE_KEY and
            // with the seed, then cut down to a char.
            return synchronized(SharedDecodeState.lock) {
                val chars = CharArray(length)
                // The counter must be reset here because its value is shared and still holds the
                // count from the last call.
                SharedDecodeState.index = 0
                while (SharedDecodeState.index < length) {
                    chars[SharedDecodeState.index] = (encodedChars[SharedDecodeState.index + offset].code.toLong() xor
                            (SharedDecodeState.index * DECODE_KEY) xor seed.code.toLong()).toInt().toChar()
                    SharedDecodeState.index++
                }
                String(chars)
            }
        }
    }
}
