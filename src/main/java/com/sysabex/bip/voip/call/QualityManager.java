/*
 * Scores the current call's network quality from RTP statistics on a timer and moves the call
 * between quality profiles. startQualityMonitoringTimer resets state through init and schedules
 * QualityMonitoringTask, which first runs after 4000 ms and then every 3000 ms. Each run calls
 * updateQuality, which scores the call, stores accepted scores in a bounded history and, once
 * seven are stored, passes their average to checkQualityProfile. That method steps the profile up
 * or down and applies it through updateCallWrtQuality: a reinvite or a hangup event for outgoing
 * calls, and a broadcast that toggles the video invite button. Most fields are static and are
 * written from the timer thread; resetQualityMonitoringTimer stops the timer and restores the top
 * profile.
 */
package com.sysabex.bip.voip.call;

import android.content.Context;
import android.content.Intent;

import com.sysabex.bip.BipApplication;

import java.util.Timer;
import java.util.TimerTask;

import org.linphone.core.CallDirection;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallStats;
import org.linphone.core.LinphoneCore;
import org.linphone.core.PayloadType;

import unnamed.CallEvent;
import unnamed.CoreManager;
import common.Logger;

/**
 * Call Quality Manager: Deals with call quality, contains functions for deciding
 * upgrade, downgrade or keep on current call quality profile.
 *
 */

public class QualityManager {

    private static final String TAG = "QualityManager";

    private static QualityManager instance;
    private static final int MONITOR_INITIAL_DELAY_MS = 4000;
    private static final int MONITOR_PERIOD_MS = 3000;
    private static final boolean ENABLED_FLAG = true;
    /**
     * lastUpdateTime advances only when a sample is accepted, so this throttles accepted samples
     * to at most one per period rather than one per tick.
     */
    private static final int MIN_UPDATE_INTERVAL_MS = MONITOR_PERIOD_MS;
    private long lastUpdateTime;
    private static float lastQuality;
    /**
     * Created with capacity historySize. It is averaged only once it holds exactly historySize
     * entries, and it is replaced by an empty list after a reinvite.
     */
    private static BoundedArrayList<Float> qualityHistory;
    private static float averageQuality;
    private static float previousAverageQuality;
    private static float upgradeThreshold;
    private static float downgradeThreshold;
    private static int historySize;
    /**
     * A null value means monitoring is stopped; startQualityMonitoringTimer refuses to create a
     * second timer while this is set.
     */
    private static Timer monitorTimer;
    public static final String ENABLE_VIDEO_INVITE_BUTTON_ACTION = "ENABLE_VIDEO_INVITE_BUTTON_ACTION";
    public static final String DISABLE_VIDEO_INVITE_BUTTON_ACTION = "DISABLE_VIDEO_INVITE_BUTTON_ACTION";

    /**
     * A higher level means better quality, and profileForLevel maps a level back to its profile.
     */
    public enum QualityProfile{
        VIDEO_ENABLED_CODEC_P1(3),
        VIDEO_DISABLED_CODEC_P1(2),
        VIDEO_DISABLED_CODEC_P2(1),
        VIDEO_DISABLED_CALL_TO_BE_TERMINATED(0);

        private final int level;
        QualityProfile(int level) {
            this.level = level;
        }
    }

    public static QualityProfile currentProfile = QualityProfile.VIDEO_ENABLED_CODEC_P1;

    private QualityManager() {
    }

    /**
     * Lazily created singleton; synchronized so that concurrent first calls share a single
     * instance.
     */
    public synchronized static QualityManager getInstance() {
        if (null == instance) {
            instance = new QualityManager();
        }
        return instance;
    }

    public static void startQualityMonitoringTimer(Context applicationContext){

        if(!ENABLED_FLAG)
            return;

        if(monitorTimer != null){
            Logger.e(TAG, "startQualityMonitoringTimer=>already running, return");
            return;
        }

        Logger.e(TAG,"startQualityMonitoringTimer");
        QualityManager.getInstance().init();
        monitorTimer = new Timer();
        // The TimerTask runs on the Timer's own background thread, not the main thread.
        monitorTimer.schedule(new QualityMonitoringTask(applicationContext),MONITOR_INITIAL_DELAY_MS, MONITOR_PERIOD_MS);

    }

    public static void resetQualityMonitoringTimer(){

        if(!ENABLED_FLAG)
            return;

        Logger.e(TAG,"resetQualityMonitoringTimer");
        if(monitorTimer != null){
            monitorTimer.cancel();
            monitorTimer = null;
            // The profile is reset only if a timer was actually running.
            currentProfile = QualityProfile.VIDEO_ENABLED_CODEC_P1;
        }
    }

    public void init() {

        Logger.e(TAG,"init");

        // Starts from a perfect score of 5.0. An average of 3.7 or more triggers an upgrade, 0.7
        // or less a downgrade, and decisions need 7 samples.
        this.lastQuality = 5.0f;
        this.previousAverageQuality = 5.0f;
        this.averageQuality = 5.0f;
        this.currentProfile = QualityProfile.VIDEO_ENABLED_CODEC_P1;
        this.upgradeThreshold = (float)3.7;
        this.downgradeThreshold = (float)0.7;
        this.historySize = 7;
        this.qualityHistory = new BoundedArrayList<>(historySize);

    }


    /**
     * Clamps out-of-range levels: 4 or more gives the top profile, and any level at or below 0
     * gives the termination profile.
     */
    private QualityProfile profileForLevel(final Integer level) {

        if (level >= QualityProfile.VIDEO_ENABLED_CODEC_P1.level)
            return QualityProfile.VIDEO_ENABLED_CODEC_P1;

        if (level == QualityProfile.VIDEO_DISABLED_CODEC_P1.level)
            return QualityProfile.VIDEO_DISABLED_CODEC_P1;

        if (level == QualityProfile.VIDEO_DISABLED_CODEC_P2.level)
            return QualityProfile.VIDEO_DISABLED_CODEC_P2;

        if (level <= QualityProfile.VIDEO_DISABLED_CALL_TO_BE_TERMINATED.level)
            return QualityProfile.VIDEO_DISABLED_CALL_TO_BE_TERMINATED;

        return null;

    }

    public void updateQuality(final Context applicationContext) {

        final long now = System.currentTimeMillis();
        // Rejects ticks that arrive within MIN_UPDATE_INTERVAL_MS of the last accepted sample.
        if(now < lastUpdateTime + MIN_UPDATE_INTERVAL_MS){
            return;
        }

        if(!canUpdateCall()){
            return;
        }

        LinphoneCore mLc = CoreManager.getLc();

        if (null != mLc) {

            LinphoneCall currentCall = mLc.getCurrentCall();

            if(currentCall == null)
                return;

            if(!mLc.isIncall())
                return;

            float quality = calculateCallQuality(currentCall);

            // Only scores strictly between 0 and 5 that differ from the previous one are kept; for
            // example, -1, which means no usable stats, and an exact repeat of the last score are
            // both dropped.
            if(quality != lastQuality && quality > 0.0 && quality < 5.0){

                lastUpdateTime = now;
                qualityHistory.add(quality);
                lastQuality = quality;
                Logger.e(TAG, "getCurrentCallQuality=>list(0 is latest): " + qualityHistory.toString());

                // Until the history fills, no decision is made, so after start or after a reinvite
                // at least seven new distinct samples are needed.
                if(qualityHistory.size() == historySize) {

                    averageQuality = qualityHistory.getAverage();

                    checkQualityProfile(applicationContext, averageQuality);

                    Logger.e(TAG, "getCurrentCallQuality=>average: " + previousAverageQuality + "--->" + averageQuality);

                    previousAverageQuality = averageQuality;

                }

            }else {
                Logger.e(TAG, "getCurrentCallQuality=>value is 0, 5 or same as previous one, ignore it: " + quality);
            }

        }

    }

    /**
     * Moves one level at a time and skips VIDEO_DISABLED_CODEC_P2 in both directions. For example,
     * downgrading from level 2 gives level 1, which is skipped to 0 and ends the call, while
     * upgrading from level 3 asks for level 4, which clamps back to 3.
     */
    private void checkQualityProfile(final Context applicationContext,final float averageQuality){

        Logger.e(TAG,"checkQualityProfile=>averageQuality: " + averageQuality);

        QualityProfile newProfile = null;

        if(averageQuality >= upgradeThreshold){
            newProfile = profileForLevel(currentProfile.level + 1);
            if(newProfile == QualityProfile.VIDEO_DISABLED_CODEC_P2){
                newProfile = profileForLevel(newProfile.level + 1);
            }
        }else if(averageQuality <= downgradeThreshold){
            newProfile = profileForLevel(currentProfile.level - 1);
            if(newProfile == QualityProfile.VIDEO_DISABLED_CODEC_P2){
                newProfile = profileForLevel(newProfile.level - 1);
            }
        }else{//nothing change
            // An unchanged profile is still reapplied below every time a full history is averaged.
            newProfile = currentProfile;
        }

        if(newProfile == null){
            return;
        }

        currentProfile = newProfile;  // set new call quality profile
        // Both pending flags are cleared on every decision, before any new reinvite can set
        // reinvitePending again.
        CallManager.videoUpdatePending = false;
        CallManager.reinvitePending = false;

        if(canUpdateCall()){
            updateCallWrtQuality(applicationContext, newProfile);
        }else{
            Logger.e(TAG, "checkQualityProfile=>cannot update call to: " + newProfile.name());
        }

    }

    /**
     * Profiles P1 and P2 use entries 0 and 1 of CoreManager.payloadTypes, and the termination
     * profile hangs up instead of changing codec.
     */
    private void updateCallWrtQuality(final Context applicationContext,final QualityProfile newQualityProfile){

        Logger.e(TAG,"updateCallWrtQuality=>" + newQualityProfile.name() + "[" + averageQuality + "]");

        switch (newQualityProfile){

            case VIDEO_ENABLED_CODEC_P1:
                changeCodecEnableDisableVideo(applicationContext, CoreManager.payloadTypes.get(0), true);
                break;
            case VIDEO_DISABLED_CODEC_P1:
                changeCodecEnableDisableVideo(applicationContext, CoreManager.payloadTypes.get(0), false);
                break;
            case VIDEO_DISABLED_CODEC_P2:
                changeCodecEnableDisableVideo(applicationContext, CoreManager.payloadTypes.get(1), false);
                break;
            case VIDEO_DISABLED_CALL_TO_BE_TERMINATED:
                hangupWithReason(applicationContext);
                break;

        }

    }

    /**
     * An update is allowed only while the core's current call is active and in StreamsRunning,
     * with no reinvite in flight and no lock set by CallManager.
     */
    private boolean canUpdateCall(){

        LinphoneCore mLc = CoreManager.getLc();

        if(null != mLc) {

            LinphoneCall currentCall = mLc.getCurrentCall();

            if(currentCall == null) {
                Logger.e(TAG, "canUpdateCall=>call is null, return");
                return false;
            }

            if (currentCall.getState() == LinphoneCall.State.CallEnd || currentCall.getState() == LinphoneCall.State.Error || currentCall.getState() == LinphoneCall.State.CallReleased) {
                Logger.e(TAG, "getCurrentCallQuality=>call state is CallEnd, Error or CallReleased, return");
                return false;
            }

            if (!mLc.isIncall()) {
                return false;
            }

            if (currentCall.getState() != LinphoneCall.State.StreamsRunning) {
                Logger.e(TAG, "canUpdateCall=>state is not StreamsRunning, return");
                return false;
            }

            if(CallManager.sendingReinvite){
                Logger.e(TAG, "canUpdateCall=>sending reinvite, return");
                return false;
            }

            if(CallManager.callUpdateLocked){
                return false;
            }

            return true;

        }else{
            Logger.e(TAG, "canUpdateCall=>mLc null, return");
            return false;
        }

    }

    private void changeCodecEnableDisableVideo(final Context applicationContext,PayloadType pt, boolean enable) {

        LinphoneCall qualityManagerCall = ((BipApplication)BipApplication.getAppContext()).getCurrentCall();

        // Only outgoing calls send a reinvite, and only when video is on and is being turned off.
        // The history is then cleared so the next decision uses samples taken after the change.
        if (qualityManagerCall.getDirection() == CallDirection.Outgoing) {
            if(shouldChangeVideoCodec(pt, enable) && canUpdateCall()){
                Logger.e(TAG, "changeCodecEnableDisableVideo=>sending reinvite...");
                CallManager.reinvitePending = true;
                CoreManager.getCallService().sendReinvite(CallEvent.REINVITE.value());
                qualityHistory = new BoundedArrayList<Float>(historySize);
            }else{
                Logger.e(TAG, "changeCodecEnableDisableVideo=>not updating call this time...");
            }
        }

        // While the call has no video, the UI is told to enable or disable its video invite button
        // to match the new profile.
        if(!qualityManagerCall.getCurrentParams().getVideoEnabled()) {
            Intent displayInviteButtonIntent = enable ?
                    new Intent(ENABLE_VIDEO_INVITE_BUTTON_ACTION) :
                    new Intent(DISABLE_VIDEO_INVITE_BUTTON_ACTION);
            applicationContext.sendBroadcast(displayInviteButtonIntent);
        }

    }

    static class QualityMonitoringTask extends TimerTask {

        private final Context applicationContext;

        public QualityMonitoringTask(final Context applicationContext) {
            this.applicationContext = applicationContext;
        }

        @Override
        public void run() {
            Logger.e(TAG,"QualityMonitoringTimerTask");
            QualityManager.getInstance().updateQuality(applicationContext);
        }

    }

    private void hangupWithReason(final Context applicationContext) {

        Logger.e(TAG,"hangupWithReason");
        LinphoneCall qualityManagerCall = ((BipApplication)BipApplication.getAppContext()).getCurrentCall();

        // Acts only on outgoing calls: it opens the in-call screen, marks the hangup as requested
        // and sends the HANGUP event.
        if (qualityManagerCall.getDirection() == CallDirection.Outgoing) {
            CallManager.getInstance().navigateTo(applicationContext, CallManager.PhoneNavigationType.IN_CALL);
            CallManager.hangupRequested = true;
            if(qualityManagerCall.getCurrentParams().getVideoEnabled()){
                CoreManager.getCallService().sendEvent(CallEvent.HANGUP.value());
            }else{
                CoreManager.getCallService().sendEvent(CallEvent.HANGUP.value());
            }
        }

    }

    /**
     * @param payloadType  codec for the call
     * @param active whether video should be enabled
     * @return true if video is currently on and should be turned off
     */
    private boolean shouldChangeVideoCodec(PayloadType payloadType, boolean active) {

        // Returns true only when video is to be disabled and the current call is using video;
        // every other case, including having no call, returns false.
        LinphoneCall call = CoreManager.getCore().getCurrentCall();

        if (call == null) {
            Logger.e(TAG, "Trying to setAudioCodecs while not in call: doing nothing");
            return false;
        }

        boolean isCallVideoEnabled = call.getCurrentParams().getVideoEnabled();
        // Video is currently used and we want to disable it
        if (!active && isCallVideoEnabled) {

            return true;

        }

        return false;

    }

    private float calculateCallQuality(final LinphoneCall call){

        // Each per-stream score (0 to 5) is divided by 5 to get a ratio from 0 to 1. Video counts
        // as -1 when it is off, and then the overall score is 5 times the audio ratio. For
        // example, audio 4.0 alone gives 0.8 and then 4.0; with video at 2.5, it gives 5 × 0.8 ×
        // 0.5 = 2.0.
        float audioQuality = (float) (calculateAudioQuality(call) / 5.0);

        float videoQuality = call.getCurrentParams().getVideoEnabled() ? (float) (calculateVideoQuality(call) / 5.0) : -1;

        float overallQuality = audioQuality < 0 && videoQuality < 0 ?
                -1 :
                audioQuality < 0 ?
                        5 * videoQuality :
                        videoQuality < 0 ?
                                5 * audioQuality :
                                5 * audioQuality * videoQuality;

        return overallQuality;

    }

    private float calculateAudioQuality(final LinphoneCall call){

        LinphoneCallStats stats = call.getAudioStats();

        // The upstream ratio multiplies loss, jitter, late-rate and delay factors. For example, 2%
        // loss gives 0.98, jitter 0.05 gives 0.925, no late packets give 1, and delay 0.5 gives
        // 0.93, for a product of about 0.843.
        float percentageUp = stats != null ? (
                (float) (
                        lossPenalty(stats.getLocalLossRate())
                                * jitterFactor(stats.getSenderInterarrivalJitter())
                                * lossPenalty(stats.getLocalLateRate())
                                * delayFactor(stats.getRoundTripDelay())
                ))
                : 0;

        // The downstream ratio uses receiver loss and jitter, and its late-rate term is fixed at
        // lossPenalty(0), which is 1.
        float percentageDown = stats != null ? (
                (float) (
                        lossPenalty(stats.getReceiverLossRate())
                                * jitterFactor(stats.getReceiverInterarrivalJitter())
                                * lossPenalty((float)0.0)
                                * delayFactor(stats.getRoundTripDelay())
                ))
                : 0;

        // 5 × up × down; with both ratios near 0.843, this is about 3.55. With no stats, both
        // ratios are 0, so the score is 0, which updateQuality discards.
        float value = (float) (5.0 /*rMax*/ * percentageUp * percentageDown);

        return value;

    }

    private float calculateVideoQuality(final LinphoneCall call){

        // Same formula as the audio score, applied to the video stream's statistics.
        LinphoneCallStats stats = call.getVideoStats();

        float percentageUp = stats != null ? (
                (float) (
                        lossPenalty(stats.getLocalLossRate())
                                * jitterFactor(stats.getSenderInterarrivalJitter())
                                * lossPenalty(stats.getLocalLateRate())
                                * delayFactor(stats.getRoundTripDelay())
                ))
                : 0;

        float percentageDown = stats != null ? (
                (float) (
                        lossPenalty(stats.getReceiverLossRate())
                                * jitterFactor(stats.getReceiverInterarrivalJitter())
                                * lossPenalty(0)
                                * delayFactor(stats.getRoundTripDelay())
                ))
                : 0;

        float value = (float) (5.0 /*rMax*/ * percentageUp * percentageDown);

        return value;

    }

    private float lossPenalty(float lossRate){

        // The rate is taken as a percentage, so 25 gives 0.25 and a penalty of 0.75; ratios above
        // 1 are capped at 0.99, which leaves a factor of 0.01.
        float lossRateRatio = (float) (lossRate * 0.01);

        lossRateRatio = (lossRateRatio > 1) ? (float)0.99 : lossRateRatio;

        return 1 - lossRateRatio;

    }

    private float jitterFactor(float jitter){

        double iMax = 0.2;

        // Jitter is measured against 0.2 and capped there, so the factor ranges from 1 down to
        // 0.7; for example, 0.1 gives 0.5 and then 0.85.
        jitter = (float) (jitter/iMax);

        jitter  = (jitter > 1) ? (float)1.0 : jitter;

        float value = (float) (1.0 - (jitter * 0.3));

        return value;

    }

    private float delayFactor(float delay){

        float dMax = 5;

        // Delay is measured against 5 and capped there, so the factor ranges from 1 down to 0.3;
        // for example, 2.5 gives 0.5 and then 0.65.
        delay = delay/dMax;

        delay  = (delay > 1) ? (float)1.0 : delay;

        float value = (float) (1.0 - (delay * 0.7));

        return value;

    }


}
