/*
 * Requests an Iris token through the interactor and turns each outcome into an IrisEvent on an
 * unbounded channel read via eventFlow. Each getIrisToken call starts its own collection in
 * viewModelScope, and the force flag comes back as isForceReload.
 */
package com.sysabex.bip.iris.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysabex.bip.iris.domain.GetIrisTokenInteractor
import com.sysabex.bip.iris.domain.IrisTokenRequest
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class IrisViewModel(private val getIrisTokenInteractor: GetIrisTokenInteractor) : ViewModel() {

  private val eventChannel = Channel<IrisEvent>(Channel.UNLIMITED)
  val eventFlow = eventChannel.receiveAsFlow()

  fun getIrisToken(isForceNewToken: Boolean) {
    viewModelScope.launch {
      getIrisTokenInteractor.execute(IrisTokenRequest(isForceNewToken))
        .catch {
          eventChannel.send(
            IrisErrorEvent(it)
          )
        }
        .collect {
          if (it.isSuccess) {
            // A success holding null sends no event.
            it.getOrNull()?.let { irisToken ->
              eventChannel.send(
                IrisTokenReceivedEvent(
                  token = irisToken.token,
                  remainingTime = irisToken.remainingTime,
                  providerTokenId = irisToken.providerTokenId,
                  isForceReload = isForceNewToken
                )
              )
            }
          } else {
            // Only a failure whose message equals "outage" maps to ServiceOutageEvent, and every
            // other failure becomes IrisErrorEvent.
            val outage = it.exceptionOrNull()?.message == "outage"
            if (outage) {
              eventChannel.send(ServiceOutageEvent)
            } else {
              eventChannel.send(
                IrisErrorEvent(it.exceptionOrNull())
              )
            }
          }
        }
    }
  }

}
