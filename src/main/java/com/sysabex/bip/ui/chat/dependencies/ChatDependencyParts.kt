package com.sysabex.bip.ui.chat.dependencies

import android.content.Context
import common.AnalyticsDependencies
import common.ChatDependencies

/** The chat view model's shared dependencies (BaseChatViewModel's deps) as the SMS and Bluetooth chats take them. */
class ChatCommonDependencies(deps: ChatDependencies) : ChatDependencies(
    deps.messagingPresenter, deps.replyRepository, deps.messageOptionsRepository, deps.messagesUseCase,
    deps.resourceProvider, deps.deletionScheduler, deps.chatAnalytics, deps.chatContextProvider, deps.healthReporter,
    deps.dispatchers, deps.chatEventBus,
) {
    companion object {
        /** The app's own instances (ChatDependencies.create). */
        @JvmStatic
        fun create(context: Context) = ChatCommonDependencies(ChatDependencies.create(context))
    }
}

/** The chat view model's analytics of editing (BaseChatViewModel's analytics) as the SMS and Bluetooth chats take it. */
class ChatEditMessageDependencies(analytics: AnalyticsDependencies) : AnalyticsDependencies(analytics.editAnalytics) {
    companion object {
        @JvmStatic
        fun create(context: Context) = ChatEditMessageDependencies(AnalyticsDependencies.create(context))
    }
}
