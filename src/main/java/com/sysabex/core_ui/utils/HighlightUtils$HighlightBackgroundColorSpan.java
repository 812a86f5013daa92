/*
 * A distinct subclass, so a span search by this class skips other background spans.
 */
package com.sysabex.core_ui.utils;

import android.text.style.BackgroundColorSpan;

final class HighlightUtils$HighlightBackgroundColorSpan extends BackgroundColorSpan {
   public HighlightUtils$HighlightBackgroundColorSpan(int color) {
      super(color);
   }
}
