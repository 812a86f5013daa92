package com.sysabex.biputil.countries

import com.sysabex.biputil.ResourcesResolver

/** The countries of the app's resources, sorted by name in the user's language; read once. */
class CountriesImpl(val resourcesResolver: ResourcesResolver) {

    val countryList: List<Country> by lazy(CountriesLoader(this))

}
