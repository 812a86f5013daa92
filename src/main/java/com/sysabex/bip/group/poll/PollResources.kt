/*
 * Gathers resource ids from the app's generated R class into Kotlin objects grouped by kind: view
 * ids, layouts, theme attributes, strings, drawables and a style. @JvmField makes each entry a
 * static field, so Java code reads PollIds.sendButton directly without a getter. Each value is the
 * same int as the R entry it copies, so a resource that is renamed or removed in R stops this file
 * compiling until its entry here is changed.
 */
package com.sysabex.bip.group.poll

import com.sysabex.bip.R

/** The group poll screens' resources under the names the poll files use (the app's R values). */
object PollIds {
    @JvmField val selectionRecyclerview = R.id.selection_recyclerview
    @JvmField val dateTextView = R.id.dateTextView
    @JvmField val dateDetailTextView = R.id.dateDetailTextView
    @JvmField val selectedImageView = R.id.selectedImageView
    @JvmField val dateContainer = R.id.dateContainer
    @JvmField val contentContainer = R.id.contentContainer
    /**
     * divider1 to divider4 are the same four views that FragmentCreateGroupPollBinding takes as
     * constructor arguments.
     */
    @JvmField val divider1 = R.id.divider1
    @JvmField val divider2 = R.id.divider2
    @JvmField val divider3 = R.id.divider3
    @JvmField val divider4 = R.id.divider4
    @JvmField val emojiPanelContainer = R.id.emojiPanelContainer
    @JvmField val nestedScrollView = R.id.nestedScrollView
    @JvmField val optionsDetailsTitleTextView = R.id.optionsDetailsTitleTextView
    @JvmField val optionsRecyclerView = R.id.optionsRecyclerView
    @JvmField val optionsTitleTextView = R.id.optionsTitleTextView
    @JvmField val questionEditText = R.id.questionEditText
    @JvmField val questionErrorTextView = R.id.questionErrorTextView
    @JvmField val questionTextInputLayout = R.id.questionTextInputLayout
    @JvmField val questionTitleTextView = R.id.questionTitleTextView
    @JvmField val quizModeDetailsTextView = R.id.quizModeDetailsTextView
    @JvmField val quizModeEditText = R.id.quizModeEditText
    @JvmField val quizModeExplanationDetailsTextView = R.id.quizModeExplanationDetailsTextView
    @JvmField val quizTextInputLayout = R.id.quizTextInputLayout
    @JvmField val sendButton = R.id.sendButton
    @JvmField val settingsAnonymousSwitchButton = R.id.settingsAnonymousSwitchButton
    @JvmField val settingsAnonymousTitleTextView = R.id.settingsAnonymousTitleTextView
    @JvmField val settingsAnonymousVotingContainer = R.id.settingsAnonymousVotingContainer
    @JvmField val settingsContainer = R.id.settingsContainer
    @JvmField val settingsExpireContainer = R.id.settingsExpireContainer
    @JvmField val settingsExpireDateTextView = R.id.settingsExpireDateTextView
    @JvmField val settingsExpireTitleTextView = R.id.settingsExpireTitleTextView
    @JvmField val settingsMultipleAnswersContainer = R.id.settingsMultipleAnswersContainer
    @JvmField val settingsMultipleAnswersSwitchButton = R.id.settingsMultipleAnswersSwitchButton
    @JvmField val settingsMultipleAnswersTitleTextView = R.id.settingsMultipleAnswersTitleTextView
    @JvmField val settingsQuizModeContainer = R.id.settingsQuizModeContainer
    @JvmField val settingsQuizModeSwitchButton = R.id.settingsQuizModeSwitchButton
    @JvmField val settingsQuizModeTextView = R.id.settingsQuizModeTextView
    @JvmField val settingsTitleTextView = R.id.settingsTitleTextView
    @JvmField val toolbar = R.id.toolbar
    /**
     * FragmentCreateGroupPollBinding finds addOptionButton, closePollTextView and
     * optionsLimitTextView through these entries on each access, rather than holding them as
     * fields.
     */
    @JvmField val addOptionButton = R.id.addOptionButton
    @JvmField val closePollTextView = R.id.closePollTextView
    @JvmField val optionsLimitTextView = R.id.optionsLimitTextView
    @JvmField val optionTextInputLayout = R.id.optionTextInputLayout
    @JvmField val optionErrorTextView = R.id.optionErrorTextView
    @JvmField val quizCorrectOptionCheckBox = R.id.quizCorrectOptionCheckBox
    @JvmField val optionEditText = R.id.optionEditText
}

/**
 * Layout ids; fragment_create_group_poll is the layout behind FragmentCreateGroupPollBinding.
 */
object PollLayouts {
    @JvmField val fragment_group_poll_expire_date = R.layout.fragment_group_poll_expire_date
    @JvmField val item_expire_date = R.layout.item_expire_date
    @JvmField val item_expire_custom_date = R.layout.item_expire_custom_date
    @JvmField val item_option = R.layout.item_option
    @JvmField val fragment_create_group_poll = R.layout.fragment_create_group_poll
}

/**
 * These are theme attribute ids (R.attr), not colours. Each must be resolved against the current
 * theme to get a colour or drawable. The logo entry at the end is the exception: it is an
 * R.drawable id and is used as it is.
 */
object PollColors {
    @JvmField val staticColorTransparent = R.attr.staticColorTransparent
    @JvmField val themeDividerColor = R.attr.themeDividerColor
    @JvmField val themeActionColor = R.attr.themeActionColor
    @JvmField val themeColor500 = R.attr.themeColor500
    @JvmField val themeColor400 = R.attr.themeColor400
    @JvmField val themeSelectableItemBackgroundBorderless = R.attr.themeSelectableItemBackgroundBorderless
    @JvmField val themeGroupPollCheckBox = R.attr.themeGroupPollCheckBox
    /** The exit question's picture (a drawable). */
    @JvmField val themeStyleGroupPollLogo = R.drawable.ic_group_poll_logo
}

/**
 * String ids; the text and any format arguments live in the app's string resources, so callers
 * must pass whatever those strings expect.
 */
object PollStrings {
    @JvmField val poll_min_time = R.string.poll_min_time
    @JvmField val poll_expire_display = R.string.poll_expire_display
    @JvmField val poll_tooltip = R.string.poll_tooltip
    @JvmField val poll_option_left = R.string.poll_option_left
    @JvmField val poll_max_options = R.string.poll_max_options
    @JvmField val poll_exit = R.string.poll_exit
    @JvmField val poll_keep_editing = R.string.poll_keep_editing
    @JvmField val poll_leave = R.string.poll_leave
    @JvmField val poll_old_clients_warning = R.string.poll_old_clients_warning
    @JvmField val postfix_5 = R.string.postfix_5
    @JvmField val dialog_btn_ok = R.string.dialog_btn_ok
    @JvmField val emptyField = R.string.emptyField
    @JvmField val chatActivityEmojiBtnDesc = R.string.chatActivityEmojiBtnDesc
    @JvmField val keyboard = R.string.keyboard
}

/**
 * Drawable ids, used directly with no theme lookup, unlike the attribute entries in PollColors.
 */
object PollDrawables {
    @JvmField val ic_smile_new = R.drawable.ic_smile_new
    @JvmField val ic_chat_keyboard = R.drawable.ic_chat_keyboard
    @JvmField val ic_reorder_new = R.drawable.ic_reorder_new
}

/**
 * An R.style id, passed wherever a style or theme resource id is taken.
 */
object PollStyles {
    @JvmField val BottomSheetDialogTheme = R.style.BottomSheetDialogTheme
}
