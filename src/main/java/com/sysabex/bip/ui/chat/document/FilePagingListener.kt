package com.sysabex.bip.ui.chat.document

import com.sysabex.bip.mediastore.db.MediaFileEntity
import com.sysabex.bip.theme.adapters.BipThemePagedRecyclerViewAdapter

/**
 * The document picker's row taps: a tap selects the row's file or, when it is selected, unselects it; the screen's
 * selected documents and its subtitle follow.
 */
class FilePagingListener(private val activity: BaseCustomFileActivity) : BipThemePagedRecyclerViewAdapter.Receiver {
    override fun onItemClicked(adapter: BipThemePagedRecyclerViewAdapter<*, *>, position: Int) {
        val item = adapter.getItemAt(position) as? MediaFileEntity ?: return
        val files = adapter as FilePagingRecyclerAdapter
        val selected = !files.selectedPositions.contains(position)
        files.setItemSelected(position, selected)
        val entity = DocumentEntity(item.uriString, DocumentSource.FILES)
        if (selected) activity.selectedDocuments.add(entity) else activity.selectedDocuments.remove(entity)
        activity.updateSubtitle(activity.selectedDocuments.size)
    }
}
