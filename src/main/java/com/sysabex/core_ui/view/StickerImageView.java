package com.sysabex.core_ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.sysabex.core_ui.errorState;

public final class StickerImageView extends AppCompatImageView {
   public StickerImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
      // Set at construction so accessibility services read the sticker tab label for this view.
      String description = this.getContext().getString(errorState.tabSticker);
      this.setContentDescription(description);
   }
}
