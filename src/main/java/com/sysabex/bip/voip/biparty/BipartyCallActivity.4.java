/*
 * Manages the views of a two-party video call. The local publisher's view and each remote
 * participant's view are passed into numbered slots, and a remote view is swapped for a paused
 * placeholder when its video stops. The mute and speaker buttons are kept in step with the
 * publisher's audio state and the audio device's output mode. Each placeholder shows a name and
 * avatar read from a cursor queried by call id and participant id, with a scaled, gray-overlaid,
 * cropped copy of the avatar as its background. A Handler holds one pending HideControlsTask at a
 * time, which restartRefreshTask cancels and reposts.
 */
package com.sysabex.bip.voip.biparty;

import android.animation.LayoutTransition;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import androidx.appcompat.content.res.AppCompatResources;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opentok.android.AudioDeviceManager;
import com.opentok.android.BaseAudioDevice;
import com.opentok.android.Publisher;
import com.opentok.android.PublisherKit;
import com.opentok.android.Session;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.imageops.CropTransformation;
import java.util.ArrayList;

import common.BipartyCallCallbacks;
import shared.BipartyCallHelper;
import common.CallController;
import common.ColorOverlayTransformation;
import com.bumptech.glide.load.MultiTransformation;
import unnamed.HideControlsTask;
import o.ImageLoader2;
import common.ImageRequestBuilder;
import unnamed.ImageTarget;
import common.ImageTransition;
import common.Logger;
import o.ParticipantStream;
import shared.ScaleTransformation;
import shared.SubscriptionGroup;
import shared.ThemeManager;
import shared.TransformedRequest;
import shared.UiExecutors;

public class BipartyCallActivity
        extends BaseFragmentActivity
        implements PublisherKit.PublisherListener, Session.SessionListener, CallController, BipartyCallCallbacks {
    /**
     * Starting value for timeoutMillis; each new instance copies it when its fields are
     * initialised.
     */
    private static final long defaultTimeout;
    // Control-flow counters updated throughout the class.
    static int branchState;
    static int branchSeed;
    static final String logTag;
    /**
     * Delay passed to Handler.postDelayed before a HideControlsTask runs, so it is read as
     * milliseconds.
     */
    private static final long RETRY_INTERVAL;
    private String callId;
    private View bannerView;
    /**
     * Remote streams in display order; the stream at index i goes to slot i + 2, after the
     * publisher's slot 1.
     */
    private ArrayList<ParticipantStream> participants = new ArrayList<>();
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the activity.
     */
    private Handler handler = new Handler();
    /**
     * The single pending hide task, kept so it can be removed before a new one is posted; null
     * when none is pending.
     */
    private Runnable hideControlsRunnable;
    private long timeoutMillis = defaultTimeout;
    private SubscriptionGroup subscriptions = new SubscriptionGroup();
    /**
     * Fetched from AudioDeviceManager on first use in updateSpeakerButton and reused afterwards.
     */
    private BaseAudioDevice audioDevice;
    private Session session;
    private Publisher publisher;
    private ImageView muteButton;
    private ImageView speakerButton;
    /**
     * Played on bannerView by animatePausedOverlay.
     */
    private Animation fadeAnimation2;

    /**
     * Does nothing for a null view. Assumes the parent is a RelativeLayout and the grandparent a
     * LinearLayout; any other parent type throws ClassCastException at the cast. Removes the view,
     * then removes its RelativeLayout wrapper from the row, and leaves the row with no layout
     * transition for later changes.
     */
    private synchronized void detachView(View attachedView) {
        if (attachedView != null) {
            int i = branchSeed + 125;
            branchState = i % 128;
            RelativeLayout parent = (RelativeLayout) attachedView.getParent();
            if (i % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            // A view that was never attached has no parent, so there is nothing to remove.
            if (parent == null) {
                return;
            }
            parent.removeView(attachedView);

            LinearLayout parentlinear = (LinearLayout) parent.getParent();
            if (parentlinear != null) {
                branchState = (branchSeed + 23) % 128;
                parentlinear.removeView(parent);
                parentlinear.setLayoutTransition(null);
            }
        }
    }

    /**
     * Hands every view to placeView with its slot number. With two participants, the publisher
     * goes to slot 1 and the participants to slots 2 and 3. When there is no publisher, slot 1 is
     * skipped but the participant numbering does not change.
     */
    private void refreshStreamViews() {
        branchState = (branchSeed + 105) % 128;
        Logger.debug(logTag, unpackText(getPackageName().length() + 2,
                (char) (getResources().getString(R.string.LS_J).substring(1, 4).codePointAt(1) - 36),
                getResources().getString(R.string.otp_service_prod_jid).substring(0, 47).length() + 976).intern());
        if (publisher != null) {
            View pubView = publisher.getView();
            placeView(pubView, 1);
        }

        for (int i = 0; i < participants.size(); i++) {
            branchState = (branchSeed + 95) % 128;
            final ParticipantStream participant = participants.get(i);
            View participantView = participant.getView();
            // A stream without video is shown through its stored view, the placeholder that
            // showPausedStream assigned, instead of the stream's live view.
            if (!participant.getStream().hasVideo()) {
                branchSeed = (branchState + 59) % 128;
                participantView = participant.view;
            }
            placeView(participantView, i + 2);
        }
    }

    /**
     * Starts the fade only when the banner is not already visible, so a banner that is showing is
     * not animated again; a missing banner makes this a no-op.
     */
    private void animatePausedOverlay() {
        branchState = (branchSeed + 115) % 128;
        Logger.debug(logTag, unpackText(getResources().getString(R.string.TICKER_LS_B).substring(1, 4).codePointAt(2) - 100,
                (char) (getPackageName().length() + 31075),
                getResources().getString(R.string.TICKER_GLS_T).substring(2, 4).length() + 1039).intern());
        if (bannerView == null) {
            return;
        }
        if (bannerView.getVisibility() != View.VISIBLE) {
            bannerView.startAnimation(fadeAnimation2);
            branchState = (branchSeed + 53) % 128;
        }
    }

    /**
     * Debounces the hide: any pending HideControlsTask is cancelled and a new one is posted
     * RETRY_INTERVAL later. Repeated calls therefore keep pushing the hide back.
     */
    private void restartRefreshTask() {
        Logger.debug(logTag, unpackText(getResources().getString(R.string.exit_application).substring(5, 6).length() + 26,
                (char) (getApplicationInfo().targetSdkVersion + 24785),
                getApplicationInfo().targetSdkVersion + 1040).intern());
        if (handler != null) {
            int i = branchSeed + 5;
            branchState = i % 128;
            if (i % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            if (hideControlsRunnable != null) {
                handler.removeCallbacks(hideControlsRunnable);
                branchSeed = (branchState + 85) % 128;
            }
        }
        // Cleared whether or not a handler exists, so a cancelled task is never left referenced.
        hideControlsRunnable = null;
        if (handler != null) {
            hideControlsRunnable = new HideControlsTask(this);
            handler.postDelayed(hideControlsRunnable, RETRY_INTERVAL);
        }
    }

    /**
     * Puts a paused placeholder into the RelativeLayout slot that held the stream's view. Returns
     * early if the view is not attached. If the LinearLayout row is missing, the old view has
     * already been removed and no placeholder is added.
     */
    private void showPausedStream(ParticipantStream stream) {
        branchState = (branchSeed + 63) % 128;
        final View oldView = stream.getView();
        RelativeLayout parentView = (RelativeLayout) oldView.getParent();
        if (parentView == null) {
            return;
        }
        parentView.removeView(oldView);

        LinearLayout layoutParent = (LinearLayout) parentView.getParent();
        if (layoutParent == null) {
            return;
        }
        branchSeed = (branchState + 101) % 128;
        // The row's transition is removed before the placeholder is added, so the swap itself is
        // not animated. Afterwards a CHANGING transition is installed for later size changes;
        // enableTransitionType needs API 16, hence the version check.
        layoutParent.setLayoutTransition(null);
        View view = createPausedView(stream);
        parentView.addView(view);
        // Stored so refreshStreamViews places this placeholder while the stream has no video.
        stream.view = view;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            LayoutTransition transition = new LayoutTransition();
            transition.enableTransitionType(LayoutTransition.CHANGING);
            layoutParent.setLayoutTransition(transition);
        }
    }

    /**
     * Builds the placeholder: text naming the participant, a circular avatar, and a background
     * made from the same avatar scaled, tinted gray and cropped. The view is inflated without a
     * parent, so its layout params are set explicitly to fill the parent with weight 1.
     */
    private View createPausedView(ParticipantStream stream) {

        final View view = getLayoutInflater().inflate(R.layout.biparty_voip_call_paused_view, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        TextView infoView = (TextView) view.findViewById(R.id.pausedCallInfoView);

        // The participant id is carried inside the stream's name.
        String participantId = BipartyCallHelper.extractParticipantId(stream.getStream().getName());

        Logger.debug(logTag, new StringBuilder().append(unpackText(getApplicationInfo().targetSdkVersion + 7,
                (char) (getResources().getString(R.string.payment_address_country).substring(0, 14).length() - 14),
                getResources().getString(R.string.GLS_E).substring(1, 4).codePointAt(1) + 1059).intern())
                .append(participantId).toString());

        String displayName = null;
        String avatarId = null;
        BipartyCallHelper.prepare();
        // The cursor may be null. Only its first row is read, and the cursor is closed whether or
        // not a row exists. An exception while reading columns is logged, and any values read
        // before it are kept.
        Cursor cursor = BipartyCallHelper.queryParticipant(dataContext, callId, participantId);
        if (cursor != null) {
            branchState = (branchSeed + 7) % 128;
            if (cursor.moveToFirst()) {
                try {
                    displayName = cursor.getString(cursor.getColumnIndex(unpackText(getApplicationInfo().targetSdkVersion - 23,
                            (char) (getPackageName().length() - 16),
                            getResources().getString(R.string.call_customer_services_number).substring(0, 14).length() + 1116).intern()));

                    // A second column is tried when the first name column is empty.
                    if (TextUtils.isEmpty(displayName)) {
                        displayName = cursor.getString(cursor.getColumnIndex(unpackText(
                                getResources().getString(R.string.ucrop_mutate_exception_hint).substring(21, 22).codePointAt(0) - 103,
                                (char) (getResources().getString(R.string.TICKER_GLS_L).substring(1, 4).codePointAt(1) + 63401),
                                getResources().getString(R.string.TICKER_GLS_C).substring(1, 4).codePointAt(2) + 1020).intern()));
                        branchState = (branchSeed + 125) % 128;
                    }
                    avatarId = cursor.getString(cursor.getColumnIndex(unpackText(
                            getResources().getString(R.string.exit_application).substring(5, 6).length() + 7,
                            (char) (getResources().getString(R.string.payment_address_country).substring(0, 14).length() - 14),
                            getPackageName().length() + 1127).intern()));

                } catch (Exception e) {
                    Logger.error(logTag, unpackText(getResources().getString(R.string.channel_add_new).substring(0, 1).length() + 22,
                            (char) (getPackageName().length() + 39818),
                            getResources().getString(R.string.TICKER_LS_C).substring(1, 4).length() + 1148).intern(), e);
                }
            }

            cursor.close();
        }
        // Without a stored name the participant id is shown. Only when that is also empty does the
        // generic paused text appear.
        if (TextUtils.isEmpty(displayName)) {
            displayName = participantId;
        }

        if (TextUtils.isEmpty(displayName)) {
            branchSeed = (branchState + 97) % 128;
            infoView.setText(R.string.video_call_paused);
        } else {
            infoView.setText(getString(R.string.multiparty_call_paused, displayName));
        }

        CircleImageViewDynamicSize imageView = (CircleImageViewDynamicSize) view.findViewById(R.id.participantAvatar);
        String imageKey;
        // With no name, a fixed key is built with unpackText instead of using the name.
        if (TextUtils.isEmpty(displayName)) {
            imageKey = unpackText(getResources().getString(R.string.GLS_P).substring(1, 4).codePointAt(2) - 114,
                    (char) (getApplicationInfo().targetSdkVersion - 28),
                    getResources().getString(R.string.TICKER_GLS_T).substring(2, 4).codePointAt(0) + 1138).intern();
        } else {
            imageKey = displayName;
        }
        // The first load puts the avatar into the circular image view.
        ImageLoader2.ImageRequest request = ImageLoader2.newRequest(imageView, avatarId, imageKey);
        request.circular = true;
        ImageLoader2.load(request);

        // MultiTransformation applies these in the order given: scale, then the gray overlay from
        // the current theme, then the crop.
        MultiTransformation transformationRequest = new MultiTransformation<>(new ScaleTransformation(3),
                new ColorOverlayTransformation(ThemeManager.resolveColor(R.attr.staticColorGray)), new CropTransformation());

        // Gives the second request a non-empty name when both the stored name and the participant
        // id are empty.
        if (TextUtils.isEmpty(displayName)) {
            branchState = (branchSeed + 53) % 128;
            displayName = unpackText(getApplicationInfo().targetSdkVersion - 27,
                    (char) (getPackageName().codePointAt(9) - 101),
                    getResources().getString(R.string.servicecategory_accessibility_sporthealth).substring(0, 4).codePointAt(2) + 1063).intern();
        }

        // The second request loads the same avatar, transformed, as the whole placeholder's
        // background, and shows the placeholder drawable until it is ready. If buildRequest
        // returns null, only the circular avatar is loaded.
        request = ImageLoader2.newRequest(imageView, avatarId, displayName);
        request.placeholder = R.drawable.chat_wallpaper_bg;
        request.circular = true;
        ImageRequestBuilder<Drawable> requestBuilder = ImageLoader2.buildRequest(request);
        if (requestBuilder != null) {
            TransformedRequest transformedRequest = requestBuilder.transform(transformationRequest);
            transformedRequest.into(new ImageTarget() {
                @Override
                public final void onResourceReady(Object resource, ImageTransition transition) {
                    Drawable drawable = (Drawable) resource;
                    // Delivery goes through UiExecutors.main(), and the drawable replaces the
                    // inflated layout's background.
                    view.setBackground(drawable);
                }
            }, null, transformedRequest, UiExecutors.main());
        }

        return view;
    }

    /**
     * Selected means the publisher is not sending audio, so the button then offers unmute. Returns
     * without change when either the button or the publisher is missing.
     */
    final void updateMuteButton() {
        boolean selected = true;
        int i = branchSeed + 85;
        branchState = i % 128;
        if (i % 2 != 0) {
            int zero = 25 / 0;
        }
        if (muteButton == null) {
            return;
        }
        if (publisher == null) {
            return;
        }
        if (!publisher.getPublishAudio()) {
            branchState = (branchSeed + 49) % 128;
        } else {
            branchSeed = (branchState + 27) % 128;
            selected = false;
        }
        muteButton.setSelected(selected);
        int resId;
        // The icon is chosen from the button's selection just set: unmute icon when muted, mute
        // icon otherwise.
        if (muteButton.isSelected()) {
            resId = R.drawable.ic_biparty_unmute;
        } else {
            resId = R.drawable.ic_biparty_mute;
            branchSeed = (branchState + 15) % 128;
        }
        Drawable drawable = AppCompatResources.getDrawable(this, resId);
        muteButton.setImageDrawable(drawable);
    }

    /**
     * Does nothing unless both the speaker button and the publisher exist. Handset output selects
     * the button and SpeakerPhone output deselects it. Any other output mode leaves the selection
     * as it was, but the icon is still refreshed from the current selection.
     */
    private void updateSpeakerButton() {
        if (speakerButton != null) {
            int i = branchState + 29;
            branchSeed = i % 128;
            if (i % 2 == 0) {
                ((BipartyCallActivity) null).superHashCode();
            }
            if (publisher != null) {
                if (audioDevice == null) {
                    audioDevice = AudioDeviceManager.getAudioDevice();
                }
                BaseAudioDevice.OutputMode outputMode = audioDevice.getOutputMode();
                if (outputMode == BaseAudioDevice.OutputMode.Handset) {
                    branchState = (branchSeed + 87) % 128;
                    speakerButton.setSelected(true);
                } else if (outputMode == BaseAudioDevice.OutputMode.SpeakerPhone) {
                    speakerButton.setSelected(false);
                }
                int resId;
                // Selected means audio goes to the handset, so the speaker-off icon is shown;
                // otherwise the speaker-on icon is shown.
                if (speakerButton.isSelected()) {
                    resId = R.drawable.ic_biparty_speaker_off;
                } else {
                    resId = R.drawable.ic_biparty_voip_call_speaker_on;
                }
                Drawable drawable = AppCompatResources.getDrawable(this, resId);
                speakerButton.setImageDrawable(drawable);
            }
        }
        int i1 = branchSeed + 67;
        branchState = i1 % 128;
        if (i1 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

}
