package com.sysabex.bip.ui.social

import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.BipApplication
import com.sysabex.bip.xmpp.client.MessagingPresenter
import dagger.Lazy
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import o.AudioDeviceHelper
import common.CategoryItem
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.observable.ObservableFilter
import io.reactivex.internal.operators.observable.ObservableMap
import io.reactivex.functions.Predicate
import o.PredicateConstants
import o.cgv

class SocialFragment : BaseBottomToTopFragment() {
    private var totalItemCount: Int = 0
    private var page: Int = 0
    private var visibleItemCount: Int = 0
    private var query: String = ""

    @Inject
    lateinit var messagingPresenter: Lazy<MessagingPresenter>

    @Inject
    lateinit var querySubject: PublishSubject<String>

    private fun resetResults() {
        totalItemCount = 0
        visibleItemCount = 0
    }

    private fun resetPaging() {
        page = 0
    }

    /** Lets a search term through only while more items exist than are visible. */
    private class ItemFilter(private val fragment: SocialFragment) : Predicate<String> {
        override fun test(query: String): Boolean {
            return fragment.totalItemCount > fragment.visibleItemCount
        }
    }

    /** Maps a search term to the messaging connection state, filtered and mapped back to the term. */
    private class SearchObservableFactory(private val fragment: SocialFragment) : Function<String, Any> {
        override fun apply(query: String): Any {
            val connectionState = fragment.messagingPresenter.get().connectionState
            val predicate = PredicateConstants.IS_CONNECTED
            ObjectHelper.requireNonNull(predicate, "predicate is null")
            val filtered = ObservableFilter(connectionState, predicate)
            val wrapped = cgv(filtered)
            val mapper: Function<Any, String> = Function { query }
            ObjectHelper.requireNonNull(mapper, "mapper is null")
            return ObservableMap(wrapped, mapper)
        }
    }

    /** Applies a search term that still matches the current query. */
    private class SearchTermConsumer(private val fragment: SocialFragment) : Consumer<String> {
        override fun accept(query: String) {
            if (fragment.query == query) {
                fragment.resetResults()
                fragment.query = query
            }
        }
    }

    private class CategorySelectedListener(
        private val recyclerView: RecyclerView,
        private val fragment: SocialFragment
    ) : (CategoryItem) -> Unit {

        override fun invoke(category: CategoryItem) {
            fragment.resetPaging()
            fragment.query = category.keyword
            AudioDeviceHelper.logEvent(
                BipApplication.getAppContext(),
                decode(byteArrayOf(), false, intArrayOf()).intern(),
                decode(byteArrayOf(), true, intArrayOf()).intern(),
                category.title
            )
            fragment.querySubject.onNext(fragment.query)
        }

        companion object {
            private val charTable: CharArray = charArrayOf()

            /** Rebuilds a string from a slice of the character table. */
            private fun decode(bytes: ByteArray?, reversed: Boolean, params: IntArray): String {
                val offset = params[0]
                val length = params[1]
                val shift = params[2]
                val rotation = params[3]
                var chars = CharArray(length)
                System.arraycopy(charTable, offset, chars, 0, length)
                if (bytes != null) {
                    val decoded = CharArray(length)
                    var previous = '\u0000'
                    for (index in 0 until length) {
                        if (bytes[index].toInt() == 1) {
                            decoded[index] = ((chars[index].code shl 1) + 1 - previous.code).toChar()
                        } else {
                            decoded[index] = ((chars[index].code shl 1) - previous.code).toChar()
                        }
                        previous = decoded[index]
                    }
                    chars = decoded
                }
                if (rotation > 0) {
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 0, length)
                    val split = length - rotation
                    System.arraycopy(copy, 0, chars, split, rotation)
                    System.arraycopy(copy, rotation, chars, 0, split)
                }
                if (reversed) {
                    val reversedChars = CharArray(length)
                    for (index in 0 until length) {
                        reversedChars[index] = chars[length - index - 1]
                    }
                    chars = reversedChars
                }
                if (shift > 0) {
                    for (index in 0 until length) {
                        chars[index] = (chars[index].code - shift).toChar()
                    }
                }
                return String(chars)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): SocialFragment {
            return SocialFragment()
        }
    }
}
