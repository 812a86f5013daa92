/*
 * Shows the progress of a chat import and reports its outcome to the host through a fragment
 * result. The view model, built from the application's chat import component, exposes a state flow
 * and a one-shot effect flow, and the fragment collects both once its view exists. State updates
 * fill in the toolbar title, the progress text and the progress bar, then swap the layout groups
 * on completion. Effects publish the result under the key "ImportChatProgressFragment". The
 * application context must implement ChatImportComponentProvider, or the casts in onAttach and the
 * factory throw.
 */
package com.sysabex.chatimport.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.sysabex.bip.theme.components.BipThemeFragment
import common.ToastHelper
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.collectFlow
import com.sysabex.biputil.strings.StringUtils
import com.sysabex.biputil.ui.dialogs.MessageDialog
import com.sysabex.biputil.viewbinding.ViewBindingDelegate
import com.sysabex.chatimport.R
import com.sysabex.chatimport.databinding.FragmentImportChatProgressBinding
import com.sysabex.chatimport.di.ChatImportComponentProvider

class ImportChatProgressFragment : BipThemeFragment() {

    /**
     * The binding wraps the view that is already inflated, so it works only after onCreateView has
     * returned, because requireView throws before then.
     */
    val binding by ViewBindingDelegate { FragmentImportChatProgressBinding.bind(requireView()) }

    // The view model is built through the chat import component with the fragment's saved state.
    private val viewModel: ImportChatProgressViewModel by viewModels {
        // The fragment arguments become the handle's default values, and an empty bundle is used
        // when there are none.
        object : AbstractSavedStateViewModelFactory(this, arguments ?: Bundle()) {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
                val component = (requireActivity().applicationContext as ChatImportComponentProvider).chatImportComponent()
                // The handle is passed on so the view model can read the arguments and any
                // restored state from it.
                return component.importChatProgressViewModelFactory().create(handle) as T
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as ChatImportComponentProvider).chatImportComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_import_chat_progress, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection starts only here, after the view exists, so the handlers can touch the
        // binding safely.
        collectFlow(viewModel.uiEffects, ::handleUiEffects)
        collectFlow(viewModel.uiState, ::handleState)

        binding.toolbarHolder.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        // The callback is registered with the activity as its lifecycle owner, so it is tied to
        // the activity's lifecycle rather than the view's.
        requireActivity().onBackPressedDispatcher.addCallback(requireActivity(), object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The finished group becomes visible only once the state reports completion, so
                // back then behaves like the Done button.
                if (binding.groupImportingFinished.visibility == View.VISIBLE) {
                    binding.btnImportDone.performClick()
                } else {
                    // While the import is still running, back does not leave the screen and shows
                    // the same description text as the content view.
                    MessageDialog(
                        requireContext(),
                        StringUtils.format(requireContext(), R.string.import_chat_history_progress_desc, ViewUtils.getPostfix(R.string.postfix_4, requireContext())),
                        0
                    ).show()
                }
            }
        })

        binding.importChatContent.text = StringUtils.format(
            requireContext(),
            R.string.import_chat_history_progress_desc,
            ViewUtils.getPostfix(R.string.postfix_4, requireContext())
        )
        binding.btnImportDone.setOnClickListener {
            requireActivity().finish()
        }
    }

    private fun handleUiEffects(effect: ImportChatProgressUiEffect) {
        when (effect) {
            is ImportChatProgressUiEffect.ImportCompleted -> {
                // The rejected users are converted to an array so they can be stored in the
                // bundle.
                setFragmentResult(
                    "ImportChatProgressFragment",
                    bundleOf("extra_group_jid" to effect.groupJid, "extra_new_chat" to effect.isNewChat, "EXTRA_REJECTED_USERS" to effect.rejectedUsers.toTypedArray())
                )
            }
            ImportChatProgressUiEffect.ImportError -> {
                ToastHelper.showToast(R.string.chat_import_error, requireContext(), Toast.LENGTH_LONG)
                // An empty bundle tells listeners that the import failed, because the group jid
                // and the flags are absent.
                setFragmentResult("ImportChatProgressFragment", bundleOf())
            }
        }
    }

    private fun handleState(state: ImportChatProgressState) {
        // Nothing is rendered until the state carries a chat object.
        state.chatObject?.let {
            with(binding) {
                toolbarHolder.toolbar.title = it.title
                // An empty progress text leaves the previous text on screen instead of clearing
                // it.
                if (state.progressText.isNotEmpty()) {
                    importChatTextSize.text = state.progressText
                }
                importChatProgressbar.progress = state.progress
                // The groups are switched in only one direction, and no state hides the finished
                // group again.
                if (state.isCompleted) {
                    importChatTitle.setText(R.string.import_chat_history_progress_completed)
                    groupImporting.visibility = View.GONE
                    groupImportingFinished.visibility = View.VISIBLE
                }
            }
        }
    }

    companion object
}
