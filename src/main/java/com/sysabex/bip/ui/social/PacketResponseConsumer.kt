/*
 * Handles each response it is given by logging an event that carries the enabled flag, then
 * showing a generic error toast only when the response is an ErrorPacket with non-empty error
 * text. An exception while checking is logged and ends in the same toast. The event name, its key
 * and the log strings all come from decodeString.
 */
package com.sysabex.bip.ui.social

import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.biputil.BIPLogSeverity
import com.sysabex.bip.logger.AppLogger
import o.AudioDeviceHelper
import io.reactivex.functions.Consumer
import o.ErrorPacket
import o.KeyValue
import o.ToastUtil
import org.jivesoftware.smack.packet.Packet

/**
 * Reports the response as an event and shows a generic error
 * when the response packet carries an error text.
 */
internal class PacketResponseConsumer<T>(private val activity: SocialInfoActivity, private val enabled: Boolean) : Consumer<T> {

    companion object {
        private const val DECODE_KEY = 3870252976067280149L
    }

    override fun accept(response: T) {
        // The cast runs before the try block, so a response that is not a Packet throws out of
        // accept instead of reaching the catch.
        val packet = response as Packet?
        val appContext = BipApplication.getAppContext()
        val eventName = (decodeString(charArrayOf()) as java.lang.String).intern()
        val args = arrayOf(KeyValue((decodeString(charArrayOf()) as java.lang.String).intern(), enabled))
        AudioDeviceHelper.logEvent(appContext, eventName, args)
        try {
            if (packet !is ErrorPacket) {
                return
            }
            val errorText: CharSequence? = packet.errorText
            if (errorText == null || errorText.length == 0) {
                return
            }
            ToastUtil.show(activity.getString(R.string.errorGeneric), 0)
        } catch (e: Exception) {
            AppLogger.instance.log(0, BIPLogSeverity.ERROR, (decodeString(charArrayOf()) as java.lang.String).intern(), (decodeString(charArrayOf()) as java.lang.String).intern(), e)
            ToastUtil.show(activity.getString(R.string.errorGeneric), 0)
        }
    }

    // The first char is the seed; every following char is xor-ed with its index times the seed and the key.
    private fun decodeString(encoded: CharArray): String {
        val c = encoded[0]
        // The result is one char shorter than the input because the seed char is not copied to the
        // output.
        val str = CharArray(encoded.size - 1)
        var length = 1

        while (length < encoded.size) {
            // The Long result is cut to an Int and then to a Char, so only its low 16 bits
            // survive.
            str[length - 1] = ((encoded[length].toInt() xor length * c.toInt()).toLong() xor DECODE_KEY).toInt().toChar()
            length++
        }

        return String(str)
    }

}
