package com.sysabex.bip.voip.call.incoming

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sysabex.bip.R
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.call.helper.CallHelperWrapper
import com.sysabex.biputil.ViewUtils
import com.sysabex.voip.CoreProvider

/**
 * The incoming call screen's content: who calls, whether it is a voice or video call, and the answer and decline
 * buttons, which act on the engine's ringing call.
 */
open class BaseIncomingCallFragment : Fragment() {

    private var status: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.voip_fragment_incoming_call, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        val call = CoreProvider.getCore()?.currentCall
        view.findViewById<TextView>(R.id.incomingCallerName).text = call?.remoteAddress?.username
            ?.let { CallManager.getInstance().getCallInfo4(it, "IncomingCall").displayName }.orEmpty()
        status = view.findViewById<TextView>(R.id.incomingCallStatus).apply {
            setText(if (args.getBoolean(ARG_VIDEO)) R.string.incoming_call_video else R.string.incoming_call_audio)
        }
        view.findViewById<View>(R.id.incomingAnswer).setOnClickListener { answer() }
        view.findViewById<View>(R.id.incomingDecline).setOnClickListener {
            CoreProvider.getCore()?.currentCall?.terminate()
            ViewUtils.finishActivity(activity)
        }
        // The user already answered from the call notification.
        if (savedInstanceState == null && args.getBoolean(ARG_ACCEPTED_FROM_NOTIFICATION)) answer()
    }

    private fun answer() {
        val call = CoreProvider.getCore()?.currentCall ?: return
        call.accept()
        handleCallAccepted()
        // The answered call goes on in the in-call screen.
        CallHelperWrapper().navigate(call, call.state, false)
        ViewUtils.finishActivity(activity)
    }

    override fun onDestroyView() {
        status = null
        super.onDestroyView()
    }

    /** The ringtone was silenced. */
    fun handleStopRinging() {
        status?.setText(R.string.incoming_call_silenced)
    }

    /** The call was answered (here or where the background call connected). */
    fun handleCallAccepted() {
        status?.setText(R.string.incoming_call_accepted)
    }

    companion object {
        const val ARG_VIDEO = "arg.video"
        const val ARG_P2P_CALL = "extra.p2p.call.state"
        const val ARG_ACCEPTED_FROM_NOTIFICATION = "extra.is.call.accepted.from.notification"
    }
}
