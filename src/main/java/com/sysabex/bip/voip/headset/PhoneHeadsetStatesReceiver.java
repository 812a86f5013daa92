/*
 * Reacts to headset plug and unplug broadcasts by moving call audio between speaker and earpiece.
 * onReceive reads the broadcast's state, name and microphone extras, and passes the state to
 * handleHeadsetState unless the device name is "No Device". handleHeadsetState keeps one static
 * flag, speakerWasOn, on the manager class across broadcasts. On plug-in with the speaker on, it
 * sets the flag and moves audio to the earpiece; on unplug it uses the flag to put the speaker
 * back. When the route changes on either path, it sends SPEAKER_BUTTON_UPDATE_ACTION so listeners
 * can refresh the speaker button.
 */
package com.sysabex.bip.voip.headset;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.AppContextHolder;
import com.sysabex.bip.di.AppComponent4;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.voip.api.domain.models.AudioSourceType;
import com.sysabex.voip.CoreProvider;

import org.linphone.core.Call;
import org.linphone.core.Core;

@StabilityInferred(parameters = 0)
public final class PhoneHeadsetStatesReceiver extends BroadcastReceiver {
    public final ActionSheetParticipantCompanion headsetStateManager;

    public PhoneHeadsetStatesReceiver() {
        BipApplication.Companion.getClass();
        // The manager is resolved once per receiver instance from the application's component. The
        // cast means the application context must be a BipApplication, or construction throws
        // ClassCastException.
        this.headsetStateManager = ((AppComponent4) ((BipApplication) AppContextHolder.getContext()).getAppComponent()).getHeadsetStateManagerProvider().get();
    }


    @Override
    public final void onReceive(Context context, Intent intent) {
        NullChecks.checkNotNullParameter(context, "context");
        NullChecks.checkNotNullParameter(intent, "intent");
        AppLogger.log("PhoneHeadsetStatesReceiver", "onReceive");
        String action = intent.getAction();
        // Any other action is ignored, including a null or empty action.
        if (!TextUtils.isEmpty(action) && NullChecks.areEqual(action, "android.intent.action.HEADSET_PLUG")) {
            AppLogger.log("PhoneHeadsetStatesReceiver", "ACTION_HEADSET_PLUG received");
            // A missing "state" extra defaults to 0, so it is handled as an unplug.
            int state = intent.getIntExtra("state", 0);
            String name = intent.getStringExtra("name");
            int microphone = intent.getIntExtra("microphone", 0);
            AppLogger.log("PhoneHeadsetStatesReceiver",
                    androidx.compose.animation.DataClassHelpers.concatNumbers(" state: ", state, ", microphone: ", microphone));
            if (name != null) {
                // The match ignores case, so "no device" also skips route handling. The microphone
                // logging below still runs.
                if (kotlin.text.StringsKt.equals(name, "No Device", true)) {
                    AppLogger.log("PhoneHeadsetStatesReceiver", "name is No Device");
                } else {
                    handleHeadsetState(state, context);
                }
            } else {
                // A broadcast without a name is still handled, unlike the "No Device" case.
                AppLogger.log("PhoneHeadsetStatesReceiver", "name is null");
                handleHeadsetState(state, context);
            }
            // Only 0 and 1 are logged; other microphone values produce no log line.
            if (microphone != 0) {
                if (microphone == 1) {
                    AppLogger.log("PhoneHeadsetStatesReceiver", "Headset with microphone");
                }
            } else {
                AppLogger.log("PhoneHeadsetStatesReceiver", "Headset without microphone");
            }
        }
    }

    /**
     * State 0 means unplugged and 1 means plugged; any other value changes nothing. Example: plug
     * in with the speaker on sets speakerWasOn to true and moves audio to the earpiece. A later
     * unplug with the speaker still off sees the flag, clears it and restores the speaker.
     */
    public final void handleHeadsetState(int state, Context context) {
        if (state == 0) {
            ActionSheetParticipantCompanion actionSheetParticipantCompanion = this.headsetStateManager;
            if (actionSheetParticipantCompanion != null) {
                NullChecks.checkNotNullParameter(context, "mContext");
                AppLogger.log("HeadsetStateManager", "onHeadsetUnPlugged");
                // Without a core instance nothing is changed, and speakerWasOn keeps its old
                // value.
                if (!CoreProvider.isInstantiated()) {
                    AppLogger.log("HeadsetStateManager", "StackManager is not instantiated");
                    return;
                } else if (CoreProvider.getInstance().isSpeakerEnabled()) {
                    ActionSheetParticipantCompanion.speakerWasOn = false;
                    return;
                } else if (ActionSheetParticipantCompanion.speakerWasOn) {
                    ActionSheetParticipantCompanion.speakerWasOn = false;
                    actionSheetParticipantCompanion.audioManager.setAudioSourceType(AudioSourceType.SPEAKER);
                    context.sendBroadcast(new Intent("SPEAKER_BUTTON_UPDATE_ACTION"));
                    return;
                } else {
                    Core core = CoreProvider.getCore();
                    // With no remembered speaker state, only an ongoing video call forces the
                    // speaker. No update broadcast is sent on this path.
                    if (core != null && core.inCall()) {
                        Call call = core.getCurrentCall();
                        if (call != null && call.getCurrentParams().isVideoEnabled()) {
                            actionSheetParticipantCompanion.audioManager.setAudioSourceType(AudioSourceType.SPEAKER);
                            return;
                        }
                        return;
                    }
                    return;
                }
            }
            NullChecks.throwUninitializedPropertyAccessException("headsetStateManager");
            throw null;
        } else if (state == 1) {
            ActionSheetParticipantCompanion actionSheetParticipantCompanion2 = this.headsetStateManager;
            if (actionSheetParticipantCompanion2 != null) {
                NullChecks.checkNotNullParameter(context, "mContext");
                AppLogger.log("HeadsetStateManager", "onHeadsetPlugged");
                if (!CoreProvider.isInstantiated()) {
                    AppLogger.log("HeadsetStateManager", "StackManager is not instantiated");
                } else if (!CoreProvider.getInstance().isSpeakerEnabled()) {
                    ActionSheetParticipantCompanion.speakerWasOn = false;
                } else {
                    // The speaker is remembered before switching to the earpiece, so the next
                    // unplug can switch it back.
                    ActionSheetParticipantCompanion.speakerWasOn = true;
                    actionSheetParticipantCompanion2.audioManager.setAudioSourceType(AudioSourceType.EARPIECE);
                    context.sendBroadcast(new Intent("SPEAKER_BUTTON_UPDATE_ACTION"));
                }
            } else {
                NullChecks.throwUninitializedPropertyAccessException("headsetStateManager");
                throw null;
            }
        }
    }
}
