package common

/** The resumable upload result (com.sysabex.data.util) under the name some backup handlers import. */
typealias ResumableUploadResult = com.sysabex.data.util.ResumableUploadResult
