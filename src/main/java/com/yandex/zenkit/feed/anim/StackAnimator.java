package com.yandex.zenkit.feed.anim;

import zen.ScreenView;

public interface StackAnimator {

    /**
     * Duration in milliseconds.
     */
    int ANIMATION_DURATION = 300;

    void start(ScreenView stackView, ScreenView from, StackAnimatorDirection direction, StackAnimatorListener listener);

    void cancel();

    boolean isRunning();
}
