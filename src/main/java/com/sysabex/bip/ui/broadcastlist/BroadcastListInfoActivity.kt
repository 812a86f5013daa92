/*
 * Shows and edits a broadcast list's info screen on top of the shared group-info base class.
 * Participant actions go through a view model, and its events open a chat or a user picker whose
 * result comes back as a list of IDs to invite. The list name is limited to 25 characters while
 * typing and saved only when it changed. Deletion asks first through a warning dialog, whose
 * fragment result carries the list's ID back to the listener set up in onCreate. Rx subscriptions
 * are collected in the base class's disposables.
 */
package com.sysabex.bip.ui.broadcastlist

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.google.android.material.snackbar.Snackbar
import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.e
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.bip.di.AppComponent4
import com.sysabex.bip.groupinvite.data.GroupInviteUser
import com.sysabex.bip.ui.base.BaseInfoActivity
import com.sysabex.bip.ui.dialogs.groupparticipant.GroupParticipantOptionsDialog
import com.sysabex.bip.ui.dialogs.groupparticipant.GroupParticipantItem
import com.sysabex.bip.ui.dialogs.groupparticipant.GroupParticipantViewModel
import com.sysabex.bip.ui.dialogs.groupparticipant.models.ToggleAdminAction
import com.sysabex.bip.ui.groupchat.GroupParticipant
import com.sysabex.bip.ui.groupchat.GroupChatHelper
import com.sysabex.bip.ui.chat.ChatHelper
import com.sysabex.bip.ui.dialogs.groupparticipant.models.ParticipantsLoaded
import com.sysabex.bip.ui.dialogs.groupparticipant.models.ActionResult
import com.sysabex.bip.ui.TimsUserPickerActivity
import com.sysabex.bip.ui.chat.sharedmedia.SharedMediaListener
import com.sysabex.bip.theme.dialogs.BipDialogBuilder2
import com.sysabex.bip.theme.dialogs.BipDialogType
import o.StringFormatter
import com.sysabex.bip.utils.IncomingCallFragmentFactory
import com.sysabex.bip.logger.AppLogger
import com.sysabex.biputil.FlowObserver
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.ui.util.rxjava.ActivityLifecycleTransformer
import com.sysabex.data.net.pinning.ComponentProvider
import com.sysabex.entities.Sql.BaseInfoEntity
import java.util.ArrayList

class BroadcastListInfoActivity : BaseInfoActivity(), SharedMediaListener {
    private val viewModel: GroupParticipantViewModel by viewModels { viewModelFactory }
    lateinit var deleteButton: View

    /**
     * Whatever the flag says, the delete, add-contact and admin-action controls are shown. The
     * link button depends only on whether the current user is a member.
     */
    override fun updateAdmins(chatHelper: GroupChatHelper, admins: List<*>, z: Boolean) {
        super.updateAdmins(chatHelper, admins, z)

        ViewUtils.setVisible(
            true,
            deleteButton,
            addContactButton,
            adminActionsContainer
        )

        ViewUtils.setVisible(isCurrentUserMember, linkButton)
    }

    override fun isAdminOnly(): Boolean = false

    override fun handleGroupInvite(invite: GroupInviteUser) {
    }

    /**
     * Adding participants goes through the view model. Its events are handled in onCreate, where
     * ParticipantsLoaded opens the user picker.
     */
    override fun onAddParticipantClicked() {
        viewModel.submitAction(ToggleAdminAction(groupJid, true))
    }

    override fun showParticipantOptions(
        participant: GroupParticipant
    ) {
        // The dialog is given viewModel::submitAction, so whatever the user picks becomes a view
        // model action. The contact and chat entries are added before it is shown.
        GroupParticipantOptionsDialog(
            this,
            participant,
            viewModel::submitAction,
            null
        ).apply {
            items.add(GroupParticipantItem.CONTACT)
            items.add(GroupParticipantItem.CHAT)
        }.showDialog()
    }

    override fun setupToolbar() {
        // The delete button starts hidden, and updateAdmins makes it visible later.
        val deleteButton = findViewById<View>(R.id.deleteBroadcast).apply {
            setOnClickListener {
                onDeleteClicked()
            }
            ViewUtils.setVisible(false, this)
        }
        // The field is lateinit, so updateAdmins would throw UninitializedPropertyAccessException
        // if it ran before this assignment.
        this.deleteButton = deleteButton

        sharedMediaPanel?.load(this, this, groupJid, false)

        appBarHeaderView?.also { headerView ->
            headerView.getPrimaryEditText()?.let { editText ->
                val disposable =
                    editText
                        .afterTextChangeEvents()
                        .subscribe {
                            val content = it.editable?.toString() ?: ""
                            // Broadcast list names are cut back to 25 characters
                            if (StringFormatter.characterCount(content) > 25) {
                                // offsetByCodePoints counts code points, so a surrogate pair is
                                // never cut in half. For example, a 27-code-point name keeps its
                                // first 25. Setting the text fires this listener again, and since
                                // the count is then no longer above 25, nothing more happens.
                                editText.setText(content.substring(0, content.offsetByCodePoints(0, 25)))
                                // Puts the cursor after the last kept character.
                                editText.setSelection(editText.length())
                            }
                        }

                // Kept with the other subscriptions so it is disposed together with them.
                disposables.add(disposable)
            }
        }
    }

    override fun saveGroupInfo() {
        val oldName = supportActionBar?.title
        val newName = appBarHeaderView?.getEditedPrimaryText() ?: ""
        // An unchanged name returns early, so no update request is sent.
        if (oldName == newName) {
            return
        }

        // Title and header show the new name before the server answers.
        setToolbarTitle(newName)
        setHeaderTitle(newName)

        val disposable = groupInvitePresenter.updateName(newName)
            .compose(freemarker.log.SchedulerTransformers.ioToMain())
            .compose(ActivityLifecycleTransformer(this))
            .doOnError { throwable ->
                AppLogger.error("BroadcastLIActivity", "saveChanges", throwable)
                // On failure the user sees a short error, and the group data is asked to refresh.
                Snackbar.make(
                    findViewById<View>(R.id.cl_group_info),
                    getString(R.string.error_occured),
                    Snackbar.LENGTH_SHORT
                ).show()
                groupLiveData?.refreshData()
            }
            .subscribe({}, {})
        disposables.add(disposable)
    }

    override fun setBaseInfo(entity: BaseInfoEntity) {
        super.setBaseInfo(entity)
        // The cast throws if the entity is not a Group. The creation-date header is updated only
        // when a name is present.
        val broadcastList = entity as BaseInfoEntity.Group
        broadcastList.groupName?.let {
            updateCreateDateHeader(
                broadcastList.creationDate,
                it
            )
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {

        super.onActivityResult(requestCode, resultCode, intent)
        // Request code 18 is the one used to launch the user picker. A missing list extra is
        // passed on as null.
        if (resultCode == RESULT_OK && requestCode == 18 && intent != null) {
            val arrayListExtra =
                intent.getStringArrayListExtra("GroupUserList")
            inviteFromList(arrayListExtra)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Injection must come before the view model is first touched below, because the view model
        // is built from viewModelFactory. The cast throws if the component is not an
        // AppComponent4.
        val component = com.huawei.hms.maps.a_2.n(BipApplication.instance) as AppComponent4
        component.inject(this)

        // ActionResult opens a chat with the given user. ParticipantsLoaded launches the picker
        // with the current member IDs and the group ID under request code 18. Any other event is
        // ignored.
        FlowObserver.observe(this, viewModel.events) { action ->
            when (action) {
                is ActionResult ->
                    ChatHelper.openChat(
                        this,
                        action.jid,
                        action.nickname
                    )

                is ParticipantsLoaded ->
                    ViewUtils.launchForResult(
                        this,
                        Intent(
                            this,
                            TimsUserPickerActivity::class.java
                        ).apply {
                            putExtra("EXTRA_USER_PICKING_ACTION", 3)
                            putStringArrayListExtra(
                                "GroupUserList",
                                ArrayList(
                                    action.jids
                                )
                            )
                            putExtra("EXTRA_DATA_GROUP_JID", groupJid)
                        },
                        18,
                        true
                    )
            }
        }
        // The base onCreate runs only after injection and event observation are in place.
        super.onCreate(savedInstanceState)
        // Listens under the same request key the delete dialog uses. Only a PRIMARY_ACTION result
        // whose RESULT_DATA_KEY bundle holds an EXTRA_JID leads to deletion; if anything is
        // missing, nothing happens.
        supportFragmentManager.setFragmentResultListener(
            "DIALOG_RESULT_DELETE_BROADCAST",
            this
        ) { _, result ->

            if ("PRIMARY_ACTION" == result.getString("ACTION_KEY")) {
                val bundle = result.getBundle("RESULT_DATA_KEY")
                if (bundle != null) {
                    val jid = bundle.getString("EXTRA_JID")
                    if (jid != null) {
                        deleteBroadcast(jid)
                    }
                }
            }
        }
    }

    /**
     * On success the activity returns RESULT_OK and closes. On failure the error is only logged
     * and the screen stays open.
     */
    private fun deleteBroadcast(jid: String) {
        val disposable = getMessagingPresenter().blockListManager
            .deleteConversation(
                jid,
                false
            )
            .compose(freemarker.log.SchedulerTransformers.ioToMain())
            .compose(ActivityLifecycleTransformer(this))
            .subscribe({ _ ->
                setResult(RESULT_OK)
                finish()
            }, { throwable ->
                AppLogger.error("BroadcastLIActivity", "deleteBroadcast", throwable)
            })
        disposables.add(disposable)
    }

    /** Asks before the list is deleted; the answer comes back as the fragment result onCreate listens for. */
    private fun onDeleteClicked() {
        BipDialogBuilder2(BipDialogType.Warning).apply {
            messageRes = R.string.broadcast_list_delete_question
            positiveButtonTextRes = R.string.broadcast_list_delete
            negativeButtonTextRes = R.string.cancelButtonText
            requestKey = "DIALOG_RESULT_DELETE_BROADCAST"
            // The list's ID travels with the dialog so the result listener can read it back as
            // EXTRA_JID.
            addBundle(Bundle().apply { putString("EXTRA_JID", groupJid) })
        }.build().showDialog(supportFragmentManager)
    }

    override fun onInfoChangeCancelled() {}
}
