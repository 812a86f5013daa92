/*
 * Renders each CreateGroupPollState emission onto the fragment's create-poll screen. It sets the
 * error texts, the send button, the options list with its limit notice, and the settings rows and
 * switches from the state. Then, unless a dialog is already visible, it shows the dialog the state
 * asks for. Each emission rewrites these views from the state, and the only thing carried between
 * emissions is the fragment's dialogFragment reference.
 */
package com.sysabex.bip.group.poll.ui.view

import androidx.core.view.isVisible
import com.sysabex.bip.group.poll.PollColors
import com.sysabex.bip.group.poll.PollStrings
import com.sysabex.bip.group.poll.ui.viewmodel.create.CreateGroupPollDialog
import com.sysabex.bip.group.poll.ui.viewmodel.create.CreateGroupPollState
import com.sysabex.bip.group.poll.ui.viewmodel.create.OptionsLeft
import com.sysabex.bip.group.poll.ui.viewmodel.create.OptionsLimit
import com.sysabex.bip.group.poll.ui.viewmodel.create.OptionsLimits
import com.sysabex.bip.group.poll.ui.viewmodel.expire.ExpireDateUtils
import com.sysabex.bip.theme.dialogs.BipDialogBuilder2
import com.sysabex.bip.theme.dialogs.BipDialogType
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.strings.StringUtils
import com.sysabex.biputil.view.ViewVisibility

class PollViewStateObserver(
    private val fragment: CreateGroupPollFragment,
) : suspend (CreateGroupPollState) -> Unit {

    override suspend fun invoke(state: CreateGroupPollState) = with(fragment) {
    binding.questionErrorTextView.apply {
        text = state.question.errorText
        isVisible = !state.question.errorText.isNullOrEmpty()
    }

    // The send button shows only when the question has a non-blank title and no error, at least
    // two options are non-blank, no option or quiz explanation has error text, and the quiz check
    // below passes.
    binding.sendButton.apply {
        val hasQuestionTitle = state.question.title.isNotBlank()
        val hasQuestionError = !state.question.errorText.isNullOrEmpty()
        val quizModeEnabled = state.isQuizMode

        val hasAtLeast2NotBlankOption =
            state.options.count { it.value.isNotBlank() } >= 2

        val hasOptionErrorText = state.options.any {
            !it.errorText.isNullOrEmpty()
        }
        val hasQuizExplanationError = !state.quizExplanation.errorText.isNullOrEmpty()
        // In quiz mode, find returns the first option flagged correct, and that option must be
        // non-blank; outside quiz mode this check always passes.
        val hasQuizAnswers = if (quizModeEnabled) {
            state.options.find { it.isCorrect }.run {
                this != null && !this.value.isNullOrBlank()
            }
        } else true

        val hasRequiredField =
            hasQuestionTitle && !hasQuestionError &&
            hasAtLeast2NotBlankOption &&
            !hasOptionErrorText && !hasQuizExplanationError &&
            hasQuizAnswers
        ViewVisibility.setVisible(this, hasRequiredField, false)
    }

    // onOptionsSubmitted is passed as the callback of submitList rather than called right away, so
    // it is tied to the adapter taking this list.
    optionsAdapter.submitList(state.options) {
        onOptionsSubmitted(state)
    }

    val notBlankOptions = state.options.filter { it.value.isNotBlank() }

    val notificationItem = when (
        val optionsLimitItem: OptionsLimit = when {
            // REACHED compares the non-blank count with maxOptions, while OptionsLeft uses the
            // total size: with maxOptions 10 and 4 options, one of them blank, it shows 10 - 4 + 1
            // = 7. With two options or fewer and the limit not reached, the notice is hidden.
            notBlankOptions.size == state.settings.maxOptions -> OptionsLimits.REACHED
            state.options.size > 2 -> OptionsLeft(
                state.settings.maxOptions - state.options.size + 1
            )
            else -> OptionsLimits.HIDDEN
        }
    ) {
        // Each branch yields visibility, text and a selected flag. HIDDEN gives a null flag, so
        // isSelected keeps its previous value below.
        OptionsLimits.HIDDEN -> Triple(optionsLimitItem.isVisible, "", null)
        is OptionsLeft -> Triple(
            optionsLimitItem.isVisible,
            StringUtils.getFormattedString(
                requireContext(),
                PollStrings.poll_option_left,
                optionsLimitItem.count
            ),
            false
        )

        OptionsLimits.REACHED -> Triple(
            optionsLimitItem.isVisible,
            requireContext().getString(PollStrings.poll_max_options),
            true
        )
    }
    binding.optionsLimitTextView.apply {
        text = notificationItem.second
        isVisible = notificationItem.first
        notificationItem.third?.let {
            isSelected = it
        }
    }

    // The container shows if either the anonymous row or the multiple-answer row is allowed; the
    // quiz and expire rows are not counted here.
    binding.settingsContainer.apply {
        isVisible = state.settings.anonymousVoteEnable ||
            state.settings.allowMultiOptionSelection
    }

    binding.settingsAnonymousVotingContainer.apply {
        isVisible = state.settings.anonymousVoteEnable
    }

    // Switches are set from the state on every emission, even when their rows are hidden.
    binding.settingsAnonymousVotingSwitch.isChecked = state.isAnonymousVoting

    binding.settingsMultipleAnswersContainer.apply {
        isVisible = state.settings.allowMultiOptionSelection
    }

    binding.settingsMultipleAnswersSwitch.isChecked = state.allowMultipleChoice

    binding.settingsQuizModeContainer.apply {
        isVisible = state.settings.allowQuizMode
    }

    binding.settingsQuizModeSwitch.isChecked = state.isQuizMode

    binding.quizTextInputLayout.apply {
        isVisible = state.isQuizMode
    }

    binding.quizModeExplanationDetailsTextView.apply {
        isVisible = state.isQuizMode
    }

    binding.settingsExpireContainer.apply {
        isVisible = state.settings.allowExpireDate
    }

    binding.settingsExpireTextView.text = ExpireDateUtils.getExpireText(
        state.pollExpireSelectedItem,
        requireContext()
    )

    // If a dialog is already visible, the method returns here, so a repeated EXIT or warning state
    // does not stack a second dialog; the view updates above are still applied.
    val isDialogShowing = dialogFragment?.isVisible == true
    if (isDialogShowing) return@with

    // Only EXIT and OLD_CLIENTS_WARNING show a dialog. The built dialog is stored in
    // dialogFragment so the check above sees it on later emissions, and its answers come back
    // under the result keys set here.
    when (state.pollDialog) {
        CreateGroupPollDialog.EXIT -> {
            val dialogFragment = BipDialogBuilder2(BipDialogType.Warning)
                .apply {
                    titleRes = PollStrings.poll_exit
                    primaryBtnTextRes = PollStrings.poll_keep_editing
                    secondaryBtnTextRes = PollStrings.poll_leave
                    drawableIconRes = PollColors.themeStyleGroupPollLogo
                    resultFragmentResultKey = "DIALOG_RESULT_EXIT"
                    dismissFragmentResultKey = "DIALOG_DISMISS_EXIT"
                    showSecondButton = true
                }.build()
            dialogFragment.showDialog(childFragmentManager, "BipFragmentDialog")
            this.dialogFragment = dialogFragment
        }

        // This warning has a single OK button and sets only a result key, with no dismiss key.
        CreateGroupPollDialog.OLD_CLIENTS_WARNING -> {
            val oldClientsWarning = StringUtils.getFormattedString(
                requireContext(),
                PollStrings.poll_old_clients_warning,
                ViewUtils.getString(PollStrings.postfix_5, requireContext())
            )
            val dialog = BipDialogBuilder2(BipDialogType.Warning).apply {
                message = oldClientsWarning
                primaryBtnTextRes = PollStrings.dialog_btn_ok
                resultFragmentResultKey = "DIALOG_RESULT_OLD_VERSION_COMPATIBILITY"
            }.build()
            dialog.showDialog(childFragmentManager, "BipFragmentDialog")
            this.dialogFragment = dialog
        }
        else -> {}
    }
}
}
