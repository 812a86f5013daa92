package common

import com.sysabex.bip.xmpp.client.MessagingPresenter
import io.reactivex.Observable
import io.reactivex.functions.Function
import o.SocialSearchHelper
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.util.StringUtils

/**
 * Asks the messaging server to make a social group once the connection is up: a set IQ
 * `<create xmlns="tims:xmpp:social" name category region lang description avatar/>`; the answer names the group.
 */
class CreateSocialGroupFunction(
    private val presenter: MessagingPresenter,
    private val name: String,
    private val categoryId: Int,
    private val regionCode: String,
    private val language: String,
    private val description: String,
    private val photoUrl: String?
) : Function<Any, Observable<Any>> {

    override fun apply(connectionState: Any): Observable<Any> {
        val iq = object : IQ() {
            init {
                type = Type.SET
            }

            override fun getChildElementXML(): CharSequence =
                "<create xmlns=\"${SocialSearchHelper.NAMESPACE}\" name=\"${esc(name)}\" category=\"$categoryId\"" +
                    " region=\"${esc(regionCode)}\" lang=\"${esc(language)}\" description=\"${esc(description)}\"" +
                    " avatar=\"${esc(photoUrl ?: "")}\"/>"
        }
        @Suppress("UNCHECKED_CAST")
        return presenter.sendIq(iq) as Observable<Any>
    }

    private fun esc(text: String) = StringUtils.escapeForXML(text).toString()
}
