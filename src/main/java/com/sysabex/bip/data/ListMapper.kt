package com.sysabex.bip.data

import com.sysabex.bip.BipApplication
import com.sysabex.bip.xmpp.client.MessagingPresenter
import io.reactivex.functions.Function

/** Case 2: the picked contacts (items) become members of the room the value names, one request each; gives the items. */
class ListMapper(private val items: List<*>, private val id: Int) : Function<Any, Any> {
    override fun apply(value: Any): Any {
        val presenter = BipApplication.instance.messagingPresenter.get() as MessagingPresenter
        items.forEach { presenter.groupChatManager.changeMember(value as String, it as String, "member").blockingFirst() }
        return items
    }
}
