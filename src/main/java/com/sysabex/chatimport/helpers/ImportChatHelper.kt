package com.sysabex.chatimport.helpers

import java.io.File
import javax.inject.Provider

/** The chat import's file helpers. */
class ImportChatHelper(val fileSizeProvider: Provider<FileSizeProvider>)

/** The size of a file of the export. */
class FileSizeProvider {
    /** Bytes of the file at [path], 0 when there is none. */
    fun fileSize(path: String): Long = File(path).length()
}
