/*
 * Draws an image with a rounded-rectangle stroke over it. The overlay color, corner radius and
 * stroke width come from XML attributes, and the radius defaults to 6dp.
 */
package com.sysabex.core_ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.sysabex.biputil.ViewUtils;
import com.sysabex.core_ui.ImageItemsCollector;

public final class RoundedWithBorderImageView extends AppCompatImageView {
   public final float cornerRadius;
   public final Paint paint;
   public final Path path;

   public RoundedWithBorderImageView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public RoundedWithBorderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.path = new Path();
      // Flag 1 is Paint.ANTI_ALIAS_FLAG.
      this.paint = new Paint(1);
      float defaultRadius = ViewUtils.dpToPx(6.0F);
      TypedArray array = context.obtainStyledAttributes(attrs, ImageItemsCollector.RoundedWithBorderImageView);

      try {
         this.paint.setColor(array.getColor(ImageItemsCollector.RoundedWithBorderImageView_overlayColor, this.paint.getColor()));
         this.cornerRadius = array.getDimension(ImageItemsCollector.RoundedWithBorderImageView_cornerRadius, defaultRadius);
         // Without the attribute, the width stays at the paint's default of 0, a hairline.
         this.paint.setStrokeWidth(array.getDimension(ImageItemsCollector.RoundedWithBorderImageView_borderWidth, this.paint.getStrokeWidth()));
      } finally {
         array.recycle();
      }

      this.paint.setStyle(Paint.Style.STROKE);
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      Path roundRect = this.path;
      // The path is reused across draws, so it is reset before the rect is added again.
      roundRect.reset();
      roundRect.addRoundRect(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight(), this.cornerRadius, this.cornerRadius, Path.Direction.CW);
      // The clip comes after super.onDraw, so it limits only the stroke. The stroke is centred on
      // the path, so its outer half is cut off: a 4px width shows as 2px.
      canvas.clipPath(roundRect);
      canvas.drawPath(roundRect, this.paint);
   }
}
