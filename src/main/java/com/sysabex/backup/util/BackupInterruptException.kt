package com.sysabex.backup.util

/** A restore was cancelled part-way. */
class BackupInterruptException : Exception("backup restore interrupted")
