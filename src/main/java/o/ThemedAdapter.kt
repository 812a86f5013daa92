package o

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list adapter whose rows are drawn with the current theme and redrawn when it changes. */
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

/** A row that colours itself from the theme. */
open class ThemedViewHolder(@JvmField val view: View) : BipViewHolder(view) {
    open fun applyTheme(theme: StickerItemListener) {
    }

    /** The row's colours from the app theme (the list adapters' BipTheme). */
    open fun applyTheme(theme: BipTheme) {
        applySelectableBackground(theme)
    }

    /** The row's pressed background and text colour from the theme (the array adapters' rows). */
    open fun applySelectableBackground(theme: BipTheme) {
    }
}
