package com.sysabex.bip.di

import com.sysabex.bip.ui.main.conversation.ConversationsUIHelper
import com.sysabex.bip.ui.main.conversation.ServicesFragment

/**
 * The application graph under the name most screens cast it to (o.AppComponent, the one the
 * application makes, is one). Written minimally for P05: only the members its files call.
 */
interface AppComponent4 : AppComponent {

    /** One row painter for every conversation list (chats, search, call history search). */
    fun conversationsUIHelper(): ConversationsUIHelper

    /** The services page takes nothing from the graph yet. */
    fun inject(fragment: ServicesFragment) {
    }
}
