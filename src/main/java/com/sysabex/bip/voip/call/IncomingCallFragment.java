/*
 * Shows the incoming VoIP call screen inside IncomingCallActivity and turns the user's choice into
 * CallManager actions. onCreate takes the current call from the application. onCreateView inflates
 * the layout, wires the accept, decline and video-accept controls, and fills in the caller's name,
 * call-type icon and blurred avatar from CallManager.currentContact. onResume refreshes the status
 * text, builds a camera preview for video calls when permissions and network allow, and completes
 * any accept that CallManager flagged as pending. onPause and showCallEnded release the camera
 * through AudioRouteManager, and declineAndOpenChat ends the call as busy and may open a chat with
 * the caller.
 */
package com.sysabex.bip.voip.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BipFragment;
import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.bip.voip.call.incoming.IncomingCallActivity;
import com.sysabex.bip.voip.control.CallControlItem;
import com.sysabex.bip.voip.control.CallControlType;
import com.sysabex.bip.voip.control.IncomingCallControlView;
import com.sysabex.biputil.BIPLogSeverity;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.biputil.ui.base.components.BipTextView;
import com.sysabex.entities.Sql.UserEntity;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import com.sysabex.bip.logger.AppLogger;
import common.AudioRouteManager;
import common.AvatarBlurTransformation;
import common.CallControlCallback;
import common.CallControlViewHelper;
import common.CallParamsHelper;
import unnamed.CallUtils;
import common.CameraPreview;
import common.ColorOverlayTransformation;
import com.bumptech.glide.load.MultiTransformation;
import o.ContactRepository;
import unnamed.CoreManager;
import o.DestinationChecker;
import unnamed.ImageLoader;
import common.MessageButtonClickListener;
import o.NumberUtils;
import com.sysabex.biputil.permission.PermissionManager;
import o.ServiceUtils;
import o.ThemeColorResolver;
import common.VideoHelper;
import o.ViewUtils2;

import org.linphone.core.Call;
import org.linphone.core.Core;
import org.linphone.core.Reason;

public class IncomingCallFragment extends BipFragment
{

    private static char[] encodedChars;
    private static long encodingKey;

    /**
     * Static initializers run in source order, so this block assigns the table and key before
     * LOG_TAG's initializer calls decode, which reads both.
     */
    static
    {
        char[] chars = new char[732];
        ByteBuffer.wrap("".getBytes(StandardCharsets.ISO_8859_1)).asCharBuffer().get(chars, 0, 732);
        encodedChars = chars;
        encodingKey = 7634075798469236453L;
    }

    /**
     * The single tag on every AppLogger call in this class, including the ones in the static
     * declineAndOpenChat.
     */
    private static final String LOG_TAG = decode('\u4d91', 20, 0).intern();

    private View rootView;
    /**
     * Holds the ACCEPT, DECLINE and ACCEPT_VIDEO controls; a tapped control is disabled before its
     * action runs so a second tap cannot repeat it, and showCallEnded disables all three.
     */
    private IncomingCallControlView controlsView;

    private BipTextView statusText;
    private BipTextView displayName;
    private BipTextView infoText;
    private BipImageView callTypeImageView;

    private View messageButton;

    /**
     * Assigned only in onAttach and only when the context is an IncomingCallActivity; if it stays
     * null, showCallEnded skips the onCallEnded notification.
     */
    private IncomingCallActivity activity;


    /**
     * Kept across onResume calls so that a resume with a preview already built does not create
     * another; releaseResources sets it back to null.
     */
    private CameraPreview preview = null;

    /**
     * Read once in onCreate and may be null, in which case updateCallState and
     * updateStreamingBackground return early and onStart finishes the activity.
     */
    private Call call;



    private FrameLayout cameraView;
    private FrameLayout filterView;
    /**
     * Opened lazily in onResume through AudioRouteManager and set back to null in
     * releaseResources, so the next resume opens it again.
     */
    private Camera camera = null;


    private ImageView avatarView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppLogger.Companion.log(0, BIPLogSeverity.DEBUG, LOG_TAG, decode('\0', 8, 20).intern(), null);
        // The fragment is already attached when onCreate runs, so getContext() returns the host's
        // context here.
        call = ((BipApplication) getContext().getApplicationContext()).getCurrentCall();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AppLogger.Companion.log(0, BIPLogSeverity.DEBUG, LOG_TAG, decode('\ud4b2', 8, 28).intern(), null);
        AppLogger.Companion.log(0, BIPLogSeverity.DEBUG, LOG_TAG, decode('\u00ab', 26, 663).intern(), null);

        // Cleared on each resume so a slow-network notice from an earlier resume does not linger;
        // it is shown again only when the check below still holds.
        infoText.setText("");
        ViewUtils2.setVisibleOrInvisible(false, infoText);

        Core core = CoreManager.getCore();
        // This check reads the core's current call rather than the cached call field, and requires
        // a core, a current call, remote video and a slow network.
        if (core != null && core.getCurrentCall() != null && core.getCurrentCall().getRemoteParams().videoEnabled() && VideoHelper.isSlowNetwork(getActivity()))
        {
            infoText.setText(R.string.videoCallConverted2VoiceCall2G);
            ViewUtils2.setVisibleOrInvisible(true, infoText);
        }

        updateCallState();

        // The container is emptied and hidden before deciding again; because onPause nulls
        // preview, a resume that reaches the camera branch builds a fresh CameraPreview into this
        // emptied container.
        cameraView.removeAllViews();
        ViewUtils2.setVisibleOrGone(false, cameraView);

        if (call != null && call.getRemoteParams() != null)
        {
            if (call.getRemoteParams().videoEnabled() && !VideoHelper.isSlowNetwork(getActivity()))
            {
                // Half alpha lets the camera preview show through the filter; the voice branch
                // below makes the filter fully opaque.
                filterView.setAlpha(0.5f);
                CallControlViewHelper.setVideoCall(controlsView, true);

                // The camera preview starts only when both permissions are granted
                if (PermissionManager.hasPermission(getActivity(), decode('\0', 31, 36).intern()) && PermissionManager.hasPermission(getActivity(), decode('\0', 25, 67).intern()))
                {
                    // When acceptVideoPending is set, the block at the end of this method accepts
                    // with video on this same resume, so no preview is built here.
                    if (!CallManager.acceptVideoPending)
                    {
                        AppLogger.Companion.log(0, BIPLogSeverity.DEBUG, LOG_TAG, decode('\0', 15, 464).intern(), null);

                        if (camera == null)
                        {
                            AppLogger.Companion.log(0, BIPLogSeverity.DEBUG, LOG_TAG, decode('\0', 38, 479).intern(), null);
                            // openCamera may return null; the check below logs that case and
                            // leaves the camera container hidden.
                            camera = AudioRouteManager.getInstance().openCamera();
                        } else
                        {
                            AppLogger.Companion.log(0, BIPLogSeverity.DEBUG, LOG_TAG, decode('\0', 36, 517).intern(), null);
                        }
                        if (camera != null)
                        {
                            AppLogger.Companion.log(0, BIPLogSeverity.DEBUG, LOG_TAG, decode('\uf7d1', 33, 553).intern(), null);
                            if (preview == null)
                            {
                                AppLogger.Companion.log(0, BIPLogSeverity.DEBUG, LOG_TAG, decode('\0', 33, 586).intern(), null);
                                preview = new CameraPreview(getActivity(), camera);
                                cameraView.addView(preview);
                                // Camera container and filter become visible only after a preview
                                // has been added.
                                ViewUtils2.setVisibleOrInvisible(true, cameraView, filterView);
                            }
                        } else
                        {
                            AppLogger.Companion.log(0, BIPLogSeverity.DEBUG, LOG_TAG, decode('\u138b', 29, 619).intern(), null);
                        }
                    }
                }
            } else
            {
                filterView.setAlpha(1.0f);
                CallControlViewHelper.setVideoCall(controlsView, false);

                if (VideoHelper.isSlowNetwork(getActivity()))
                {
                    AppLogger.Companion.log(0, BIPLogSeverity.DEBUG, LOG_TAG, decode('\0', 36, 92).intern(), null);
                }
            }
        }

        // The flag is cleared before acceptCall so the accept happens on this resume only; a voice
        // accept is requested by passing false.
        if (CallManager.bluetoothOn)
        {
            CallManager.bluetoothOn = false;
            if (getActivity() != null)
            {
                CallManager.getInstance();
                CallManager.acceptCall(getActivity(), false);
            }
        }


        // Runs after the camera branch, which skipped the preview while this flag was true; the
        // call is accepted with video by passing true.
        if (CallManager.acceptVideoPending)
        {
            CallManager.acceptVideoPending = false;
            if (getActivity() != null)
            {
                CallManager.getInstance();
                CallManager.acceptCall(getActivity(), true);
            }
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        AppLogger.Companion.log(0, BIPLogSeverity.DEBUG, LOG_TAG, decode('\u5c9d', 7, 128).intern(), null);
        // Finishes the screen when there is no call, or when the call is neither IncomingReceived
        // nor IncomingEarlyMedia and CallManager.endingCall is false. For example, a Connected
        // call with endingCall false closes the screen, while an End call with endingCall true
        // keeps it open so the ended state can show.
        if (call == null || (call.getState() != Call.State.IncomingReceived && call.getState() != Call.State.IncomingEarlyMedia && !CallManager.endingCall))
        {
            ServiceUtils.finishActivity(getActivity());
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        AppLogger.Companion.log(0, BIPLogSeverity.DEBUG, LOG_TAG, decode('\0', 7, 135).intern(), null);
        // Releases the camera whenever the screen leaves the foreground; onResume opens it again
        // if it is still needed.
        releaseResources();
    }


    @Override
    public void onAttach(Context activity)
    {
        super.onAttach(activity);
        // Attaching to any other context leaves the activity field null.
        if (!(activity instanceof IncomingCallActivity))
        {
            return;
        }
        this.activity = (IncomingCallActivity) activity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        AppLogger.Companion.log(0, BIPLogSeverity.DEBUG, LOG_TAG, decode('\u3254', 12, 142).intern(), null);
        rootView = inflater.inflate(R.layout.voip_fragment_incomingcall, container, false);
        // Starts from the empty-call background; updateStreamingBackground sets the same resource
        // once media streams are running.
        rootView.setBackgroundResource(R.drawable.ic_call_empty);
        controlsView = rootView.findViewById(R.id.incoming_controls);
        applyTheme(controlsView);
        // Each handler acts only while the fragment is attached; when decline runs detached, it
        // logs instead of calling declineCall.
        controlsView.setCallControlCallback(new CallControlCallback()
        {
            @Override
            public void onCallControlClick(CallControlItem item)
            {
                switch (item.type)
                {
                    case ACCEPT:
                        controlsView.disableControl(CallControlType.ACCEPT);
                        if (getActivity() != null)
                        {
                            CallManager.getInstance();
                            CallManager.acceptCall(getActivity(), false);
                        }
                        break;

                    case DECLINE:
                        controlsView.disableControl(CallControlType.DECLINE);
                        AppLogger.Companion.log(0, BIPLogSeverity.DEBUG, LOG_TAG, decode('\u2e45', 27, 276).intern(), null);

                        if (getActivity() != null)
                        {
                            CallManager.getInstance();
                            CallManager.declineCall();
                        } else
                        {
                            AppLogger.Companion.log(0, BIPLogSeverity.DEBUG, LOG_TAG, decode('\ubd4d', 56, 303).intern(), null);
                        }
                        break;

                    case ACCEPT_VIDEO:
                        controlsView.disableControl(CallControlType.ACCEPT_VIDEO);
                        if (getActivity() != null)
                        {
                            CallManager.getInstance();
                            CallManager.acceptCall(getActivity(), true);
                        }
                        break;
                }
            }

            @Override
            public void onCallControlButton(ImageButton button)
            {
            }
        });

        View profileContainerView = rootView.findViewById(R.id.profileContainerView);
        Animation appearFromTopToBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.voip_appear_from_bottom_to_top);
        appearFromTopToBottom.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
        });

        profileContainerView.startAnimation(appearFromTopToBottom);


        callTypeImageView = rootView.findViewById(R.id.callTypeImageView);
        displayName = rootView.findViewById(R.id.displayName);
        infoText = rootView.findViewById(R.id.infoText);
        statusText = rootView.findViewById(R.id.statusTextView);


        cameraView = rootView.findViewById(R.id.camera_view);
        filterView = rootView.findViewById(R.id.filterView);

        avatarView = rootView.findViewById(R.id.iv_avatar_voip_incoming);

        messageButton = rootView.findViewById(R.id.messageButton);
        messageButton.setOnClickListener(new MessageButtonClickListener(this));

        // The contact must be loaded before currentContact is read for the name, avatar and
        // message button; call may still be null here.
        if (CallManager.currentContact == null)
        {
            CallManager.getInstance();
            CallManager.loadContact(call);
        }

        if (call != null)
        {
            // A call type of 50 shows the fixed-call icon, 51 or 53 shows the second-number icon,
            // and any other value hides the icon.
            int callType = CallParamsHelper.getCallType(call.getRemoteParams());

            if (callType == 50)
            {
                callTypeImageView.setImageResource(R.drawable.ic_voip_fixed_call);
                ViewUtils2.setVisibleOrInvisible(true, callTypeImageView);
            } else if (callType == 51 || callType == 53)
            {
                callTypeImageView.setImageResource(R.drawable.ic_voip_second_number_call);
                ViewUtils2.setVisibleOrInvisible(true, callTypeImageView);
            } else
            {
                ViewUtils2.setVisibleOrInvisible(false, callTypeImageView);
            }
        }


        String displayNameText = CallManager.currentContact != null ? CallManager.currentContact.displayName : null;

        if (CallManager.currentContact != null)
        {
            if (displayNameText != null)
            {
                // Every occurrence of a fixed decoded marker in the contact name is replaced by
                // the localized unknown-number text.
                displayNameText = displayNameText.replace(decode('\ucf1b', 9, 154).intern(), getString(R.string.unknown_number));
            }
            displayName.setText(displayNameText != null ? displayNameText : "");

            // Fills the status text at view creation; onResume calls it again to catch state
            // changes.
            updateCallState();

            AppLogger.Companion.log(0, BIPLogSeverity.DEBUG, LOG_TAG, decode('\u3638', 17, 689).intern(), null);

            String avatarUrl = CallManager.currentContact.avatarUrl;

            // The avatar is loaded only when the URL passes both checks; in either branch
            // updateStreamingBackground runs, after loading finishes or right away.
            if (!DestinationChecker.isInvalid(avatarUrl) && ImageLoader.isLoadable(avatarUrl))
            {

                // A dark gray theme color at 0.8 alpha, laid over the avatar after a blur of
                // radius 5.
                int doublePx = ThemeColorResolver.getColorWithAlpha(R.attr.staticColorDarkGray, 0.8f);


                MultiTransformation transformation = new MultiTransformation(new AvatarBlurTransformation(5), new ColorOverlayTransformation(doublePx));
                ImageLoader.Request avatarRequest = new ImageLoader.Request(avatarView, avatarUrl);
                avatarRequest.fadeIn = false;
                avatarRequest.transformation = transformation;
                avatarRequest.listener = new ImageLoader.Listener()
                {
                    @Override
                    public void onAvatarLoadFinished()
                    {
                        updateStreamingBackground();
                    }
                };
                ImageLoader.load(avatarRequest);

            } else
            {
                updateStreamingBackground();
            }

        } else
        {
            AppLogger.Companion.log(0, BIPLogSeverity.DEBUG, LOG_TAG, decode('\u5e3b', 26, 163).intern(), null);
        }

        // A second load attempt in case the first one left currentContact null.
        if (CallManager.currentContact == null)
        {
            CallManager.getInstance();
            CallManager.loadContact(call);
        }

        String avatarUrl = CallManager.currentContact != null ? CallManager.currentContact.avatarUrl : null;

        // The same validity check used for the avatar URL decides whether the message button is
        // hidden.
        if (DestinationChecker.isInvalid(avatarUrl))
        {
            ViewUtils2.setVisibleOrGone(false, messageButton);
        }

        return rootView;
    }

    /**
     * End, Error and Released lead to showCallEnded. Otherwise the status text is chosen by call
     * type: a voice call, or a video call on a slow network, shows the fixed-number, second-number
     * or in-app text for types 50, 51 or 53, and 42, and the plain calling text for other types.
     * For example, a video call on a slow network with type 0 shows is_calling. A video call on a
     * normal network shows is_video_calling.
     */
    public final void updateCallState()
    {

        if (call == null)
        {
            return;
        }

        Call.State callState = call.getState();

        AppLogger.Companion.log(0, BIPLogSeverity.DEBUG, LOG_TAG, decode('\0', 25, 229).intern() + callState.toString(), null);

        if (callState == Call.State.End || callState == Call.State.Error || callState == Call.State.Released)
        {
            showCallEnded();
        } else
        {

            if (!call.getRemoteParams().videoEnabled() || VideoHelper.isSlowNetwork(getActivity()))
            {

                if (call != null)
                {
                    int callType = CallParamsHelper.getCallType(call.getRemoteParams());
                    if (callType == 50)
                    {
                        statusText.setText(R.string.calling_via_sol_number);
                        ViewUtils2.setVisibleOrInvisible(true, statusText);
                        return;
                    } else if (callType == 51 || callType == 53)
                    {
                        statusText.setText(R.string.calling_your_second_number);
                        ViewUtils2.setVisibleOrInvisible(true, statusText);
                        return;
                    } else if(callType == 42)
                    {
                            statusText.setText(R.string.app_in_calling);
                            ViewUtils2.setVisibleOrInvisible(true, statusText);
                            return;
                    }

                    statusText.setText(R.string.is_calling);
                    ViewUtils2.setVisibleOrInvisible(true, statusText);
                }
            } else
            {
                statusText.setText(R.string.is_video_calling);
                ViewUtils2.setVisibleOrInvisible(true, statusText);
            }
        }
    }

    /**
     * Moves the screen to a final state: the camera is released, call_ended is shown, the message
     * button is hidden and all three controls are disabled, then CallManager.gsmCallActive is set
     * and the host activity, if attached, is told the call ended.
     */
    private void showCallEnded()
    {
        AppLogger.Companion.log(0, BIPLogSeverity.DEBUG, LOG_TAG, decode('\ueea1', 22, 254).intern(), null);
        releaseResources();
        statusText.setText(R.string.call_ended);
        ViewUtils2.setVisibleOrInvisible(true, statusText);
        ViewUtils2.setVisibleOrGone(false, messageButton);
        controlsView.disableControl(CallControlType.ACCEPT);
        controlsView.disableControl(CallControlType.ACCEPT_VIDEO);
        controlsView.disableControl(CallControlType.DECLINE);

        CallManager.gsmCallActive = true;
        if (activity != null)
            activity.onCallEnded();
    }

    /**
     * Called from onPause and showCallEnded; clearing camera and preview makes the next onResume
     * reopen the camera and build a new preview.
     */
    private void releaseResources()
    {
        AppLogger.Companion.log(0, BIPLogSeverity.DEBUG, LOG_TAG, decode('\0', 15, 648).intern(), null);
        AudioRouteManager.getInstance().releaseCamera();
        camera = null;
        preview = null;
    }


    /**
     * Changes the background only while media streams are running and the fragment is attached;
     * otherwise the background stays as it is.
     */
    final void updateStreamingBackground()
    {
        if (this.call == null)
        {
            return;
        }

        AppLogger.Companion.log(0, BIPLogSeverity.DEBUG, LOG_TAG, decode('\0', 26, 706).intern(), null);
        if (this.call.getState() == Call.State.StreamsRunning && getActivity() != null)
        {
            rootView.setBackgroundResource(R.drawable.ic_call_empty);
        }
    }


    /**
     * Ends the current call with Reason.Busy after releasing the camera and clearing the answered
     * flags, then either finishes the screen or hands off to the chat with the caller.
     */
    public static void declineAndOpenChat(final IncomingCallFragment fragment)
    {
        AppLogger.Companion.log(0, BIPLogSeverity.DEBUG, LOG_TAG, decode('\u722e', 36, 359).intern(), null);

        AudioRouteManager.getInstance().releaseCamera();

        CallManager.callAnswered = false;
        CallManager.videoAnswered = false;

        CoreManager.getInstance().terminateCall(Reason.Busy);

        // When the core no longer has a current call after termination, there is no remote address
        // to look up, so the screen just closes.
        if (CoreManager.getInstance().currentCall == null)
        {
            AppLogger.Companion.log(0, BIPLogSeverity.DEBUG, LOG_TAG, decode('\u6253', 33, 431).intern(), null);
            ServiceUtils.finishActivity(fragment.getActivity());
        } else
        {
            final String uri = CallUtils.getRemoteAddress(CoreManager.getInstance().currentCall);

            // If the remote address is empty, nothing further happens here and the activity is not
            // finished by this method.
            if (!TextUtils.isEmpty(uri))
            {
                final String number = NumberUtils.normalizeNumber(uri);

                // The remote address is normalized before the lookup, and a one-element string
                // array is passed along with the number.
                UserEntity contactEntity = ContactRepository.findByNumber(fragment.getContext(), number, new String[]{decode('\u7ee4', 3, 395).intern()});
                if (contactEntity != null)
                {
                    Activity activity = fragment.getActivity();
                    // The host activity is finished before the chat is started, so the incoming
                    // call screen is not left under the chat.
                    activity.finish();
                    final String userJID = contactEntity.getJid();
                    AppLogger.Companion.log(0, BIPLogSeverity.DEBUG, LOG_TAG, decode('\u7deb', 20, 189).intern() + userJID, null);

                    // The main screen is started first in a new task, and the chat intent for the
                    // caller's JID is started after it with a decoded action.
                    Intent messageIntent = ChatHelper.getMainIntent(fragment.getActivity());
                    messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    fragment.startActivity(messageIntent);

                    Intent chatIntent = ChatHelper.getChatIntent(fragment.getActivity(), userJID);
                    chatIntent.setAction(decode('\0', 20, 209).intern());
                    fragment.startActivity(chatIntent);
                } else
                {
                    AppLogger.Companion.log(0, BIPLogSeverity.DEBUG, LOG_TAG, decode('\u7b6f', 33, 398).intern(), null);
                    // A caller with no matching contact gets no chat, and the screen closes.
                    ServiceUtils.finishActivity(fragment.getActivity());
                }
            }
        }
    }

    // Builds a string from the encoded character table
    static String decode(char key, int length, int offset)
    {
        // Each output char i is encodedChars[offset + i] XOR (i * encodingKey) XOR key; the
        // product is a long and the char cast keeps only its low 16 bits, so i = 0 reduces to
        // encodedChars[offset] XOR key. The method reads length entries from offset, so
        // decode(key, 8, 20) reads indices 20 to 27, and offset + length must not exceed 732.
        char[] chars = new char[length];
        for (int index = 0; index < length; index++)
        {
            chars[index] = (char) (int) (encodedChars[offset + index] ^ index * encodingKey ^ key);
        }
        return new String(chars);
    }

}
