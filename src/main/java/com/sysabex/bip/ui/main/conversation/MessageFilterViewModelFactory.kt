package com.sysabex.bip.ui.main.conversation

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder

/** The ViewModelProvider factory of the message filter: the view model is made by the graph's MessageFilterFactory. */
object MessageFilterViewModelFactory {
    @JvmStatic
    fun create(assistedFactory: MessageFilterFactory): ViewModelProvider.Factory =
        InitializerViewModelFactoryBuilder().apply {
            addInitializer(MessageFilterViewModel::class, MessageFilterViewModelInitializer(assistedFactory))
        }.build()
}
