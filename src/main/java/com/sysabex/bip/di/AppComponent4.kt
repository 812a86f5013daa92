package com.sysabex.bip.di

import android.content.Context
import com.sysabex.bip.carrier.CarrierManager
import com.sysabex.bip.ui.main.conversation.ConversationsUIHelper
import com.sysabex.bip.ui.main.conversation.ServicesFragment
import com.sysabex.bip.voip.CloseNet2AppManager
import javax.inject.Provider

/**
 * The application graph under the name most screens and receivers cast it to: the base graph (what the passcode
 * screen reads) plus the carrier managers the SIM and data-subscription receivers take, and the one row painter
 * of the conversation lists.
 */
open class AppComponent4(context: Context, base: o.AppComponent) : o.AppComponent by base {
    private val appContext = context.applicationContext

    @JvmField
    val udmManagerProvider: Provider<CarrierManager> = Provider { CarrierManager(appContext) }

    @JvmField
    val closeNet2AppManagerProvider: Provider<CloseNet2AppManager> = Provider { CloseNet2AppManager() }

    private val conversationsUIHelper by lazy { ConversationsUIHelper(appContext) }

    /** One row painter for every conversation list (chats, search, call history search). */
    fun conversationsUIHelper(): ConversationsUIHelper = conversationsUIHelper

    /** The services page takes nothing from the graph yet. */
    fun inject(fragment: ServicesFragment) {
    }
}
