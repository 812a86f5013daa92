package common

import com.sysabex.bip.logger.AppLogger

/** Logs a message that ends with a JID. */
object JidLogger {
    @JvmStatic
    fun log(message: StringBuilder, jid: String, tag: String) = AppLogger.log(tag, message.append(jid).toString())
}
