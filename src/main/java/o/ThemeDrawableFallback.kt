package o

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/** Applies a theme attribute to a view where the view's theme defines it; otherwise the view keeps its own look. */
object ThemeDrawableFallback {
    /** Fades the view's background ([alpha] 0 to 1); a view without one is left as it is. */
    @JvmStatic
    fun applyAlpha(view: View, alpha: Float) {
        view.background?.mutate()?.alpha = (alpha.coerceIn(0f, 1f) * 255).toInt()
    }

    private fun resolve(view: View, attr: Int): TypedValue? {
        val value = TypedValue()
        return if (view.context.theme.resolveAttribute(attr, value, true)) value else null
    }

    /** The app's own drawable [resId], for when the theme sets none. */
    @JvmStatic
    fun getDrawable(theme: StickerItemListener, resId: Int): Drawable? =
        androidx.appcompat.content.res.AppCompatResources.getDrawable(theme.context, resId)

    @JvmStatic
    fun applyBackground(theme: StickerItemListener, view: View, attr: Int) {
        val value = resolve(view, attr) ?: return
        if (value.resourceId != 0) view.setBackgroundResource(value.resourceId) else view.setBackgroundColor(value.data)
    }

    @JvmStatic
    fun applyTextColor(theme: StickerItemListener, view: TextView, attr: Int) {
        val value = resolve(view, attr) ?: return
        view.setTextColor(if (value.resourceId != 0) view.context.getColor(value.resourceId) else value.data)
    }

    @JvmStatic
    fun applyTint(theme: StickerItemListener, view: View, attr: Int) {
        val value = resolve(view, attr) ?: return
        val color = if (value.resourceId != 0) view.context.getColor(value.resourceId) else value.data
        (view as? ImageView)?.imageTintList = ColorStateList.valueOf(color)
    }
}
