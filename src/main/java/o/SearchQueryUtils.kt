package o

import android.content.Context

/** The words of a search query, as the found texts mark them. */
object SearchQueryUtils {
    @JvmStatic
    fun getQueryTerms(context: Context, query: String): List<String> =
        query.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
}
