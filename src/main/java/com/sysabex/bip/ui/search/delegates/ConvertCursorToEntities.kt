/*
 * Turns one search cursor into an entity and appends it to the entities list supplied at
 * construction, which the caller keeps and reads. The branches of the when are tried from top to
 * bottom and the first match picks the mapper. Their order and the negated column checks therefore
 * decide which projection reaches which mapper. A cursor that matches no branch throws
 * IllegalStateException.
 */
package com.sysabex.bip.ui.search.delegates

import android.database.Cursor
import com.sysabex.biputil.CursorUtils
import com.sysabex.data.sql.contracts.CallHistoryCursorMapper
import com.sysabex.data.sql.contracts.LastMessageCursorMapper
import com.sysabex.data.sql.contracts.MessageCursorMapper
import com.sysabex.data.sql.contracts.TimsUserCursorMapper

internal class ConvertCursorToEntities(
        private val owner: CursorAssemblerDelegate,
        private val entities: MutableList<Any>
) : (Cursor) -> Unit {
    // The cursor's kind is told apart by the columns it carries
    override fun invoke(
            it: Cursor
    ) {
        // Traced: RosterProjection columns match the first branch. NewCallHistoryProjection
        // columns skip it, because MAX(date) is aliased to date, and fall through to the
        // call-history branch.
        val item = when {
            CursorUtils.hasColumn(
                    it, "is_tims_user"
            ) && !CursorUtils.hasColumn(
                    it, "date"
            ) && !CursorUtils.hasColumn(
                    it, "service_id"
            ) -> {
                TimsUserCursorMapper.map(
                        it
                )
            }
            CursorUtils.hasColumn(
                    it, "last_message_pid"
            ) -> {
                LastMessageCursorMapper.map(
                        it, null
                )
            }
            CursorUtils.hasColumn(
                    it, "service_id"
            ) && !CursorUtils.hasColumn(
                    it, "message_type"
            ) -> {
                com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.c.q(
                        it
                )
            }
            CursorUtils.hasColumn(
                    it, "message_type"
            ) && CursorUtils.hasColumn(
                    it, "raw_number"
            ) && !CursorUtils.hasColumn(
                    it, "service_id"
            ) -> {
                CallHistoryCursorMapper.map(
                        it
                )
            }
            CursorUtils.hasColumn(
                    it, "message_body"
            ) && !CursorUtils.hasColumn(
                    it, "extra_a"
            ) -> {
                MessageCursorMapper.map(
                        it
                )
            }
            else -> throw IllegalStateException(
                    "unsupported cursor type"
            )
        }
        // Only non-null results are kept, so each call adds zero or one entity.
        if (item != null) {
            entities.add(
                    item
            )
        }
    }
}
