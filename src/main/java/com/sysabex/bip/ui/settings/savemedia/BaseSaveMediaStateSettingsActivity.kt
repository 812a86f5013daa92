/*
 * Subclasses fill settingsItems and decide what a chosen option means in onSaveStrategyChanged,
 * while checkItem marks one row and redraws the list.
 */
package com.sysabex.bip.ui.settings.savemedia

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity
import com.sysabex.bip.ui.main.settings.RecyclerViewAdapterSettings
import com.sysabex.bip.ui.main.settings.SettingsItemModel
import o.SettingsItemClickListener

/** A save-to-gallery choice list: one checked row; a tapped row is the choice ([onSaveStrategyChanged]). */
abstract class BaseSaveMediaStateSettingsActivity : BaseFragmentToolbarActivity(), SettingsItemClickListener {

    protected val settingsItems = ArrayList<SettingsItemModel>()
    protected var listAdapter: RecyclerViewAdapterSettings? = null

    abstract fun onSaveStrategyChanged(itemId: Int)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_save_to_gallery)
        setToolbarTitle(R.string.savemedia_title_accesibility)
        listAdapter = RecyclerViewAdapterSettings(this)
        findViewById<RecyclerView>(R.id.rv_save_to_gallery).adapter = listAdapter
    }

    /** Checks the row of this id only. */
    fun checkItem(itemId: Int) {
        // Every row is rewritten, so the earlier check is cleared. An id that matches no row
        // leaves all rows unchecked, and rows sharing the id all end up checked.
        settingsItems.forEach { it.checked = it.id == itemId }
        // listAdapter is null until onCreate has run, so an earlier call changes the items without
        // a redraw.
        listAdapter?.notifyDataSetChanged()
    }

    /**
     * The option id is passed on unchanged as the item id.
     */
    override fun onOptionSelected(optionId: Int) = onSaveStrategyChanged(optionId)

    /**
     * Toggles are ignored, because a choice is made only through onOptionSelected.
     */
    override fun onItemToggled(position: Int, isChecked: Boolean) {
    }
}
