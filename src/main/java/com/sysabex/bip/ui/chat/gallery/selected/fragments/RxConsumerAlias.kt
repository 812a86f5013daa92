package com.sysabex.bip.ui.chat.gallery.selected.fragments

/** The media pages' name for the project's lambda consumer. */
typealias RxConsumer<T> = com.sysabex.bip.ui.customviews.RxConsumer<T>
