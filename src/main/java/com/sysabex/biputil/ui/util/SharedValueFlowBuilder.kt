package com.sysabex.biputil.ui.util

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.transformLatest

/**
 * A screen's loading flag: it turns true only once loading has lasted [delayMillis], so quick loads never flash
 * the progress indicator, and false as soon as loading stops. It starts false.
 */
class SharedValueFlowBuilder(private val delayMillis: Long) {

    private val loading = MutableStateFlow(false)

    @OptIn(ExperimentalCoroutinesApi::class)
    fun build(): Flow<Boolean> = loading.transformLatest { on ->
        if (on) delay(delayMillis)
        emit(on)
    }

    fun flow(): Flow<Boolean> = build()

    fun loadingFlow(): Flow<Boolean> = build()

    fun show() {
        loading.value = true
    }

    fun hide() {
        loading.value = false
    }

    fun startLoading() = show()

    fun stopLoading() = hide()
}
