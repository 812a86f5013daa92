/*
 * Deletes one BlockedSms row through the concrete Room DAO's deletion adapter inside a single
 * transaction, committing only when the delete returns without throwing.
 */
package com.sysabex.bip.sms.helpers

import com.sysabex.data.sms.dboperations.BlockedSms
import com.sysabex.data.sms.dboperations.BlockedSmsDao
import com.sysabex.data.sms.dboperations.BlockedSmsDaoImpl

/**
 * Action lambda for deleting a blocked SMS number.
 */
internal class DeleteSmsNumberAction(private val user: BlockedSms) : (BlockedSmsDao) -> Unit {
    override fun invoke(dao: BlockedSmsDao) {
        // Casting fails with ClassCastException for any other BlockedSmsDao implementation.
        val daoImpl = dao as BlockedSmsDaoImpl
        val db = daoImpl.db
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            daoImpl.deletionAdapter.handle(user)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
