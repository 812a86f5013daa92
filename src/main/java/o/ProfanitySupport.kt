package o

import android.content.Context
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import java.io.File

// The social profanity check's pieces (ui.social.SocialProfanityHelper).

/** The config server's profanity list: its [version] and [words]. */
data class ProfanityBody(val version: Int = 0, val words: List<String> = emptyList())

/** The config server's calls (the social profanity list). */
interface RestApi

/** Hands a value to an Rx chain. */
object RxBridge {
    @JvmStatic
    fun <T : Any> toSingle(value: T): Single<T> = Single.just(value)
}

/**
 * The profanity word list kept on the device (file `profanity_words.txt`, a word a line, in lower case); [initialize]
 * reads it, [ResultMapper] puts a newer list from the server in its place.
 */
class ProfanityFilter private constructor(private val file: File) {
    @Volatile
    private var words: Set<String> = emptySet()

    fun initialize() {
        words = if (file.exists()) file.readLines().filter { it.isNotBlank() }.toSet() else emptySet()
    }

    private fun update(list: List<String>): Boolean {
        val lower = list.map { it.trim().lowercase() }.filter { it.isNotEmpty() }
        file.writeText(lower.joinToString("\n"))
        words = lower.toSet()
        return true
    }

    class Builder(private val context: Context) {
        fun build(): ProfanityFilter = ProfanityFilter(File(context.filesDir, "profanity_words.txt"))
    }

    /** Keeps the server's list in the filter; true once stored. */
    class ResultMapper(private val filter: ProfanityFilter) : Function<ProfanityBody, SingleSource<Boolean>> {
        override fun apply(body: ProfanityBody): SingleSource<Boolean> = Single.fromCallable { filter.update(body.words) }
    }
}
