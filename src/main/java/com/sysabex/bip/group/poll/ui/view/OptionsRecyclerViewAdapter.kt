/*
 * Shows poll options as editable text rows, each with an end action icon and an optional checkbox
 * that marks the correct answer. Each row writes straight back into its PollOption: a coroutine
 * collects the field's text changes, and the focus and click listeners set errorText and
 * isCorrect. As a result, the list items themselves carry the edited state. A full bind rebuilds
 * every listener and restarts the text collector. A payload bind only refreshes the error text and
 * checkbox through bindState.
 */
package com.sysabex.bip.group.poll.ui.view

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import com.sysabex.bip.group.poll.PollColors
import com.sysabex.bip.group.poll.PollDrawables
import com.sysabex.bip.group.poll.PollIds
import com.sysabex.bip.group.poll.PollLayouts
import com.sysabex.bip.group.poll.PollStrings
import com.sysabex.bip.group.poll.ui.viewmodel.create.PollOption
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
import com.sysabex.bip.theme.selectors.BackgroundSelector
import com.sysabex.bip.theme.selectors.ColorStateListBuilder
import com.sysabex.bip.theme.selectors.SelectorFactory
import com.sysabex.bip.theme.setEditTextColor
import com.sysabex.bip.theme.setSelectableItemBackground
import com.sysabex.bip.ui.chat.text.StyleableEditText
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow

/**
 * Every item is cast to PollOption, so a list holding any other type fails with
 * ClassCastException. checkboxVisible is only read during a bind, so after changing it the rows
 * must be rebound to show the change.
 */
class OptionsRecyclerViewAdapter(
        var checkboxVisible: Boolean,
        val actionListener: (View) -> Unit
) : BipThemeRecyclerViewListAdapter<Any, BipThemeRecyclerViewHolder>(0) {

    /**
     * The three states of the end icon. setActionIconMode maps each one to a distinct
     * checked/selected combination on the button.
     */
    enum class ActionIconMode {
        SMILE, DRAG, KEYBOARD
    }

    /**
     * Identity is the option id alone, so an edited option keeps its row and is diffed by content
     * instead of being replaced.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any) = (oldItem as PollOption).id == (newItem as PollOption).id

    /**
     * Content equality relies on PollOption's equals. A difference here leads DiffUtil to ask
     * getChangePayload for a partial update.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        val oldOption = oldItem as PollOption
        val newOption = newItem as PollOption

        return oldOption == newOption
    }

    // A null visibility leaves the checkbox visibility untouched on a partial rebind
    override fun getChangePayload(oldItem: Any, newItem: Any) = CheckboxPayload(null)

    /**
     * A full bind copies the model into the views and then attaches new listeners and a new text
     * collector, each holding this position's model.
     */
    override fun bindItem(theme: Theme, holder: BipThemeRecyclerViewHolder, position: Int) {
        val optionHolder = holder as OptionViewHolder
        // A null item at this position leaves the holder exactly as it was.
        val optionModel = getItem(position) as PollOption? ?: return

        // The adapter field is read once here, so the whole bind uses a single value.
        val checkboxVisible = checkboxVisible
        val option: String = optionModel.text
        with(optionHolder) {
            // The earlier option's collector stops first, so setText below does not reach its model.
            textJob?.cancel()
            optionEditText.setText(option)

            bindState(optionModel.errorText, optionModel.isCorrect, checkboxVisible)

            // Every bind resets the icon to DRAG and replaces the touch listener, which undoes any
            // SMILE state left by an earlier touch.
            setActionIconMode(ActionIconMode.DRAG)
            endIconButton.apply {
                setOnClickListener(null)
                setOnTouchListener(OptionTouchListener(optionHolder))
            }

            // The listener is replaced on each bind, so focus changes only write to the model
            // currently bound to this holder.
            optionEditText.onFocusChangeListener = OptionFocusListener(optionHolder, optionModel)

            correctCheckBox.setOnClickListener(OptionCheckListener(optionHolder, optionModel))

            // The item's context must be a LifecycleOwner or this cast throws. The job runs until
            // the next bind cancels it or the owner's scope ends.
            textJob = (itemView.context as LifecycleOwner).lifecycleScope.launch {
                optionEditText.textChanges().asFlow().map { it.toString() }.collect(OptionTextCollector(optionHolder, optionModel))
            }
        }
    }

    /**
     * When focus leaves the field, the text is formatted and errorText is set from whether
     * headerSource is empty. Only the model changes here; the error view is not touched.
     */
    private class OptionFocusListener(private val holder: OptionViewHolder, private val model: PollOption) : View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (!hasFocus) {
                holder.optionEditText.processFormat()
                model.errorText = if (holder.optionEditText.headerSource.isEmpty()) holder.itemView.context.getString(PollStrings.emptyField) else null
            }
        }
    }

    /**
     * Mirrors every text emission into the model and recomputes errorText. The error view is
     * updated only when the error actually changes.
     */
    private class OptionTextCollector(private val holder: OptionViewHolder, private val model: PollOption) : FlowCollector<String> {

        override suspend fun emit(value: String) {
            val context = holder.itemView.context
            val error = context.getString(PollStrings.emptyField)

            // The previous error is kept so the view is touched only on a change. For example,
            // deleting the last character turns null into the empty-field message and shows the
            // view, and typing "a" sets it back to null and hides the view.
            val currentErrorText = model.errorText

            model.apply {
                text = value
                errorText = if (value.isEmpty()) error else null

                if (errorText != currentErrorText) {
                    holder.errorTextView.apply {
                        text = model.errorText
                        visibility = if (!errorText.isNullOrEmpty()) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }

    /**
     * Copies the checkbox's new checked state into the model when it is clicked.
     */
    private class OptionCheckListener (private val holder: OptionViewHolder, private val model: PollOption) : View.OnClickListener {
        override fun onClick(v: View) {
            val checked = (v as CheckBox).isChecked
            model.isCorrect = checked
        }
    }

    /**
     * A press on the end icon focuses the field, opens the keyboard, switches the icon to SMILE
     * and passes the button to the adapter's actionListener.
     */
    private class OptionTouchListener(private val holder: OptionViewHolder) : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN) {
                holder.optionEditText.apply {
                    requestFocus()
                    showKeyboard()
                }
                holder.setActionIconMode(ActionIconMode.SMILE)
                holder.endIconButton.apply {
                    setOnClickListener(null)
                    holder.actionListener(this)
                }
                // Only ACTION_DOWN is consumed. All other touch actions return false and go on to
                // default handling.
                return true
            }
            return false
        }
    }

    /**
     * When a payload is present the bind is partial: no listeners or collectors are replaced. An
     * empty payload list falls back to the base class's full bind.
     */
    override fun bindItemWithPayloads(theme: Theme, holder: BipThemeRecyclerViewHolder, position: Int, payloads: MutableList<Any>) {
        val optionHolder = holder as OptionViewHolder

        if (payloads.isNotEmpty()) {
            val item = getItem(position) as PollOption? ?: return

            // Only the first payload is taken into account
            val payload = payloads[0] as? CheckboxPayload
            // Any other payload type at index 0 is ignored, and the row keeps its current state.
            if (payload != null) {
                optionHolder.bindState(item.errorText, item.isCorrect, payload.checkboxVisible)
            }
        } else {
            super.bindItemWithPayloads(theme, holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BipThemeRecyclerViewHolder = OptionViewHolder(parent, actionListener)

    /**
     * Owns the inflated option row, and its text collector job outlives a single bind. The action
     * listener is passed in so the touch listener can reach it through the holder.
     */
    class OptionViewHolder(parent: ViewGroup, val actionListener: (View) -> Unit) : BipThemeRecyclerViewHolder(LayoutInflater.from(parent.context).inflate(PollLayouts.item_option, parent, false)) {

        val optionInputLayout = itemView.findViewById<TextInputLayout>(PollIds.optionTextInputLayout)
        // The end icon button is looked up by the Material library's own id inside the
        // TextInputLayout.
        val endIconButton: CheckableImageButton = optionInputLayout.findViewById(com.google.android.material.R.id.text_input_end_icon)
        val errorTextView = itemView.findViewById<TextView>(PollIds.optionErrorTextView)
        val correctCheckBox: CheckBox = itemView.findViewById(PollIds.quizCorrectOptionCheckBox)
        val optionEditText: StyleableEditText = itemView.findViewById(PollIds.optionEditText)
        // Set in bindItem and cancelled at the start of the next bind, so at most one collector
        // per holder writes to a model.
        var textJob: Job? = null

        // Builds the text, stroke and tint colours, the end icon drawable with one spec per icon
        // mode, and the checkbox drawable from the current theme.
        override fun applyTheme(theme: Theme) {
            val defaultTextColor = PollColors.themeColor400
            theme.setEditTextColor(optionEditText, defaultTextColor)

            val editTextSelector = ColorStateListBuilder(theme).run {
                normalSpec.color = defaultTextColor
                pressedSpec.color = PollColors.themeActionColor
                build()
            }
            // If the builder returns null, the stroke and end icon tints are left unchanged.
            editTextSelector?.apply {
                optionInputLayout.setBoxStrokeColorStateList(this)
                optionInputLayout.setEndIconTintList(this)
            }

            val doneCameraEndIconDrawable = BackgroundSelector(null, theme).run {
                smileSpec.iconRes = PollDrawables.ic_smile_new
                smileSpec.tintColor = PollColors.themeActionColor
                keyboardSpec.iconRes = PollDrawables.ic_chat_keyboard
                keyboardSpec.tintColor = PollColors.themeActionColor
                dragSpec.iconRes = PollDrawables.ic_reorder_new
                dragSpec.tintColor = defaultTextColor
                build()
            }
            optionInputLayout.endIconDrawable = doneCameraEndIconDrawable

            theme.setSelectableItemBackground(correctCheckBox, PollColors.themeSelectableItemBackgroundBorderless)

            correctCheckBox.setButtonDrawable(SelectorFactory.createCheckBoxSelector(theme, PollColors.themeGroupPollCheckBox))
        }

        // SMILE clears both flags, DRAG sets only selected and KEYBOARD sets only checked. These
        // combinations correspond to the smile, drag and keyboard specs set in applyTheme.
        fun setActionIconMode(iconMode: ActionIconMode) {
            endIconButton.run {
                when (iconMode) {
                    ActionIconMode.SMILE -> {
                        contentDescription = context.getString(PollStrings.chatActivityEmojiBtnDesc)
                        isChecked = false
                        isSelected = false
                    }
                    ActionIconMode.DRAG -> {
                        contentDescription = null
                        isChecked = false
                        isSelected = true
                    }
                    ActionIconMode.KEYBOARD -> {
                        contentDescription = context.getString(PollStrings.keyboard)
                        isChecked = true
                        isSelected = false
                    }
                }
            }
        }

        // The error view is shown only for a non-empty message, so both null and "" hide it. The
        // checked state is always applied, but visibility changes only when checkboxVisible is
        // non-null.
        fun bindState(errorText: String?, isCorrect: Boolean, checkboxVisible: Boolean?) {
            errorTextView.run {
                text = errorText
                visibility = if (!errorText.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
            correctCheckBox.apply {
                isChecked = isCorrect
                if (checkboxVisible != null) {
                    visibility = if (!checkboxVisible) View.GONE else View.VISIBLE
                }
            }
        }

        companion object {
            const val initialIndex = 0
        }
    }
}
