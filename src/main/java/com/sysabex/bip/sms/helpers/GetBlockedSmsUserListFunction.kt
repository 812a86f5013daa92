/*
 * Builds a Flowable of every blocked_sms row by pairing a Room query with BlockedSmsQueryCallable;
 * Room re-runs the callable whenever the blocked_sms table is invalidated, so subscribers get the
 * full list again after each write.
 */
package com.sysabex.bip.sms.helpers

import androidx.room.RoomSQLiteQuery
import androidx.room.RxRoom
import com.sysabex.bip.carrydata.dao.BlockedSmsQueryCallable
import com.sysabex.data.sms.dboperations.BlockedSms
import com.sysabex.data.sms.dboperations.BlockedSmsDao
import com.sysabex.data.sms.dboperations.BlockedSmsDaoImpl
import org.reactivestreams.Publisher

/**
 * Function lambda for getting the blocked SMS user list.
 */
internal object GetBlockedSmsUserListFunction : (BlockedSmsDao) -> Publisher<List<BlockedSms>> {
    override fun invoke(dao: BlockedSmsDao): Publisher<List<BlockedSms>> {
        val daoImpl = dao as BlockedSmsDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * FROM blocked_sms", 0)
        val tableNames = arrayOf("blocked_sms")
        val callable = BlockedSmsQueryCallable(daoImpl, query, 17)
        // The false argument runs the query outside a transaction.
        return RxRoom.createFlowable(daoImpl.db, false, tableNames, callable)
    }
}
