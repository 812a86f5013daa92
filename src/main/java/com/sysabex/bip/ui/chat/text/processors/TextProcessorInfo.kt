package com.sysabex.bip.ui.chat.text.processors

/** Which spans a text processor of the chat's field owns: the spans of its span class. */
class TextProcessorInfo(val spanClass: Class<*>) {
    fun matches(span: Any): Boolean = spanClass.isInstance(span)
}
