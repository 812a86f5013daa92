/*
 * Draws an image view with a white anti-aliased ring over its content and can fill it with a
 * letter avatar built from an alias. onDraw sizes the ring from the view's height, and setAlias
 * swaps in the letter drawable. The LetterAvatar is created only outside edit mode, so setAlias
 * does nothing in a layout preview.
 */
package com.sysabex.bip.voip.multiparty;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.sysabex.biputil.ui.base.components.BipImageView;

import unnamed.LetterAvatar;

public class CircleImageViewDynamicSize extends BipImageView {

    private Paint mBorderPaint;

    public CircleImageViewDynamicSize(Context context) {
        super(context);
        mBorderPaint = new Paint();
        init();
    }

    public CircleImageViewDynamicSize(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private LetterAvatar letterAvatar;


    public CircleImageViewDynamicSize(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mBorderPaint = new Paint();
        init();
    }

    private void init() {
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(Color.WHITE);

        if (!isInEditMode()) {
            letterAvatar = new LetterAvatar(getContext(), Color.WHITE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stroke and radius scale with height: at height 100 the stroke is 3 and the radius 48.3,
        // so the stroke, centred on the path, reaches 49.8 and stays inside the view.
        mBorderPaint.setStrokeWidth(getHeight() * 0.03f);
        canvas.drawCircle(getWidth() / 2,
                getHeight() / 2, getHeight() * 0.483f, mBorderPaint);

        // Reapplies the stored alias whenever the view is drawn with no drawable.
        if (!TextUtils.isEmpty(alias) && getDrawable() == null) {
            setAlias(alias);
        }
    }

    private String alias;
    public void setAlias(String alias) {
        if (letterAvatar != null) {
            // An empty alias is shown as "?".
            if (alias.length() == 0) {
                alias = "?";
            }

            letterAvatar = new LetterAvatar(getContext(), Color.WHITE);
            setImageDrawable(letterAvatar.createDrawable(alias));
            this.alias = alias;
        }
    }


}
