/*
 * Turns a pid into a quoted SQL literal, doubling any embedded single quotes.
 */
package com.sysabex.bip.ui.hyperlink.db

import android.database.DatabaseUtils

private object HyperlinkDaoPidEscaper : Function1<String, CharSequence> {
  public override fun invoke(it: String): CharSequence = DatabaseUtils.sqlEscapeString(it)
}
