package com.sysabex.bip.group.poll.ui.view

import kotlinx.coroutines.flow.MutableStateFlow

/** Sets the state's value (the poll sheet's short name for it). */
internal fun <T> MutableStateFlow<T>.k(value: T) {
    this.value = value
}
