package o

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.theme.ThemeManager

/** The current app theme as the themed views of the sticker and keyboard lists take it. */
open class StickerItemListener(context: Context, styleId: Int) : BipTheme(context, styleId) {
    /** A view that repaints itself when the theme changes. */
    interface ThemeChangeListener {
        fun applyTheme(theme: StickerItemListener)
    }
}

/** Hands out the current theme (the one ThemeManager holds). */
class StickerSettings private constructor() {
    fun currentTheme(): StickerItemListener =
        StickerItemListener(AppContextHolder.context, ThemeManager.getCurrentTheme().styleId)

    companion object {
        private val INSTANCE = StickerSettings()

        @JvmStatic
        fun instance(): StickerSettings = INSTANCE
    }
}

/** A list adapter whose holders are painted with a theme before they are bound. */
abstract class ThemedAdapter(val context: Context, var theme: StickerItemListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    abstract fun bindViewHolder(theme: StickerItemListener, holder: ThemedViewHolder, position: Int)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val themed = holder as ThemedViewHolder
        themed.applyTheme(theme)
        bindViewHolder(theme, themed, position)
    }

    fun applyTheme(theme: StickerItemListener) {
        this.theme = theme
        notifyDataSetChanged()
    }
}

abstract class ThemedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun applyTheme(theme: StickerItemListener)
}

/** Paints single views from a theme's attributes. */
object ThemeDrawableFallback {
    @JvmStatic
    fun applyBackground(theme: BipTheme, view: View, attr: Int) {
        view.background = theme.getDrawable(attr)
    }

    @JvmStatic
    fun applyTextColor(theme: BipTheme, view: TextView, attr: Int) {
        view.setTextColor(theme.getColor(attr))
    }

    @JvmStatic
    fun applyTint(theme: BipTheme, view: View, attr: Int) {
        if (view is ImageView) view.imageTintList = ColorStateList.valueOf(theme.getColor(attr))
    }
}

object DimenUtils {
    /** Shows (VISIBLE) or hides (GONE) every view given. */
    @JvmStatic
    fun setVisible(visible: Boolean, vararg views: View?) = setViewsVisible(visible, *views)
}

/** Loop state shared by the in-file string tables; every use holds [lock]. */
object CipherState {
    @JvmField
    val lock = Any()

    @JvmField
    var length = 0

    @JvmField
    var index = 0
}
