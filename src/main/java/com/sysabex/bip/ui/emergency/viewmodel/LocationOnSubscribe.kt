package com.sysabex.bip.ui.emergency.viewmodel

import com.sysabex.bip.ui.emergency.location.IEmergencyLocationManager
import com.sysabex.bip.ui.emergency.location.ParticleLayout
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/** Asks the view model's location source for the next location and emits it as the messages' location model. */
class LocationOnSubscribe(private val viewModel: EmergencyViewModel) : ObservableOnSubscribe<ParticleLayout> {
    override fun subscribe(emitter: ObservableEmitter<ParticleLayout>) {
        viewModel.locationManager.requestLocation(IEmergencyLocationManager.LocationListener { info ->
            if (!emitter.isDisposed) {
                emitter.onNext(ParticleLayout(info.latitude, info.longitude, info.title, info.address))
            }
        })
    }
}
