/*
 * Search result row for a one-to-one call history entry, built on the shared call-history holder.
 * bind lets the base class fill the common parts first, then loads the contact avatar and sets the
 * blocked marker's visibility from the entity's blocked flag. getIconView hands the avatar back to
 * the base class as the row icon, and getTitle decides what name the row shows.
 */
package com.sysabex.bip.ui.search.holder.history

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.sysabex.bip.R
import com.sysabex.bip.data.NumberUtils
import com.sysabex.bip.image.AvatarLoader
import common.Logger
import o.BipTheme
import com.sysabex.biputil.ui.base.components.CircleFrameImageView
import com.sysabex.bip.ui.search.holder.SearchHolderCompanion
import com.sysabex.biputil.ViewUtils
import com.sysabex.entities.Sql.CallHistoryEntity
import java.util.ArrayList

class CallHistorySearchViewHolder(parent: ViewGroup, companion: SearchHolderCompanion, timeProvider: dagger.Lazy<TimeProvider>) :
    BaseCallHistorySearchViewHolder<CircleFrameImageView>(
        parent,
        companion,
        R.layout.list_item_call_history_search,
        timeProvider
    ) {

    private val avatarView: CircleFrameImageView
    private val blockedView: View

    init {
        avatarView = itemView.findViewById(R.id.ivAvatar)
        blockedView = itemView.findViewById(R.id.ivBlocked)
    }

    override fun bind(
        theme: BipTheme,
        entity: CallHistoryEntity,
        position: Int,
        constraintCombinations: ArrayList<TextBasedSearchableHandler.SearchEntityConstraint>
    ) {
        // The base class binds the shared row parts before the avatar and blocked marker are set
        // here.
        super.bind(theme, entity, position, constraintCombinations)

        val jid = entity.jid
        val avatar = entity.avatar
        val alias = entity.alias

        AvatarLoader.loadAvatar(avatarView, jid, avatar, alias)
        ViewUtils.bindVisibility(blockedView) { entity.isBlocked }
    }

    override fun getIconView(): AppCompatImageView {
        return avatarView
    }

    /**
     * Anonymous numbers get the anonymous label. A linked contact (an id other than -1) or a null
     * or empty number uses the alias. Any other case uses the raw number, so an id of -1 with
     * number "555" gives "555". A null alias is logged and gives an empty title.
     */
    override fun getTitle(entity: CallHistoryEntity): String {
        val rawNumber = entity.rawNumber
        val title: String
        if (NumberUtils.isAnonymous(rawNumber)) {
            title = itemView.context.getString(R.string.anonymous)
        } else if (entity.androidRawContactId != -1L || rawNumber == null || rawNumber.isEmpty()) {
            val alias = entity.alias
            if (alias == null) {
                Logger.logError(TAG, "getTitle, alias is null, return empty string", null)
                return ""
            }
            title = alias
        } else {
            title = rawNumber
        }
        return title
    }

    companion object {

        private const val TAG = "CallHistSearchVH"
    }
}
