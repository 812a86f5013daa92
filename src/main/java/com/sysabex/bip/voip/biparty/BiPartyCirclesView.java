/*
 * Draws twelve small filled circles, each orbiting a fixed point set as a fraction of the view's
 * width and height, and animates them while the view is attached. The constructor builds the
 * CircleOrbit list and a Paint per colour string, onAttachedToWindow starts a 15 ms tick stream
 * handed to a CirclesTickConsumer for this view, and onDetachedFromWindow disposes it.
 * advanceCircles moves each orbit's angle and invalidates the view, and onDraw then places each
 * circle by that angle. The static flowIndex and flowState counters are stepped throughout.
 */
package com.sysabex.bip.voip.biparty;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableObserveOn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import o.CirclesTickConsumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import com.sysabex.biputil.view.ViewVisibility;

public class BiPartyCirclesView extends AppCompatImageView {
    // Sequence counters; their values also steer some branches below
    private static int flowIndex = 0;
    private static int flowState = 1;
    /**
     * These flags pick the input array decode reads: bytes first, then chars, then ints.
     */
    private static boolean useCharInput = true;
    private static char[] alphabet = {};
    private static boolean useByteInput = true;
    private static int charShift = 274;
    /**
     * Kept from attach to detach, since it is the only handle for stopping the ticks.
     */
    private Disposable tickSubscription;
    private List<CircleOrbit> circles = new ArrayList<>();
    private String secondCircleColor = decode(null, new byte[]{}, null, 127).intern();
    private String tenthCircleColor = decode(null, new byte[]{}, null, 127).intern();
    private String lastCircleColor = decode(null, new byte[]{}, null, 127).intern();
    private String thirdCircleColor = decode(null, new byte[]{}, null, 127).intern();
    private String firstCircleColor = decode(null, new byte[]{}, null, 127).intern();
    /**
     * Holds one Paint per colour string; createPaint fills it, and onDraw adds a missing key on
     * first use.
     */
    private HashMap<String, Paint> paints;

    /**
     * Holds one circle's state: its centre as fractions of the view size, its radius, the orbit
     * radius around that centre, and the angle in degrees that advanceCircles changes by speed.
     */
    static final class CircleOrbit {
        float angle = 0.0F;
        String colorKey;
        int radius;
        float xFraction;
        float yFraction;
        float orbitRadius;
        float speed;
        boolean clockwise;

        CircleOrbit(int radius, float xFraction, float yFraction, String colorKey, float speed, boolean clockwise) {
            this.radius = radius;
            this.xFraction = xFraction;
            this.yFraction = yFraction;
            this.colorKey = colorKey;
            // The orbit is ten times the circle's radius, for example a 6 px circle swings 60 px
            // from its centre point.
            this.orbitRadius = 10.0F * radius;
            this.speed = speed;
            this.clockwise = clockwise;
        }
    }

    public BiPartyCirclesView(Context context) {
        this(context, null);
    }

    public BiPartyCirclesView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BiPartyCirclesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Makes sure onDraw runs for this view.
        setWillNotDraw(false);

        // Orbits are drawn in list order, so a later circle paints over an earlier one where they
        // overlap.
        int radius = ViewVisibility.dp(3.0f);
        circles.add(new CircleOrbit(radius, 0.05f, 0.1f, firstCircleColor, 0.3f, true));

        radius = ViewVisibility.dp(3.0f);
        circles.add(new CircleOrbit(radius, 0.10f, 0.15f, secondCircleColor, 0.3f, false));

        radius = ViewVisibility.dp(2.0f);
        circles.add(new CircleOrbit(radius, 0.40f, 0.25f, thirdCircleColor, 0.3f, false));

        radius = ViewVisibility.dp(1.0f);
        circles.add(new CircleOrbit(radius, 0.70f, 0.20f, secondCircleColor, 0.4f, true));

        radius = ViewVisibility.dp(1.0f);
        circles.add(new CircleOrbit(radius, 0.40f, 0.40f, thirdCircleColor, 0.2f, true));

        radius = ViewVisibility.dp(2.0f);
        circles.add(new CircleOrbit(radius, 0.80f, 0.02f, secondCircleColor, 0.3f, false));

        radius = ViewVisibility.dp(5.0f);
        circles.add(new CircleOrbit(radius, 0.10f, 0.80f, firstCircleColor, 0.3f, true));

        radius = ViewVisibility.dp(6.0f);
        circles.add(new CircleOrbit(radius, 0.40f, 0.95f, firstCircleColor, 0.3f, false));

        radius = ViewVisibility.dp(6.0f);
        circles.add(new CircleOrbit(radius, 0.40f, 0.95f, secondCircleColor, 0.3f, false));

        radius = ViewVisibility.dp(6.0f);
        circles.add(new CircleOrbit(radius, 0.80f, 0.95f, tenthCircleColor, 0.3f, false));

        radius = ViewVisibility.dp(3.0f);
        circles.add(new CircleOrbit(radius, 0.50f, 0.50f, firstCircleColor, 0.5f, true));

        radius = ViewVisibility.dp(3.0f);
        circles.add(new CircleOrbit(radius, 0.80f, 0.80f, lastCircleColor, 0.5f, true));

        // Each colour field gets a paint; HashMap.put replaces a repeated key, so equal colour
        // strings share one Paint.
        paints = new HashMap<>();
        createPaint(secondCircleColor);
        createPaint(thirdCircleColor);
        createPaint(firstCircleColor);
        createPaint(tenthCircleColor);
        createPaint(lastCircleColor);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Tick every 15 ms to advance the circles
        Observable ticks = Observable.interval(15L, 15L, TimeUnit.MILLISECONDS);
        // Ticks are observed on the computation scheduler; the checks mirror what observeOn
        // requires, since the operator is built directly.
        Scheduler scheduler = Schedulers.computation();
        int bufferSize = Observable.bufferSize();
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        ObjectHelper.verifyPositive(bufferSize, "bufferSize");
        // Errors go to the default missing-error handler and completion is ignored.
        tickSubscription = new ObservableObserveOn<>(ticks, scheduler, false, bufferSize).subscribe(
                new CirclesTickConsumer(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION,
                Functions.emptyConsumer());
        flowState = (flowIndex + 89) % 128;
    }

    @Override
    protected void onDetachedFromWindow() {
        int step = flowState + 115;
        flowIndex = step % 128;
        super.onDetachedFromWindow();
        if (step % 2 != 0) {
            // An odd counter step aborts before disposing
            throw new NullPointerException();
        }
        // The null check covers a detach with no prior attach; disposing stops ticks from
        // advancing a view that has left the window.
        if (tickSubscription != null) {
            tickSubscription.dispose();
        }
        flowIndex = (flowState + 115) % 128;
    }

    /**
     * Color.parseColor must accept the key; the new Paint is cached under that key and returned.
     */
    private Paint createPaint(String key) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(key));
        paint.setAntiAlias(true);
        paints.put(key, paint);
        flowIndex = (flowState + 15) % 128;
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        Iterator<CircleOrbit> iterator = circles.iterator();
        flowState = (flowIndex + 117) % 128;
        while (iterator.hasNext()) {
            CircleOrbit obj = iterator.next();

            // Example: in a 400 by 200 view, an orbit at fractions 0.05 and 0.1 is centred at (20,
            // 20).
            int circleCenterX = (int) (viewWidth * obj.xFraction);
            int circleCenterY = (int) (viewHeight * obj.yFraction);

            // save and restore scope the translation, so each circle's offset applies alone and
            // does not add up across circles.
            canvas.save();
            // Shifts the canvas to the point on the orbit at angle degrees: at 0 it is orbitRadius
            // to the right, at 90 orbitRadius down, since y grows downwards.
            canvas.translate((float) (obj.orbitRadius * Math.cos(Math.toRadians(obj.angle))), (float) (obj.orbitRadius * Math.sin(Math.toRadians(obj.angle))));
            Paint paint;
            if (paints.containsKey(obj.colorKey)) {
                flowState = (flowIndex + 107) % 128;
                paint = paints.get(obj.colorKey);
            } else {
                paint = createPaint(obj.colorKey);
            }
            canvas.drawCircle(circleCenterX, circleCenterY, obj.radius, paint);
            canvas.restore();
            flowState = (flowIndex + 25) % 128;
        }
    }

    /**
     * The method is static, so the view is passed in, and it changes the same list onDraw
     * iterates.
     */
    public static void advanceCircles(BiPartyCirclesView circlesView) {
        CircleOrbit obj;
        // The update clause takes the angle modulo 360 after each step; Java's % keeps the sign,
        // so clockwise angles stay between 0 and -360.
        for (Iterator<CircleOrbit> iterator = circlesView.circles.iterator(); iterator.hasNext(); obj.angle %= 360.0f) {
            obj = iterator.next();
            int direction;
            if (obj.clockwise) {
                flowState = (flowIndex + 111) % 128;
                direction = -1;
            } else {
                direction = 1;
            }
            // Each call moves the angle by twice the speed: clockwise with speed 0.3 goes from 0
            // to -0.6, anticlockwise with speed 0.5 from 0 to 1.0.
            obj.angle = direction * (obj.speed * 2.0f) + obj.angle;
        }
        // invalidate schedules onDraw, which reads the new angles.
        circlesView.invalidate();
        flowIndex = (flowState + 41) % 128;
    }

    // Maps each input index (read backwards) through the alphabet table
    private static String decode(int[] ints, byte[] bytes, char[] chars, int offset) {
        // Every path reads its input backwards, turns each value into an alphabet index using
        // offset, and subtracts charShift from the entry found.
        char[] table = alphabet;
        int shift = charShift;
        // The byte path adds offset, so with offset 127 a byte of -127 maps to index 0.
        if (useByteInput) {
            int length = bytes.length;
            char[] result = new char[length];
            for (int n = 0; n < length; n++) {
                flowState = (flowIndex + 71) % 128;
                result[n] = (char) (table[bytes[length - 1 - n] + offset] - shift);
            }
            return new String(result);
        }
        // The char path subtracts offset instead of adding it.
        if (useCharInput) {
            flowIndex = (flowState + 55) % 128;
            int length = chars.length;
            char[] result = new char[length];
            flowState = (flowIndex + 41) % 128;
            for (int n = 0; n < length; n++) {
                flowState = (flowIndex + 97) % 128;
                result[n] = (char) (table[chars[length - 1 - n] - offset] - shift);
            }
            flowIndex = (flowState + 121) % 128;
            return new String(result);
        }
        int length = ints.length;
        char[] result = new char[length];
        int n = 0;
        while (n < length) {
            // On the int path, the parity of flowIndex + 65 chooses how each index is formed, so
            // the output depends on earlier counter state.
            int step = flowIndex + 65;
            flowState = step % 128;
            if (step % 2 != 0) {
                result[n] = (char) (table[ints[length - 1 - n] - offset] - shift);
                n++;
            } else {
                result[n] = (char) (table[ints[length % 1 % n] << offset] - shift);
            }
        }
        return new String(result);
    }
}
