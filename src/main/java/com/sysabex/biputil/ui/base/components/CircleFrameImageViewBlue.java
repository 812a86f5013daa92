/*
 * Shows an avatar label as this view's image and strokes a ring over it. setAlias creates one
 * AvatarDrawable on first use, reuses it, and labels it with the alias or, for an empty alias, a
 * fallback from decodeText. draw paints the image, then the ring, with a Paint built on the first
 * draw. decodeText rebuilds its text char by char from per-call state that KeyStepper advances,
 * mixed with the static key fields.
 */
package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;

import com.sysabex.bip.R;

import common.AliasableImage;
import common.AvatarDrawable;
import common.KeyStepper;

public class CircleFrameImageViewBlue extends BipImageView implements AliasableImage {
    private AvatarDrawable avatarDrawable;
    private Paint strokePaint;

    public CircleFrameImageViewBlue(final Context context) {
        super(context);
    }

    public CircleFrameImageViewBlue(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleFrameImageViewBlue(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAlias(final String alias) {
        blueSeedA = (blueSeedB + 117) % 128;
        if (avatarDrawable == null) {
            avatarDrawable = new AvatarDrawable(getContext());
        }

        String label = alias;
        // A null alias throws NullPointerException here; an empty one takes the decoded fallback
        // label.
        if (alias.length() == 0) {
            label = decodeText(1873716031, new char[]{},
                    new char[]{}, '\uc139', new char[]{}).intern();
            blueSeedA = (blueSeedB + 31) % 128;
        }
        avatarDrawable.setLabel(label);
        setImageDrawable(avatarDrawable);
        avatarDrawable.invalidateSelf();
        blueSeedB = (blueSeedA + 125) % 128;
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int size = this.getWidth();
        int _height = this.getHeight();

        final float strokeWidth = Math.max(size * 0.02f, 1f);

        final float x = size / 2;
        final float y = _height / 2;
        // The ring is 2% of the width with a 1 px floor, and the radius uses the width only: width
        // 300 gives stroke 6 and radius 150 - 6 = 144.
        final float radius = (size / 2) - strokeWidth;


        if (strokePaint == null) {
            strokePaint = new Paint();
            final int strokeColor = ContextCompat.getColor(getContext(), R.color.color_03a9f4);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setAntiAlias(true);
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setColor(strokeColor);
            blueSeedB = (blueSeedA + 17) % 128;
        }
        // This is stroked after super.draw, so it sits over the image; the Paint keeps the stroke
        // width from its first draw.
        canvas.drawCircle(x, y, radius, strokePaint);
        blueSeedB = (blueSeedA + 81) % 128;
    }

    private static char blueKeyChar = '\uc0bc';
    private static long blueKeyLong = 0L;
    private static int blueSeedA = 0;

    private static int blueSeedB = 1;

    private static int blueKeyWord = 0;

    // Decodes an embedded string constant one char at a time.
    private static String decodeText(int seed, char[] state, char[] stepState, char mask, char[] encoded) {
        blueSeedA = (blueSeedB + 25) % 128;
        // The clones leave the caller's arrays unchanged by the mask, seed and stepping below.
        state = (char[])state.clone();
        stepState = (char[])stepState.clone();
        state[0] ^= mask;
        // The cast keeps the low 16 bits of seed; state is read at slots 0 to 3 and stepState is
        // written at slot 2.
        stepState[2] += (char)seed;
        int length = encoded.length;
        char[] decoded = new char[length];
        int index = 0;
        while (true) {
            // Breaking out of loopCheck continues into the loop body; falling through means every
            // char is done and the string is returned.
            loopCheck: {
                if (index < length) {
                    break loopCheck;
                }
                return new String(decoded);
            }
            blueSeedB = (blueSeedA + 21) % 128;
            KeyStepper.step(state, stepState, index);
            // State is stepped before each char; slot (index + 3) % 4 cycles 3, 0, 1, 2 for index
            // 0 to 3, and the char cast cuts the long's XOR to its low 16 bits.
            decoded[index] = (char)(encoded[index] ^ state[(index + 3) % 4] ^ blueKeyLong ^ blueKeyWord ^ blueKeyChar);
            ++index;
        }
    }
}
