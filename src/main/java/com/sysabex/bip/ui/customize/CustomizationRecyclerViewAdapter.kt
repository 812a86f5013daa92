/*
 * Builds and edits a two-section list in which the user picks at most four navigation entries and
 * orders them. The list holds a header flagged true, then the chosen entries, then a header
 * flagged false, then the entries that can still be added. Each entry's section is read from its
 * type, and that type is rewritten when a drag carries the entry across the lower header. Row
 * binding, the add/remove button, the divider drawing and the drag checks all read the same items
 * list and the position of that lower header.
 */
package com.sysabex.bip.ui.customize

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sysabex.bip.R
import com.sysabex.bip.stickers.list.DragHandleTouchListener
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
import com.sysabex.bip.theme.widgets.BipThemeButton
import com.sysabex.bip.ui.chat.reaction.AdapterClickListener
import com.sysabex.bip.ui.navigation.NavigationItem
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.strings.StringUtils
import com.sysabex.biputil.ui.base.decorators.ReorderCallbacks
import com.sysabex.biputil.ui.base.decorators.RecyclerDecoration

import io.reactivex.subjects.PublishSubject

/**
 * Entry types are 1 for a header, 2 for a chosen entry and 3 for an entry that can be added; the
 * lower header's index is what splits the two sections.
 */
class CustomizationRecyclerViewAdapter(
    navigationItems: List<NavigationItem>
) : BipThemeRecyclerViewAdapter(ThemeManager.getCurrentTheme()), RecyclerDecoration, ReorderCallbacks {

    /**
     * Used for item and separator types to differentiate them from one other
     */
    data class AdapterEntry(
        var type: Int,
        val value: Any
    ) {
        /** The entry's place (or the separator's flag), under the name the screen reads. */
        val data: Any get() = value
    }

    var listener: CustomizationListener? = null

    /**
     * When true, onDraw returns before painting, so no row gets a divider.
     */
    var dividersHidden = false
    private var backgroundColor = 0
    private var dividerColor = 0

    /**
     * This list is the adapter's only data, and it is changed in place by populateItems and the
     * move methods.
     */
    val items = ArrayList<AdapterEntry>()

    /** A row is being dragged (its handle touched); the drag callback clears it when the drag ends. */
    override var dragging = false

    /**
     * Emits each time a drag would add a fifth chosen entry, so the screen can react to the
     * refused move.
     */
    val maxItemsLimitExceedSubject: Lazy<PublishSubject<Unit>> =
        lazy { PublishSubject.create() }

    /**
     * The colors are read before the list is filled, and onThemeChanged refreshes them later.
     */
    init {
        backgroundColor = ThemeManager.getColor(R.attr.themeContentPrimaryBackground)
        dividerColor = ThemeManager.getColor(R.attr.themeDividerColor)

        populateItems(navigationItems)
    }

    inner class ViewHolder(view: View) : BipThemeRecyclerViewHolder(view) {

        val sectionTitle: TextView = itemView.findViewById(R.id.tv_section_title)
        val icon: ImageView = itemView.findViewById(R.id.iv_icon)
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val actionButton: BipThemeButton = itemView.findViewById(R.id.bt_action)
        val reorderHandle: ImageView = itemView.findViewById(R.id.iv_reorder)

        override fun applyTheme(theme: Theme) {
            ThemeUtils.applyBackground(theme, sectionTitle, R.attr.themeContentSecondaryBackground)

            ThemeUtils.applyTextColor(theme, sectionTitle, R.attr.themeTextSecondaryColor)
            ThemeUtils.applyTextColor(theme, title, R.attr.themeTextPrimaryColor)

            ThemeUtils.applyBackground(theme, itemView, R.attr.themeContentPrimaryBackground)

            ThemeUtils.applyIconTint(theme, reorderHandle, R.attr.themeIconPrimaryTint)
            ThemeUtils.applyIconTint(theme, icon, R.attr.themeIconPrimaryTint)

            actionButton.onThemeChanged(theme)
        }

        /**
         * Reads the entry stored in the button's tag by onBindViewHolder, so the button state
         * follows the last bind even though the holder is recycled.
         */
        fun bindActionButton() {
            val tag = actionButton.tag as? AdapterEntry?
            tag?.let { tag ->
                if (tag.type == 1) {
                    ViewUtils.setVisible(false, actionButton)
                    return
                }

                val item = tag.value as NavigationItem
                if (item.locked) {
                    ViewUtils.setVisible(false, actionButton)
                    return
                }

                actionButton.text = if (tag.type == 3) {
                    StringUtils.toUpperCase(actionButton.context.getString(R.string.add))
                } else {
                    StringUtils.toUpperCase(actionButton.context.getString(R.string.customize_remove))
                }

                actionButton.contentDescription = actionButton.text

                // With four entries already chosen, each add button is shown selected, which marks
                // that adding is blocked.
                actionButton.isSelected =
                    tag.type == 3 && countSelectedItems() >= MAX_SELECTED_ITEMS_COUNT

                ViewUtils.setVisible(true, actionButton)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_customization, parent, false)
        val holder = ViewHolder(view)

        holder.actionButton.setOnClickListener(AdapterClickListener(this, 7))
        holder.reorderHandle.setOnTouchListener(DragHandleTouchListener(this, holder, 3))

        return holder
    }

    override fun onBindViewHolder(
        theme: Theme,
        holder: BipThemeRecyclerViewHolder,
        position: Int
    ) {
        val vh = holder as ViewHolder
        items.getOrNull(position)?.let { entry ->
            val isSeparator = entry.type == 1
            ViewUtils.setVisible(isSeparator, vh.sectionTitle)

            val isItem = entry.type != 1
            ViewUtils.setVisible(isItem, vh.icon, vh.title, vh.actionButton, vh.reorderHandle)

            // A header's Boolean value picks its title: true gives the chosen section and false
            // gives the addable section.
            if (entry.type == 1) {
                vh.sectionTitle.setText(
                    when (entry.value as Boolean) {
                        true -> R.string.customize_selected_items
                        false -> R.string.customize_selectable_items
                    }
                )
            } else {
                val value = entry.value as NavigationItem
                vh.title.text = value.item.title
                vh.icon.setImageResource(value.iconRes)
                ThemeUtils.applyIconTint(theme, vh.icon, R.attr.themeIconPrimaryTint)
                vh.actionButton.tag = entry
                vh.bindActionButton()
            }
        }
    }

    override fun onThemeChanged(theme: Theme) {
        backgroundColor = theme.getColor(R.attr.themeContentPrimaryBackground)
        dividerColor = theme.getColor(R.attr.themeDividerColor)

        super.onThemeChanged(theme)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Only type-1 entries count as section headers.
     */
    override fun isSectionHeader(position: Int, view: RecyclerView): Boolean {
        return items.getOrNull(position)?.type == 1
    }

    override fun onDraw(
        position: Int,
        recyclerView: RecyclerView,
        canvas: Canvas,
        paint: Paint,
        r: Rect
    ) {
        if (dividersHidden) {
            return
        }

        // A row gets a full-width divider when it is the last row or the row below it is a header.
        // Any other row gets an inset divider.
        val nextItem = items.getOrNull(position + 1)
        if ((nextItem?.type ?: -1) == 1 || position >= items.size - 1) {
            paint.color = dividerColor
            canvas.drawRect(r, paint)
        } else {
            paint.color = backgroundColor
            canvas.drawRect(r, paint)

            // This changes the shared rect, so the inset line starts 62dp from the left while the
            // background painted just before still covers the full width.
            r.left = DIVIDER_START_INSET
            paint.color = dividerColor
            canvas.drawRect(r, paint)
        }
    }

    private fun countSelectedItems(): Int {
        return items.filter { it.type == 2 }.size
    }

    /**
     * Returns the index of the lower header, or -1 if none is found. The drag checks below split
     * the list at this index.
     */
    fun findUnselectedSeparatorIndex(): Int {
        return items.indexOfFirst { it.type == 1 && !(it.value as Boolean) }
    }

    /**
     * Entries with no section that are visible, enabled and reorderable become chosen entries
     * (type 2). Those with a section and the same flags become addable entries (type 3). Other
     * entries are left out.
     */
    fun populateItems(navigationItems: List<NavigationItem>) {
        items.clear()

        items.add(AdapterEntry(1, true))

        for (item in navigationItems.filter {
            it.section == null && it.visible && it.enabled && it.reorderable
        }) {
            items.add(AdapterEntry(2, item))
        }

        items.add(AdapterEntry(1, false))

        for (item in navigationItems.filter {
            it.section != null && it.visible && it.enabled && it.reorderable
        }) {
            items.add(AdapterEntry(3, item))
        }
    }

    private fun moveItem(fromIndex: Int, toIndex: Int) {
        items.removeAt(fromIndex).let {
            items.add(toIndex, it)
        }
    }

    /**
     * Decides whether a dragged row may move from fromIndex to toIndex, and changes the entry type
     * when it crosses the lower header. It returns true only when the list was changed.
     */
    fun moveItemIfAllowed(fromIndex: Int, toIndex: Int): Boolean {
        if (fromIndex == -1 || toIndex == -1) {
            return false
        }

        items.getOrNull(fromIndex)?.let { entry ->
            val navigationItem = entry.value as NavigationItem

            val unselectedSeparatorIndex = findUnselectedSeparatorIndex()

            // Index 0 is the upper header, so chosen rows sit from 1 to just before the lower
            // header.
            val fromSelected = fromIndex in 1..<unselectedSeparatorIndex
            val fromUnselected = fromIndex > unselectedSeparatorIndex

            val inBoundsFrom =
                fromIndex < unselectedSeparatorIndex && toIndex in 1..<unselectedSeparatorIndex
            val inBoundsTo =
                fromIndex > unselectedSeparatorIndex && toIndex in 1..unselectedSeparatorIndex
            val outsideBounds =
                (fromIndex <= unselectedSeparatorIndex && unselectedSeparatorIndex <= toIndex)
                        || (fromIndex > unselectedSeparatorIndex && toIndex > unselectedSeparatorIndex)

            // When the drag starts in the addable section, inBoundsFrom is always false, so an add
            // happens only when toIndex is in 1..u. For example, with u = 3, dragging index 5 to 3
            // retypes the entry to 2 and inserts it at 3, which pushes the header to 4.
            if (fromUnselected && (inBoundsFrom || inBoundsTo)) {
                // add items
                if (countSelectedItems() >= MAX_SELECTED_ITEMS_COUNT) {
                    maxItemsLimitExceedSubject.value.onNext(Unit)
                    return false
                }

                entry.type = 2

                moveItem(fromIndex, toIndex)

                return true
            }

            // Removing moves a chosen, unlocked entry to the header index or beyond. For example,
            // with u = 3, moving index 1 to 3 leaves the header at 2 and places the entry just
            // below it as type 3.
            if (fromSelected && outsideBounds && !navigationItem.locked) {
                // remove items
                entry.type = 3

                moveItem(fromIndex, toIndex)

                return true
            }

            // Any other move inside a single section only reorders the rows, and the entry keeps
            // its type.
            if ((fromSelected && inBoundsFrom) || (fromUnselected && outsideBounds)) {
                // reorder items
                moveItem(fromIndex, toIndex)

                return true
            }
        }

        return false
    }

    companion object {
        /**
         * A chosen row's divider is inset by 62dp, converted to pixels when the companion is first
         * loaded.
         */
        private val DIVIDER_START_INSET = ViewUtils.dpToPx(62f).toInt()
        private const val MAX_SELECTED_ITEMS_COUNT = 4
    }

}
