/*
 * Static helpers for a group call screen that act on the activity's publisher, audio device,
 * dialogs and subscriptions. Three helpers build dialogs through DialogBuilder on hostActivity:
 * resend notification, session timeout with a one-second countdown, and disconnect confirmation
 * with a "do not ask again" checkbox. Others cycle the camera, flip audio publishing and record it
 * through a background task, swap the speaker and handset output, or finish the activity; most of
 * these do nothing when no publisher exists. fetchGroupInfo asks the presenter for this call's
 * group info, pipes the reply through mapper and filter stages, and hands the result to a
 * consumer.
 */
package com.sysabex.bip.voip.biparty;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.opentok.android.AudioDeviceManager;
import com.opentok.android.BaseAudioDevice;
import com.opentok.android.Publisher;
import com.opentok.android.PublisherKit;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.sysabex.bip.R;
import com.sysabex.bip.theme.dialogs.alert.BipAlertDialog;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.voip.call.CallManager;
import com.sysabex.entities.biparty.request.GetGroupInfoRequest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import o.ActivityParticipantFilter;
import o.ApiClient;
import common.BipartyCallCallbacks;
import o.BipartyCallHelper;
import o.BipartyCallPresenter;
import common.CallController;
import o.DialogBuilder;
import o.DisconnectConfirmListener;
import o.GroupInfoErrorConsumer;
import o.GroupInfoParticipantsMapper;
import o.GroupParticipantsConsumer;
import common.Logger;
import o.MuteStateTask;
import o.ParticipantFilter;
import o.ParticipantIdMapper;
import o.ParticipantStream;
import o.ParticipantsIterableMapper;
import o.ResendNotificationConfirmListener;
import o.ResendNotificationDismissListener;
import o.SessionTimeoutCancelListener;
import o.SessionTimeoutContinueListener;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Observable;
import o.Tr;
import io.reactivex.disposables.Disposable;
import o.UG;
import o.US;
import o.Uw;
import o.Uz;

/**
 * Besides its base activity, it implements OpenTok's publisher and session listeners and the call
 * callbacks; the static helpers below read and write its private fields directly.
 */
public class BipartyCallActivity extends BaseFragmentActivity implements PublisherKit.PublisherListener, Session.SessionListener, CallController, BipartyCallCallbacks {

    static int rotationIndex;
    static int altRotationIndex;
    /**
     * Used as the single group id in the group info request and passed to MuteStateTask.
     */
    private String callId;
    /**
     * Null means nothing is being published; switchCamera, toggleMute, toggleSpeaker and exitCall
     * all check it first.
     */
    private Publisher publisher;
    /**
     * Filled lazily from AudioDeviceManager by toggleSpeaker the first time it runs, then reused.
     */
    private BaseAudioDevice audioDevice;
    private Session session;
    /**
     * Takes the countdown timer's disposable through its ॱ method.
     */
    Tr callController;
    private HashMap<Stream, ParticipantStream> participantViews = new HashMap<>();
    private Tr subscriptions = new Tr();
    private static final long defaultTimeout;
    private static final long RETRY_INTERVAL;
    private TextView countText;
    private View controlsView;
    private View closeButton;
    /**
     * Set only by showSessionTimeoutDialog, to the dialog returned by show().
     */
    BipAlertDialog alertDialog;
    /**
     * Its selected state, read after updateMuteButton, decides whether the mute toast appears.
     */
    private ImageView muteButton;
    private ImageView speakerButton;

    static final String logTag;

    /**
     * The OK button and the dismissal each go to their own listener object bound to the activity;
     * Cancel gets no listener.
     */
    static void showResendNotificationDialog(BipartyCallActivity activity) {
        DialogBuilder builder = new DialogBuilder(activity.hostActivity);
        builder.title = builder.context.getString(R.string.info);
        builder.message = builder.context.getString(R.string.multiparty_resend_notification_message);
        builder.negativeText = builder.context.getString(R.string.dialog_btn_cancel);
        ResendNotificationConfirmListener confirmListener = new ResendNotificationConfirmListener(activity);
        builder.positiveText = builder.context.getString(R.string.dialog_btn_ok);
        builder.positiveListener = confirmListener;
        builder.dismissListener = new ResendNotificationDismissListener(activity);
        builder.show();
        altRotationIndex = (rotationIndex + 109) % 128;
        if (altRotationIndex % 2 == 0) {
            int unused = 72 / 0;
        }
    }

    /**
     * The session timeout dialog is the only one here with cancelable cleared, and the only one
     * whose dialog is kept in a field.
     */
    static void showSessionTimeoutDialog(BipartyCallActivity activity) {
        Logger.log(logTag, unpackText(activity.getResources().getString(R.string.TICKER_LS_T).substring(0, 10).length() + 21,
                (char) (activity.getApplicationInfo().targetSdkVersion + 53386),
                activity.getPackageName().codePointAt(7) + 1369).intern());
        DialogBuilder builder = new DialogBuilder(activity.hostActivity);
        builder.title = builder.context.getString(R.string.multiparty_session_timeout_title);
        builder.message = builder.context.getString(R.string.multiparty_session_timeout_message);
        // The cancel label comes from a format string filled with the number 60.
        String cancelText = activity.getString(R.string.multiparty_session_timeout_cancel, 60);
        SessionTimeoutCancelListener cancelListener = new SessionTimeoutCancelListener(activity);
        builder.negativeText = cancelText;
        builder.negativeListener = cancelListener;
        SessionTimeoutContinueListener continueListener = new SessionTimeoutContinueListener(activity);
        builder.positiveText = builder.context.getString(R.string.multiparty_session_timeout_continue);
        builder.positiveListener = continueListener;
        builder.cancelable = false;
        activity.alertDialog = builder.show();
        // Ticks once per second while the timeout dialog is shown
        Observable timer = ApiClient.INSTANCE.observeOnMain(Observable.interval(0L, 1L, TimeUnit.SECONDS));
        // Observable.interval with zero initial delay emits 0, 1, 2, … at one-second steps,
        // starting at once. The disposable returned by subscribeWith is passed to callController,
        // not kept in this method.
        activity.callController.ॱ((Disposable) timer.subscribeWith(new SessionTimeoutCountdownObserver(activity)));
        altRotationIndex = (rotationIndex + 75) % 128;
    }

    /**
     * Skips the dialog entirely and disconnects at once when BipartyCallHelper reports the alert
     * disabled; otherwise OK leads to DisconnectConfirmListener.
     */
    public static void showDisconnectAlert(BipartyCallActivity activity) {
        altRotationIndex = (rotationIndex + 69) % 128;

        Logger.log(logTag, unpackText(activity.getResources().getString(R.string.TICKER_GLS_E).substring(1, 4).codePointAt(1) - 5,
                (char) (51695 + activity.getPackageName().length()), activity.getResources()
                        .getString(R.string.contactUsMailCAPS).substring(5, 22).length() + 1371).intern());

        // Initialization runs before the disabled flag is read.
        BipartyCallHelper.ensureInitialized();
        if (BipartyCallHelper.isDisconnectAlertDisabled()) {
            activity.disconnectCall();
        } else {
            // Inflated with a null parent and used as the dialog's custom view.
            View doNotShowViewAlert = activity.getLayoutInflater().inflate(R.layout.biparty_voip_disconnect_alert, null);
            CheckBox doNotShowAgainCheckBox = (CheckBox) doNotShowViewAlert.findViewById(R.id.doNotAskAgainCheckBox);

            DialogBuilder alertBuilder = new DialogBuilder(activity.hostActivity);
            alertBuilder.customView = doNotShowViewAlert;
            alertBuilder.negativeText = alertBuilder.context.getString(R.string.cancelButtonText);
            // The listener receives the checkbox with the activity, so the checkbox is passed to
            // it when the dialog is built.
            DisconnectConfirmListener confirmListener = new DisconnectConfirmListener(activity, doNotShowAgainCheckBox);
            alertBuilder.positiveText = alertBuilder.context.getString(R.string.dialog_btn_ok);
            alertBuilder.positiveListener = confirmListener;
            alertBuilder.show();
            altRotationIndex = (rotationIndex + 33) % 128;
        }
    }

    /**
     * Does nothing without a publisher; otherwise asks the publisher to cycle to its next camera.
     */
    public static void switchCamera(BipartyCallActivity activity) {
        if (activity.publisher != null) {
            altRotationIndex = (rotationIndex + 61) % 128;
            activity.publisher.cycleCamera();
            if (altRotationIndex % 2 == 0) {
                int unused = 30 / 0;
            }
            altRotationIndex = (rotationIndex + 15) % 128;
        }
    }

    /**
     * Returns early when there is no publisher or when CallManager reports busy. A publisher that
     * was sending audio is set to false; the button is refreshed, a toast shown if it ends up
     * selected, and MuteStateTask is run for the call id.
     */
    public static void toggleMute(BipartyCallActivity activity) {
        altRotationIndex = (rotationIndex + 101) % 128;
        if (activity.publisher != null) {
            // This check comes after the publisher check, so a busy call with a publisher still
            // changes nothing.
            if (CallManager.isBusy()) {
                return;
            }
            rotationIndex = (altRotationIndex + 93) % 128;
            PublisherKit publisherKit = activity.publisher;
            // Audio is switched back on only when it was muted
            boolean publishAudio = false;
            if (!activity.publisher.getPublishAudio()) {
                altRotationIndex = (rotationIndex + 109) % 128;
                if (altRotationIndex % 2 != 0) {
                    publishAudio = true;
                }
            } else {
                altRotationIndex = (rotationIndex + 73) % 128;
            }
            publisherKit.setPublishAudio(publishAudio);
            activity.updateMuteButton();
            // updateMuteButton runs before this check, so the selected state read here is the one
            // after the change.
            if (activity.muteButton.isSelected()) {
                activity.showToastAt(activity.muteButton, R.string.multiparty_mute_text);
            }
            // The callable is built with the application context and callId; the resulting
            // observable is subscribed with MuteStateObserver through ˋ.
            ApiClient.INSTANCE.runInBackground(Observable.fromCallable(new MuteStateTask(activity.getApplicationContext(), activity.callId)))
                    .ˋ(new MuteStateObserver(activity));
        }
    }

    /**
     * Swaps between the two output modes and logs the mode before and after the swap.
     */
    public static void toggleSpeaker(BipartyCallActivity activity) {
        altRotationIndex = (rotationIndex + 37) % 128;
        if (altRotationIndex % 2 == 0) {
            ((BipartyCallActivity) null).superHashCode();
        }
        if (activity.publisher == null) {
            return;
        }
        // Cached in the field so later toggles reuse the same device.
        if (activity.audioDevice == null) {
            activity.audioDevice = AudioDeviceManager.getAudioDevice();
        }

        BaseAudioDevice.OutputMode mode = activity.audioDevice.getOutputMode();
        Logger.log(logTag,
                new StringBuilder().append(
                        unpackText(activity.getResources().getString(R.string.TICKER_GLS_C).substring(1, 4).codePointAt(1) - 26,
                                (char) (activity.getApplicationInfo().targetSdkVersion - 28),
                                activity.getApplicationInfo().targetSdkVersion + 1614).intern()
                ).append(mode.toString()).toString()
        );
        // Handset becomes SpeakerPhone and SpeakerPhone becomes Handset; any other mode is left as
        // it is and set again unchanged.
        if (mode == BaseAudioDevice.OutputMode.Handset) {
            altRotationIndex = (rotationIndex + 115) % 128;
            mode = BaseAudioDevice.OutputMode.SpeakerPhone;
            if (altRotationIndex % 2 == 0) {
                int unused = 73 / 0;
            }
        } else if (mode == BaseAudioDevice.OutputMode.SpeakerPhone) {
            mode = BaseAudioDevice.OutputMode.Handset;
        }
        Logger.log(logTag,
                new StringBuilder().append(
                        unpackText((activity.getResources().getInteger(R.integer.viewfinder_border_width) & ~3) + 6,
                                (char) (activity.getResources().getString(R.string.launch).substring(1, 2).length() - 1),
                                activity.getPackageName().length() + 1636).intern()
                ).append(mode.toString()).toString()
        );
        // The new mode is applied before the button is refreshed, so updateSpeakerButton runs
        // after setOutputMode.
        activity.audioDevice.setOutputMode(mode);
        activity.updateSpeakerButton();
        // The toast uses the speaker-off text and is shown only when the button ends up selected.
        if (activity.speakerButton.isSelected()) {
            activity.showToastAt(activity.speakerButton, R.string.multiparty_speaker_off_text);
        }
    }

    /**
     * Logs, then finishes the activity only when a publisher exists; without one the call is left
     * open.
     */
    public static void exitCall(BipartyCallActivity activity) {
        altRotationIndex = (rotationIndex + 31) % 128;

        Logger.log(logTag,
                unpackText(activity.getResources().getString(R.string.TICKER_GLS_E).substring(1, 4).codePointAt(1) - 9,
                        (char) (activity.getResources().getString(R.string.exit_application).substring(5, 6).length() - 1),
                        activity.getApplicationInfo().targetSdkVersion + 1587).intern()
        );

        if (activity.publisher != null) {
            rotationIndex = (altRotationIndex + 107) % 128;
            activity.finish();
            altRotationIndex = (rotationIndex + 41) % 128;
        }

        rotationIndex = (altRotationIndex + 45) % 128;
    }

    /**
     * Builds a request holding just callId, then wraps the presenter's observable in five stages
     * in order: GroupInfoParticipantsMapper, ParticipantsIterableMapper, ParticipantFilter,
     * ActivityParticipantFilter and ParticipantIdMapper. The outermost wrapper is subscribed with
     * a success consumer and an error consumer.
     */
    public static void fetchGroupInfo(BipartyCallActivity activity) {
        List<String> groupIds = new ArrayList<>();
        groupIds.add(activity.callId);
        GetGroupInfoRequest request = new GetGroupInfoRequest(groupIds);

        // The request is stored on the interactor before buildObservable is called on that same
        // interactor.
        BipartyCallPresenter presenter = activity.lazyBipartyCallPresenter.get();
        presenter.groupInfoInteractor.request = request;
        Observable source = ApiClient.INSTANCE.applySchedulers(presenter.groupInfoInteractor.buildObservable());

        GroupInfoParticipantsMapper participantsMapper = GroupInfoParticipantsMapper.INSTANCE;
        // ObjectHelper.requireNonNull throws NullPointerException with the given message, so each
        // stage's function is checked before it is wrapped.
        ObjectHelper.requireNonNull(participantsMapper, "mapper is null");
        UG participants = new UG<>(source, participantsMapper);
        ParticipantsIterableMapper iterableMapper = ParticipantsIterableMapper.INSTANCE;
        ObjectHelper.requireNonNull(iterableMapper, "mapper is null");
        Uz flattened = new Uz<>(participants, iterableMapper);
        ParticipantFilter participantFilter = ParticipantFilter.INSTANCE;
        ObjectHelper.requireNonNull(participantFilter, "predicate is null");
        Uw filtered = new Uw<>(flattened, participantFilter);
        // The only stage built per call and bound to the activity; the other four use shared
        // INSTANCE objects.
        ActivityParticipantFilter activityFilter = new ActivityParticipantFilter(activity);
        ObjectHelper.requireNonNull(activityFilter, "predicate is null");
        Uw filteredForActivity = new Uw<>(filtered, activityFilter);
        ParticipantIdMapper idMapper = ParticipantIdMapper.INSTANCE;
        ObjectHelper.requireNonNull(idMapper, "mapper is null");
        UG ids = new UG<>(filteredForActivity, idMapper);
        // Checks the constant 16 is positive; a value of zero or less would throw
        // IllegalArgumentException.
        ObjectHelper.verifyPositive(16, "capacityHint");
        // The success result goes to GroupParticipantsConsumer and a failure goes to
        // GroupInfoErrorConsumer, both bound to the activity.
        new US<>(ids).ˏ(new GroupParticipantsConsumer(activity), new GroupInfoErrorConsumer(activity));

        rotationIndex = (altRotationIndex + 1) % 128;
        if (rotationIndex % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }
}
