/*
 * Draws a fixed set of small filled circles, each orbiting its own anchor point, as a looping
 * animation. While the view is attached, an RxJava interval on the main thread advances every
 * circle's angle and invalidates the view. onDraw then places each circle at its anchor, which is
 * a fraction of the current width and height, shifted by its orbit offset. Paints are cached per
 * color string and shared by circles of the same color.
 */
package com.sysabex.bip.voip.multiparty;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.sysabex.biputil.ViewUtils;
import io.reactivex.disposables.Disposable;
import androidx.annotation.Nullable;
import io.reactivex.Observable;
import androidx.annotation.FloatRange;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MultiPartyCirclesView extends AppCompatImageView {

    /**
     * Filled once in init; onDraw walks it in insertion order, so later circles paint over earlier
     * ones.
     */
    private List<Circle> circles = new ArrayList<>();

    /**
     * Keyed by the exact color string, so two different strings for the same color would get
     * separate Paint objects.
     */
    private HashMap<String, Paint> circlePaints;
    /**
     * Created on each attach and disposed on detach, so the ticker only runs while the view is in
     * a window.
     */
    Disposable disposable;
    private String codeBipBlue = "#03a9f4";
    private String codeBipBlueOpac_50 = "#8803a9f4";
    private String codeBipBlueOpac_30 = "#5503a9f4";
    private String codeGrey = "#cccccc";
    private String codeWhite = "#ffffff";

    public MultiPartyCirclesView(Context context) {
        this(context, null);
    }

    public MultiPartyCirclesView(Context context,@Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MultiPartyCirclesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        // Clears the will-not-draw flag so onDraw is called and the circles are painted.
        setWillNotDraw(false);

        initCircles();

        circlePaints = new HashMap<>();
        addPaint(codeBipBlue);
        addPaint(codeGrey);
        addPaint(codeWhite);
        addPaint(codeBipBlueOpac_50);
        addPaint(codeBipBlueOpac_30);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Ticks about 66 times per second (1000 / 15), and each tick moves a circle 2 * speed
        // degrees. A speed of 0.3 gives 0.6 degrees per tick, roughly 40 degrees per second, or a
        // full orbit in about 9 seconds. observeOn keeps advance and invalidate on the main
        // thread.
        disposable = Observable.interval(15, 15, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(val -> {
                    for (Circle circle : circles) {
                        circle.advance();
                    }
                    invalidate();
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private Paint addPaint(String color) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(color));
        paint.setAntiAlias(true);
        circlePaints.put(color, paint);
        return paint;
    }

    /**
     * Any color not registered in init gets a new Paint that is cached on first use.
     */
    private Paint getPaint(String color) {
        if(circlePaints.containsKey(color)) {
            return circlePaints.get(color);
        } else {
            return addPaint(color);
        }
    }

    /**
     * Arguments are radius in px (converted from dp), anchor x and y as fractions of the view
     * size, color, degrees-per-tick factor and direction.
     */
    private void initCircles() {
        addCircle(ViewUtils.dpToPx(3F), 0.05F, 0.1F, codeWhite, 0.3F, true);
        addCircle(ViewUtils.dpToPx(3F), 0.1F, 0.15F, codeBipBlue, 0.3F, false);
        addCircle(ViewUtils.dpToPx(2F), 0.4F, 0.25F, codeGrey, 0.3F, false);

        addCircle(ViewUtils.dpToPx(1F), 0.7F, 0.2F, codeBipBlue, 0.4F, true);
        addCircle(ViewUtils.dpToPx(1F), 0.4F, 0.4F, codeGrey, 0.2F, true);
        addCircle(ViewUtils.dpToPx(2F), 0.8F, 0.02F, codeBipBlue, 0.3F, false);
        addCircle(ViewUtils.dpToPx(5F), 0.1F, 0.8F, codeWhite, 0.3F, true);

        addCircle(ViewUtils.dpToPx(6F), 0.4F, 0.95F, codeWhite, 0.3F, false);
        addCircle(ViewUtils.dpToPx(6F), 0.4F, 0.95F, codeBipBlue, 0.3F, false);
        addCircle(ViewUtils.dpToPx(6F), 0.8F, 0.95F, codeBipBlueOpac_50, 0.3F, false);

        addCircle(ViewUtils.dpToPx(3F), 0.5F, 0.5F, codeWhite, 0.5F, true);
        addCircle(ViewUtils.dpToPx(3F), 0.8F, 0.8F, codeBipBlueOpac_30, 0.5F, true);
    }

    private void addCircle(int r, float x, float y, String color, float speed, boolean isRevert) {
        Circle circle = new Circle(r, x, y, color, speed, isRevert);
        circles.add(circle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        for (Circle circle : circles) {
            // Anchors are recomputed from the current size on every frame, so circles follow
            // resizes; at width 1000 a fractionX of 0.4 puts the anchor at x 400.
            int cx = (int) (width * circle.fractionX);
            int cy = (int) (height * circle.fractionY);

            // save/restore limits the translation to this circle; without it the offsets would add
            // up across the loop.
            canvas.save();
            canvas.translate(circle.getX(), circle.getY());
            canvas.drawCircle(cx, cy, circle.radius, getPaint(circle.color));
            canvas.restore();
        }
    }

    static class Circle {

        /**
         * The orbit radius is ten times the circle radius, so a 6 px circle travels 60 px from its
         * anchor.
         */
        private static final float ORBIT_SCALE = 10F;

        float angle;
        int radius;
        float orbitRadius;
        float fractionX;
        float fractionY;
        String color;
        @FloatRange(from = 0.1F, to = 3F)
        float speed;
        boolean clockwise;

        Circle(int radius, float fractionX, float fractionY, String color,
               float speed, boolean isRevert) {
            this.radius = radius;
            this.fractionX = fractionX;
            this.fractionY = fractionY;
            this.angle = 0;
            this.color = color;
            this.orbitRadius = radius * ORBIT_SCALE;
            this.speed = speed;
            this.clockwise = isRevert;
        }

        void advance() {
            // A true clockwise flag makes the angle decrease instead of increase.
            angle += 2 * speed * (clockwise ? -1 : 1);
            // Java's float remainder keeps the sign of the dividend, so reversed circles hold
            // angles in (-360, 0] and the others stay in [0, 360); cos and sin handle both alike.
            angle %= 360F;
        }

        float getX() {
            // Together with getY this gives a point on a circle of orbitRadius around the origin,
            // which onDraw applies as a canvas translation.
            return (float) (orbitRadius * Math.cos(Math.toRadians(angle)));
        }

        float getY() {
            return (float) (orbitRadius * Math.sin(Math.toRadians(angle)));
        }
    }
}
