package com.sysabex.bip.group.poll.ui.viewmodel.create

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysabex.bip.group.poll.data.PollRepository
import com.sysabex.bip.group.poll.ui.viewmodel.expire.ExpireItem
import com.sysabex.core_ui.emoji.KeyboardType
import java.util.concurrent.Executor
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The new poll being written: its question, options, quiz explanation, settings and end. The settings come from the
 * poll settings ([PollRepository]), the first option rows from [PollOptionsUseCase]; once they are there the screen is
 * told (PollLoadingState.Loaded). Back closes an untouched poll and asks (the EXIT dialog) once something is typed; with
 * the emoji panel open it brings the keyboard back instead.
 */
class CreateGroupPollViewModel(
    private val handle: SavedStateHandle,
    private val pollRepository: PollRepository,
    private val contactRepository: common.ContactNicknames,
    private val appExecutors: Executor,
    private val createPollUseCase: CreatePollUseCase,
    private val pollOptionsUseCase: PollOptionsUseCase,
) : ViewModel() {

    private val mutableState = MutableStateFlow(
        CreateGroupPollState(
            question = PollQuestion(maxLength = pollRepository.questionMaxLength()),
            options = pollOptionsUseCase.initialOptions(),
            settings = pollRepository.pollSettings(),
        )
    )
    val uiState: StateFlow<CreateGroupPollState> = mutableState

    private val eventChannel = Channel<PollUiEvent>(Channel.UNLIMITED)
    val uiEventFlow = eventChannel.receiveAsFlow()

    init {
        eventChannel.trySend(PollLoadingState.Loaded)
    }

    fun submitAction(action: CreateGroupPollAction) {
        val state = mutableState.value
        when (action) {
            BackPressed -> onBackPressed(state)
            is QuestionTextChangedAction -> update { it.copy(question = it.question.copy(title = action.text)) }
            is QuizModeTextChangedAction -> update { it.copy(quizExplanation = it.quizExplanation.copy(text = action.text)) }
            is QuizModeTextChanged -> update { it.copy(quizExplanation = it.quizExplanation.copy(text = action.text)) }
            is OptionSelectAction -> update { it.copy(keyboardType = KeyboardType.SYSTEM_KEYBOARD) }
            is ExpireChanged -> update { it.copy(pollExpireSelectedItem = action.expire ?: ExpireItem.Unlimited()) }
            is MultipleVoteToggleEvent -> update { it.copy(allowMultipleChoice = action.enabled) }
            is QuizModeToggleEvent -> update { it.copy(isQuizMode = action.enabled) }
            is AnonymousVoteToggleEvent -> update { it.copy(isAnonymousVoting = action.enabled) }
            AddOptionAction -> if (state.options.size < state.settings.maxOptions) {
                update { it.copy(options = it.options + PollOption(id = it.options.maxOf { option -> option.id } + 1)) }
            }
        }
    }

    private fun onBackPressed(state: CreateGroupPollState) {
        when {
            state.keyboardType == KeyboardType.EMOJI_PANEL -> update { it.copy(keyboardType = KeyboardType.SYSTEM_KEYBOARD) }
            isEdited(state) -> mutableState.value = state.copy(pollDialog = CreateGroupPollDialog.EXIT)
            else -> viewModelScope.launch { eventChannel.send(CloseScreenEvent(resultOk = false)) }
        }
    }

    /** Something of the poll was typed (question, an option or the quiz explanation). */
    private fun isEdited(state: CreateGroupPollState) =
        state.question.title.isNotBlank() || state.quizExplanation.text.isNotBlank() || state.options.any { it.value.isNotBlank() }

    /** A change made by the user: a dialog asked before it is answered by it. */
    private fun update(change: (CreateGroupPollState) -> CreateGroupPollState) {
        mutableState.value = change(mutableState.value).copy(pollDialog = CreateGroupPollDialog.NONE)
    }
}
