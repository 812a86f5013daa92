package com.sysabex.bip.di

import com.sysabex.bip.ui.main.conversation.ConversationsUIHelper
import com.sysabex.bip.ui.main.conversation.ServicesFragment
import core.AppModule

/**
 * The application graph under the name most screens cast it to (o.AppComponent, the one the
 * application makes, is one). Written minimally for P05: only the members its files call.
 */
open class AppComponent4(appModule: AppModule) : AppComponent(appModule) {

    private val conversationsUIHelper by lazy { ConversationsUIHelper(appModule.application) }

    /** One row painter for every conversation list (chats, search, call history search). */
    fun conversationsUIHelper(): ConversationsUIHelper = conversationsUIHelper

    /** The services page takes nothing from the graph yet. */
    fun inject(fragment: ServicesFragment) {
    }
}
