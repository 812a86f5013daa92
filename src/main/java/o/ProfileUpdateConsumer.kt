package o

import com.sysabex.bip.xmpp.client.MessagingPresenter
import io.reactivex.functions.Consumer

/** Keeps the nickname the server read back as the user's social nickname. */
class ProfileUpdateConsumer(@Suppress("unused") private val presenter: MessagingPresenter) : Consumer<String> {
    override fun accept(nickname: String) = SocialUser.setNickname(nickname)
}
