/*
 * Turns a language list response into its language items, sorted with the comparator that is
 * passed to sortedWith.
 */
package com.sysabex.interactors.translate

import com.facebook.react.modules.core.d
import com.sysabex.bip.ui.chat.text.mention.KeySelector
import com.sysabex.entities.translation.model.LanguageItemModel
import com.sysabex.entities.translation.response.LanguageListResponseModel

internal object LanguageListResponseMapper :
    Function1<LanguageListResponseModel, List<LanguageItemModel>> {
    override fun invoke(response: LanguageListResponseModel): List<LanguageItemModel> {
        // sortedWith returns a new list, leaves the response's list unchanged, and keeps equal
        // elements in their original order.
        return response.languageList.sortedWith(d(KeySelector(7), 4))
    }
}
