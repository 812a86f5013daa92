/*
 * Escapes a string as an SQL literal with DatabaseUtils.sqlEscapeString.
 */
package com.sysabex.bip.ui.chat.importedchat

import android.database.DatabaseUtils

internal val sqlEscapeSelection: (String) -> CharSequence = { DatabaseUtils.sqlEscapeString(it) }
