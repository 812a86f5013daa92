package com.sysabex.entities.Payment.model

import java.io.Serializable

/**
 * Wrapper class for credit card item.
 */
data class CreditCard(
        var alias: String,
        val cardId: String,
        val maskedCardNo: String,
        var isDefault: Boolean,
        val expired: Boolean,
        val cardBrand: String?,
        val activationDate: String?,
        val isEditable: Boolean
) : Serializable
