package com.sysabex.bip.group.poll.ui.viewmodel.create

import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.group.poll.ui.viewmodel.expire.ExpireItem
import com.sysabex.core_ui.emoji.KeyboardType

/** What the poll screen and its rows hand to the poll's view models. */
interface CreateGroupPollAction

/** Back (the arrow, the system back): closes an untouched poll, asks first when something was typed. */
object BackPressed : CreateGroupPollAction

data class QuestionTextChangedAction(val text: String) : CreateGroupPollAction

/** The quiz explanation's text (both names the screen's pieces use). */
data class QuizModeTextChangedAction(val text: String) : CreateGroupPollAction
data class QuizModeTextChanged(val text: String) : CreateGroupPollAction

/** An option row's field took the keyboard ([index] is the option's id). */
data class OptionSelectAction(val index: Int) : CreateGroupPollAction

/** An option row's drag handle was pressed. */
data class OptionDragStartAction(val viewHolder: RecyclerView.ViewHolder) : CreateGroupPollAction

data class ExpireChanged(val expire: ExpireItem?) : CreateGroupPollAction

data class MultipleVoteToggleEvent(val enabled: Boolean) : CreateGroupPollAction
data class QuizModeToggleEvent(val enabled: Boolean) : CreateGroupPollAction
data class AnonymousVoteToggleEvent(val enabled: Boolean) : CreateGroupPollAction

/** The add-option button: one more empty option, while the settings' limit allows. */
object AddOptionAction : CreateGroupPollAction

/** The emoji panel's keys, handed to the screen's activity view model. */
data class EmojiInsertAction(val newEmoji: String) : CreateGroupPollAction
object BackspaceAction : CreateGroupPollAction

/** What the activity view model hands on to the field that has the keyboard. */
sealed interface CreateGroupPollActivityEvent
sealed interface EditorAction : CreateGroupPollActivityEvent
data class EmojiInserted(val codePoint: String) : EditorAction
object BackspacePressed : EditorAction

/** One-shot events of the poll screen. */
interface PollUiEvent
data class CloseScreenEvent(val resultOk: Boolean) : PollUiEvent
data class ShowTooltipEvent(val show: Boolean) : PollUiEvent
enum class PollLoadingState : PollUiEvent { Loaded }

/** An answer of the poll. [text] is what its row's field holds ([value] is the same text). */
data class PollOption(
    val id: Int,
    var text: String = "",
    var errorText: String? = null,
    var isCorrect: Boolean = false,
) {
    val value: String get() = text
}

/** The question: its text, the length it may have and the error shown under it. */
data class PollQuestion(val title: String = "", val maxLength: Int, val errorText: String? = null)

data class QuizExplanation(val text: String = "", val errorText: String? = null)

/** What the group's polls may use (the poll settings). */
data class PollSettings(
    val maxOptions: Int,
    val anonymousVoteEnable: Boolean,
    val allowMultiOptionSelection: Boolean,
    val allowQuizMode: Boolean,
    val allowExpireDate: Boolean,
)

enum class CreateGroupPollDialog { NONE, EXIT, OLD_CLIENTS_WARNING }

data class CreateGroupPollState(
    val question: PollQuestion,
    val options: List<PollOption>,
    val settings: PollSettings,
    val quizExplanation: QuizExplanation = QuizExplanation(),
    val isQuizMode: Boolean = false,
    val isAnonymousVoting: Boolean = false,
    val allowMultipleChoice: Boolean = false,
    val pollExpireSelectedItem: ExpireItem = ExpireItem.Unlimited(),
    val pollDialog: CreateGroupPollDialog = CreateGroupPollDialog.NONE,
    val keyboardType: KeyboardType = KeyboardType.NONE,
    val panelMinHeight: Int = 0,
)

/** The line under the options: hidden, how many more may be added, or that no more may. */
sealed interface OptionsLimit {
    val isVisible: Boolean
}

enum class OptionsLimits(override val isVisible: Boolean) : OptionsLimit { HIDDEN(false), REACHED(true) }

data class OptionsLeft(val count: Int) : OptionsLimit {
    override val isVisible: Boolean get() = true
}
