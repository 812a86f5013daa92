/*
 * Builds one selection row from the countries list's row layout and ViewHolder, filled with the
 * country's name and prefix, with its badge shown; theming goes straight to that holder.
 */
package com.sysabex.bip.feature_onboarding.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.sysabex.bip.feature_onboarding.R
import com.sysabex.bip.theme.components.Themeable
import com.sysabex.biputil.countries.Country
import o.BipTheme

/** The row of the current selection, shown above the countries (its code in the badge). */
class CountrySelectionItem(parent: ViewGroup, country: Country) : Themeable {
    /**
     * Inflated with attachToRoot false, so the parent only supplies layout params and the caller
     * must add the view itself.
     */
    val viewHolder = CountriesRecyclerViewListAdapter.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.list_item_country, parent, false)
    ).apply {
        titleView.text = country.name
        codeView.text = country.prefix
        badgeView.visibility = android.view.View.VISIBLE
    }

    override fun applyTheme(theme: BipTheme) = viewHolder.applyTheme(theme)
}
