/*
 * Stand-in for paging-compose (androidx.paging.compose: no registry here serves it): the members the compose gallery
 * calls. The items are those of the latest PagingData the flow gave (see the Paging 3 stand-in, Paging3.kt).
 */
package androidx.paging.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

/** The items loaded so far, read in composition: a new page recomposes the readers. */
class LazyPagingItems<T : Any> internal constructor(private val data: State<PagingData<T>>) {
    val itemCount: Int get() = data.value.items.size

    operator fun get(index: Int): T? = data.value.items.getOrNull(index)
}

@Composable
fun <T : Any> Flow<PagingData<T>>.collectAsLazyPagingItems(): LazyPagingItems<T> {
    val state = collectAsState(PagingData.empty())
    return remember(state) { LazyPagingItems(state) }
}
