package common

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.content.ContextCompat

/** The application context, as the wallet bindings read it. */
object AppContext {
    @JvmField
    val context: Context = com.sysabex.bip.AppContextHolder.context

    @JvmStatic
    fun getContext(): Context = context
}

/** A drawable by its id. */
object DrawableUtils {
    @JvmStatic
    fun getDrawable(id: Int, context: Context): Drawable? = ContextCompat.getDrawable(context, id)

    /** A vector drawable by its id (the sign-in pages' names). */
    @JvmStatic
    fun getVectorDrawable(id: Int, context: Context): Drawable? =
        androidx.appcompat.content.res.AppCompatResources.getDrawable(context, id)

    @JvmStatic
    fun getVector(id: Int, context: Context): Drawable? = getVectorDrawable(id, context)
}

/** A text binding: the text, or nothing for none. */
object TextViewBindings {
    @JvmStatic
    fun bindText(view: TextView, text: CharSequence?) {
        view.text = text ?: ""
    }
}
