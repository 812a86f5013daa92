/*
 * Video card that plays inline through the session's VideoController. bindCard fetches the
 * controller and the player container and puts one click listener on both the card and the player.
 * onBindItem records the video id, and deactivating or clearing the card stops playback. Static
 * helpers give code outside the class access to this private state: the id, stopping, opening
 * YouTube with the session's card listener as fallback, a playing check, and starting.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.yandex.zenkit.R;
import com.yandex.zenkit.feed.VideoController;

import unnamed.AdSession;
import unnamed.AdsResponse;
import unnamed.VideoClickListener;

public class VideoCardView extends SimpleVideoCardView {
    private FrameLayout playerContainer;
    /**
     * Empty until a response is bound and again after clearContent.
     */
    private String videoId = "";
    private VideoController videoController;
    private OnClickListener playerClickListener = new VideoClickListener(this);
    private OnClickListener fallbackClickListener;

    public VideoCardView(Context context) {
        super(context);
    }

    public VideoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static String getVideoId(VideoCardView view) {
        return view.videoId;
    }

    public static void stopVideo(VideoCardView view) {
        view.stopPlayback();
    }

    public static void openYoutube(VideoCardView view, View clickedView, String videoId) {
        // Any exception from the controller, including a null controller before bindCard, falls
        // back to the session's card click listener.
        try {
            view.videoController.openYoutube(clickedView, videoId);
        } catch (Exception e) {
            view.fallbackClickListener.onClick(clickedView);
        }
    }

    public static boolean isPlayingOrUnavailable(VideoCardView view) {
        // A missing controller counts as playing, so callers treat it the same as active playback.
        return view.videoController == null || view.videoController.isPlaying();
    }

    public static void startPlayback(VideoCardView view) {
        if (view.videoController != null) {
            // Plays the current item inside the player container, and does nothing before bindCard
            // has set the controller.
            view.videoController.play(view.playerContainer, view.item);
        }
    }

    @Override
    public final void bindCard(AdSession session) {
        super.bindCard(session);
        // The controller must be initialised before the field is read on the next line.
        session.initVideoController();
        videoController = session.videoController;
        playerContainer = (FrameLayout) findViewById(R.id.card_video_player);
        fallbackClickListener = session.cardClickListener;
        playerContainer.setOnClickListener(playerClickListener);
        setOnClickListener(playerClickListener);
    }

    @Override
    public final void onBindItem(AdsResponse response) {
        super.onBindItem(response);
        // Runs after the base bind and reads response.content.video without a null check.
        videoId = response.content.video.id;
    }

    @Override
    protected final void setActive(boolean active) {
        super.setActive(active);
        stopPlayback();
    }

    @Override
    public final void clearContent() {
        super.clearContent();
        videoId = "";
        stopPlayback();
    }

    @Override
    public float getItemAlpha() {
        // The card always stays fully opaque.
        return 1;
    }

    private void stopPlayback() {
        // Null only before bindCard, so early deactivation or clearing is a no-op.
        if (videoController != null) {
            videoController.stop();
        }
    }
}
