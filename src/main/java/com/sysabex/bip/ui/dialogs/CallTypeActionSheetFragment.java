/*
 * Shows a bottom sheet that lets the user pick how to place a call for a BipCall passed in the
 * fragment arguments. onCreateView reads the call, shows its alias and phone number, attaches
 * listeners to the voice, video and out-call rows, and picks one of four sets of visible rows from
 * VoIP support and the call's video flag. The static start helpers route through startCall, which
 * changes the shared callToMade, hands it to CallManager with the host activity, and dismisses the
 * sheet. Every dismissal clears CallManager.isCallTypeDialogShown.
 */
package com.sysabex.bip.ui.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.adapters.ApplyClickListener;
import com.sysabex.bip.voip.call.BipCall;
import com.sysabex.bip.voip.call.CallManager;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.permission.PermissionRequester;
import com.sysabex.biputil.strings.StringUtils;
import com.sysabex.data.util.JidUtils;
import com.sysabex.entities.sql.MessageType;
import com.sysabex.voip.VoipCapabilities;

public class CallTypeActionSheetFragment extends BottomSheetDialogFragment {

    /**
     * Argument key under which the BipCall is stored as a Serializable; onCreateView reads it back
     * with getSerializable.
     */
    private static final String EXTRA_CALL = "EXTRA_CALL";

    public static final int DEFAULT_CALL_TYPE =  0;

    private View voiceCallContainer;
    private View videoCallContainer;
    private View bipoutCallContainer;

    /**
     * Set only in onCreateView and later changed in place by startCall, so the start helpers need
     * onCreateView to have read a non-null call first.
     */
    private BipCall callToMade;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_call_type_action_sheet, container);

        voiceCallContainer = root.findViewById(R.id.voice_call_container);
        videoCallContainer = root.findViewById(R.id.vide_call_container);
        bipoutCallContainer = root.findViewById(R.id.out_call_container);


        TextView otherUserAlias = root.findViewById(R.id.userAlias);
        String appName = getString(R.string.app_name);

        TextView tvBipOutCall = root.findViewById(R.id.tv_bip_out_call);
        TextView tvBipOutCallInfo = root.findViewById(R.id.bipOutCallInfo);
        // The out-call info text is set before the arguments are checked, so it is filled even
        // when the sheet dismisses itself straight away.
        tvBipOutCallInfo.setText(StringUtils.getFormattedString(getContext(), R.string.type_app_out_call, appName));



        if (getArguments() != null) {

            callToMade = (BipCall) getArguments().getSerializable(EXTRA_CALL);
            // With no call in the arguments the sheet dismisses and returns before any row gets a
            // click listener.
            if (callToMade == null) {
                dismiss();
                return root;
            }

            // The converted phone number is used for display and for the out-call listener, while
            // voice and video calls later use the raw destination from callToMade.
            String destination = JidUtils.toPhoneNumber(callToMade.getDestination());
            String alias = callToMade.getAlias();

            otherUserAlias.setText(alias);
            tvBipOutCall.setText(destination);

            voiceCallContainer.setOnClickListener(new CallOptionClickListener(this, 0));
            videoCallContainer.setOnClickListener(new CallOptionClickListener(this, 1));
            bipoutCallContainer.setOnClickListener(new ApplyClickListener(this, destination, 22));

            // Example: VoIP supported, not restricted and video enabled gives set 1 with all three
            // rows; VoIP restricted and video disabled gives set 4 with only the voice row.
            if (VoipCapabilities.isVoipSupported && !VoipCapabilities.isRestricted) {
                if (callToMade.isVideoEnabled()) {
                    updateCallOptions(1);
                } else {
                    updateCallOptions(2);
                }
            } else {
                if (callToMade.isVideoEnabled()) {
                    updateCallOptions(3);
                } else {
                    updateCallOptions(4);
                }
            }
        }

        root.setOnClickListener(new CallOptionClickListener(this, 2));

        return root;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including the early one when no call was passed, so the shown
        // flag is always reset.
        CallManager.isCallTypeDialogShown = false;
    }

    /**
     * Hides all call options, then shows the ones that belong to the given option set.
     * @param startCallOption option set to show, from 1 to 4
     */
    public final void updateCallOptions(int startCallOption) {
        // Everything is hidden first and the switch has no default, so a value outside 1 to 4
        // leaves all three rows hidden.
        ViewUtils.setViewsVisible(false, voiceCallContainer, videoCallContainer, bipoutCallContainer);
        switch (startCallOption) {
            case 3:
                ViewUtils.setViewsVisible(true, voiceCallContainer, videoCallContainer);
                break;

            case 1:
                ViewUtils.setViewsVisible(true, voiceCallContainer, videoCallContainer, bipoutCallContainer);
                break;
            case 4:
                ViewUtils.setViewsVisible(true, voiceCallContainer);
                break;
            case 2:
                ViewUtils.setViewsVisible(true, voiceCallContainer, bipoutCallContainer);
                break;
        }
    }

    public static void startVoiceCall(CallTypeActionSheetFragment callTypeActionSheetFragment) {
        // Reads the private field of the given sheet directly, so that sheet must already hold a
        // call.
        String destination = callTypeActionSheetFragment.callToMade.getDestination();
        callTypeActionSheetFragment.startCall(MessageType.CALL.getValue(), destination);
    }

    public static void startVideoCall(CallTypeActionSheetFragment callTypeActionSheetFragment) {
        String destination = callTypeActionSheetFragment.callToMade.getDestination();
        callTypeActionSheetFragment.startCall(MessageType.BIP_VIDEO_CALL.getValue(), destination);
    }

    /**
     * Changes the same BipCall that was read from the arguments, setting its destination and type
     * before the call starts over the sheet's activity (the sheet itself goes).
     */
    public final void startCall(int callType, String destination) {
        callToMade.setDestination(destination);
        callToMade.setCallType(callType);
        // The activity is taken before dismiss so the PermissionRequester lambda keeps it;
        // requireActivity throws IllegalStateException if the fragment is not attached.
        android.app.Activity host = requireActivity();
        CallManager.getInstance().startCall(callToMade, (PermissionRequester) () -> host);
        // Dismissing also runs onDismiss, which clears CallManager.isCallTypeDialogShown after the
        // call has been handed over.
        dismiss();
    }
}
