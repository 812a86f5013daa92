package com.sysabex.biputil.countries

/** A country the user can register from: ISO code, dialling prefix (as the resources write it, "+90") and name. */
data class Country(val codeISO: String, val prefix: String, val name: String)
