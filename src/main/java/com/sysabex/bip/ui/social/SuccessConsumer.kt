/*
 * Receives one page of search results, stores them as needed and hands them to the adapter.
 */
package com.sysabex.bip.ui.social

import io.reactivex.functions.Consumer
import o.SocialSearchHelper

class SuccessConsumer(private val fragment: SocialFragment) : Consumer<List<SocialViewModel>> {
    override fun accept(list: List<SocialViewModel>) {
        val objList = SocialSearchHelper.storeIfNeed(fragment.requireContext(), list,
            page = fragment.page, isEmptyStore = fragment.isEmptyMode)
        // The second argument is true only for the first page.
        fragment.socialAdapter?.updateItems(objList, fragment.page == 1)
        // Clearing the flag lets SocialScrollListener's isLoading report false again.
        fragment.isSearchActive = false
    }
}
