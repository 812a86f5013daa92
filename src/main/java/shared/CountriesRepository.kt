package shared

import com.sysabex.biputil.countries.Country

/** The countries the user can pick from, and one by its ISO code. */
interface CountriesRepository {
    val countryList: List<Country>

    operator fun get(codeIso: String): Country?
}
