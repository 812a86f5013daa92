/*
 * Shows an avatar label as this view's image and strokes a ring over it. setAlias creates one
 * AvatarDrawable on first use and reuses it, labelling it with the alias or, when that is empty, a
 * fallback from decodeText. draw paints the image, then the ring, using a Paint built on the first
 * draw. The static seed fields are shared by all instances, and each update reduces them modulo
 * 128, so they stay within 0 to 127.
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
import common.CipherHelper;

public class CircleFrameActiveImageView extends BipImageView implements AliasableImage {
    private AvatarDrawable avatarDrawable;
    private Paint strokePaint;

    public CircleFrameActiveImageView(final Context context) {
        super(context);
    }

    public CircleFrameActiveImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleFrameActiveImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAlias(final String alias) {
        activeSeedB = (activeSeedA + 67) % 128;
        if (avatarDrawable == null) {
            avatarDrawable = new AvatarDrawable(getContext());
        }

        String label = alias;
        // A null alias throws NullPointerException here; an empty one gets the decoded fallback.
        if (alias.length() == 0) {
            activeSeedB = (activeSeedA + 31) % 128;
            label = decodeText(new int[]{-1057546417, 598013585}, 1).intern();
        }
        avatarDrawable.setLabel(label);
        setImageDrawable(avatarDrawable);
        avatarDrawable.invalidateSelf();
        activeSeedB = (activeSeedA + 65) % 128;
    }

    @Override
    public void draw(Canvas canvas) {
        activeSeedB = (activeSeedA + 43) % 128;
        super.draw(canvas);
        int size = this.getWidth();
        int _height = this.getHeight();

        // The ring is 2% of the width with a 1 px floor: width 200 gives 4, and width 30 gives
        // 0.6, so 1 is used.
        final float strokeWidth = Math.max(size * 0.02f, 1f);

        final float x = size / 2;
        final float y = _height / 2;
        // The centre uses integer halving, so width 101 centres at 50; the radius comes from the
        // width only, e.g. 100 - 4 = 96 for width 200.
        final float radius = (size / 2) - strokeWidth;


        // The stroke width is fixed from the size at the first draw and kept for later draws.
        if (strokePaint == null) {
            strokePaint = new Paint();
            final int strokeColor = ContextCompat.getColor(getContext(), R.color.color_03a9f4);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setAntiAlias(true);
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setColor(strokeColor);
            activeSeedB = (activeSeedA + 87) % 128;
        }
        // This runs after super.draw, so the ring lies over the image.
        canvas.drawCircle(x, y, radius, strokePaint);
    }

    private static int[] activeKeyWords = new int[]{};
    private static int activeSeedA = 0;

    private static int activeSeedB = 1;

    // Decodes an embedded string constant, four chars per pair of ints.
    private static String decodeText(int[] key, int textLen) {
        activeSeedA = (activeSeedB + 69) % 128;
        char[] cloneData = new char[4];
        char[] result = new char[key.length << 1];
        int[] cloneKeys = activeKeyWords.clone();
        activeSeedA = (activeSeedB + 5) % 128;

        for (int i = 0; i < key.length; i += 2) {
            activeSeedB = (activeSeedA + 63) % 128;

            // key[i] and key[i + 1] each give their high 16 bits, then their low 16 bits, so key
            // needs an even length.
            cloneData[0] = (char) (key[i] >> 16);
            cloneData[1] = (char) (key[i]);
            cloneData[2] = (char) (key[i + 1] >> 16);
            cloneData[3] = (char) (key[i + 1]);
            CipherHelper.transform(cloneData, cloneKeys, false);
            result[i << 1] = cloneData[0];
            result[(i << 1) + 1] = cloneData[1];
            result[(i << 1) + 2] = cloneData[2];
            result[(i << 1) + 3] = cloneData[3];
        }
        // This keeps the first textLen of the key.length * 2 chars; two ints with textLen 1 keep
        // one char.
        return new String(result, 0, textLen);
    }
}
