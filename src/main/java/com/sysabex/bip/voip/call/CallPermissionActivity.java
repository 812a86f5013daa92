/*
 * Asks for microphone and camera permissions according to the launch intent's action and reports
 * the outcome to the caller through setResult, using an Intent that carries the same action.
 * onCreate first sets RESULT_CANCELED, then sends the action to one request method; an empty or
 * unknown action finishes at once. Each request method gets its answer through
 * CallHistoryCallback: a grant usually updates CallManager, sets RESULT_OK and finishes, and a
 * refusal opens a dialog offering the app's settings page. Coming back from settings re-checks the
 * permission that matches the action, sets RESULT_OK if it is now granted, and finishes. onResume
 * also runs checkForRemoteAppCall every time, which places a pending call from another app using
 * the static CallManager fields.
 */
package com.sysabex.bip.voip.call;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.sysabex.bip.R;

import org.linphone.core.LinphoneCore;

import unnamed.CallHistoryCallback;
import unnamed.CoreStatus;
import common.Logger;
import unnamed.CoreManager;
import common.PermissionCallback;
import com.sysabex.biputil.PreferenceHelper;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

/**
 * This activity requests for phone camera and microphone permissions.
 */
public class CallPermissionActivity extends Activity
{

    private static final String TAG = "CallPermissionActivity";

    /**
     * Marks the start of the app details settings screen so onActivityResult can tell that return
     * apart from any other result.
     */
    private static final int REQUEST_CODE_SETTINGS = 102;

    // to perform permission request and callback operations
    private CallHistoryCallback permissionHelper = null;

    /**
     * returns intent action for the request
     * 
     * @return the launch intent's action, or null if there is no intent
     */
    private String getRequestAction()
    {
        final Intent launchIntent = getIntent();
        if (launchIntent != null)
        {
            // The action is read again whenever needed rather than cached, so it always reflects
            // the current launch intent.
            return launchIntent.getAction();
        }

        return null;
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Logger.e(TAG, "onCreate");
        
        // Null when there is no launch intent, which handleRequestAction treats as invalid.
        String action = getRequestAction();

        // result canceled by default
        setActivityResult(Activity.RESULT_CANCELED);

        final boolean actionValid = handleRequestAction(action);

        if (!actionValid)
        {
            finish();
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume()
    {
        super.onResume();
        Logger.e(TAG, "onResume");
        // This runs on every resume, including after the permission prompt or the settings screen
        // returns. On 2G with video disabled it finishes the activity unless a microphone-only
        // request is in progress.
        checkForRemoteAppCall();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        Logger.e(TAG, "onPause");
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Logger.e(TAG, "onDestroy");
    }

    /**
     * initializes permission helper.
     */
    public synchronized CallHistoryCallback getPermissionHelper()
    {
        // Created lazily and reused, so every request and the forwarded result go through the same
        // helper instance.
        if (permissionHelper == null)
        {
            permissionHelper = new CallHistoryCallback(this);
        }
        return permissionHelper;
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onRequestPermissionsResult(int, java.lang.String[], int[])
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Results that arrive before any helper exists are dropped, since no request could have
        // been made through it.
        if (permissionHelper != null)
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * handle action of permission request.
     * 
     * @return false if the action is empty or not handled
     */
    private boolean handleRequestAction(String action)
    {
        boolean isValid = true;

        // Empty or null actions end the activity through the false result in onCreate.
        if (TextUtils.isEmpty(action))
        {
            return false;
        }

        // Matching ignores case, so for example "settings_dialog_for_camera_action" still reaches
        // the settings-dialog branch below, which shows the dialog without making a permission
        // request.
        if (action.equalsIgnoreCase("INCOMING_CALL_MICROPHONE_PERMISSION_REQUEST_ACTION"))
        {
            requestMicPermission();
        }
        else if (action.equalsIgnoreCase("INCOMING_VIDEO_CALL_CAMERA_MICROPHONE_PERMISSION_REQUEST_ACTION"))
        {
            requestCameraAndMicrophonePermission();
        }
        else if (action.equalsIgnoreCase("OUTGOING_VIDEO_REQUEST_CAMERA_PERMISSION_REQUEST_ACTION"))
        {
            requestOutgoingVideoCameraPermission();
        }
        else if (action.equalsIgnoreCase("INCOMING_VIDEO_REQUEST_CAMERA_PERMISSION_REQUEST_ACTION"))
        {
            requestIncomingVideoCameraPermission();
        }
        else if (action.equalsIgnoreCase("SETTINGS_DIALOG_FOR_CAMERA_ACTION"))
        {
            showPermissionDialog(R.string.voip_permission_settings_need_camera);
        }
        else
        {
            isValid = false;
        }

        return isValid;
    }

    /**
     * Sets activity result according to user permission clicks
     * 
     * @param result the result code to return to the caller
     */
    private void setActivityResult(int result)
    {
        final String action = getRequestAction();

        // The result Intent carries the request action, so a caller that starts several kinds of
        // request can tell which one the result belongs to.
        final Intent resultIntent = new Intent(action);
        setResult(result, resultIntent);
    }

    /**
     * checks for different cases of call made from remote app.<br>
     * requests mic permission when needed, if permission is granted, starts the call
     */
    private void checkForRemoteAppCall()
    {
        Logger.e(TAG, "checkForRemoteAppCall");
        // video calls are not supported on 2G
        if (CallManager.getInstance().isVideoDisabledFor2G(getApplicationContext())
                && !"INCOMING_CALL_MICROPHONE_PERMISSION_REQUEST_ACTION".equalsIgnoreCase(getRequestAction()))
        {
            Logger.e(TAG, "checkForRemoteAppCall=>video call disabled for 2G");
            Toast.makeText(getApplicationContext(), R.string.voip_network_2g_video_not_supportable, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // A call is placed here only when another app has left a number in
        // CallManager.remoteAppExtraMsisdn and registration has succeeded; otherwise the else
        // branch runs.
        if (!TextUtils.isEmpty(CallManager.remoteAppExtraMsisdn) && CoreStatus.registrationState == LinphoneCore.RegistrationState.RegistrationOk)
        {
            Logger.e(TAG, "checkForRemoteAppCall=>makeCallFromRemoteApp now");
            // Video calls need both camera and microphone, audio calls only the microphone.
            if (CallManager.getInstance().isRemoteAppVideoCall())
            {
                getPermissionHelper().requestCameraAndMicPermission(new PermissionCallback()
                {

                    /*
                     * (non-Javadoc)
                     * @see PermissionCallback#permissionGranted()
                     */
                    @Override
                    public void permissionGranted()
                    {
                        Logger.e(TAG, "checkForRemoteAppCall=>mic permission granted");
                        CallManager.getInstance().makeCallFromRemoteApp(getApplicationContext(), CallManager.remoteAppExtraMsisdn, getPermissionHelper());
                        // The static fields are cleared after the call is placed so that the next
                        // onResume does not place it a second time.
                        CallManager.remoteAppExtraMsisdn = null;
                        CallManager.remoteAppExtraInfo = null;
                        final String action = getRequestAction();
                        // RESULT_OK is reported only when the activity was launched for this same
                        // kind of request; otherwise the earlier RESULT_CANCELED stays.
                        if ("INCOMING_VIDEO_CALL_CAMERA_MICROPHONE_PERMISSION_REQUEST_ACTION".equals(action))
                        {
                            setActivityResult(Activity.RESULT_OK);
                        }
                        finish();
                    }

                    /*
                     * (non-Javadoc)
                     * @see PermissionCallback#permissionRefused()
                     */
                    @Override
                    public void permissionRefused()
                    {
                        Logger.e(TAG, "checkForRemoteAppCall=>mic permission refused");
                        // Clearing the fields on refusal stops later resumes from asking again for
                        // this same pending call.
                        CallManager.remoteAppExtraMsisdn = null;
                        CallManager.remoteAppExtraInfo = null;
                        showSettingsDialog();
                    }

                    /*
                     * (non-Javadoc)
                     * @see PermissionCallback#permissionRationalized()
                     */
                    @Override
                    public void permissionRationalized()
                    {
                    }
                });
            }
            else
            {
                getPermissionHelper().requestMicPermission(new PermissionCallback()
                {

                    /*
                     * (non-Javadoc)
                     * @see PermissionCallback#permissionGranted()
                     */
                    @Override
                    public void permissionGranted()
                    {
                        Logger.e(TAG, "checkForRemoteAppCall=>mic permission granted");
                        CallManager.getInstance().makeCallFromRemoteApp(getApplicationContext(), CallManager.remoteAppExtraMsisdn, getPermissionHelper());
                        CallManager.remoteAppExtraMsisdn = null;
                        CallManager.remoteAppExtraInfo = null;
                        final String action = getRequestAction();
                        if ("INCOMING_CALL_MICROPHONE_PERMISSION_REQUEST_ACTION".equals(action))
                        {
                            setActivityResult(Activity.RESULT_OK);
                        }
                        finish();
                    }

                    /*
                     * (non-Javadoc)
                     * @see PermissionCallback#permissionRefused()
                     */
                    @Override
                    public void permissionRefused()
                    {
                        Logger.e(TAG, "checkForRemoteAppCall=>mic permission refused");
                        CallManager.remoteAppExtraMsisdn = null;
                        CallManager.remoteAppExtraInfo = null;

                        showPermissionDialog(R.string.voip_permission_settings_need_mic);
                    }

                    /*
                     * (non-Javadoc)
                     * @see PermissionCallback#permissionRationalized()
                     */
                    @Override
                    public void permissionRationalized()
                    {
                    }
                });
            }
        }
        else
        {
            Logger.e(TAG, "checkForRemoteAppCall=>do not make call");
            // A pending number with no successful registration goes to launchRemoteAppCall instead
            // of being called here.
            if (!TextUtils.isEmpty(CallManager.remoteAppExtraMsisdn))
            {
                startRemoteAppCall();
            }
            else
            {
                Logger.e(TAG, "checkForRemoteAppCall=>remoteAppExtraMsisdn null or empty");
            }
            // Only logged; registration state does not change what this branch does.
            if (!CoreManager.getInstance().isRegistered())
            {
                Logger.e(TAG, "checkForRemoteAppCall=>not registered");
            }
        }
    }

    /**
     * launches remote call
     */
    private void startRemoteAppCall()
    {
        // Counts as a Bip call when the stored "account_jabberID" preference is non-empty.
        final boolean isBipCall = (PreferenceHelper.getString("account_jabberID", "").length() > 0);
        CallManager.getInstance().launchRemoteAppCall(CallPermissionActivity.this, isBipCall);
    }

    /**
     * requests microphone permission.
     */
    public void requestMicPermission()
    {
        Logger.e(TAG, "requestMicPermission");
        getPermissionHelper().requestMicPermission(new PermissionCallback()
        {

            /*
             * (non-Javadoc)
             * @see PermissionCallback#permissionGranted()
             */
            @Override
            public void permissionGranted()
            {
                Logger.e(TAG, "requestMicPermission=>permissionGranted");
                // Without a CallManager instance the flag and incoming-call screen are skipped,
                // but RESULT_OK is still reported below.
                if (CallManager.isInstantiated())
                {
                    CallManager.micPermissionGrantedForIncomingCall = true;
                    CallManager.getInstance().startPhoneActivity(getApplicationContext(), CallManager.PhoneNavigationType.INCOMING_CALL);
                }

                setActivityResult(Activity.RESULT_OK);

                finish();
            }

            /*
             * (non-Javadoc)
             * @see PermissionCallback#permissionRefused()
             */
            @Override
            public void permissionRefused()
            {
                Logger.e(TAG, "requestMicPermission=>permissionRefused");
                // The dialog is shown first and the activity stays open until the user picks a
                // dialog button or cancels it, while CallManager is told about the refusal right
                // away.
                showPermissionDialog(R.string.voip_permission_settings_need_mic);

                if (CallManager.isInstantiated())
                {
                    CallManager.getInstance().handlePermissionRefused(getApplicationContext());
                }
            }

            /*
             * (non-Javadoc)
             * @see PermissionCallback#permissionRationalized()
             */
            @Override
            public void permissionRationalized()
            {
                Logger.e(TAG, "requestMicPermission=>permissionRationalized");
            }
        });
    }

    /**
     * Requests both camera and microphone permission for an incoming video call; if granted, opens the incoming call screen.
     */
    public void requestCameraAndMicrophonePermission()
    {
        Logger.e(TAG, "requestCameraAndMicrophonePermission");
        getPermissionHelper().requestCameraAndMicPermission(new PermissionCallback()
        {

            /*
             * (non-Javadoc)
             * @see PermissionCallback#permissionGranted()
             */
            @Override
            public void permissionGranted()
            {
                Logger.e(TAG, "requestCameraAndMicrophonePermission=>permissionGranted");
                if (CallManager.isInstantiated())
                {
                    // Records that both permissions were granted for the incoming call before the
                    // incoming-call screen is opened.
                    CallManager.cameraMicPermissionGrantedForIncomingCall = true;
                    CallManager.getInstance().startPhoneActivity(getApplicationContext(), CallManager.PhoneNavigationType.INCOMING_CALL);
                }

                setActivityResult(Activity.RESULT_OK);

                finish();
            }

            /*
             * (non-Javadoc)
             * @see PermissionCallback#permissionRefused()
             */
            @Override
            public void permissionRefused()
            {
                Logger.e(TAG, "requestCameraAndMicrophonePermission=>permissionRefused");

                // Uses the combined dialog so the text names only the permissions that are still
                // missing.
                showSettingsDialog();

                if (CallManager.isInstantiated())
                {
                    CallManager.getInstance().handlePermissionRefused(getApplicationContext());
                }
            }

            /*
             * (non-Javadoc)
             * @see PermissionCallback#permissionRationalized()
             */
            @Override
            public void permissionRationalized()
            {
            }
        });
    }

    /**
     * Requests camera permission for an outgoing video request
     */
    public void requestOutgoingVideoCameraPermission()
    {
        Logger.e(TAG, "requestCameraPermissionForOutgoingVideoRequest");
        getPermissionHelper().requestCameraPermission(new PermissionCallback()
        {

            /*
             * (non-Javadoc)
             * @see PermissionCallback#permissionGranted()
             */
            @Override
            public void permissionGranted()
            {
                Logger.e(TAG, "requestCameraPermissionForOutgoingVideoRequest=>permissionGranted");
                if (CallManager.isInstantiated())
                {
                    CallManager.cameraPermissionGrantedForOutgoingVideo = true;
                    // Returns to the in-call screen rather than the incoming-call screen, since
                    // this request comes during a running call.
                    CallManager.getInstance().startPhoneActivity(getApplicationContext(), CallManager.PhoneNavigationType.IN_CALL);
                }

                setActivityResult(Activity.RESULT_OK);

                finish();
            }

            /*
             * (non-Javadoc)
             * @see PermissionCallback#permissionRefused()
             */
            @Override
            public void permissionRefused()
            {
                Logger.e(TAG, "requestCameraPermissionForOutgoingVideoRequest=>permissionRefused");

                showPermissionDialog(R.string.voip_permission_settings_need_camera);
            }

            /*
             * (non-Javadoc)
             * @see PermissionCallback#permissionRationalized()
             */
            @Override
            public void permissionRationalized()
            {
            }
        });
    }

    /**
     * Requests camera permission for an incoming video request; if granted, accepts the video request
     */
    private void requestIncomingVideoCameraPermission()
    {
        Logger.e(TAG, "requestCameraPermissionForIncomingVideoRequest");
        getPermissionHelper().requestCameraPermission(new PermissionCallback()
        {

            /*
             * (non-Javadoc)
             * @see PermissionCallback#permissionGranted()
             */
            @Override
            public void permissionGranted()
            {
                Logger.e(TAG, "requestCameraPermissionForIncomingVideoRequest=>permissionGranted");
                if (CallManager.isInstantiated())
                {
                    CallManager.getInstance().acceptVideoRequest();
                }

                setActivityResult(Activity.RESULT_OK);

                finish();
            }

            /*
             * (non-Javadoc)
             * @see PermissionCallback#permissionRefused()
             */
            @Override
            public void permissionRefused()
            {
                Logger.e(TAG, "requestCameraPermissionForIncomingVideoRequest=>permissionRefused");

                // With a CallManager the video request is declined and the activity closes without
                // a settings dialog; the dialog is shown only when no CallManager exists.
                if (CallManager.isInstantiated())
                {
                    CallManager.getInstance().declineVideoRequest();
                    CallManager.cameraPermissionRefusedForIncomingVideo = true;
                    finish();
                }
                else
                {
                    showPermissionDialog(R.string.voip_permission_settings_need_camera);
                }
            }

            /*
             * (non-Javadoc)
             * @see PermissionCallback#permissionRationalized()
             */
            @Override
            public void permissionRationalized()
            {
            }
        });
    }

    /**
     * shows settings dialog for both camera and microphone as a single dialog
     */
    private void showSettingsDialog()
    {
        Logger.e(TAG, "showSettingsDialogForCameraAndMicrophone");
        final boolean isMicGranted = CallHistoryCallback.isMicPermissionGranted(this);
        final boolean isCamGranted = CallHistoryCallback.isCameraPermissionGranted(this);

        // Text choice, for example mic granted and camera denied gives the camera text, mic denied
        // and camera granted gives the mic text, and both denied gives the combined text; if both
        // are granted the camera text is used.
        int dialogTextResId = R.string.voip_permission_settings_need_camera_mic;
        if (!isMicGranted && !isCamGranted)
        {
            dialogTextResId = R.string.voip_permission_settings_need_camera_mic;
        }
        else if (!isMicGranted)
        {
            dialogTextResId = R.string.voip_permission_settings_need_mic;
        }
        else
        {
            dialogTextResId = R.string.voip_permission_settings_need_camera;
        }

        showPermissionDialog(dialogTextResId);
    }

    /**
     * shows permission settings dialog
     * 
     * @param textResId message shown in the dialog
     */
    private void showPermissionDialog(int textResId)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogStyle));

        builder.setTitle(R.string.special_needs);
        builder.setMessage(textResId);

        // Both the cancel button and dismissing the dialog finish the activity, leaving whatever
        // result was last set.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                finish();
            }
        });

        builder.setPositiveButton(R.string.voip_permission_settings_dialog_settings_button, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Opens this app's details page in system settings, where the user can grant the
                // permission by hand.
                Intent i = new Intent();
                i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                i.setData(Uri.fromParts("package", getPackageName(), null));

                // Started for a result so that onActivityResult can re-check the permission when
                // the user comes back.
                startActivityForResult(i, REQUEST_CODE_SETTINGS);

                // The activity is not finished here; it must stay alive to receive the settings
                // result.
                dialog.dismiss();
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                Logger.e(TAG, "onCancel=>finish");
                finish();
            }
        });

        builder.show();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes are passed to the superclass only and change nothing here.
        if (requestCode == REQUEST_CODE_SETTINGS)
        {
            handlePermissionSettingsResult();
        }
    }

    /**
     * Handles permission result from settings activity
     */
    private void handlePermissionSettingsResult()
    {
        final String action = getRequestAction();

        if (!TextUtils.isEmpty(action))
        {
            // Stays false for an action not listed below, so the result remains RESULT_CANCELED.
            boolean isPermissionGranted = false;
            // Each action is checked against the permission it asked for; for example
            // SETTINGS_DIALOG_FOR_CAMERA_ACTION with camera now granted sets RESULT_OK.
            if (action.equalsIgnoreCase("INCOMING_CALL_MICROPHONE_PERMISSION_REQUEST_ACTION"))
                isPermissionGranted = CallHistoryCallback.isMicPermissionGranted(this);
            else if (action.equalsIgnoreCase("INCOMING_VIDEO_CALL_CAMERA_MICROPHONE_PERMISSION_REQUEST_ACTION"))
                isPermissionGranted = CallHistoryCallback.isCameraAndMicPermissionGranted(this);

            else if (action.equalsIgnoreCase("OUTGOING_VIDEO_REQUEST_CAMERA_PERMISSION_REQUEST_ACTION")
                    || action.equalsIgnoreCase("INCOMING_VIDEO_REQUEST_CAMERA_PERMISSION_REQUEST_ACTION")
                    || action.equalsIgnoreCase("SETTINGS_DIALOG_FOR_CAMERA_ACTION"))
            {
                isPermissionGranted = CallHistoryCallback.isCameraPermissionGranted(this);
            }
            if (isPermissionGranted)
            {
                setActivityResult(Activity.RESULT_OK);
            }
        }
        // Finishes whether or not the permission was granted; the caller decides what to do from
        // the result code.
        finish();
    }
}
