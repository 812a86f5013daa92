package common

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.Patterns
import android.view.View
import android.widget.TextView
import com.sysabex.bip.AppContextHolder
import io.reactivex.Single

/** App strings filled with their arguments, and the links of a message text made tappable. */
object ResourceFormatter {

    private val SCHEME = Regex("^[a-zA-Z][a-zA-Z0-9+.-]*://")

    @JvmStatic
    fun format(resId: Int, vararg args: Any?): String = AppContextHolder.context.getString(resId, *args)

    /** The same, for callers that hand the arguments over as one array. */
    @JvmStatic
    @JvmName("formatArgs")
    fun format(resId: Int, args: Array<Any?>): String = AppContextHolder.context.getString(resId, *args)

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()

    /** The link text as tapped, without surrounding blanks. */
    @JvmStatic
    fun formatUrl(text: String?): String = text.orEmpty().trim()

    @JvmStatic
    fun isUrl(text: String?): Boolean = !text.isNullOrEmpty() && Patterns.WEB_URL.matcher(text).matches()

    /** The text starts with a scheme ("http://", "bip://" ...). */
    @JvmStatic
    fun hasProtocol(text: String?): Boolean = text != null && SCHEME.containsMatchIn(text)

    /**
     * Finds the web links, e-mail addresses and phone numbers in the view's text and makes each tappable:
     * a tap hands the link (as written in the text) to [onLinkClick]. Gives the text set on the view.
     */
    @JvmStatic
    fun enableHyperlinks(view: TextView, onLinkClick: (String) -> Unit): Single<CharSequence> {
        val text = SpannableString(view.text ?: "")
        Linkify.addLinks(text, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
        for (span in text.getSpans(0, text.length, URLSpan::class.java)) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            val link = text.subSequence(start, end).toString()
            text.removeSpan(span)
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onLinkClick(link)
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        view.text = text
        view.movementMethod = LinkMovementMethod.getInstance()
        return Single.just(text)
    }
}
