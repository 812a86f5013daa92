package com.sysabex.bip.ui.settings.onlinestatus.userlist

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.ViewModelProvider
import com.huawei.wisesecurity.kfs.validation.constrains.validator.size.array.d
import com.sysabex.bip.data.UserListMode
import com.sysabex.bip.data.onlinestatus.SetLastStatusPrivacySettingsInteractor
import com.sysabex.bip.data.profilephoto.SetProfilePhotoPrivacySettingInteractor
import com.sysabex.bip.domain.GetSelectedGroupUsersInteractor
import com.sysabex.bip.domain.GetSelectedUsersInteractor
import com.sysabex.bip.domain.ObservePrivacyJidsInteractor
import com.sysabex.bip.domain.UpdatePrivacyJidInteractor
import com.sysabex.bip.theme.dialogs.BipFragmentDialog
import com.sysabex.bip.ui.adapters.ImageItemsCollector
import com.sysabex.bip.ui.groupchat.GroupNewSelectedUserInfo
import com.sysabex.entities.Sql.UserEntity
import com.sysabex.interactors.userselection.GetTimsNotBlockedNotGhostUsersInteractor
import javax.inject.Provider

/** What the privacy user picker's view model tells its screen. */
interface UserSelectionUiEffect

/** The picker screen's effects. */
enum class UserSelectionEffectType : UserSelectionUiEffect {
    DISCARD_CHANGES,
    GENERIC_ERROR,
    NETWORK_ERROR,
    SAVED,
    CLOSE,
}

/** The view model's outcomes under its own names: a saved privacy is SAVED, a failed list update a GENERIC_ERROR. */
object UserSelectionEffects {
    @JvmField val PrivacyUpdated: UserSelectionUiEffect = UserSelectionEffectType.SAVED
    @JvmField val UpdateFailed: UserSelectionUiEffect = UserSelectionEffectType.GENERIC_ERROR
}

/** A row of the picker: a contact, and whether it is picked. */
data class UserSelectionItem(
    val jid: String?,
    val alias: String?,
    val avatar: String?,
    val isTimsUser: Boolean,
    val statusText: String?,
    val isSelected: Boolean,
) {
    /** A contact without a name: the row shows its number. */
    val numericUser: Boolean get() = alias.isNullOrBlank()
}

/** The picker's state: loading, the rows (after search), the picked contacts' chips, the list's mode and the picked jids. */
data class UserSelectionState(
    val isLoading: Boolean,
    val users: List<UserSelectionItem>,
    val selectedUsers: List<GroupNewSelectedUserInfo>,
    val mode: UserListMode,
    val selectedJids: Set<String>,
)

/** The picker's toolbar and back actions. */
sealed class ControlAction : d() {
    object Back : ControlAction()
    object Done : ControlAction()
    object Close : ControlAction()
}

/** A row was tapped: its contact is picked or unpicked. */
class ItemSelectedAction(val user: UserEntity) : d()

/** The search text changed. */
class SearchAction(val searchText: String) : d()

/**
 * The picker's listener: the discard dialog's answer (yes closes the screen without saving) and a chip's remove button
 * (its contact is unpicked).
 */
class UserSelectionListener(private val activity: UserSelectionActivityOld) : FragmentResultListener, ImageItemsCollector {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (result.getInt(BipFragmentDialog.BipDialogResult.RESULT_KEY, -1) == BipFragmentDialog.BipDialogResult.VALUE_OK) {
            activity.finish()
        }
    }

    override fun onUserRemoved(user: GroupNewSelectedUserInfo) {
        val viewModel = ViewModelProvider(activity)[UserSelectionViewModel::class.java]
        viewModel.selectedGroupUsers.value.removeAll { it.jid == user.jid }
        viewModel.selectedJids.value = viewModel.selectedJids.value - user.jid
    }
}

/** Makes the picker's view model: what it is built from, from the application graph. */
class UserSelectionViewModelFactory(val dependencies: Dependencies) {

    class Dependencies(
        val usersInteractorProvider: Provider<GetTimsNotBlockedNotGhostUsersInteractor>,
        val selectedUsersUseCaseProvider: Provider<ObservePrivacyJidsInteractor>,
        val userListUseCaseProvider: Provider<GetSelectedUsersInteractor>,
        val onlineStatusUseCaseProvider: Provider<GetSelectedGroupUsersInteractor>,
        val userSelectionUseCaseProvider: Provider<UpdatePrivacyJidInteractor>,
        val onlineStatusRepositoryProvider: Provider<SetLastStatusPrivacySettingsInteractor>,
        val profilePhotoRepositoryProvider: Provider<SetProfilePhotoPrivacySettingInteractor>,
        val networkAvailabilityProvider: Provider<() -> Boolean>,
    )
}
