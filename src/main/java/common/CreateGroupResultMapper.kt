package common

import com.sysabex.bip.ui.social.SocialRepository
import com.sysabex.bip.xmpp.client.MessagingPresenter
import io.reactivex.Observable
import io.reactivex.functions.Function
import org.jivesoftware.smack.packet.IQ

/** The made social group's JID from the server's answer (its `<group id=".."/>`); an answer without one fails. */
class CreateGroupResultMapper(
    @Suppress("unused") private val presenter: MessagingPresenter,
    private val categoryId: Int
) : Function<Any, Observable<String>> {

    override fun apply(answer: Any): Observable<String> {
        val group = SocialRepository.parseGroups((answer as IQ).childElementXML?.toString() ?: "")
            .firstOrNull() as? shared.SocialItem.Group
            ?: return Observable.error(IllegalStateException("the server named no social group"))
        // the maker has joined the group and is its admin; the app knows it as a social group from now on
        o.SocialGroupHelper.groups[group.id] = com.sysabex.entities.Sql.BaseInfoEntity.Social(
            socialGroupJid = group.id, socialGroupName = group.name, category = categoryId,
            isJoined = true, isAdmin = true, isJoinedOnce = true)
        return Observable.just(group.id)
    }
}
