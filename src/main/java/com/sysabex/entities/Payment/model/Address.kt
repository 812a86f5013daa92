/*
 * Holds one address as an immutable value with generated equality, copying and Java serialization.
 */
package com.sysabex.entities.Payment.model

import java.io.Serializable

/**
 * Only isEditable has a default, so callers that omit it get false.
 */
data class Address(
    val addressId: String?,
    val address: String,
    val alias: String,
    val fullName: String?,
    val countryCode: Int,
    val city: String?,
    val isDefault: Boolean,
    val district: String?,
    val zipCode: String?,
    val isEditable: Boolean = false
) : Serializable
