/*
 * Builds the country list from three string-array resources (codes, phone prefixes and names),
 * then sorts it by name with a collator for the app locale.
 */
package com.sysabex.biputil.countries

import com.sysabex.biputil.R
import com.sysabex.biputil.ViewUtils
import java.text.Collator

internal class CountriesLoader(
    private val countriesImpl: CountriesImpl,
) : () -> List<Country> {
    override fun invoke(): List<Country> = with(countriesImpl.resourcesResolver) {
        val countryCodes = context.resources.getStringArray(R.array.country_codes_array)
        val countryPhones = context.resources.getStringArray(R.array.country_phone_array)
        val countryNames = context.resources.getStringArray(R.array.countries_array)
        // Entries pair up by index and the code array sets the count, so the phone and name arrays
        // must be at least as long.
        val countries = List(countryCodes.size) { index ->
            val code = countryCodes[index]
            val phone = countryPhones[index]
            val name = countryNames[index]
            Country(code, phone, name)
        }.toMutableList()

        val collator = Collator.getInstance(ViewUtils.getLocale(ViewUtils.appContext))
        // Without a collator, the list keeps resource order.
        if (collator != null) {
            // Compare base letters only, ignoring case and accents
            collator.strength = Collator.PRIMARY
            countries.sortWith { country1, country2 -> collator.compare(country1.name, country2.name) }
        }

        countries
    }
}
