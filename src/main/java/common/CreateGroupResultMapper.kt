package common

import com.sysabex.bip.ui.social.SocialRepository
import com.sysabex.bip.xmpp.client.MessagingPresenter
import io.reactivex.Observable
import io.reactivex.functions.Function
import org.jivesoftware.smack.packet.IQ

/** The made social group's JID from the server's answer (its `<group id=".."/>`); an answer without one fails. */
class CreateGroupResultMapper(
    @Suppress("unused") private val presenter: MessagingPresenter,
    @Suppress("unused") private val categoryId: Int
) : Function<Any, Observable<String>> {

    override fun apply(answer: Any): Observable<String> {
        val group = SocialRepository.parseGroups((answer as IQ).childElementXML?.toString() ?: "")
            .firstOrNull() as? shared.SocialItem.Group
            ?: return Observable.error(IllegalStateException("the server named no social group"))
        return Observable.just(group.id)
    }
}
