/*
 * Builds a FragmentCreateGroupPollBinding from a fragment's view that has already been inflated,
 * without inflating a layout itself. invoke looks up every child by an ID from PollIds through a
 * local helper, which stops with a NullPointerException naming the first missing view. It then
 * passes the found views to the binding's constructor. The fragment's view must exist when this
 * runs, so it cannot be called before the view is created or after it is destroyed.
 */
package com.sysabex.bip.group.poll.ui.view

import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import com.google.android.material.textfield.TextInputLayout
import com.sysabex.bip.group.poll.PollIds
import com.sysabex.bip.group.poll.databinding.FragmentCreateGroupPollBinding
import com.sysabex.bip.theme.widgets.BipThemeButton
import com.sysabex.bip.theme.widgets.BipThemeLinearLayout
import com.sysabex.bip.theme.widgets.BipThemeTextView
import com.sysabex.bip.ui.chat.text.StyleableEditText
import com.sysabex.biputil.ui.base.components.BipRecyclerView
import com.sysabex.biputil.ui.base.components.BipSwitchButton
import com.sysabex.biputil.ui.base.components.BipToolbar

/**
 * Because the class implements the function type (Fragment) -> ViewBinding, an instance can be
 * passed anywhere a factory from fragment to binding is expected. It can also be called like a
 * function, as binder(fragment).
 */
class CreateGroupPollBinder : (Fragment) -> ViewBinding {
    /**
     * Each call does a fresh set of lookups and returns a new binding object. Nothing is cached
     * between calls, so calling again after the view is recreated binds the new views.
     */
    override fun invoke(fragment: Fragment): ViewBinding {
        // requireView throws IllegalStateException when the fragment has no view. That happens
        // before onCreateView returns or after the view is destroyed.
        val view: View = fragment.requireView()

        // Looks up a child view and fails with its resource name when it is absent.
        fun <T : View> required(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                )

        // Some lookups, here and for several title text views below, only check that the view
        // exists. Their results are dropped and never reach the binding, but a layout without them
        // still fails right here.
        required<BipThemeLinearLayout>(PollIds.contentContainer)
        val divider1 = required<View>(PollIds.divider1)
        val divider2 = required<View>(PollIds.divider2)
        val divider3 = required<View>(PollIds.divider3)
        val divider4 = required<View>(PollIds.divider4)
        val emojiPanelContainer = required<FragmentContainerView>(PollIds.emojiPanelContainer)
        val nestedScrollView = required<NestedScrollView>(PollIds.nestedScrollView)
        val optionsDetailsTitleTextView = required<BipThemeTextView>(PollIds.optionsDetailsTitleTextView)
        val optionsRecyclerView = required<BipRecyclerView>(PollIds.optionsRecyclerView)
        required<BipThemeTextView>(PollIds.optionsTitleTextView)
        val questionEditText = required<StyleableEditText>(PollIds.questionEditText)
        val questionErrorTextView = required<BipThemeTextView>(PollIds.questionErrorTextView)
        val questionTextInputLayout = required<TextInputLayout>(PollIds.questionTextInputLayout)
        required<BipThemeTextView>(PollIds.questionTitleTextView)
        required<BipThemeTextView>(PollIds.quizModeDetailsTextView)
        val quizModeEditText = required<StyleableEditText>(PollIds.quizModeEditText)
        val quizModeExplanationDetailsTextView = required<BipThemeTextView>(PollIds.quizModeExplanationDetailsTextView)
        val quizTextInputLayout = required<TextInputLayout>(PollIds.quizTextInputLayout)
        // The root is cast rather than looked up. This cast runs after the child lookups above, so
        // a missing child is reported before a root of the wrong type. A root that is not a
        // ConstraintLayout throws ClassCastException.
        val root: ConstraintLayout = view as ConstraintLayout
        val sendButton = required<BipThemeButton>(PollIds.sendButton)
        val settingsAnonymousSwitchButton = required<BipSwitchButton>(PollIds.settingsAnonymousSwitchButton)
        required<BipThemeTextView>(PollIds.settingsAnonymousTitleTextView)
        val settingsAnonymousVotingContainer = required<LinearLayout>(PollIds.settingsAnonymousVotingContainer)
        val settingsContainer = required<LinearLayout>(PollIds.settingsContainer)
        val settingsExpireContainer = required<LinearLayout>(PollIds.settingsExpireContainer)
        val settingsExpireDateTextView = required<BipThemeTextView>(PollIds.settingsExpireDateTextView)
        required<BipThemeTextView>(PollIds.settingsExpireTitleTextView)
        val settingsMultipleAnswersContainer = required<LinearLayout>(PollIds.settingsMultipleAnswersContainer)
        val settingsMultipleAnswersSwitchButton = required<BipSwitchButton>(PollIds.settingsMultipleAnswersSwitchButton)
        required<BipThemeTextView>(PollIds.settingsMultipleAnswersTitleTextView)
        val settingsQuizModeContainer = required<LinearLayout>(PollIds.settingsQuizModeContainer)
        val settingsQuizModeSwitchButton = required<BipSwitchButton>(PollIds.settingsQuizModeSwitchButton)
        required<BipThemeTextView>(PollIds.settingsQuizModeTextView)
        required<BipThemeTextView>(PollIds.settingsTitleTextView)
        val toolbar = required<BipToolbar>(PollIds.toolbar)

        // The arguments are positional, so their order must match the constructor's parameter
        // order. The root comes first, then the children in the same order they were looked up.
        // Swapping two views of the same type, such as two dividers or two LinearLayout
        // containers, would still compile but would wire the wrong views.
        return FragmentCreateGroupPollBinding(
            root,
            divider1,
            divider2,
            divider3,
            divider4,
            emojiPanelContainer,
            nestedScrollView,
            optionsDetailsTitleTextView,
            optionsRecyclerView,
            questionEditText,
            questionErrorTextView,
            questionTextInputLayout,
            quizModeEditText,
            quizModeExplanationDetailsTextView,
            quizTextInputLayout,
            sendButton,
            settingsAnonymousSwitchButton,
            settingsAnonymousVotingContainer,
            settingsContainer,
            settingsExpireContainer,
            settingsExpireDateTextView,
            settingsMultipleAnswersContainer,
            settingsMultipleAnswersSwitchButton,
            settingsQuizModeContainer,
            settingsQuizModeSwitchButton,
            toolbar
        )
    }
}
