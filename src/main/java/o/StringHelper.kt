package o

import android.content.Context
import java.text.Normalizer

/** Text helpers of the sticker market: the shop file's name and search text in one comparable form. */
object StringHelper {
    /** [pattern] with the value put in its one %s, e.g. ("tr", "publishstickers-%s.json") gives "publishstickers-tr.json". */
    @JvmStatic
    fun format(value: String?, pattern: String): String = String.format(pattern, value)

    /** The text in composed Unicode form, lower-cased in the language the context shows. */
    @JvmStatic
    fun localize(context: Context, text: String?): String {
        val locale = context.resources.configuration.locales[0]
        return Normalizer.normalize(text ?: "", Normalizer.Form.NFC).lowercase(locale)
    }
}
