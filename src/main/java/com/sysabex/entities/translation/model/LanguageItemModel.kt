package com.sysabex.entities.translation.model

/**
 * One language the translation service offers: its code, its own name and its English name. The device
 * language row of the language list sets only the two names.
 */
data class LanguageItemModel(
    var shortCode: String? = null,
    var localName: String? = null,
    var englishName: String? = null,
)
