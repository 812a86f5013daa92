package com.sysabex.bip.mediaedit.model

/** The media editor's name for the gallery's picked item (same constructor and fields). */
typealias CustomGalleryItem = com.sysabex.bip.ui.chat.gallery.CustomGalleryItem
