/*
 * Turns a DeliveryStateEntity's pid into a quoted, escaped SQL string literal for query text.
 */
package com.sysabex.data.sql.contracts

import android.database.DatabaseUtils

import com.sysabex.entities.Sql.DeliveryStateEntity

object DeliveryStatePidEscaper : Function1<DeliveryStateEntity, CharSequence> {
    override fun invoke(it: DeliveryStateEntity): CharSequence = DatabaseUtils.sqlEscapeString(it.pid)
}
