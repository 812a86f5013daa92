/*
 * Shows the screen that appears after a VoIP call ends. It wires the back, close, message and
 * redial buttons to actions on CallEndedViewModel and reacts to the effects that view model emits.
 * The view model gets its factory from the host activity's component in onAttach, so the factory
 * is ready before onViewCreated first reads the view model. On view creation the fragment submits
 * Load. Each effect then starts a new call, opens the chat, finishes the activity, or fills in the
 * contact's name and avatar.
 */
package com.sysabex.bip.voip.call

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.facebook.react.uimanager.d0
import com.sysabex.bip.R
import com.sysabex.bip.data.PhoneNumberUtils
import com.sysabex.bip.databinding.VoipFragmentCallEndedBinding
import com.sysabex.bip.di.AppComponent3
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.stories.util.ActivityComponentLocator
import com.sysabex.bip.ui.base.BipFragment
import com.sysabex.bip.ui.chat.ChatHelper
import com.sysabex.bip.voip.call.viewmodel.CallEndedAction2
import com.sysabex.bip.voip.call.viewmodel.CallEndedViewModel
import com.sysabex.bip.voip.call.viewmodel.CallEndedUiEffect.CloseCallScreen
import com.sysabex.bip.voip.call.viewmodel.ContactInfoEvent
import com.sysabex.bip.voip.call.viewmodel.CallEndedUiEffect.OpenChatEffect
import com.sysabex.bip.voip.call.viewmodel.CallEndedUiEffect.RedialEvent
import com.sysabex.biputil.FlowObserver
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.permission.PermissionRequester

class CallEndedFragment : BipFragment() {
    private lateinit var binding: VoipFragmentCallEndedBinding
    /**
     * The factory is read lazily on first access, so the view model must not be touched before
     * onAttach has assigned viewModelFactory.
     */
    private val viewModel: CallEndedViewModel by viewModels {
        viewModelFactory
    }
    private lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This cast assumes the fragment sits in an Activity whose located component is an
        // AppComponent3; any other host throws ClassCastException here.
        viewModelFactory =
            (ActivityComponentLocator.locate(context as android.app.Activity) as AppComponent3).appComponent.viewModelFactory()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = VoipFragmentCallEndedBinding.bind(
            inflater.inflate(
                R.layout.voip_fragment_call_ended, container, false
            )
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backButton.setOnClickListener(closeListener)
        binding.closeScreenButton.setOnClickListener(closeListener)
        binding.messageButton.setOnClickListener { clicked ->
            AppLogger.log(TAG, "onViewCreated message onClick")
            // The button is disabled before submitting, so repeated taps cannot queue the same
            // action again.
            clicked.isEnabled = false
            viewModel.submitAction(CallEndedAction2.SendMessage)
        }
        binding.redialButton.setOnClickListener { clicked ->
            AppLogger.log(TAG, "onViewCreated redial onClick")
            clicked.isEnabled = false
            viewModel.submitAction(CallEndedAction2.RedialCall)
        }

        viewModel.submitAction(CallEndedAction2.Load)

        FlowObserver.observe(this@CallEndedFragment, viewModel.effects) { effect ->
            when (effect) {
                is RedialEvent -> {
                    // A fresh CallRequest is built from the effect's jid and call type, so the
                    // redial reuses the ended call's destination and type.
                    val bipCall = BipCall(
                        CallRequest().apply {
                            destination = effect.jid
                            callType = effect.callType
                        }
                    )
                    CallManager.get().startCall(bipCall, activity as PermissionRequester?)
                }

                is OpenChatEffect -> {
                    AppLogger.log(TAG, "openChatScreen")
                    val intent = ChatHelper.createIntent(context, effect.jid)
                    // With CLEAR_TOP, an existing chat activity already in the task is brought
                    // forward instead of stacking a duplicate.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.action = "ACTION_OPEN_KEYBOARD"
                    startActivity(intent)

                    // The call screen is finished only after the chat intent has started, and only
                    // when ViewUtils.canFinish allows it.
                    requireActivity().let {
                        if (ViewUtils.canFinish(it, true)) it.finish()
                    }
                }

                CloseCallScreen -> requireActivity().let {
                    if (ViewUtils.canFinish(it, true)) it.finish()
                }

                is ContactInfoEvent -> {
                    effect.headerInfo.let { headerInfo ->
                        AppLogger.log(TAG, "updateContactInfo")
                        binding.apply {
                            // The elvis applies only to the else branch: a name that looks like a
                            // phone number shows unknown_number, and a null name becomes an empty
                            // string.
                            displayName.text =
                                if (PhoneNumberUtils.isPhoneTitle(headerInfo.displayName)) requireContext().getString(R.string.unknown_number) else headerInfo.displayName
                                    ?: ""
                            d0.i(ivAvatarVoipCallEnd, headerInfo)
                        }
                    }
                }
            }
        }

        // The result depends on what was passed in. With no arguments Bundle, the reason becomes
        // remote_party_busy and that text is shown. With a Bundle that lacks the key, the reason
        // stays -1 and the layout's status text is left unchanged.
        val reason = arguments?.getInt(
                "EXTRA_CALL_ENDED_REASON",
                defaultCode) ?: R.string.remote_party_busy
        if (reason != defaultCode) binding.statusTextView.setText(reason)
    }


    /**
     * This assumes both the back and close views are ImageViews. Each tap disables and dims only
     * the view that was tapped.
     */
    private val closeListener: (View) -> Unit = {
        AppLogger.log(TAG, "onViewCreated close/back onClick")
        (it as ImageView).apply {
            isEnabled = false
            alpha = 0.2f
        }
        viewModel.submitAction(CallEndedAction2.Finish)
    }

    private companion object {
        const val TAG = "CallEndedFragment"

        /**
         * Marks that no end reason was supplied, so the status text is not replaced.
         */
        const val defaultCode = -1
    }
}
