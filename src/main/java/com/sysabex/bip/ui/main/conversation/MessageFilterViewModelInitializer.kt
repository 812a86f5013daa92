/*
 * Builds a MessageFilterViewModel from CreationExtras. It derives the SavedStateHandle from the
 * extras and passes it to the assisted factory.
 */
package com.sysabex.bip.ui.main.conversation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras

internal class MessageFilterViewModelInitializer(
  private val assistedFactory: MessageFilterFactory,
) : Function1<CreationExtras, MessageFilterViewModel> {
  public override fun invoke(initializer: CreationExtras): MessageFilterViewModel {
    val handle: SavedStateHandle = initializer.createSavedStateHandle()
    return assistedFactory.create(handle)
  }
}
