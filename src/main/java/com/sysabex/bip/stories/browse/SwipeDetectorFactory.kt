/*
 * Builds, on each invocation, a gesture detector on the owner's activity that turns vertical
 * swipes into story view events posted to the owner's view model. Because it is a no-argument
 * function type, it can be handed over wherever a detector supplier is expected.
 */
package com.sysabex.bip.stories.browse

import androidx.core.view.GestureDetectorCompat
import com.sysabex.biputil.ui.util.OnSwipeListener
import com.sysabex.biputil.ui.util.SwipeGestureListener

class SwipeDetectorFactory(
    private val owner: StoryActivityTouchDelegate,
) : () -> GestureDetectorCompat {
    override fun invoke(): GestureDetectorCompat {
        val owner = owner
        return GestureDetectorCompat(
            owner.activity,
            SwipeGestureListener().apply {
                // Only the swipe direction and the last motion event are read: an up or down swipe
                // posts its final x coordinate and returns true, and any other direction returns
                // false.
                onSwipe = { direction, _, finalEvent, _ ->
                    when (direction) {
                        OnSwipeListener.Direction.UP -> {
                            owner.viewModel.postEvent(
                                StoryViewEvent.SwipeUpEvent(
                                    finalEvent.x,
                                ),
                            )
                            true
                        }

                        OnSwipeListener.Direction.DOWN -> {
                            owner.viewModel.postEvent(
                                StoryViewEvent.SwipeDownEvent(
                                    finalEvent.x,
                                ),
                            )
                            true
                        }

                        else -> false
                    }
                }
            },
        )
    }
}
