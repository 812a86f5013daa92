/*
 * The two directions a stack switch can run: back or forward.
 */
package com.yandex.zenkit.feed.anim;

public enum StackAnimatorDirection {
    BACK, FORWARD
}
