package androidx.compose.ui.input.pointer

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.CoroutineScope

/**
 * Extends Density so dp and sp values can be converted to pixels inside the handler without a
 * separate density reference.
 */
interface AwaitPointerEventScope : Density {

    /**
     * The pointer event most recently received by this scope; read it when the latest state is
     * enough instead of suspending for another.
     */
    val currentEvent: PointerEvent

    /**
     * Pixel size of the pointer input region.
     */
    val size: IntSize

    /**
     * The amount of space beyond the actual pointer input region where a [PointerInputChange]
     * should be considered as across the pointer input region.
     */
    val extendedTouchPadding: Size get() = Size.Zero

    /**
     * [ViewConfiguration] for the current layout.
     */
    val viewConfiguration: ViewConfiguration

    /**
     * Wait for an event from the [PointerEventPass], [pass].
     */
    suspend fun awaitPointerEvent(
        pass: PointerEventPass = PointerEventPass.Main
    ): PointerEvent

    /**
     * Executes [block] within a timeout. If the operation times out, `null` will be returned.
     * Otherwise, the result of [block] will be returned.
     */
    suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend CoroutineScope.() -> T): T? =
        kotlinx.coroutines.withTimeoutOrNull(timeMillis, block)

    /**
     * Executes [block] within a timeout and returns its result. If the operation times
     * out, it will throw a [kotlinx.coroutines.TimeoutCancellationException].
     */
    suspend fun <T> withTimeout(timeMillis: Long, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withTimeout(timeMillis, block)
}
