package com.sysabex.backup.ui

/** Where the backup password screen's check of the entered password stands: not checked yet, or accepted. */
enum class ValidationState { NONE, SUCCESS }
