/*
 * Turns each new search text into a fresh PagedItemList published in photos. Pages are fetched on
 * one background thread and applied on the main thread. The list field identifies the current
 * search, and answers for an older list are dropped by an identity check. The loading flag and
 * nextResultSet gate loadMore so that only one page request runs at a time. LoadEvent codes follow
 * the flow: 0 for a reset, 1 when a request starts, 2 with the page's size, and 3 with the error.
 */
package common

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.sysabex.entities.yaani.YaaniImage
import com.sysabex.entities.yaani.YaaniImageSummary
import com.sysabex.entities.yaani.YaaniImagesResponse
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.Executors

/**
 * The group-photo search: each new [query] starts a new paged list in [photos]; its pages come from the image
 * search server (setting `photo_search_base_url`: `GET images?query=..`, the next page with `&resultSet=` the
 * answer's `nextResultSet`). Each step goes out as a [LoadEvent], a failure also in [errors].
 */
class GroupPhotosViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Each value set here restarts the search through searchObserver, which init registers and
     * onCleared removes.
     */
    @JvmField
    val query = LiveData<String>()

    @JvmField
    val photos = MutableLiveData<PagedItemList<YaaniImage>?>()

    @JvmField
    val loadEvents = MutableLiveData<LoadEvent>()

    @JvmField
    val errors = MutableLiveData<Throwable>()

    /**
     * A single thread runs page fetches one after another and keeps network calls off the main
     * thread.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val main = Handler(Looper.getMainLooper())
    private val client = OkHttpClient()
    /**
     * Each posted callback compares against this by identity to tell whether its search is still
     * current.
     */
    private var list: PagedItemList<YaaniImage>? = null
    private var nextResultSet: String? = null
    private var loading = false
    /**
     * Kept in a field so onCleared can remove the same observer instance, since observeForever has
     * no lifecycle that would end it.
     */
    private val searchObserver = Observer<String> { search(it) }

    init {
        query.observeForever(searchObserver)
    }

    private fun search(text: String?) {
        val page = PagedItemList<YaaniImage>()
        list = page
        nextResultSet = null
        // Clearing the flag lets a new search start while an older request is still in flight; the
        // older answer is later ignored by the list check.
        loading = false
        loadEvents.value = LoadEvent(0, null)
        photos.value = page
        // A null or blank text leaves an empty list with only event 0 and sends no request.
        if (!text.isNullOrBlank()) loadPage(page, text, null)
    }

    /** Asks for the next page of the current search; false when there is none or one is loading. */
    fun loadMore(): Boolean {
        val page = list ?: return false
        val next = nextResultSet
        val text = query.value
        // For example, if the first page returned nextResultSet abc, loadMore sends resultSet=abc.
        // Once a page comes back with no next set, every later call returns false.
        if (loading || next.isNullOrEmpty() || text.isNullOrBlank()) return false
        loadPage(page, text, next)
        return true
    }

    private fun loadPage(page: PagedItemList<YaaniImage>, text: String, resultSet: String?) {
        // The flag is set on the calling thread before the fetch is queued, so a second loadMore
        // made before the answer is refused.
        loading = true
        loadEvents.value = LoadEvent(1, null)
        executor.execute {
            try {
                val (images, next) = fetch(text, resultSet)
                main.post {
                    // A newer search has replaced the list, so this page belongs to a discarded
                    // search and changes nothing.
                    if (list !== page) return@post
                    loading = false
                    nextResultSet = next
                    page.appendPage(images)
                    loadEvents.value = LoadEvent(2, images.size)
                }
            } catch (e: Exception) {
                main.post {
                    if (list !== page) return@post
                    loading = false
                    errors.value = e
                    loadEvents.value = LoadEvent(3, e)
                }
            }
        }
    }

    private fun fetch(text: String, resultSet: String?): Pair<List<YaaniImage>, String?> {
        // This runs on the background thread, so an unset base URL throws here and reaches the
        // caller as event 3 and in errors.
        val base = com.sysabex.biputil.PreferenceHelper.getPreferences(getApplication()).getString("photo_search_base_url", null)
            ?: throw IllegalStateException("photo_search_base_url is not set")
        val url = base.toHttpUrl().newBuilder().addPathSegment("images").addQueryParameter("query", text)
            .apply { if (resultSet != null) addQueryParameter("resultSet", resultSet) }.build()
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("photo search answered " + response.code)
            // The whole body is read into a string and parsed into YaaniImagesResponse before any
            // results are mapped.
            val body = Gson().fromJson(response.body!!.string(), YaaniImagesResponse::class.java)
            // With no expert response the page is empty and has no next set, which ends paging for
            // this search.
            val advice = body.expertResponses?.firstOrNull()?.advice ?: return Pair(emptyList(), null)
            val images = advice.results.map { item ->
                val size = runCatching { Gson().fromJson(item.summary, YaaniImageSummary::class.java) }.getOrNull()
                YaaniImage(item.thumbnail, item.url, size?.width ?: 0, size?.height ?: 0)
            }
            return Pair(images, advice.nextResultSet)
        }
    }

    override fun onCleared() {
        query.removeObserver(searchObserver)
        // shutdown refuses new fetches but lets one that is already running finish.
        executor.shutdown()
    }

    companion object {
        /** A hidden string of the search's null checks: not decoded here. */
        @JvmStatic
        fun decodeString(codes: IntArray, length: Int): String = throw UnsupportedOperationException("hidden strings are not decoded")
    }
}
