/*
 * Draws one filled circle at the centre of the view. Its colour comes from the CustomDot styleable
 * attributes and its radius is fixed, both set once at construction and reused by every onDraw.
 */
package com.sysabex.bip.ui.storage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sysabex.bip.Styleables;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.biputil.ViewUtils;

@StabilityInferred(parameters = 0)
public final class CustomDot extends View {
    public final float circleRadius;
    public final Paint paint;

    public CustomDot(Context context, AttributeSet attrs) {
        super(context, attrs);
        NullChecks.requireNonNullParameter(context, "context");
        this.paint = new Paint();
        // The radius is computed once from 4.5 through ViewUtils.dpToPx and does not follow the
        // view's size.
        this.circleRadius = ViewUtils.dpToPx(4.5f);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, Styleables.CustomDot, 0, 0);
        NullChecks.requireNonNullExpression(obtainStyledAttributes, "obtainStyledAttributes(...)");
        // Reads the styleable's first attribute as a colour, falling back to 0 when the layout
        // sets none; it must be read before recycle hands the array back.
        int color = obtainStyledAttributes.getColor(0, 0);
        obtainStyledAttributes.recycle();
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(color);
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        NullChecks.requireNonNullParameter(canvas, "canvas");
        // Integer division happens before widening, so a 15 px wide view is centred at x = 7.0,
        // not 7.5.
        float f = getWidth() / 2;
        float f2 = getHeight() / 2;
        Paint paint = this.paint;
        canvas.drawCircle(f, f2, this.circleRadius, paint);
    }
}
