package com.sysabex.bip.stories.privacy.userlist

import android.content.Context
import android.text.SpannableString
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.Fragment
import com.huawei.wisesecurity.kfs.validation.constrains.validator.b
import com.sysabex.bip.stories.R
import com.sysabex.bip.stories.data.repository.StoryPrivacySharedPrefsRepository
import com.sysabex.bip.stories.data.repository.UserPrivacyRepositoryImpl
import com.sysabex.bip.stories.domain.GetSortedUserListInteractor
import com.sysabex.bip.stories.domain.ObservePrivacyJidsInteractor
import com.sysabex.bip.stories.domain.SetPrivacySettingsInteractor
import com.sysabex.bip.stories.domain.StoryUser
import com.sysabex.bip.stories.domain.UpdatePrivacyJidInteractor
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.xmpp.StoryPrivacyService
import com.sysabex.biputil.AppDispatchers
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableStateFlow
import model.StoryPrivacyMode

/** A row of the story privacy list: the user, whether it is on the list, and its name with the searched part marked. */
class UserItem(
    val isSelected: Boolean,
    val presentation: StoryUser,
    val highlightedContactName: SpannableString,
) {
    val checked get() = isSelected
    val contact get() = presentation
    val text get() = highlightedContactName
}

/** What the story privacy list shows: its rows, the title and the count line. */
data class UiState(
    val contacts: List<UserItem>,
    val loading: Boolean,
    val title: String,
    val description: String,
) {
    val users get() = contacts
    val subtitle get() = description

    /** Nobody is picked: the list leaves the stories to all contacts. */
    val allFriendsFlag get() = contacts.none { it.isSelected }
}

/** A one-off thing the story privacy list tells its page. */
sealed interface UiEffect {
    companion object {
        /** The list is saved: the page says so and closes. */
        val Close: UiEffect = UiEffectType.Saved

        /** Something failed: the page shows the error ([toastMessage] is the generic error text the page shows). */
        @Suppress("FunctionName", "UNUSED_PARAMETER")
        fun ShowToast(toastMessage: String): UiEffect = UiEffectType.Error
    }
}

enum class UiEffectType : UiEffect { Saved, ShowDiscardDialog, Finish, Error }

/** What the page hands the story privacy list's view model. */
sealed class UserSelectionActionType : b() {
    object Back : UserSelectionActionType()
    object Done : UserSelectionActionType()
    object Finish : UserSelectionActionType()
}

class SearchQueryEvent(val query: String) : b()

class SubmitActionEvent(val item: UserItem) : b()

/** A row's tap (which 0) or its checkbox's (which 1): both hand the row's item to the page. */
class ItemClickListener(
    private val holder: StoryUserViewHolder,
    private val item: UserItem,
    @Suppress("unused") private val which: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.clickListener.invoke(item)
    }
}

/** The story graph: the story store, and what the story privacy list's view model is made from. */
class StoriesComponent(context: Context) {
    private val privacyRepository by lazy { UserPrivacyRepositoryImpl(context) }

    /** The app users the story lists offer. */
    private val storyUserRepository by lazy { com.sysabex.bip.stories.data.repository.StoryUserRepositoryImpl(context) }

    /** The story store, which the story browser's pages read. */
    val storyRepository by lazy { com.sysabex.bip.stories.data.repository.StoryContentProviderRepository(context) }

    /** The new-stories notification (made on its first use: its watchers start then). */
    val storyNotificationHandler by lazy { com.sysabex.bip.stories.data.StoryNotificationHandler(context, storyRepository) }

    /** The current story privacy mode, as the privacy settings hold it. */
    val privacyModeState = MutableStateFlow<StoryPrivacyMode?>(null)

    /** The story privacy on the messaging server, over the app graph's presenter. */
    private val privacyService by lazy {
        StoryPrivacyService(
            com.sysabex.bip.BipApplication.instance.component().messagingPresenterProvider.get()
                as com.sysabex.bip.xmpp.client.MessagingPresenter
        )
    }

    private val privacyModeRepository by lazy { StoryPrivacySharedPrefsRepository(privacyService, privacyModeState) }

    val userSelectionProviders = UserSelectionProviders(
        Provider {
            GetSortedUserListInteractor(
                com.sysabex.bip.stories.domain.ObserveSortedUserListInteractor(privacyRepository, storyUserRepository, AppDispatchers()),
            )
        },
        Provider { ObservePrivacyJidsInteractor(privacyRepository) },
        Provider { AppDispatchers() },
        Provider { UpdatePrivacyJidInteractor(privacyRepository) },
        Provider { SetPrivacySettingsInteractor(privacyModeRepository, privacyRepository, privacyService) },
        Provider { context },
    )
}

class UserSelectionProviders(
    val privacyRepositoryProvider: Provider<GetSortedUserListInteractor>,
    val friendsUseCaseProvider: Provider<ObservePrivacyJidsInteractor>,
    val dispatcherProvider: Provider<AppDispatchers>,
    val storyUseCaseProvider: Provider<UpdatePrivacyJidInteractor>,
    val userUseCaseProvider: Provider<SetPrivacySettingsInteractor>,
    val contextProvider: Provider<Context>,
)

/** The search icon's action mode in the form the story privacy list calls it: [SearchActionModeCallback]. */
fun startSearchBySearchIconClick(
    fragment: Fragment,
    searchIcon: View,
    newQueryListener: (String) -> Unit,
    onActionModeDestroyed: () -> Unit,
    onActionModeCreated: (ActionMode) -> Unit,
) {
    searchIcon.setOnClickListener {
        val activity = fragment.activity as? AppCompatActivity ?: return@setOnClickListener
        activity.startSupportActionMode(
            SearchActionModeCallback(
                kotlin.jvm.internal.Ref.ObjectRef(), searchIcon, kotlin.jvm.internal.Ref.ObjectRef(),
                newQueryListener, fragment, onActionModeDestroyed,
            )
        )?.let(onActionModeCreated)
    }
}

/** The views of an open search action mode (its bar). */
internal fun forEachActionModeView(mode: ActionMode, block: (View) -> Unit) = ReactionAnimationState.withActionBarView(mode, block)

/** Paints the search bar with the theme's header colour. */
internal fun applySearchViewTheme(theme: Theme, view: View) = view.setBackgroundColor(theme.getColor(R.attr.themeHeaderBackground))
