package common

/** A lazy value that can be dropped, so that the next read computes it again. */
interface ResettableLazy<out T> : Lazy<T> {
    fun reset()
}

/** The mark of a lazy value not computed yet. */
object UninitializedValue
