package com.sysabex.bip.ui.chat.document;

/** Who a document list tells of its rows (FilePagingRecyclerAdapter.listener; the list calls it nothing yet). */
public interface DocumentListener {
}
