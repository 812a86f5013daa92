/*
 * Builds an SQL selection: the lazy base clause plus a date upper bound.
 */
package com.sysabex.backup.data

internal object RestoreMediaSelection : () -> String {
  override fun invoke(): String {
    // The trailing "?" needs one bind argument for the date.
    return RestoreMediaHelper.lazyBaseSelection.value + " AND date <= ?"
  }
}
