package com.sysabex.bip.ui.search

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.data.AppAuth
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import o.ImosPresenter
import o.ChannelRepository

/**
 * The channel part under the search results: each typed query clears the has-results state when it is short
 * (SearchShortQueryReset), a query of three or more characters (SearchQueryLengthCheck) asks the channel server
 * (SearchChannelsRequest) and the found channels fill the list (SearchResultsRenderer); a failure reports none
 * (SearchErrorHandler). [hasResultsListener] hears whether channels were found.
 */
class SearchChannelsFooter(
    val context: FragmentActivity,
    val loadingView: View,
    val resultsView: RecyclerView,
    val appAuthProvider: ImosPresenter<AppAuth>,
    val channelDataSourceProvider: ImosPresenter<ChannelRepository>,
    channelServiceProvider: ImosPresenter<Any>,
    private val hasResultsListener: (Boolean) -> Unit
) {
    val searchAdapter = ChannelListSearchRecyclerViewAdapter(context, channelServiceProvider, appAuthProvider, emptyList())
    private val queries = PublishSubject.create<String>()
    private val request = SearchChannelsRequest(this)
    private val searching: Disposable

    init {
        resultsView.layoutManager = LinearLayoutManager(context)
        resultsView.adapter = searchAdapter
        val reset = SearchShortQueryReset(this)
        val lengthCheck = SearchQueryLengthCheck()
        val render = SearchResultsRenderer(this)
        val error = SearchErrorHandler(this)
        searching = queries.doOnNext { reset(it) }
            .filter { lengthCheck(it) }
            .doOnNext { zen.ViewUtils.setVisible(true, loadingView) }
            .observeOn(Schedulers.io())
            .switchMap { request(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { error(it) }
            .retry()
            .subscribe({ render(it) }, { error(it) })
    }

    /** The user typed [query] in the search field. */
    fun search(query: String) = queries.onNext(query)

    fun onHasResults(hasResults: Boolean) = hasResultsListener(hasResults)

    fun dispose() = searching.dispose()
}
