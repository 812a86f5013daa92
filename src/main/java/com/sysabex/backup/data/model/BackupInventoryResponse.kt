package com.sysabex.backup.data.model

import java.io.File

/** The backup server's answer about the account's container: whether the call worked, the container's path and status. */
data class BackupInventoryResponse(
    val isSuccessful: Boolean = false,
    val path: String? = null,
    val status: Int? = null,
)

/** One part of a backup file's upload: the file, its name on the server, where the part starts and its number. */
data class BackupUploadFileModel(
    val file: File,
    val uploadName: String,
    val startByte: Long = 0L,
    val partNumber: Int = 1,
)
