package com.sysabex.bip.voip.callhistory.p2pcalldetail.ui

import android.content.Context
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.callhistory.p2pcalldetail.BlockStateChanged
import com.sysabex.bip.voip.callhistory.p2pcalldetail.P2PCallDetailActions
import com.sysabex.bip.voip.callhistory.p2pcalldetail.P2PCallLog
import com.sysabex.bip.voip.callhistory.p2pcalldetail.P2PDetailAnalytics
import com.sysabex.bip.voip.callhistory.p2pcalldetail.UiEffects
import com.sysabex.bip.voip.callhistory.p2pcalldetail.domain.ChangeBlockStateUseCase
import com.sysabex.bip.voip.callhistory.p2pcalldetail.domain.DeleteCallLogUseCase
import com.sysabex.bip.voip.callhistory.p2pcalldetail.domain.GetP2PCallLogUseCase
import com.sysabex.biputil.AppDispatchers
import kotlinx.coroutines.flow.FlowCollector
import javax.inject.Provider

/**
 * The view model's collectors by mode: 0 the removal of the call log (the screen closes), 1 the call log read (the
 * list and header follow it), 2 the screen's actions (a changed call log is read again).
 */
class CallDetailCollector(private val viewModel: P2PCallDetailViewModel, private val mode: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> viewModel.submitUIEffect(UiEffects.FinishActivity)
            1 -> {
                val log = value as P2PCallLog
                viewModel.submitViewState(viewModel.viewStateFlow.value.copy(items = log.items, callInfo = log.callInfo))
            }
            else -> if (value is P2PCallDetailActions.OnItemsLoad) viewModel.loadCallLog()
        }
    }
}

/** A block or unblock's outcome: done, the header's blocked mark follows it; offline, the user is told. */
class BlockStateCollector(
    private val viewModel: P2PCallDetailViewModel,
    private val doBlock: Boolean,
    private val jid: String
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) {
            viewModel.submitUIEffect(UiEffects.NoInternetConnectivityInfo)
            return
        }
        val state = viewModel.viewStateFlow.value
        val info = state.callInfo
        if (info != null && info.jid == jid) {
            viewModel.submitViewState(state.copy(callInfo = info.copy(isUserBlocked = doBlock)))
        }
        viewModel.submitUIEffect(BlockStateChanged)
    }
}

/** What the call detail screen's view model is made with, from the app graph. */
class P2PCallDetailFactory(context: Context) {
    val dependencies = Dependencies(context.applicationContext)

    class Dependencies(context: Context) {
        val p2PCallLogProvider: Provider<GetP2PCallLogUseCase> = Provider { GetP2PCallLogUseCase(context) }
        val deleteCallLogProvider: Provider<DeleteCallLogUseCase> = Provider { DeleteCallLogUseCase(context) }
        val configProvider: Provider<ChangeBlockStateUseCase> = Provider { ChangeBlockStateUseCase(context) }
        val callManagerProvider: Provider<CallManager> = Provider { CallManager.getInstance() }
        val p2PDetailAnalyticsProvider: Provider<P2PDetailAnalytics> = Provider { P2PDetailAnalytics(context) }
        val appDispatchers: Provider<AppDispatchers> = Provider { AppDispatchers() }
    }
}
