/*
 * A distinct subclass, so a span search by this class skips other foreground spans.
 */
package com.sysabex.core_ui.utils;

import android.text.style.ForegroundColorSpan;

final class HighlightUtils$HighlightForegroundColorSpan extends ForegroundColorSpan {
   public HighlightUtils$HighlightForegroundColorSpan(int color) {
      super(color);
   }
}
