/*
 * Builds one TextView per item in a horizontal LinearLayout, which is the scroll view's only
 * child, and tracks which index is selected. A tap on an item tells the click listener first and
 * then selects the item. Selecting restyles every item, bold for the chosen one and normal for the
 * rest, and then tells the selection listener.
 */
package com.sysabex.biputil.ui.base.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of texts to pick one from, scrolled sideways: a tap selects an item (shown in bold); the listeners hear the
 * tap and the selection. Setting the items selects the first.
 */
class BipHorizontalPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    private val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    /**
     * The colours are kept so that items created later by setItems get them too.
     */
    private var textColor: ColorStateList? = null
    private var clickedListener: OnPickerItemClickedListener? = null
    private var selectedListener: OnPickerItemSelectedListener? = null

    var selectedItem: Int = -1
        private set

    init {
        addView(row)
    }

    fun setOnItemClickedListener(listener: OnPickerItemClickedListener?) {
        clickedListener = listener
    }

    fun setOnItemSelectedListener(listener: OnPickerItemSelectedListener?) {
        selectedListener = listener
    }

    fun setTextColor(colors: ColorStateList) {
        textColor = colors
        for (i in 0 until row.childCount) (row.getChildAt(i) as TextView).setTextColor(colors)
    }

    fun setItems(items: List<CharSequence>) {
        row.removeAllViews()
        items.forEachIndexed { index, text ->
            row.addView(TextView(context).apply {
                this.text = text
                gravity = Gravity.CENTER
                minWidth = minimumWidth
                setPadding(24, 16, 24, 16)
                textColor?.let { setTextColor(it) }
                // Each item's listener captures its own index, so every view reports its own
                // position.
                setOnClickListener {
                    clickedListener?.onItemClicked(index)
                    setSelectedItem(index)
                }
            })
        }
        // The selection is reset so that an empty list leaves nothing selected. Otherwise item 0
        // is selected and the selection listener is told, just as for a tap.
        selectedItem = -1
        if (items.isNotEmpty()) setSelectedItem(0)
    }

    fun setSelectedItem(index: Int) {
        // Indexes out of range, including -1, are ignored. Picking the item that is already
        // selected still restyles the items and notifies the listener.
        if (index !in 0 until row.childCount) return
        selectedItem = index
        for (i in 0 until row.childCount) {
            (row.getChildAt(i) as TextView).setTypeface(null, if (i == index) Typeface.BOLD else Typeface.NORMAL)
        }
        selectedListener?.onItemSelected(index)
    }
}
