// Obfuscated names under which decompiled Java files reach kotlinx.coroutines flows: thin hand-ons to the library.
@file:JvmName("ObfuscatedFlows")
package kotlinx.coroutines.flow

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.BufferOverflow

/** A MutableSharedFlow; c = tryEmit. */
interface p2<T> : MutableSharedFlow<T> {
    fun c(value: T): Boolean = tryEmit(value)
}

/** A StateFlow. */
interface x2<T> : StateFlow<T>

/** A MutableStateFlow; k = set value. */
interface y2<T> : MutableStateFlow<T>, x2<T> {
    fun k(newValue: T) {
        value = newValue
    }
}

/** The flow builders under their obfuscated names. */
object w {
    /** MutableSharedFlow(replay, extraBufferCapacity, onBufferOverflow). */
    @JvmStatic
    fun <T> a(replay: Int, extraBufferCapacity: Int, onBufferOverflow: BufferOverflow): p2<T> =
        object : p2<T>, MutableSharedFlow<T> by MutableSharedFlow(replay, extraBufferCapacity, onBufferOverflow) {}

    /** The flow's values once [timeoutMillis] passed without a newer one (debounce). */
    @OptIn(FlowPreview::class)
    @JvmStatic
    fun <T> k(flow: Flow<T>, timeoutMillis: Long): Flow<T> = flow.debounce(timeoutMillis)

    /** MutableStateFlow(value). */
    @JvmStatic
    fun <T> c(value: T): y2<T> = object : y2<T>, MutableStateFlow<T> by MutableStateFlow(value) {}
}

/** SharingStarted's strategies under their obfuscated names; b = Lazily (sharing starts with the first subscriber). */
object r2 {
    @JvmField
    val b: SharingStarted = SharingStarted.Lazily
}

/** The flow with its errors handed to [handler] and ended there (catch). */
fun <T> k0(flow: Flow<T>, handler: (Throwable) -> Unit): Flow<T> = flow.catch { handler(it) }
