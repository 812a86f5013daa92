/*
 * Shows a themed list dialog that lets the user choose how to call a number, then passes a
 * CallRequest to the app-wide call controller. newInstance writes the number and two flags into
 * the arguments bundle, and onCreateDialog reads them back and takes the permission manager from
 * the host activity. CallFeatureFlags.enabled and isVideoCallActive together pick one of four item
 * arrays, and each array has its own click handler that turns a list position into a numeric call
 * type code. Permission results sent to the fragment go to that same PermissionManager, so they
 * depend on onCreateDialog having set it first.
 */
package com.sysabex.bip.voip.call;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.ContextThemeWrapper;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;

import unnamed.AppConfig;
import unnamed.CallFeatureFlags;
import unnamed.CallRequest;
import androidx.annotation.NonNull;
import com.sysabex.biputil.permission.PermissionManager;

public class BipNumberCallTypeDialogFragment extends DialogFragment {

    /**
     * Set in onCreateDialog from the host activity and null before then; the click handlers and
     * onRequestPermissionsResult both read it.
     */
    PermissionManager permMan;
    /**
     * Holds its default until onCreateDialog overwrites it from the arguments, and is then passed
     * unchanged into every CallRequest.
     */
    private boolean doNotFormat = false;
    /**
     * Chooses between the two-item and three-item lists; it is read from the arguments in
     * onCreateDialog.
     */
    private boolean isVideoCallActive = false;

    /**
     * Number, doNotFormat and isVideoCallActive go into the arguments bundle.
     */
    public static BipNumberCallTypeDialogFragment newInstance(String number,boolean doNotFormat,boolean isVideoCallActive) {
        // The keys written here must match the ones read in onCreateDialog; keeping the values in
        // the arguments lets a fragment re-created by the framework get them back.
        BipNumberCallTypeDialogFragment frag = new BipNumberCallTypeDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("doNotFormat", doNotFormat);
        args.putString("number", number);
        args.putBoolean("isVideoCallActive", isVideoCallActive);
        frag.setArguments(args);
        return frag;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The anonymous listeners read permMan through this reference when an item is clicked.
        final BipNumberCallTypeDialogFragment self = this;

        // The cast needs the host to be a BaseFragmentActivity; any other host throws
        // ClassCastException here.
        permMan = ((BaseFragmentActivity)getActivity()).getPermissionManager();

        // getArguments() is used without a null check, so the fragment must come from newInstance;
        // a missing boolean key reads as false.
        final String number = getArguments().getString("number");
        doNotFormat = getArguments().getBoolean("doNotFormat");
        isVideoCallActive = getArguments().getBoolean("isVideoCallActive");

        // The theme wrapper gives the list dialog the app's alert style.
        AlertDialog.Builder builder =  new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.BipDialogTheme_AlertDialog));
        builder.setTitle(R.string.call_type_title);
        // The selected item position maps to a call type code; other positions fall back to 27
        if (CallFeatureFlags.enabled) {
            // Video lists have three positions and the others have two, so position 1 gives a
            // different code in each branch.
            if(isVideoCallActive){
                builder.setItems(R.array.call_type_dialog_choises_with_video_call, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CallRequest callRequest = null;
                        // Example: with the flag on and video active, tapping position 1 builds a
                        // request with code 37.
                        switch (which) {
                            case 0:
                                callRequest = new CallRequest(getActivity(), number, 27, self.permMan
                                        , doNotFormat);
                                break;
                            case 1:
                                callRequest = new CallRequest(getActivity(), number, 37, self.permMan
                                        , doNotFormat);
                                break;
                            case 2:
                                callRequest = new CallRequest(getActivity(), number, 34, self.permMan
                                        , doNotFormat);
                                break;
                            default:
                                callRequest = new CallRequest(getActivity(), number, 27, self.permMan
                                        , doNotFormat);
                                break;
                        }

                        // callRequest is always non-null here because every case, including
                        // default, assigns it.
                        makeCall(callRequest);
                    }
                });
            } else {
                builder.setItems(R.array.call_type_dialog_choises, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CallRequest callRequest = null;
                        // Example: with the flag on and no video, tapping position 1 gives code
                        // 34.
                        switch (which) {
                            case 0:
                                callRequest = new CallRequest(getActivity(), number, 27, self.permMan
                                        , doNotFormat);
                                break;
                            case 1:
                                callRequest = new CallRequest(getActivity(), number, 34, self.permMan
                                        , doNotFormat);
                                break;
                            default:
                                callRequest = new CallRequest(getActivity(), number, 27, self.permMan
                                        , doNotFormat);
                                break;
                        }

                        makeCall(callRequest);
                    }
                });
            }
        }
        else {
            if(isVideoCallActive){
                builder.setItems(R.array.call_type_dialog_choises_old_with_video_call, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CallRequest callRequest = null;
                        // Example: with the flag off and video active, tapping position 2 gives
                        // code 29, not the 34 used when the flag is on.
                        switch (which){
                            case 0 :
                                callRequest = new CallRequest(getActivity(), number, 27, self.permMan
                                        , doNotFormat);
                                break;
                            case 1 :
                                callRequest = new CallRequest(getActivity(), number, 37, self.permMan
                                        , doNotFormat);
                                break;
                            case 2 :
                                callRequest = new CallRequest(getActivity(), number, 29, self.permMan
                                        , doNotFormat);
                                break;
                            default:
                                callRequest = new CallRequest(getActivity(), number, 27, self.permMan
                                        , doNotFormat);
                                break;
                        }

                        makeCall(callRequest);
                    }
                });
            }
            else {
                builder.setItems(R.array.call_type_dialog_choises_old, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CallRequest callRequest = null;
                        // Example: with the flag off and no video, tapping position 1 gives code
                        // 29.
                        switch (which){
                            case 0 :
                                callRequest = new CallRequest(getActivity(), number, 27, self.permMan
                                        , doNotFormat);
                                break;
                            case 1 :
                                callRequest = new CallRequest(getActivity(), number, 29, self.permMan
                                        , doNotFormat);
                                break;
                            default:
                                callRequest = new CallRequest(getActivity(), number, 27, self.permMan
                                        , doNotFormat);
                                break;
                        }

                        makeCall(callRequest);
                    }
                });
            }
        }

        // The list dialog closes itself once an item is tapped, after the listener has run.
        return builder.create();
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results reach the manager stored in onCreateDialog, so it must have run before any
        // permission request from this fragment completes.
        this.permMan.handlePermissionsResult(requestCode, permissions, grantResults);
    }

    private void showSIMDialog() {
        AlertDialog.Builder alert_box = new AlertDialog.Builder(getActivity());
        alert_box.setTitle("");
        alert_box.setMessage(getResources().getString(R.string.GlobalError_GsmNoSim));
        alert_box.setNegativeButton(R.string.alert_dialog_yes, null);
        alert_box.show();
    }

    private void makeCall(CallRequest callRequest) {
        // The request goes to the controller from AppConfig, not to the host activity.
        AppConfig.getCallController().placeCall(callRequest);
    }
}
