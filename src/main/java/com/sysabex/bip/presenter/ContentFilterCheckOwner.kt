package com.sysabex.bip.presenter

import com.sysabex.data.net.ChannelDataSource
import io.reactivex.Observable

/** The content filter check of the channel info screen's picked picture: the app's content filter (CofiPresenter). */
class ContentFilterCheckOwner(private val dataSource: ChannelDataSource) {
    private val filter = common.CofiPresenter(com.sysabex.bip.AppContextHolder.context)

    /** Whether every picture in [paths] may be used. */
    fun checkContent(paths: List<String>): Observable<Boolean> = filter.checkContent(paths)
}
