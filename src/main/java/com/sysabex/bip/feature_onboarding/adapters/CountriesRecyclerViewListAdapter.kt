/*
 * Shows a list of Country items in a RecyclerView, with each name's matches of the current
 * constraint highlighted and its dialing prefix beside it. It also implements SectionIndexer, so a
 * caller can jump between letters. Whenever the list changes, onCurrentListChanged rebuilds two
 * maps between adapter positions and indices into the section letters read from a string resource.
 * The section getters only read those maps.
 */
package com.sysabex.bip.feature_onboarding.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SectionIndexer
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.feature_onboarding.R
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
import com.sysabex.biputil.countries.Country
import com.sysabex.core_ui.adapter.BipConstraintExtraRecyclerViewListAdapter
import com.sysabex.core_ui.utils.HighlightUtils
import o.BipTheme
import shared.SectionProvider
import shared.applyBackground
import shared.applyTextColor

class CountriesRecyclerViewListAdapter(context: Context) : BipConstraintExtraRecyclerViewListAdapter<Country, CountriesRecyclerViewListAdapter.ViewHolder>(), SectionIndexer, SectionProvider {
  /**
   * Each character of the phoneList string becomes one section title. A country belongs to the
   * section whose title equals its name's first letter, uppercased.
   */
  private val sections = context.getString(R.string.phoneList).map { it.toString() }.toTypedArray()
  /**
   * Maps an adapter position to its section index, for each country whose first letter is a
   * section title.
   */
  private val positionToSection = HashMap<Int, Int>()
  /**
   * Maps a section index to the adapter position of its first country. Letters with no countries
   * get no entry.
   */
  private val sectionToPosition = HashMap<Int, Int>()

  /**
   * Contents match only when the countries are equal and the base class also reports them as the
   * same.
   */
  override fun areContentsTheSame(oldItem: Country, newItem: Country) = oldItem == newItem && super.areContentsTheSame(oldItem, newItem)
  /**
   * Items are identified by ISO code, so a changed country with the same code counts as the same
   * item.
   */
  override fun areItemsTheSame(oldItem: Country, newItem: Country) = oldItem.codeISO == newItem.codeISO
  override fun getConstraintKey(item: Country) = item.codeISO
  override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_country, parent, false))
  override fun bindItem(theme: Theme, viewHolder: BipThemeRecyclerViewHolder, constraintCombinations: ArrayList<String>, item: Country, position: Int) {
    (viewHolder as ViewHolder).apply {
      titleView.text = HighlightUtils.highlight(constraintCombinations, item.name)
      codeView.text = item.prefix
    }
  }
  /**
   * No view type is treated as extra, so every row is bound as a country.
   */
  override fun isExtraViewType(viewType: Int) = false

  override fun onCurrentListChanged(previousList: MutableList<Country>, currentList: MutableList<Country>) {
    super.onCurrentListChanged(previousList, currentList)

    // Index the first letter of every country name against the alphabet sections
    val added = ArrayList<String>()
    positionToSection.clear()
    sectionToPosition.clear()
    this.currentList.forEachIndexed { position, item ->
      val sectionName = item.name[0].uppercase()
      val sectionIndex = sections.indexOf(sectionName)
      if (sectionIndex != -1) {
        // Keys are converted to adapter positions to match the positions passed to
        // getSectionForPosition and returned by getPositionForSection.
        val adapterPosition = toAdapterPosition(position)
        positionToSection[adapterPosition] = sectionIndex
        // Only the first country for each letter is recorded. If "A" is a section and Albania and
        // Algeria sit at indices 0 and 1, section "A" maps to Albania's adapter position.
        if (!added.contains(sectionName)) {
          sectionToPosition[sectionIndex] = adapterPosition
          added.add(sectionName)
        }
      }
    }
  }

  override fun getSectionTitle(position: Int): String? {
    // Converts the adapter position back to a list index and returns that country's name, or null
    // when getItem returns null.
    return getItem(toItemPosition(position))?.name
  }

  override fun getSections(): Array<out Any> {
    return sections
  }

  override fun getPositionForSection(sectionIndex: Int): Int {
    // A section with no countries yields RecyclerView.NO_POSITION.
    return sectionToPosition[sectionIndex] ?: RecyclerView.NO_POSITION
  }

  override fun getSectionForPosition(position: Int): Int {
    return positionToSection[position] ?: RecyclerView.NO_POSITION
  }

  class ViewHolder(view: View) : BipThemeRecyclerViewHolder(view) {
    val titleView: TextView = itemView.findViewById(R.id.tvTitle)
    val codeView: TextView = itemView.findViewById(R.id.tvCode)
    val badgeView: ImageView = itemView.findViewById(R.id.ivBadge)

    /**
     * Marks the row as clickable so it can receive clicks.
     */
    init {
      view.isClickable = true
    }

    override fun applyTheme(theme: BipTheme) {
      theme.applyBackground(itemView, R.attr.themeSelectableItemBackground)
      theme.applyTextColor(titleView, R.attr.themeTextPrimaryColor)
      theme.applyTextColor(codeView, R.attr.themeTextSecondaryColor)
    }
  }
}
