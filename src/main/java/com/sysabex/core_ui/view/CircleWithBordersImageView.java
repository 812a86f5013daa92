/*
 * Draws three concentric rings over a circular image: two with overlayPaint and a middle one with
 * middlePaint between them. Colors come from the colorBorder and colorMiddle attributes, and
 * applyTheme can replace them with theme colors. The ring thickness starts at 4dp and becomes 4%
 * of the width on every size change, and draw derives every radius from it.
 */
package com.sysabex.core_ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.Theme;
import com.sysabex.biputil.Styleable;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.ui.base.components.BipImageView;

public final class CircleWithBordersImageView extends BipImageView {
   /**
    * Serves as both the stroke width and the step between ring radii, so changing it rescales all
    * three rings.
    */
   public float borderWidth;
   public final Paint middlePaint;
   public final Paint overlayPaint;

   public CircleWithBordersImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.overlayPaint = new Paint();
      this.middlePaint = new Paint();
      this.borderWidth = ViewUtils.dpToPx(4.0F);
      Paint.Style style = Paint.Style.STROKE;
      Paint paint = this.overlayPaint;
      paint.setStyle(style);
      paint.setAntiAlias(true);
      paint.setStrokeWidth(this.borderWidth);
      int[] styleable = Styleable.CircleWithBordersImageView;
      TypedArray borderArray = context.obtainStyledAttributes(attrs, styleable);

      try {
         int index = Styleable.CircleWithBordersImageView_colorBorder;
         // Without the attribute, the paint keeps its default color.
         if (borderArray.hasValue(index)) {
            paint.setColor(borderArray.getColor(index, paint.getColor()));
         }
      } finally {
         borderArray.recycle();
      }

      paint = this.middlePaint;
      paint.setStyle(style);
      paint.setAntiAlias(true);
      paint.setStrokeWidth(this.borderWidth);
      TypedArray middleArray = context.obtainStyledAttributes(attrs, styleable);

      try {
         int index = Styleable.CircleWithBordersImageView_colorMiddle;
         if (middleArray.hasValue(index)) {
            paint.setColor(middleArray.getColor(index, paint.getColor()));
         }
      } finally {
         middleArray.recycle();
      }

   }

   private final void setMiddleBorderColor(int color) {
      this.middlePaint.setColor(color);
   }

   private final void setOverlayBorderColor(int color) {
      this.overlayPaint.setColor(color);
   }

   @Override
   public final void draw(Canvas canvas) {
      // The rings are drawn after super.draw, so they sit on top of the image.
      super.draw(canvas);
      float centerX = (float)this.getWidth() / 2.0F;
      float centerY = (float)this.getHeight() / 2.0F;
      float width = (float)this.getWidth();
      float stroke = this.borderWidth;
      // Radii come from the width alone. A 100px width gives stroke 4 and radii 48, 44 and 40, so
      // the rings cover 46–50, 42–46 and 38–42, touching each other and the edge.
      float outerRadius = (width - stroke) / 2.0F;
      float innerRadius = outerRadius - stroke;
      Paint overlay = this.overlayPaint;
      overlay.setStrokeWidth(stroke);
      Paint middle = this.middlePaint;
      middle.setStrokeWidth(this.borderWidth);
      // Outer ring, middle ring, then inner ring drawn with the overlay paint again
      canvas.drawCircle(centerX, centerY, outerRadius, overlay);
      canvas.drawCircle(centerX, centerY, innerRadius, middle);
      canvas.drawCircle(centerX, centerY, innerRadius - stroke, overlay);
   }

   public final void applyTheme(Theme theme) {
      setOverlayBorderColor(theme.resolveColor(R.attr.themeChannelsItemBackground));
      setMiddleBorderColor(theme.resolveColor(R.attr.themeActionColor));
      // Setting a paint color alone does not redraw, hence the invalidate.
      invalidate();
   }

   @Override
   public final void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      // For example, a width of 100px gives 4px, replacing the constructor's 4dp.
      this.borderWidth = (float)w * 0.04F;
   }
}
