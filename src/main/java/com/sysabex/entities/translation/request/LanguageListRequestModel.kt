package com.sysabex.entities.translation.request

import com.sysabex.entities.translation.model.TranslateHeaderModel

/** The translation service's request for the languages it offers. */
class LanguageListRequestModel {
    var header: TranslateHeaderModel? = null
}
