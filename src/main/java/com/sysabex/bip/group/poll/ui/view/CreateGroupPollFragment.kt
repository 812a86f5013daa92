/*
 * Builds the screen for composing a group poll: a question, an optional quiz-mode question, a
 * reorderable list of options, three vote switches and an expiry date, with an emoji panel that
 * shares space with the keyboard. Clicks, switch changes and text edits become
 * CreateGroupPollAction objects that go through dispatchAction to CreateGroupPollViewModel. The
 * view model's uiState and one-shot events, plus the activity-scoped selected group, come back as
 * flows, and each emission is handed to a helper class built around this fragment. focusTarget
 * records the input that owns the keyboard, and the focus helpers turn it into a concrete field.
 * Injection happens in onAttach, so no injected member may be read before then.
 */
package com.sysabex.bip.group.poll.ui.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GroupPollNestedScrollItemTouchHelper
import com.sysabex.bip.di.AppComponent
import com.sysabex.bip.emoji.view.EmojiEditText
import com.sysabex.bip.group.poll.R
import com.sysabex.bip.group.poll.databinding.FragmentCreateGroupPollBinding
import com.sysabex.bip.group.poll.ui.viewmodel.create.AddOptionAction
import com.sysabex.bip.group.poll.ui.viewmodel.create.AnonymousVoteToggleEvent
import com.sysabex.bip.group.poll.ui.viewmodel.create.BackPressed
import com.sysabex.bip.group.poll.ui.viewmodel.create.CreateGroupPollActivityViewModel
import com.sysabex.bip.group.poll.ui.viewmodel.create.CreateGroupPollAction
import com.sysabex.bip.group.poll.ui.viewmodel.create.CreateGroupPollViewModel
import com.sysabex.bip.group.poll.ui.viewmodel.create.MultipleVoteToggleEvent
import com.sysabex.bip.group.poll.ui.viewmodel.create.QuestionTextChangedAction
import com.sysabex.bip.group.poll.ui.viewmodel.create.QuizModeTextChangedAction
import com.sysabex.bip.group.poll.ui.viewmodel.create.QuizModeToggleEvent
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.theme.dialogs.BipFragmentDialog
import com.sysabex.bip.theme.selectors.ColorStateListBuilder
import com.sysabex.biputil.KeyboardUtils
import com.sysabex.biputil.assistedViewModel
import com.sysabex.biputil.collectWithFlowObserver
import com.sysabex.biputil.viewbinding.viewBindingFragment
import com.sysabex.biputil.ui.base.callbacks.swipereorder.SimpleItemTouchHelperCallback
import com.sysabex.core_ui.emoji.BaseBottomEmojiPanelFragment
import javax.inject.Inject
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow

class CreateGroupPollFragment : BaseBottomEmojiPanelFragment() {

    /**
     * Injected factory that maps an emoji panel page position to the fragment shown there;
     * createEmojiPanelFragment only forwards to it.
     */
    @Inject
    lateinit var emojiPanelFragmentProvider: (Int) -> (Fragment)

    override fun getPanelContainer(): View = binding.emojiPanelContainer

    override fun createEmojiPanelFragment(position: Int) = emojiPanelFragmentProvider(position)

    /**
     * Both overrides read the latest uiState snapshot, so the base panel sees whatever keyboard
     * type and minimum height the view model last set.
     */
    override fun getCurrentKeyboardType() = viewModel.uiState.value.keyboardType

    override fun getPanelMinHeight() = viewModel.uiState.value.panelMinHeight

    internal var dialogFragment: BipFragmentDialog? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Resolved lazily, on first access, through viewModelFactory, which is only set once onAttach
     * has injected this fragment.
     */
    private val viewModel: CreateGroupPollViewModel by assistedViewModel { viewModelFactory }

    /**
     * Scoped to the hosting activity, so this instance and its selectedGroupFlow are shared with
     * any other fragment of that activity.
     */
    private val activityViewModel: CreateGroupPollActivityViewModel by activityViewModels { viewModelFactory }

    internal val binding: FragmentCreateGroupPollBinding by viewBindingFragment()

    /**
     * Null until onViewCreated has attached the drag helper to the options list.
     */
    internal var itemTouchHelper: GroupPollNestedScrollItemTouchHelper? = null

    // Input that currently owns the keyboard / emoji panel
    internal var focusTarget: InputFocus? = TextInputFocus.QUESTION

    /**
     * Created on first access, so the quiz-mode flag it starts with is whatever uiState holds at
     * that moment; later changes must reach it another way.
     */
    internal val optionsAdapter: OptionsRecyclerViewAdapter by lazy {
        // Each action raised by an option row is handled by a new CreateGroupPollActionHandler
        // wrapping this fragment.
        OptionsRecyclerViewAdapter(viewModel.uiState.value.isQuizMode) { action: CreateGroupPollAction -> CreateGroupPollActionHandler(this).invoke(action) }
    }

    override fun showSystemKeyboard() {
        // The request is not acted on here; it reaches the view model as a BackPressed action,
        // just like the system back button and the toolbar arrow.
        dispatchAction(BackPressed)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        (kotlin.jvm.a_2.m(context) as AppComponent).inject(this)

        // Tied to this fragment's lifecycle and enabled from the start, so system back presses are
        // taken over while the fragment lives and go to the view model.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    dispatchAction(BackPressed)
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on parentFragmentManager, the same manager the expiry dialog is shown on
        // below, so the chosen date reaches ExpireDateResultListener.
        setFragmentResultListener("REQUEST_EXPIRE_DATE") { requestKey, result ->
            ExpireDateResultListener(this).invoke(requestKey, result)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Paired with the unregister call in onDestroyView, so each view instance holds exactly
        // one listener on the window.
        KeyboardUtils.registerKeyboardListener(requireActivity().window, this, this)

        return inflater.inflate(R.layout.fragment_create_group_poll, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        KeyboardUtils.unregisterKeyboardListener(requireActivity().window)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.topBar.setNavigationOnClickListener {
            dispatchAction(BackPressed)
        }

        binding.addOptionButton.setOnClickListener {
            dispatchAction(AddOptionAction)
        }

        // Clicking the question's end icon switches both layouts, and a focused option row, to the
        // smile icon; the quiz question's icon switches them all to the keyboard icon.
        binding.questionInputLayout.setEndIconOnClickListener {
            setEmojiIconMode(true)
        }

        binding.quizQuestionInputLayout.setEndIconOnClickListener {
            setEmojiIconMode(false)
        }

        binding.pollSwitch.setOnCheckedChangeListener { _, isChecked ->
            dispatchAction(QuizModeToggleEvent(isChecked))
        }

        binding.multipleResponseSwitch.setOnCheckedChangeListener { _, isChecked ->
            dispatchAction(MultipleVoteToggleEvent(isChecked))
        }

        binding.anonymousSwitch.setOnCheckedChangeListener { _, isChecked ->
            dispatchAction(AnonymousVoteToggleEvent(isChecked))
        }

        binding.expireDateView.setOnClickListener {
            GroupPollExpireDateDialogFragment().apply {
                // Passes the current expiry selection so the dialog opens with it preselected.
                arguments = bundleOf(GroupPollExpireDateDialogFragment.EXTRA_SELECTED_DATE to viewModel.uiState.value.pollExpireSelectedItem)
            }.show(parentFragmentManager, GroupPollExpireDateDialogFragment.TAG)
        }

        // Focus is recorded only when it is gained; losing focus leaves focusTarget pointing at
        // the last field until another field gains focus or clearFocusAndHideKeyboard sets it to
        // null.
        binding.questionEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if(hasFocus) {
                focusTarget = TextInputFocus.QUESTION
            }
        }

        binding.quizQuestionEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if(hasFocus) {
                focusTarget = TextInputFocus.QUIZ_MODE
            }
        }

        val theme = ThemeManager.instance.currentTheme()
        // A single color list serves both the box stroke and the end-icon tint of both layouts:
        // themeColor400 normally and themeActionColor when focused. If build returns null, the
        // layouts keep their default colors.
        val colorStateListBuilder = ColorStateListBuilder(theme)
        colorStateListBuilder.normalState.color = R.attr.themeColor400
        colorStateListBuilder.focusedState.color = R.attr.themeActionColor
        colorStateListBuilder.build()?.let {
            binding.questionInputLayout.setBoxStrokeColorStateList(it)
            binding.quizQuestionInputLayout.setBoxStrokeColorStateList(it)
            binding.questionInputLayout.setEndIconTintList(it)
            binding.quizQuestionInputLayout.setEndIconTintList(it)
        }

        // Only the quiz question layout gets this counter limit, and it is taken from the question
        // field's maxLength in the current uiState.
        binding.quizQuestionInputLayout.counterMaxLength = viewModel.uiState.value.question.maxLength

        // Counts UTF-16 chars, with null counted as 0, so a single emoji outside the basic plane
        // such as 😀 adds 2 to the counter, not 1.
        binding.quizQuestionInputLayout.setLengthCounter { charSequence ->
            charSequence?.length ?: 0
        }

        binding.optionsRecyclerView.apply {
            setLifecycleOwner(viewLifecycleOwner)
            adapter = optionsAdapter

            val simpleItemTouchCallback =
                SimpleItemTouchHelperCallback(object : SimpleItemTouchHelperCallback.Listener {
                    override fun onSwipe(position: Int) {
                    }

                    // Every drag move is accepted, so rows can be dropped at any position.
                    override fun onMove(fromPosition: Int, toPosition: Int) = true
                })

            val itemTouchHelper = GroupPollNestedScrollItemTouchHelper(
                simpleItemTouchCallback,
                binding.nestedScrollView
            )
            itemTouchHelper.attachToRecyclerView(this)

            // The local val shadows the field, hence the qualified name when storing it.
            this@CreateGroupPollFragment.itemTouchHelper = itemTouchHelper
        }

        observeQuestionEditTextChanges()

        observeQuizModeEditTextChanges()

        // Each uiState emission is rendered by a new PollViewStateObserver.
        collectWithFlowObserver(viewModel.uiState) { uiState ->
            PollViewStateObserver(this).invoke(uiState)
        }

        // Each group emitted by the activity view model goes to a new EditorActionObserver.
        collectWithFlowObserver(activityViewModel.selectedGroupFlow) { group ->
            EditorActionObserver(this).invoke(group)
        }

        // One-shot events, as opposed to persistent state, are handled by PollUiEventCollector.
        collectWithFlowObserver(viewModel.uiEventFlow) { uiEvent ->
            PollUiEventCollector(this).onEvent(uiEvent)
        }

        collectWithFlowObserver(keyboardStateFlow.debounce(100)) { keyboardState ->
        }

        childFragmentManager.setFragmentResultListener(
            "DIALOG_RESULT_EXIT",
            viewLifecycleOwner
        ) { _, _ ->
        }

        childFragmentManager.setFragmentResultListener(
            "DIALOG_DISMISS_EXIT",
            viewLifecycleOwner
        ) { _, _ ->
        }

        childFragmentManager.setFragmentResultListener(
            "DIALOG_RESULT_OLD_VERSION_COMPATIBILITY",
            viewLifecycleOwner
        ) { _, _ ->
        }
    }

    private fun observeQuestionEditTextChanges() {
        // The Rx text stream is turned into a Flow so it can be collected like the other flows;
        // every emitted string becomes a QuestionTextChangedAction.
        val questionTextFlow = binding.questionEditText.textChanges().asFlow()
            .map { it.toString() }

        collectWithFlowObserver(questionTextFlow) { questionText: String ->
            dispatchAction(
                QuestionTextChangedAction(questionText)
            )
        }
    }

    private fun observeQuizModeEditTextChanges() {
        // Same pipeline as the question field, but each string becomes a
        // QuizModeTextChangedAction.
        val quizModeTextFlow = binding.quizQuestionEditText.textChanges().asFlow()
            .map { it.toString() }

        collectWithFlowObserver(quizModeTextFlow) { quizModeText: String ->
            dispatchAction(
                QuizModeTextChangedAction(quizModeText)
            )
        }
    }

    /**
     * Sets the icon on both input layouts, then, if an option row holds focus, finds that row by
     * id in uiState.options. For example, with ids [a, b, c] and focus on b, the index is 1. If
     * that row has no bound view holder, the method returns without changing any row.
     */
    private fun setEmojiIconMode(isEmoji: Boolean) {
        val iconRes = if (isEmoji) {
            R.drawable.ic_smile_new
        } else {
            R.drawable.ic_chat_keyboard
        }

        binding.questionInputLayout.setEndIconDrawable(iconRes)
        binding.quizQuestionInputLayout.setEndIconDrawable(iconRes)

        (focusTarget as? OptionSelectionState)?.let { selection ->

            val findIndex = viewModel.uiState.value.options.indexOfFirst { it.id == selection.id }
            val index = binding.optionsRecyclerView.findViewHolderForAdapterPosition(findIndex) as? OptionsRecyclerViewAdapter.OptionViewHolder ?: return

            index.setActionIconMode(if(isEmoji) {
                OptionsRecyclerViewAdapter.ActionIconMode.SMILE
            } else {
                OptionsRecyclerViewAdapter.ActionIconMode.KEYBOARD
            })
        }
    }

    /**
     * The field is resolved before focusTarget is cleared, because getFocusedEditText reads
     * focusTarget; clearing it first would leave nothing to unfocus. The view passed to
     * hideKeyboard may be null.
     */
    fun clearFocusAndHideKeyboard() {
        val view = getFocusedEditText()
        view?.clearFocus()
        KeyboardUtils.hideKeyboard(requireContext(), view, true)
        focusTarget = null
    }

    /**
     * Maps focusTarget to its edit text. For an option, the row is looked up by id, and null is
     * returned when that row is not currently bound to a view holder.
     */
    internal fun getFocusedEditText(): EmojiEditText? {
        return when(val target = focusTarget) {
            is OptionSelectionState -> {

                val findIndex = viewModel.uiState.value.options.indexOfFirst { it.id == target.id }
                val viewHolder = binding.optionsRecyclerView.findViewHolderForAdapterPosition(findIndex) as? OptionsRecyclerViewAdapter.OptionViewHolder ?: return null
                val currentItem = viewHolder.optionEditText

                currentItem
            }

            TextInputFocus.QUESTION -> binding.questionEditText

            TextInputFocus.QUIZ_MODE -> binding.quizQuestionEditText

            null -> null
        }
    }

    /**
     * Single path from the UI to the view model; listeners, the back handling and the adapter all
     * end up here.
     */
    internal fun dispatchAction(action: CreateGroupPollAction) {
        viewModel.submitAction(action)
    }

    override fun onThemeChanged(theme: Theme) {
        super.onThemeChanged(theme)
        // All three switches get identical colors, so any change to these attributes should be
        // made to all three calls.
        ThemeUtils.applySwitchColors(theme, binding.pollSwitch, R.attr.staticColorWhite, R.attr.staticColorWhite, R.attr.themeColor200, R.attr.themeActionColor)

        ThemeUtils.applySwitchColors(theme, binding.multipleResponseSwitch, R.attr.staticColorWhite, R.attr.staticColorWhite, R.attr.themeColor200, R.attr.themeActionColor)

        ThemeUtils.applySwitchColors(theme, binding.anonymousSwitch, R.attr.staticColorWhite, R.attr.staticColorWhite, R.attr.themeColor200, R.attr.themeActionColor)

        // closePollTextView turns red in its selected state and uses themeColor400 otherwise; if
        // build returns null, its text color is left unchanged.
        val colorStateListBuilder = ColorStateListBuilder(theme)
        colorStateListBuilder.selectedState.color = R.attr.staticColorRed
        colorStateListBuilder.normalState.color = R.attr.themeColor400
        colorStateListBuilder.build()?.let { csl ->
            binding.closePollTextView.setTextColor(csl)
        }
    }

    companion object
}
