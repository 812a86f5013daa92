package o

/** The chat's document row under the page-number binder's name. */
typealias DocumentViewHolder = com.sysabex.bip.ui.chat.adapter.DocumentViewHolder
