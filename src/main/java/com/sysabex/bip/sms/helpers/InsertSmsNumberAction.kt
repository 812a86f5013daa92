/*
 * Inserts one BlockedSms through the concrete Room DAO's insertion adapter in a transaction and
 * returns the row id that the adapter reports.
 */
package com.sysabex.bip.sms.helpers

import com.sysabex.data.sms.dboperations.BlockedSms
import com.sysabex.data.sms.dboperations.BlockedSmsDao
import com.sysabex.data.sms.dboperations.BlockedSmsDaoImpl

/**
 * Action lambda for inserting a blocked SMS number.
 */
internal class InsertSmsNumberAction(private val user: BlockedSms) : (BlockedSmsDao) -> Long {
    override fun invoke(dao: BlockedSmsDao): Long {
        val daoImpl = dao as BlockedSmsDaoImpl
        val db = daoImpl.db
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        // The transaction is marked successful only when the insert does not throw; endTransaction
        // then commits, otherwise it rolls back.
        return try {
            val id = daoImpl.insertionAdapter.insertAndReturnId(user)
            db.setTransactionSuccessful()
            id
        } finally {
            db.endTransaction()
        }
    }
}
