package o

import androidx.core.text.BidiFormatter

/** Text shown in a notification, wrapped so that a name in another writing direction keeps its place. */
object TextFormatter {
    @JvmStatic
    fun format(text: CharSequence): CharSequence = BidiFormatter.getInstance().unicodeWrap(text)
}
