package com.sysabex.bip.group.poll.ui.view

import android.os.Bundle
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.sysabex.bip.R
import com.sysabex.bip.emoji.EmojiPanelListener
import com.sysabex.bip.group.poll.ui.viewmodel.create.BackspaceAction
import com.sysabex.bip.group.poll.ui.viewmodel.create.EditorAction
import com.sysabex.bip.group.poll.ui.viewmodel.create.CreateGroupPollActivityViewModel
import com.sysabex.bip.group.poll.ui.viewmodel.create.CreateGroupPollState
import com.sysabex.bip.group.poll.ui.viewmodel.create.EmojiInsertAction
import com.sysabex.core_ui.emoji.BaseBottomEmojiPanelFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

/** Which input of the poll screen has the keyboard: the question, the quiz explanation or an option (by its id). */
sealed interface InputFocus

enum class TextInputFocus : InputFocus { QUESTION, QUIZ_MODE }

data class OptionSelectionState(val id: Int) : InputFocus

/** The poll screen's keyboard: whether the keyboard's space (keyboard or emoji panel) is shown. */
@Suppress("UNCHECKED_CAST")
internal val BaseBottomEmojiPanelFragment.keyboardStateFlow: Flow<Boolean>
    get() = visibilityFlow as Flow<Boolean>

/** The activity view model's events for the field with the keyboard (emoji typed, backspace), under the screen's name. */
internal val CreateGroupPollActivityViewModel.selectedGroupFlow: Flow<EditorAction>
    get() = actionFlow.filterIsInstance<EditorAction>()

/**
 * Once the option rows of [state] are laid out: a change of quiz mode shows or hides each row's correct-answer box
 * (rebound with the adapter's CheckboxPayload, which keeps the typed text).
 */
internal fun CreateGroupPollFragment.onOptionsSubmitted(state: CreateGroupPollState) {
    if (optionsAdapter.checkboxVisible == state.isQuizMode) return
    optionsAdapter.checkboxVisible = state.isQuizMode
    optionsAdapter.notifyItemRangeChanged(0, optionsAdapter.itemCount, CheckboxPayload(state.isQuizMode))
}

/** An option row rebound with only its correct-answer box (null visibility: left as it is). */
data class CheckboxPayload(val checkboxVisible: Boolean?)

/**
 * The poll screen's view models: the screen's activity model (emoji panel keys) here, the screen's own model through
 * [AssistedFactoryProvider] (CreatePollViewModelFactory, from the fragment's arguments).
 */
class CreateGroupPollViewModelFactory(private val fragment: CreateGroupPollFragment) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        if (modelClass == CreateGroupPollActivityViewModel::class.java) CreateGroupPollActivityViewModel() as T
        else AssistedFactoryProvider(fragment, fragment).invoke().create(modelClass, extras)
}

/**
 * The poll screen's activity: it shows [CreateGroupPollFragment] (handed the intent's extras as its arguments) and
 * takes the emoji panel's keys, which go to the fragment's field through the activity view model.
 */
class CreateGroupPollActivity : androidx.appcompat.app.AppCompatActivity(), EmojiPanelListener {

    private val activityViewModel by lazy { ViewModelProvider(this)[CreateGroupPollActivityViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FragmentContainerView(this).apply { id = R.id.createGroupPollContainer })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.createGroupPollContainer, CreateGroupPollFragment().apply { arguments = intent.extras ?: Bundle() })
                .commitNow()
        }
    }

    override fun insertEmoji(emoji: String?) {
        if (!emoji.isNullOrEmpty()) activityViewModel.submitAction(EmojiInsertAction(emoji))
    }

    override fun onBackspacePressed() {
        activityViewModel.submitAction(BackspaceAction)
    }
}

/** The adapter in the poll screen's form: a row's action icon pressed hands its option to [onAction] as the focused one. */
fun OptionsRecyclerViewAdapter(
    checkboxVisible: Boolean,
    onAction: (com.sysabex.bip.group.poll.ui.viewmodel.create.CreateGroupPollAction) -> Unit,
): OptionsRecyclerViewAdapter = OptionsRecyclerViewAdapter(checkboxVisible, OptionFocusAction(onAction))

/** An option row's action icon pressed: its option (found from the icon's row) becomes the focused input. */
class OptionFocusAction(
    private val onAction: (com.sysabex.bip.group.poll.ui.viewmodel.create.CreateGroupPollAction) -> Unit,
) : (android.view.View) -> Unit {
    override fun invoke(view: android.view.View) {
        var child: android.view.View = view
        var parent = view.parent
        while (parent != null && parent !is androidx.recyclerview.widget.RecyclerView) {
            child = parent as? android.view.View ?: return
            parent = parent.parent
        }
        val list = parent as? androidx.recyclerview.widget.RecyclerView ?: return
        val position = list.getChildAdapterPosition(child)
        val option = (list.adapter as? OptionsRecyclerViewAdapter)?.currentList?.getOrNull(position)
            as? com.sysabex.bip.group.poll.ui.viewmodel.create.PollOption ?: return
        onAction(com.sysabex.bip.group.poll.ui.viewmodel.create.OptionSelectAction(option.id))
    }
}
