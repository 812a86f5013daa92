/*
 * NestedScrollView subclass from AndroidX core that adds no behaviour and only forwards the three
 * standard constructors.
 */
package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import androidx.core.widget.NestedScrollView;
import android.util.AttributeSet;

public class BipNestedScrollView extends NestedScrollView {
   public BipNestedScrollView(Context context) {
      super(context);
   }

   public BipNestedScrollView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public BipNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }
}
