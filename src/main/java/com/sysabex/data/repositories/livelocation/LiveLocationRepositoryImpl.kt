package com.sysabex.data.repositories.livelocation

import com.sysabex.repositories.livelocation.LiveLocationRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** The user's live location sharing: the location updates it sends, as a stream (the unbind manager watches it). */
class LiveLocationRepositoryImpl : LiveLocationRepository {
    @JvmField
    val locationUpdates: MutableSharedFlow<Any> = MutableSharedFlow(extraBufferCapacity = 16)
}
