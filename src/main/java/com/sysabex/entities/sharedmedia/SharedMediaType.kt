package com.sysabex.entities.sharedmedia

/** The kinds of rows a shared-media list holds; value is the list's view type (values chosen). */
enum class SharedMediaType(val value: Int) {
    TYPE_MEDIA(0),
    TYPE_LINKS(1),
    TYPE_DOCUMENTS(2),
    TYPE_MORE(3),
    TYPE_HEADER(4),
    TYPE_ALL(5),
}
