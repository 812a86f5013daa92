package common

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.content.ContextCompat

/** The application context, as the wallet bindings read it. */
object AppContext {
    @JvmField
    val context: Context = com.sysabex.bip.AppContextHolder.context
}

/** A drawable by its id. */
object DrawableUtils {
    @JvmStatic
    fun getDrawable(id: Int, context: Context): Drawable? = ContextCompat.getDrawable(context, id)
}

/** A text binding: the text, or nothing for none. */
object TextViewBindings {
    @JvmStatic
    fun bindText(view: TextView, text: CharSequence?) {
        view.text = text ?: ""
    }
}
