package common

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import com.galrator.base.BaseWebFragment
import com.sysabex.bip.R

// View helpers of the wallet's sign-in and send-money pages, under the names each page uses.

/** A drawable (vector or not) by its id. */
fun vectorDrawable(id: Int, context: Context): Drawable? = AppCompatResources.getDrawable(context, id)

fun loadVector(id: Int, context: Context): Drawable? = vectorDrawable(id, context)

/** [text] in [color], as a span the pages add more styles to. */
fun colorText(color: Int, text: String): SpannableString = SpannableString(text).withSpan(ForegroundColorSpan(color))

fun colored(color: Int, text: String): SpannableString = colorText(color, text)

/** The whole text with [span] added. */
fun SpannableString.addSpan(span: Any): SpannableString = apply { setSpan(span, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

fun SpannableString.withSpan(span: Any): SpannableString = addSpan(span)

/** The whole text in bold. */
fun SpannableString.bold(): SpannableString = addSpan(StyleSpan(Typeface.BOLD))

/** The whole text in the wallet's font (its bold face). */
fun SpannableString.withFont(): SpannableString = bold()

/** The page's background art, in the wallet's dark tint. */
fun ImageView.applyBackgroundTint() {
    setImageResource(R.drawable.ic_galrator_background_notlogo)
    setColorFilter(context.getColor(R.color.charcoal_grey), android.graphics.PorterDuff.Mode.MULTIPLY)
}

/** A view of [layout], inflated for this list. */
fun ViewGroup.inflate(layout: Int): View = LayoutInflater.from(context).inflate(layout, this, false)

/** Opens the keyboard on [view]. */
fun showKeyboard(context: Context, view: View) {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/** The page backgrounds of the sign-in steps. */
object AccountUtils {
    @JvmStatic
    fun loadBackground(image: ImageView) = image.applyBackgroundTint()

    @JvmStatic
    fun hideBackground(image: ImageView) {
        image.visibility = View.GONE
    }
}

/** The wallet web page's history (the last web page's view). */
object WebHistory {
    @JvmStatic
    fun clear() {
        BaseWebFragment.webView?.clearHistory()
    }
}

/** A Turkish mobile number as the wallet server takes it: digits only, without the leading 0 or 90. */
object PhoneNumberFormatter {
    @JvmStatic
    fun format(phone: String): String {
        val digits = phone.filter { it.isDigit() }
        return when {
            digits.length == 12 && digits.startsWith("90") -> digits.substring(2)
            digits.length == 11 && digits.startsWith("0") -> digits.substring(1)
            else -> digits
        }
    }
}
