/*
 * Stand-in for Paging 3 (androidx.paging 3.x: no registry here serves it; the served paging-common 2.1.2 is Paging 2):
 * the members the gallery's view model and the document picker call. A Pager loads its source's pages one after another and emits the items
 * loaded so far after each page; PagingData holds those items as a list.
 */
package androidx.paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn

/** How many items a page holds; placeholders are not drawn by this stand-in. */
class PagingConfig(val pageSize: Int, val enablePlaceholders: Boolean = true)

/** A source of pages keyed by [Key]. */
abstract class PagingSource<Key : Any, Value : Any> {
    abstract suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value>

    class LoadParams<Key : Any>(val key: Key?, val loadSize: Int)

    sealed class LoadResult<Key : Any, Value : Any> {
        data class Page<Key : Any, Value : Any>(val data: List<Value>, val prevKey: Key?, val nextKey: Key?) :
            LoadResult<Key, Value>()

        data class Error<Key : Any, Value : Any>(val throwable: Throwable) : LoadResult<Key, Value>()
    }
}

/** The items loaded so far. */
class PagingData<T : Any> internal constructor(val items: List<T>) {
    companion object {
        fun <T : Any> empty(): PagingData<T> = PagingData(emptyList())
    }
}

fun <T : Any, R : Any> PagingData<T>.map(transform: (T) -> R): PagingData<R> = PagingData(items.map(transform))

/** Pages of a new source from [pagingSourceFactory]: the first at [initialKey], then each next key until there is none. */
class Pager<Key : Any, Value : Any>(
    val config: PagingConfig,
    val initialKey: Key? = null,
    val pagingSourceFactory: () -> PagingSource<Key, Value>,
) {
    val flow: Flow<PagingData<Value>> = flow {
        val source = pagingSourceFactory()
        val loaded = ArrayList<Value>()
        var key = initialKey
        do {
            when (val result = source.load(PagingSource.LoadParams(key, config.pageSize))) {
                is PagingSource.LoadResult.Page -> {
                    loaded += result.data
                    emit(PagingData(loaded.toList()))
                    key = result.nextKey
                }
                is PagingSource.LoadResult.Error -> throw result.throwable
            }
        } while (key != null)
    }
}

val <Key : Any, Value : Any> Pager<Key, Value>.liveData: LiveData<PagingData<Value>>
    get() = flow.asLiveData()

/** Shares the pages in [scope], so a new collector gets the latest without loading again. */
fun <T : Any> Flow<PagingData<T>>.cachedIn(scope: CoroutineScope): Flow<PagingData<T>> =
    shareIn(scope, SharingStarted.Lazily, 1)

/**
 * Pages of a Paging 2 positional source made by this factory, each page read on the IO pool through the source's
 * loadRange (the document picker's media-store factories). Other kinds of Paging 2 source are refused with an error page.
 */
fun <Key : Any, Value : Any> DataSource.Factory<Key, Value>.asPagingSourceFactory(): () -> PagingSource<Key, Value> = {
    val factory = this
    object : PagingSource<Key, Value>() {
        @Suppress("UNCHECKED_CAST")
        override suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value> = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            val source = factory.create() as? PositionalDataSource<Value>
                ?: return@withContext LoadResult.Error(UnsupportedOperationException("only positional sources page here"))
            val start = (params.key as Int?) ?: 0
            var page: List<Value> = emptyList()
            source.loadRange(PositionalDataSource.LoadRangeParams(start, params.loadSize),
                object : PositionalDataSource.LoadRangeCallback<Value>() {
                    override fun onResult(data: List<Value>) {
                        page = data
                    }
                })
            val next = if (page.size < params.loadSize) null else (start + page.size) as Key
            LoadResult.Page(page, null, next)
        }
    }
}

/**
 * A recycler adapter over the items of the latest [PagingData] handed to [submitData]; rows that stay the same by
 * [diffCallback] keep their holders.
 */
abstract class PagingDataAdapter<T : Any, VH : androidx.recyclerview.widget.RecyclerView.ViewHolder>(
    private val diffCallback: androidx.recyclerview.widget.DiffUtil.ItemCallback<T>,
) : androidx.recyclerview.widget.RecyclerView.Adapter<VH>() {
    private var items: List<T> = emptyList()

    suspend fun submitData(pagingData: PagingData<T>) {
        val old = items
        val new = pagingData.items
        val diff = androidx.recyclerview.widget.DiffUtil.calculateDiff(object : androidx.recyclerview.widget.DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = new.size
            override fun areItemsTheSame(o: Int, n: Int) = diffCallback.areItemsTheSame(old[o], new[n])
            override fun areContentsTheSame(o: Int, n: Int) = diffCallback.areContentsTheSame(old[o], new[n])
        })
        items = new
        diff.dispatchUpdatesTo(this)
    }

    protected fun getItem(position: Int): T? = items.getOrNull(position)

    override fun getItemCount(): Int = items.size
}
