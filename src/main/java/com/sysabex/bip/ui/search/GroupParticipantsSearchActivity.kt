/*
 * Shows a searchable list of a group's participants, or of its pending invitees in the invite
 * flow, and opens an options dialog for the tapped entry. start puts the group id and flow flag
 * into the intent, and onCreate reads them, sets up the list and creates a GroupChatHelper that
 * calls back into showParticipants, updateAdmins and updateInviteList. Those callbacks build the
 * matching adapter on the first delivery and update it afterwards. Search panel query changes
 * reach onSearchQueryChanged, which filters the adapter for the current mode, and dialog results
 * go through handleSubmitAction to the view model.
 */
package com.sysabex.bip.ui.search

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.sysabex.bip.di.AppComponent4
import com.sysabex.bip.ui.adapters.InviteRecyclerViewAdapter
import com.sysabex.bip.ui.adapters.ParticipantsRecyclerViewAdapter
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity
import com.sysabex.bip.ui.base.BaseInfoActivity
import com.sysabex.bip.ui.chat.ViewModelActionHandler
import com.sysabex.bip.ui.dialogs.groupparticipant.GroupParticipantItem
import com.sysabex.bip.ui.dialogs.groupparticipant.GroupParticipantOptionsDialog
import com.sysabex.bip.ui.dialogs.groupparticipant.GroupParticipantViewModel
import com.sysabex.bip.ui.dialogs.groupparticipant.models.GroupParticipantAction
import com.sysabex.bip.ui.dialogs.groupparticipant.models.GroupParticipantInviteAction
import com.sysabex.bip.ui.firststart.profile.ProfileButtons
import com.sysabex.bip.ui.groupchat.GroupChatHelper
import com.sysabex.bip.ui.groupchat.GroupChatMembersListener
import com.sysabex.bip.ui.groupchat.GroupParticipant
import com.sysabex.bip.ui.groupchat.ParticipantActionListener
import com.sysabex.bip.ui.adapters.InviteListener
import com.sysabex.bip.ui.adapters.InvitedUsersListener
import com.sysabex.bip.ui.location.ActionListener
import com.sysabex.bip.groupinvite.domain.ObserveGroupInviteUserForInfoInteractor
import com.sysabex.bip.groupinvite.revoke.GroupInviteRevoker
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.R
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.biputil.ui.base.components.BipRecyclerView
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration
import com.sysabex.data.util.JidUtils
import com.sysabex.repositories.groupinvite.GroupInviteRepository
import com.sysabex.bip.groupinvite.data.GroupInviteUser
import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The activity implements the helper and adapter listener interfaces itself, so this instance is
 * passed as the callback both to GroupChatHelper and to the adapters it creates.
 */
class GroupParticipantsSearchActivity : BaseFragmentToolbarActivity(),
    ParticipantActionListener, InvitedUsersListener, GroupChatMembersListener,
    InviteListener {
    /**
     * Set in onCreate before any other use; it is an empty string when the intent carries no id.
     */
    private lateinit var groupJid: String
    private var chatHelper: GroupChatHelper? = null
    private var participantsView: BipRecyclerView? = null
    private var participantsAdapter: ParticipantsRecyclerViewAdapter? = null
    private var inviteAdapter: InviteRecyclerViewAdapter? = null
    /**
     * Taken from JidUtils.isGroupJid on groupJid, not from a membership lookup; it picks member
     * options or contact and chat options in the dialog.
     */
    private var isGroupMember: Boolean = false
    /**
     * Rewritten by updateAdmins and reset to false in showParticipants; the participants adapter
     * reads it live through its isAdminPrivileged override.
     */
    private var isAdmin: Boolean = false
    /**
     * Decides which adapter receives search text and whether the helper gets the invite
     * dependencies.
     */
    private var isInviteMode: Boolean = false
    @Inject lateinit var observeGroupInviteUserForInfoInteractor: ObserveGroupInviteUserForInfoInteractor
    @Inject lateinit var groupInviteRepository: GroupInviteRepository
    private val groupInviteRevoker = GroupInviteRevoker()
    /**
     * Built lazily through the base class's viewModelFactory.
     */
    private val groupParticipantViewModel: GroupParticipantViewModel by viewModels { viewModelFactory }

    companion object {
        private const val EXTRA_JID = "EXTRA_JID"
        private const val EXTRA_IS_INVITED = "EXTRA_IS_INVITED"

        @JvmStatic
        fun start(activity: BaseInfoActivity, groupJid: String, isInvitedFlow: Boolean) {
            val intent = Intent(activity, GroupParticipantsSearchActivity::class.java).apply {
                putExtra(EXTRA_JID, groupJid)
                putExtra(EXTRA_IS_INVITED, isInvitedFlow)
            }
            activity.startActivity(intent)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        (getActivityComponent() as AppComponent4).inject(this)
        super.onCreate(bundle)

        setContentView(R.layout.activity_group_participants_search)

        // orEmpty turns a missing extra into an empty id, which sends onCreate into the error
        // branch below.
        groupJid = intent?.extras?.getString(EXTRA_JID).orEmpty()
        // A missing extra means the normal participants flow.
        isInviteMode = intent?.extras?.getBoolean(EXTRA_IS_INVITED) ?: false

        isGroupMember = JidUtils.isGroupJid(groupJid)
        if ( groupJid.isNotEmpty() ) {
            setToolbarTitle(R.string.group_participants_search_title)

            val recyclerView = findViewById<BipRecyclerView>(R.id.rv_participants).apply {
                layoutManager = LinearLayoutManager(this@GroupParticipantsSearchActivity)
                setHasFixedSize(true)
                addItemDecoration(
                    BipRecyclerViewItemDecoration(
                        1,
                        1,
                        ThemeManager.current.resolveColor(R.attr.themeDividerColor),
                        ParticipantsRecyclerViewAdapter.ITEM_DIVIDER_INSET,
                        0,
                        false,
                        null
                    )
                )
            }
            participantsView = recyclerView
            searchPanel?.attachRecyclerView(recyclerView)

            // Only in invite mode does the helper get this activity as invite listener plus the
            // interactor and repository; otherwise those three arguments are null.
            chatHelper = GroupChatHelper(this, groupJid, null, this,
                if (isInviteMode) this else null,
                if ( isInviteMode ) observeGroupInviteUserForInfoInteractor else null,
                if ( isInviteMode ) groupInviteRepository else null)
            // Collected in lifecycleScope, so collection is cancelled when the activity is
            // destroyed.
            lifecycleScope.launch {
                groupParticipantViewModel.events.collect(ViewModelActionHandler(this@GroupParticipantsSearchActivity, 15))
            }
        }else {
            // 0 is Toast.LENGTH_SHORT; with no group id the activity closes without building the
            // list or the helper.
            Toast.makeText(this, R.string.errorGeneric, 0).show()
            finish()
        }
    }

    private fun showOptionsDialog(
        groupParticipant: GroupParticipant
    ) {
        // Focus leaves the search field before the dialog appears.
        searchPanel?.searchView?.clearFocus()

        GroupParticipantOptionsDialog(this, groupParticipant, ::handleSubmitAction, null).apply {
            // Member options depend on isAdmin as it is when the dialog opens; a non-group id gets
            // only the contact and chat items.
            if ( isGroupMember ) {
                addMemberOptions(isAdmin)
            } else {
                items.apply {
                    add(GroupParticipantItem.CONTACT)
                    add(GroupParticipantItem.CHAT)
                }
            }
            if ( isGroupMember ) {
                // The participant option listener is attached only for group ids.
                participantOptionListener = ProfileButtons(this@GroupParticipantsSearchActivity, 1)
            }
        }.showDialog()
    }

    override fun onDestroy() {
        // The helper is null when onCreate took the error branch, hence the safe call; it is
        // released before the base teardown.
        chatHelper?.release()
        super.onDestroy()
    }

    override fun onParticipantMenuAction(groupParticipant: GroupParticipant, i: Int) {
        // Do nothing here
    }

    override fun showParticipants(
        chatHelper: GroupChatHelper,
        participantList: List<*>,
        completed: Boolean
    ) {
        // The list arrives untyped; any element that is not a GroupParticipant is dropped.
        val participants = participantList.filterIsInstance<GroupParticipant>()
        val myJid = d.s()
        // When no participant's jid equals the value of d.s(), admin status is cleared whatever
        // updateAdmins set earlier.
        if ( participants.find { it.jid == myJid } == null ) {
            isAdmin = false
        }

        // Entries flagged isSelf are kept out of the displayed list.
        val activeParticipants = ArrayList<GroupParticipant>()
        participants.forEach {
            if ( !it.isSelf ) {
                activeParticipants.add(it)
            }
        }

        //User must be group member at this point
        if ( isGroupMember && activeParticipants.size == participants.size ) {
            // If no entry was flagged isSelf the sizes match and a group activity closes: 5
            // participants in and 5 active leads to finish, while 5 in with one isSelf gives 4 and
            // the list is shown.
            AppLogger.log("GroupPartSearchActivity", "You're not a member of this group")
            finish()
            return
        }

        if ( participantsAdapter == null ) {
            // The adapter is built once from the first list; later deliveries go to
            // updateParticipants instead.
            participantsAdapter = object : ParticipantsRecyclerViewAdapter(
                activeParticipants,
                isGroupMember,
                this@GroupParticipantsSearchActivity,
                true
            ) {
                // Reading the activity field on each call lets later updateAdmins results apply
                // without rebuilding the adapter.
                override fun isAdminPrivileged(): Boolean {
                    return this@GroupParticipantsSearchActivity.isAdmin
                }
            }.apply {
                isSearchable = true
                participantsView?.adapter = this
            }
            // The progress indicator is hidden only when the first list arrives.
            searchPanel?.setProgressVisible(false)
        } else {
            participantsAdapter?.updateParticipants(activeParticipants)
        }

    }

    override fun updateAdmins(
        chatHelper: GroupChatHelper,
        admins: List<*>,
        completed: Boolean
    ) {
        // Admin status is true exactly when the admins list contains the value of d.s().
        isAdmin = admins.contains(d.s())
    }

    override fun refreshMembers() {
        //Do nothing here
    }

    override fun updateInviteList(invitedUsers: MutableList<*>) {
        // Built on the first invite list; it then becomes the list view's adapter, replacing any
        // participants adapter there.
        if ( inviteAdapter == null ) {
            inviteAdapter = InviteRecyclerViewAdapter(this@GroupParticipantsSearchActivity, true).apply {
                isSearchable = true
                participantsView?.adapter = this
            }
            searchPanel?.setProgressVisible(false)
        }
        // Only GroupInviteUser elements are kept, and a new mutable list is submitted on every
        // call.
        inviteAdapter?.submitList(invitedUsers.filterIsInstance<GroupInviteUser>().toMutableList())
    }

    override fun inviteUser(groupInviteUser: GroupInviteUser) {
        // The dialog gets no participant, only the invited user, and offers invited-user options.
        GroupParticipantOptionsDialog(this, null, ::handleSubmitAction, groupInviteUser).apply {
            addInvitedUserOptions()
            invitedUserOptionListener = androidx.camera.core.InvitedUserOptionHandler(this@GroupParticipantsSearchActivity)
        }.showDialog()
    }

    override fun isSearchEnabled(): Boolean {
        return true
    }

    override fun setupSearchMenu(panel: SearchPanel) {
        // The subscription is held in compositeDisposable, and each emitted query goes to
        // onSearchQueryChanged.
        compositeDisposable.add(panel.queryChanges().subscribe { onSearchQueryChanged(it) })
        panel.onBackClickListener = ActionListener(this, 0)
    }

    /**
     * Deleting and selecting a participant both open the same options dialog.
     */
    override fun onParticipantDeleted(participant: GroupParticipant) {
        showOptionsDialog(participant)
    }

    override fun onParticipantSelected(participant: GroupParticipant) {
        showOptionsDialog(participant)
    }

    private fun onSearchQueryChanged(str: String) {
        if ( isInviteMode ) {
            // Does nothing until the first invite list has created the adapter.
            inviteAdapter?.filter(str)
        } else {
            participantsAdapter?.apply {
                // filterQueries holds at most one entry here: the first query is added and later
                // ones overwrite index 0, so typing "a" then "ab" leaves ["ab"].
                if (filterQueries.isEmpty()) {
                    filterQueries.add(str)
                } else {
                    filterQueries[0] = str
                }
            }?.filter?.filter(str)
        }
    }

    private fun handleSubmitAction(action: GroupParticipantAction) {
        when (action) {
            is GroupParticipantInviteAction -> {
                // Copies the jid and name into a new invite action for the view model; every other
                // action type is ignored.
                val inviteUserData = GroupParticipantInviteAction(action.jid, action.name)
                groupParticipantViewModel.submitAction(inviteUserData)
            }
            else -> {}
        }
    }
}
