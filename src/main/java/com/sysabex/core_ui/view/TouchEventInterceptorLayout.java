/*
 * Layout that, after each touch event is dispatched, including the first down event, asks its
 * ancestors not to intercept, so its children keep the gesture.
 */
package com.sysabex.core_ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public final class TouchEventInterceptorLayout extends FrameLayout {
   public TouchEventInterceptorLayout(Context context, AttributeSet attrs) {
      super(context, attrs, 0);
   }

   @Override
   public final boolean dispatchTouchEvent(MotionEvent ev) {
      boolean handled = super.dispatchTouchEvent(ev);
      // Keep parents from taking over the gesture
      this.requestDisallowInterceptTouchEvent(true);
      return handled;
   }
}
