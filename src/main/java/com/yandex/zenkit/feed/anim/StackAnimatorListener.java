package com.yandex.zenkit.feed.anim;

/** What a StackAnimator tells of the switch it runs (the stack view hands one in; no animator in the build tells it anything yet). */
public interface StackAnimatorListener {
}
