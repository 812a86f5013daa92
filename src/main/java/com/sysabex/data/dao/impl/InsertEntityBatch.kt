/*
 * Inserts one entity by wrapping the operation from createInsertOperation in a one-element batch
 * and applying it under the insert batch contract's authority.
 */
package com.sysabex.data.dao.impl

import com.sysabex.data.sql.contracts.LiveLocationInsertBatchContract
import com.sysabex.entities.sql.livelocation.LiveLocationUpdateEntity

private suspend fun insertEntityBatch(
    dao: LiveLocationUpdateDaoImpl,
    entity: LiveLocationUpdateEntity,
) = dao.contentResolver.applyBatch(
    LiveLocationInsertBatchContract.AUTHORITY,
    arrayListOf(
        dao.createInsertOperation(entity)
    )
)
