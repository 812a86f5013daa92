package com.sysabex.biputil.countries

import java.io.Serializable

/** A country as the phone number screens offer it: ISO code ("TR"), dialling prefix ("+90") and name. */
data class Country(val codeISO: String, val prefix: String, val name: String) : Serializable
