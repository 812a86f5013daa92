package com.sysabex.bip.tunnel.service.impl

import android.content.Context
import com.sysabex.bip.battery.BatteryOptimizationManager
import com.sysabex.bip.battery.BatteryOptimizer
import com.sysabex.bip.battery.impl.CanRequestBatteryOptimization
import com.sysabex.bip.tunnel.manager.impl.TunnelManagerImpl
import com.sysabex.data.channel.NotificationChannelDataSource
import com.sysabex.tunnel.entity.TunnelState
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

/**
 * Keeps the paired web client told of the app's battery optimization: each time the tunnel comes up, the last
 * state is sent again (BatteryStateResender) and, while the app is still battery-optimized, the user is warned
 * and the state checked (BatteryOptimizationPopupShower); a changed state not sent yet goes to the web client
 * (BatteryStateSender).
 */
class WebTunnelBatteryServiceImpl(
    val context: Context,
    val connectionManager: TunnelManagerImpl,
    val settings: BatteryOptimizer,
    val channelDataSource: NotificationChannelDataSource,
) : BatteryOptimizationManager.Listener {
    private val states = PublishSubject.create<BatteryOptimizationManager.BatteryOptimizationState>()

    fun start(): Disposable {
        val established = connectionManager.states.distinctUntilChanged().filter { it == TunnelState.CONNECTION_ESTABLISHED }
        return CompositeDisposable(
            states.filter { BatteryStateWasChanged(it) }.map { BatteryStateMixpanelStatus(it) }
                .filter { PendingBatteryStateFilter(this)(it) }.subscribe { BatteryStateSender(this)(it) },
            established.subscribe { BatteryStateResender(this)(it) },
            established.map { settings.isAppWhiteListed() }.filter { CanRequestBatteryOptimization(it) }
                .subscribe { BatteryOptimizationPopupShower(this, settings)(it) },
        )
    }

    override fun onBatteryOptimizationState(state: BatteryOptimizationManager.BatteryOptimizationState) = states.onNext(state)
}
