/*
 * Scales its drawable to cover the padded area with no translation, so any overflow is cut off on
 * the right or the bottom. The MATRIX scale type set in the constructor is what lets the matrix
 * computed in onLayout take effect.
 */
package com.sysabex.core_ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.google.android.material.imageview.ShapeableImageView;

public final class TopCropShapeableImageView extends ShapeableImageView {
   public TopCropShapeableImageView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public TopCropShapeableImageView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.setScaleType(ImageView.ScaleType.MATRIX);
   }

   @Override
   public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      Drawable drawable = this.getDrawable();
      if (drawable != null) {
         // Scale to fill the view while keeping the image anchored at the top-left
         Matrix matrix = this.getImageMatrix();
         int availableWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
         int availableHeight = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
         int intrinsicWidth = drawable.getIntrinsicWidth();
         int intrinsicHeight = drawable.getIntrinsicHeight();
         float scale;
         // Cross-multiplying compares aspect ratios without division. A 50x100 image in a 100x100
         // area gives 5000 against 10000, so the width wins, the scale is 100/50 = 2, and the
         // lower 100px are cut off.
         if (intrinsicWidth * availableHeight > intrinsicHeight * availableWidth) {
            scale = (float)availableHeight / (float)intrinsicHeight;
         } else {
            scale = (float)availableWidth / (float)intrinsicWidth;
         }

         matrix.setScale(scale, scale);
         this.setImageMatrix(matrix);
      }

   }
}
