/*
 * Turns the legacy paging data source of media file entities that each subclass supplies into one
 * paging flow that the UI can collect.
 */
package com.sysabex.bip.ui.chat.document

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.DataSource
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.asPagingSourceFactory
import androidx.paging.cachedIn
import com.sysabex.bip.mediastore.db.MediaFileEntity

abstract class BaseFileViewModel : ViewModel() {
    abstract val dataSourceFactory : DataSource.Factory<Int, MediaFileEntity>

    /**
     * The factory is read only inside the lambda, when collection starts, so a subclass can set it
     * up after this base constructor has run. Pages hold 20 items with no placeholders, and
     * cachedIn keeps them for as long as viewModelScope lives.
     */
    val files = Pager(config = PagingConfig(pageSize = 20, enablePlaceholders = false), pagingSourceFactory = {dataSourceFactory.asPagingSourceFactory().invoke()})
        .flow.cachedIn(viewModelScope)
}
