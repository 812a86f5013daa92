package com.sysabex.bip.ui.search

import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/** The search text entered over a list: the list it filters is attached, its queries are observed. */
class MediaAddTextDialog {
    private val queries = BehaviorSubject.createDefault("")
    private var list: RecyclerView? = null

    fun queryChanges(): Observable<String> = queries

    /** New search text; the attached list goes back to its top. */
    fun setQuery(text: String) {
        queries.onNext(text)
        list?.scrollToPosition(0)
    }

    fun attach(recyclerView: RecyclerView) {
        list = recyclerView
    }
}
