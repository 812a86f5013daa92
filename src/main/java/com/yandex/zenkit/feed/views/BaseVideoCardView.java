package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sysabex.bip.R;

import java.util.Locale;

import unnamed.FeedStateListener;
import zen.CardColors;
import zen.CardContent;
import zen.CardContext;
import zen.CardItem;

/**
 * The base of the feed's native video cards: the content card over a video container (card_video_player) with the
 * item's photo as the video's thumbnail above it, a progress bar and a play timer. The card hears the feed's
 * sessions (a new one: startSession) and the feed coming on screen (show) or leaving it (endSession); leaving the
 * window hides it at once (hide(true)). Its handler hands the card's messages to handleMessage.
 */
public class BaseVideoCardView extends ContentCardView implements CardItem, FeedStateListener {
    static final int MSG_TIMER = 1;
    /** The card's own message (obtainMessage). */
    static final int MSG_CARD = 4;
    static final long FADE_MS = 200;

    protected FrameLayout videoContainer;
    protected View thumbnailView;
    protected ProgressBar progressView;
    protected TextView timerView;
    protected CardContext feedController;
    /** The row's place in the feed (the first item is 0). */
    protected int position;
    protected final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        handleMessage(message);
        return true;
    });
    private int timerSeconds;
    /** White texts on the video colour, whatever the item's colours are. */
    private final CardColors videoColors =
            new CardColors(getResources().getColor(R.color.zen_card_video_bcg), Color.WHITE, 0, 0);

    public BaseVideoCardView(Context context) {
        super(context);
    }

    public BaseVideoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVideoCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews(CardContext cardContext) {
        super.initViews(cardContext);
        feedController = cardContext;
        videoContainer = (FrameLayout) findViewById(R.id.card_video_player);
        thumbnailView = findViewById(R.id.card_photo);
        progressView = (ProgressBar) findViewById(R.id.card_video_progress);
        timerView = (TextView) findViewById(R.id.card_video_timer);
        if (isAttachedToWindow()) listen(true);
    }

    /** The feed's sessions and showing are heard while the card is on the window. */
    private void listen(boolean on) {
        if (feedController == null) return;
        if (on) {
            feedController.addCardItemListener(this);
            feedController.a(this);
        } else {
            feedController.removeCardItemListener(this);
            feedController.b(this);
        }
    }

    @Override
    public void bind(CardContent content) {
        super.bind(content);
        position = feedController.model.items.indexOf(content);
        resetVideoView();
        stopTimer(0);
        resetProgress();
    }

    @Override
    public void unbind() {
        super.unbind();
        handler.removeMessages(MSG_TIMER, this);
    }

    @Override
    public CardColors getCardColors() {
        return videoColors;
    }

    /** The video's place back to its start for a new item: nothing of the last video shows, the thumbnail does. */
    void resetVideoView() {
        videoContainer.animate().cancel();
        videoContainer.setAlpha(0f);
        videoContainer.requestLayout();
        showThumbnail();
    }

    public void showThumbnail() {
        if (thumbnailView != null) thumbnailView.setVisibility(View.VISIBLE);
    }

    public void hideThumbnail() {
        if (thumbnailView != null) thumbnailView.setVisibility(View.GONE);
    }

    /** The video's place shows (faded in when animated). */
    public void showVideo(boolean animated) {
        videoContainer.animate().cancel();
        if (animated) {
            videoContainer.animate().alpha(1f).setDuration(FADE_MS);
        } else {
            videoContainer.setAlpha(1f);
        }
    }

    public void setProgress(int progress) {
        if (progressView == null) return;
        progressView.setVisibility(View.VISIBLE);
        progressView.setProgress(progress);
    }

    public void resetProgress() {
        if (progressView == null) return;
        progressView.setProgress(0);
        progressView.setVisibility(View.INVISIBLE);
    }

    /** The timer counts the seconds played on from this position, once a second. */
    public void startTimer(int seconds) {
        timerSeconds = seconds;
        showTime();
        handler.removeMessages(MSG_TIMER, this);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_TIMER, this), 1000);
    }

    /** The timer stops at this position. */
    public void stopTimer(int seconds) {
        handler.removeMessages(MSG_TIMER, this);
        timerSeconds = seconds;
        showTime();
    }

    private void showTime() {
        if (timerView != null) {
            timerView.setText(String.format(Locale.US, "%d:%02d", timerSeconds / 60, timerSeconds % 60));
        }
    }

    /** The card's own message, sent through its handler back to handleMessage. */
    public Message obtainMessage() {
        return handler.obtainMessage(MSG_CARD, this);
    }

    public void handleMessage(Message message) {
        if (message.what == MSG_TIMER) {
            timerSeconds++;
            showTime();
            handler.sendMessageDelayed(handler.obtainMessage(MSG_TIMER, this), 1000);
        }
    }

    /** The feed came on screen: the card shows its thumbnail until its video plays again. */
    public void show() {
        stopTimer(timerSeconds);
        resetVideoView();
    }

    @Override
    public void hide(boolean fast) {
        super.hide(fast);
        stopTimer(timerSeconds);
    }

    /** A new feed session (the feed shown with newly loaded items). */
    public void startSession() {
        stopTimer(0);
    }

    /** The feed left the screen. */
    public void endSession() {
        stopTimer(timerSeconds);
    }

    @Override
    public void onFeedSessionStarted() {
        if (item != null) startSession();
    }

    @Override
    public void onFeedVisibilityChanged(boolean shown) {
        if (item == null) return;
        if (shown) {
            show();
        } else {
            endSession();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        listen(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        listen(false);
        if (item != null) hide(true);
    }
}
