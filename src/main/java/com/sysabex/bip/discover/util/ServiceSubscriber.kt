package com.sysabex.bip.discover.util

import android.content.Context
import com.sysabex.bip.ui.chat.ChatHelper
import com.sysabex.data.discover.ServiceEntity
import io.reactivex.functions.Consumer

/**
 * Opens a fetched service for the user: its chat, titled [alias] (the service's stored name when the alias is empty).
 * [origin] tells where the open came from (1: a call-history row's info).
 */
class ServiceSubscriber(private val context: Context, private val alias: String, val origin: Int) : Consumer<ServiceEntity> {
    override fun accept(service: ServiceEntity) {
        val title = alias.ifEmpty { service.name.orEmpty() }
        context.startActivity(ChatHelper.createIntent(context, service.servicejid).putExtra(ChatHelper.EXTRA_WITH_ALIAS, title))
    }
}
