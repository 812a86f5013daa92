package com.sysabex.biputil

import com.sysabex.biputil.countries.Country

/** Countries the registration screens treat specially. prefix holds the dialling code without "+". */
object CountryCodeUtils {
    @JvmField
    val PAKISTAN = Country("PK", "92", "Pakistan")

    @JvmField
    val UZBEKISTAN = Country("UZ", "998", "Uzbekistan")
}
