/*
 * Vertical nested scroll container that lets its children keep mostly horizontal gestures. It sums
 * the absolute x and y movement since each ACTION_DOWN and stops intercepting once the x total is
 * larger; otherwise it defers to NestedScrollView.
 */
package com.sysabex.bip.discover.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

public class VerticalScrollView extends NestedScrollView {

  /**
   * Coordinates of the previous event, used to compute the delta for each move.
   */
  public float lastX;
  public float lastY;
  public float accumulatedDx;
  public float accumulatedDy;

  public VerticalScrollView(final Context context, AttributeSet attrs) {
    super(context, attrs);

    final ViewConfiguration configuration = ViewConfiguration.get(context);
    configuration.getScaledEdgeSlop();
  }

  @Override
  public final boolean onInterceptTouchEvent(final MotionEvent event) {
    event.getX();
    event.getY();
    final int action = event.getAction();

    switch (action) {
      case MotionEvent.ACTION_MOVE:
        float newX = event.getX();
        float newY = event.getY();
        float newLastX = newX;
        float newLastY = newY;
        // A move from (10, 10) to (25, 13) adds 15 to the x total and 3 to the y total, so the
        // gesture goes to the children.
        newX = newX - lastX;
        if (newX < 0.0F) {
          newX = -newX;
        }
        accumulatedDx = accumulatedDx + newX;
        newY = newY - lastY;
        if (newY < 0.0F) {
          newY = -newY;
        }
        accumulatedDy = accumulatedDy + newY;
        lastX = newLastX;
        lastY = newLastY;

        // Mostly horizontal movement is left to the children
        if (accumulatedDx > accumulatedDy) {
          return false;
        }
        break;
      case MotionEvent.ACTION_DOWN:
        // The totals reset at the start of each gesture so that earlier movement does not bias the
        // decision.
        accumulatedDy = 0F;
        accumulatedDx = 0F;

        lastX = event.getX();
        lastY = event.getY();

        computeScroll();

        break;
    }

    return super.onInterceptTouchEvent(event);
  }
}
