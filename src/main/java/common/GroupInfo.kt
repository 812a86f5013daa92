package common

/** A group as the older participant options dialog knows it: only its members ([Participant]). */
class GroupInfo {
    /** The social groups whose name has [name] (the first page of the social search), as the server answers. */
    fun fetch(name: String): Any {
        val presenter = com.sysabex.bip.BipApplication.instance.messagingPresenter.get() as com.sysabex.bip.xmpp.client.MessagingPresenter
        return o.PacketManager.getInstance().send(presenter.connection, o.SocialSearchHelper.constructPacket(20, 1, name)).blockingFirst()
    }

    /** A group member: its JID, the name shown, its phone-book contact id (-1: not a contact) and whether it is an admin. */
    class Participant(
        @JvmField val jid: String,
        @JvmField val displayName: String?,
        @JvmField val contactId: Long,
        @JvmField val isAdmin: Boolean,
    )
}
