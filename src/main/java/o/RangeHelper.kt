package o

/** Span range checks for text builders. */
object RangeHelper {
    /** True when start..end lies inside a text of [length] characters and is not reversed. */
    @JvmStatic
    fun isValidRange(start: Int, end: Int, length: Int): Boolean = start in 0..end && end <= length
}
