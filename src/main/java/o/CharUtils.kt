package o

/** Character tests of the selector token queue (CollapsedToolbarUiHelper.TokenQueue). */
object CharUtils {
    /** The whitespace of a selector: space, tab, line feed, form feed, carriage return. */
    @JvmStatic
    fun isWhitespace(c: Char): Boolean = c == ' ' || c == '\t' || c == '\n' || c == '\u000C' || c == '\r'
}
