package com.sysabex.biputil.countries

import com.sysabex.biputil.R
import com.sysabex.biputil.ViewUtils
import common.CountryProvider
import shared.CountriesRepository

/** The countries of the app's resources (codes, prefixes and names pair up by index). */
class CountryRepositoryImpl : CountryProvider, CountriesRepository {
    val countries: List<Country> by lazy {
        val res = ViewUtils.appContext.resources
        val codes = res.getStringArray(R.array.country_codes_array)
        val phones = res.getStringArray(R.array.country_phone_array)
        val names = res.getStringArray(R.array.countries_array)
        List(codes.size) { Country(codes[it], phones[it], names[it]) }
    }

    override fun findCountry(codeIso: String): Country? = countries.firstOrNull { it.codeISO.equals(codeIso, true) }

    override val countryList: List<Country> get() = countries

    override fun get(codeIso: String): Country? = findCountry(codeIso)

    /** The country whose prefix starts the international number (longest prefix wins). */
    fun findByNumber(msisdn: String): Country? {
        val digits = msisdn.trimStart('+')
        return countries.filter { digits.startsWith(it.prefix.trimStart('+')) }.maxByOrNull { it.prefix.length }
    }
}
