/*
 * Shows the groups a contact shares with the user as list rows, each with the group's alias,
 * avatar, a click that opens that conversation, and a line of participant names. The name line is
 * filled in after binding: onBindView wraps buildParticipantsSummary in a Single and writes its
 * result into the holder when the Single succeeds. buildParticipantsSummary blocks until the
 * participant interactor returns the group's member jids, resolves each one to a cached alias and
 * joins them into a short summary. The list shows at most three rows unless expanded is true.
 */
package com.sysabex.bip.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.sysabex.bip.R
import com.sysabex.bip.di.AppComponent4
import com.sysabex.bip.image.setContactAvatar
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.theme.adapters.BipThemeExtraRecyclerViewListAdapter
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
import com.sysabex.data.cache.ContactCache
import com.sysabex.data.entities.CommonConversationEntity
import com.sysabex.data.net.pinning.ComponentProvider
import com.sysabex.interactors.groupparticipant.AdminToggleRequest

import io.reactivex.Single

import java.util.Objects

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.min

import kotlinx.coroutines.runBlocking

@StabilityInferred(parameters = 0)
class CommonGroupsListAdapter(context: Context) :
    BipThemeExtraRecyclerViewListAdapter<CommonConversationEntity, CommonGroupsListAdapter.ViewHolder>(0) {

    /**
     * While false, getCount caps the list at three rows; when true, it shows every item.
     */
    var expanded = false
    /**
     * Resolved once from the constructor's context; buildParticipantsSummary appends it after the
     * other names.
     */
    val youLabel = context.getString(R.string.you)

    companion object {

        // Runs the interactor under runBlocking, so it holds the calling thread until the jid list
        // arrives. Each jid is mapped through ContactCache to its alias, and a null alias becomes
        // an empty name. Its only caller is the Single in onBindView.
        private fun buildParticipantsSummary(
            adapter: CommonGroupsListAdapter,
            context: Context,
            groupJid: String
        ): String {
            val participants = runBlocking(EmptyCoroutineContext) {
                dagger.internal.DoubleCheck.lazy((ComponentProvider.getAppComponent(context) as AppComponent4).domainInteractorsProvider)
                    .get().groupParticipantInteractorProvider.get()
                    .execute(AdminToggleRequest(groupJid, true))
            }.map { jid -> ContactCache.getContact(context, jid).alias ?: "" }

            val others = participants.toList()

            val stringBuilder = StringBuilder()
            // Set to false the first time a name fails the length check. Later, shorter names can
            // still be appended, but the own label is then left out.
            var participantAdded = true

            // Names are joined while the summary stays under 60 characters; the own label is added only if all fit.
            others.forEach { name ->
                if (stringBuilder.length + name.length < 60) {
                    // Empty aliases add nothing, not even a separator.
                    if (name.isNotEmpty()) {
                        if (stringBuilder.isNotEmpty() && stringBuilder.toString().endsWith(", ")
                                .not()
                        ) {
                            stringBuilder.append(", ")
                        }
                        stringBuilder.append(name)
                    }
                } else {
                    participantAdded = false
                }
            }

            if (participantAdded) {
                // The separator is added only when at least one name comes before the label, so a
                // summary with no listed names is the label alone.
                if (stringBuilder.isNotEmpty()) stringBuilder.append(", ")

                stringBuilder.append(adapter.youLabel)
            }

            return stringBuilder.toString()
        }

    }

    /**
     * Item identity uses the entity's full equality.
     */
    override fun areItemsTheSame(
        oldItem: CommonConversationEntity,
        newItem: CommonConversationEntity
    ): Boolean {
        return oldItem == newItem
    }

    /**
     * Contents count as unchanged whenever the jid matches, even if the alias or avatar differs.
     */
    override fun areContentsTheSame(
        oldItem: CommonConversationEntity,
        newItem: CommonConversationEntity
    ): Boolean {
        return oldItem.jid == newItem.jid
    }

    override fun getCount(): Int {
        return if (expanded) {
            super.getCount()
        } else {
            // For example, 5 groups with expanded false give min(3, 5) = 3 rows, and 2 groups give
            // 2.
            min(3, super.getCount())
        }
    }

    override fun getItemId(position: Int): Long {
        // The "load more" footer row holds no group.
        if (isFooterPosition(position)) return RecyclerView.NO_ID
        // The id comes from the hash of the jid, so a group keeps the same id across list updates.
        // A null item hashes the fallback string instead.
        return Objects.hash(getItem(toItemPosition(position))?.jid ?: "").toLong()
    }

    override fun onCreateView(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_common_group, parent, false)
        return ViewHolder(view)
    }

    override fun onBindView(
        currentTheme: Theme,
        viewHolder: BipThemeRecyclerViewHolder,
        position: Int
    ) {

        val holder = viewHolder as ViewHolder

        val conversation = getListItem(position)

        holder.nameView.text = conversation.alias
        holder.photoView.setContactAvatar(

            conversation.jid,
            conversation.avatar,
            null,
            true,
            transformer = freemarker.log.SchedulerTransformers.ioToMain()
        )

        // The listener captures this bind's conversation, and rebinding the row replaces it.
        holder.itemView.setOnClickListener { conversation.gotoConversation() }

        // Each bind starts a new subscription, registered through addDisposable. On failure the
        // error is only logged, so participantsView keeps whatever text it had before.
        addDisposable(
            Single.fromCallable {

                buildParticipantsSummary(this, holder.itemView.context, conversation.jid)
            }.compose(freemarker.log.SchedulerTransformers.ioToMain())
                .subscribe(
                    { holder.participantsView.text = it },
                    { AppLogger.logError("CommonGroupsListAdapter", "getGroupParticipantsWithoutMe", it) }
                )
        )
    }

    /**
     * Looks up the three views once per inflated row. applyTheme gives the name primary text
     * color, the participants line secondary color, and the row a selectable background.
     */
    class ViewHolder(view: View) : BipThemeRecyclerViewHolder(view) {
        val photoView: ImageView = view.findViewById(R.id.iv_item_common_group_photo)
        val nameView: TextView = view.findViewById(R.id.tv_item_common_group_name)
        val participantsView: TextView = view.findViewById(R.id.tv_item_common_group_participants)

        override fun applyTheme(currentTheme: Theme) {
            ThemeUtils.applySelectableBackground(currentTheme, itemView, R.attr.themeSelectableItemBackground)
            ThemeUtils.applyTextColor(currentTheme, nameView, R.attr.themeTextPrimaryColor)
            ThemeUtils.applyTextColor(currentTheme, participantsView, R.attr.themeTextSecondaryColor)
        }
    }
}
