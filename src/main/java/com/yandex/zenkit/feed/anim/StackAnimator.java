package com.yandex.zenkit.feed.anim;

import zen.ScreenView;

public interface StackAnimator {

    /**
     * Duration in milliseconds.
     */
    int ANIMATION_DURATION = 300;

    void start(ScreenView stackView, ScreenView from, StackAnimatorDirection direction, StackAnimatorListener listener);

    /** The way a switch runs, under the name the stack view passes it by. */
    enum Direction {
        BACK, FORWARD
    }

    default void start(ScreenView stackView, ScreenView from, Direction direction, StackAnimatorListener listener) {
        start(stackView, from, StackAnimatorDirection.valueOf(direction.name()), listener);
    }

    void cancel();

    boolean isRunning();
}
