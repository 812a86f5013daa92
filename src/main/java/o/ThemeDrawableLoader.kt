package o

import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.appcompat.content.res.AppCompatResources

/** Drawables a theme names through its attributes. */
object ThemeDrawableLoader {
    /** The drawable the theme sets for [attr], or null where the theme sets none. */
    @JvmStatic
    fun a(theme: StickerItemListener, attr: Int): Drawable? {
        val value = TypedValue()
        if (!theme.context.theme.resolveAttribute(attr, value, true) || value.resourceId == 0) return null
        return AppCompatResources.getDrawable(theme.context, value.resourceId)
    }
}
