/*
 * Holds the poll creation screen's views as fields, so fragment code can reach them without
 * repeated lookups. The second names are getters that read those same fields, and three views are
 * found by id through PollIds each time they are read. The companion's bind is the entry point: it
 * delegates to CreateGroupPollBinder and casts what comes back.
 */
package com.sysabex.bip.group.poll.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputLayout
import com.sysabex.bip.group.poll.PollIds
import com.sysabex.bip.group.poll.ui.view.CreateGroupPollBinder
import com.sysabex.bip.theme.widgets.BipThemeButton
import com.sysabex.bip.theme.widgets.BipThemeTextView
import com.sysabex.bip.ui.chat.text.StyleableEditText
import com.sysabex.biputil.ui.base.components.BipRecyclerView
import com.sysabex.biputil.ui.base.components.BipSwitchButton
import com.sysabex.biputil.ui.base.components.BipToolbar

/**
 * The poll screen's views (layout fragment_create_group_poll), made by [CreateGroupPollBinder] from the fragment's view.
 * The screen's pieces name some views twice (topBar is toolbar, pollSwitch the quiz mode switch ...): those are the same
 * views under the second name. addOptionButton, closePollTextView and optionsLimitTextView are looked up from the root.
 */
class FragmentCreateGroupPollBinding(
    private val rootView: ConstraintLayout,
    @JvmField val divider1: View,
    @JvmField val divider2: View,
    @JvmField val divider3: View,
    @JvmField val divider4: View,
    @JvmField val emojiPanelContainer: FragmentContainerView,
    @JvmField val nestedScrollView: NestedScrollView,
    @JvmField val optionsDetailsTitleTextView: BipThemeTextView,
    @JvmField val optionsRecyclerView: BipRecyclerView,
    @JvmField val questionEditText: StyleableEditText,
    @JvmField val questionErrorTextView: BipThemeTextView,
    @JvmField val questionTextInputLayout: TextInputLayout,
    @JvmField val quizModeEditText: StyleableEditText,
    @JvmField val quizModeExplanationDetailsTextView: BipThemeTextView,
    @JvmField val quizTextInputLayout: TextInputLayout,
    @JvmField val sendButton: BipThemeButton,
    @JvmField val settingsAnonymousSwitchButton: BipSwitchButton,
    @JvmField val settingsAnonymousVotingContainer: LinearLayout,
    @JvmField val settingsContainer: LinearLayout,
    @JvmField val settingsExpireContainer: LinearLayout,
    @JvmField val settingsExpireDateTextView: BipThemeTextView,
    @JvmField val settingsMultipleAnswersContainer: LinearLayout,
    @JvmField val settingsMultipleAnswersSwitchButton: BipSwitchButton,
    @JvmField val settingsQuizModeContainer: LinearLayout,
    @JvmField val settingsQuizModeSwitchButton: BipSwitchButton,
    @JvmField val toolbar: BipToolbar,
) : ViewBinding {
    /**
     * ViewBinding's root view is the ConstraintLayout given at construction, typed as that
     * subclass so callers need no cast.
     */
    override fun getRoot(): ConstraintLayout = rootView

    /**
     * Each alias is a getter with no backing field, read anew on every call, so it can never point
     * at a different view than the field it returns.
     */
    val topBar get() = toolbar
    val questionInputLayout get() = questionTextInputLayout
    val quizQuestionInputLayout get() = quizTextInputLayout
    val quizQuestionEditText get() = quizModeEditText
    /**
     * pollSwitch and settingsQuizModeSwitch both return the quiz mode switch, so a change made
     * through either name acts on that one switch.
     */
    val pollSwitch get() = settingsQuizModeSwitchButton
    val settingsQuizModeSwitch get() = settingsQuizModeSwitchButton
    val multipleResponseSwitch get() = settingsMultipleAnswersSwitchButton
    val settingsMultipleAnswersSwitch get() = settingsMultipleAnswersSwitchButton
    val anonymousSwitch get() = settingsAnonymousSwitchButton
    val settingsAnonymousVotingSwitch get() = settingsAnonymousSwitchButton
    val expireDateView get() = settingsExpireContainer
    val settingsExpireTextView get() = settingsExpireDateTextView
    val recyclerView get() = optionsRecyclerView
    val scrollView get() = nestedScrollView
    /**
     * This is not a constructor field: findViewById runs on each read, so callers should keep the
     * result rather than read it in a loop. The declared non-null type makes Kotlin throw
     * NullPointerException when the root has no view with this id.
     */
    val addOptionButton: View get() = rootView.findViewById(PollIds.addOptionButton)
    /**
     * The declared type sets findViewById's type argument, so reading this property throws
     * ClassCastException when the view with this id is not a BipThemeTextView.
     */
    val closePollTextView: BipThemeTextView get() = rootView.findViewById(PollIds.closePollTextView)
    val optionsLimitTextView: BipThemeTextView get() = rootView.findViewById(PollIds.optionsLimitTextView)

    /**
     * bind creates a new CreateGroupPollBinder on each call and casts whatever its invoke returns;
     * any other type throws ClassCastException.
     */
    companion object {
        /** The binding of a poll screen's view. */
        @JvmStatic
        fun bind(fragment: Fragment): FragmentCreateGroupPollBinding =
            CreateGroupPollBinder().invoke(fragment) as FragmentCreateGroupPollBinding
    }
}
