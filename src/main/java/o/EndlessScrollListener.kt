package o

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Asks for the next page when the list is scrolled down near its end, unless a page is loading or none is left. */
abstract class EndlessScrollListener(private val manager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    abstract fun onLoadMore()

    abstract fun hasMorePages(): Boolean

    abstract fun isLoading(): Boolean

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0 || isLoading() || !hasMorePages()) return
        if (manager.findLastVisibleItemPosition() >= manager.itemCount - VISIBLE_THRESHOLD) onLoadMore()
    }

    private companion object {
        const val VISIBLE_THRESHOLD = 5
    }
}
