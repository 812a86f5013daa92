/*
 * Displays an avatar image inside a white ring and can replace the image with a letter drawable
 * made from an alias. init prepares the ring paint and, only for XML inflation outside the layout
 * editor, a LetterAvatar that setAlias requires on API 11 and up. onDraw paints the ring after the
 * image, sized from the height on each pass.
 */
package com.sysabex.bip.ui.avatar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sysabex.bip.R;

import java.util.Random;

import unnamed.LetterAvatar;

public class CircleFramePassiveImageView extends ImageView{

    private Paint mBorderPaint = new Paint();
    private LetterAvatar letterAvatar;
    private Random colorRandomizer = new Random();
    private int mLayoutWidth;
    private Context mContext;

    public CircleFramePassiveImageView(Context context) {
        super(context);
        init(context, null);
    }

    public CircleFramePassiveImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleFramePassiveImageView(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context ctx, AttributeSet attrs) {

        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(Color.WHITE);

        if (attrs != null) {
            TypedArray a = ctx.obtainStyledAttributes(attrs, new int[] {
                    android.R.attr.layout_width
            });
            // A missing layout_width yields -1; match_parent or wrap_content come back as negative
            // constants, not pixels. The raw value is saved for LetterAvatars built later.
            int layoutWidth = a.getLayoutDimension(
                    0, -1);
            a.recycle();
            mContext = ctx;
            mLayoutWidth = layoutWidth;
            if (!isInEditMode())
                letterAvatar = new LetterAvatar(ctx,  Color. WHITE, layoutWidth);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a 40 px tall view the stroke is 1.2 px and the radius 19.32 px. The outer edge
        // therefore sits at 19.92 px, just inside the 20 px half-height.
        mBorderPaint.setStrokeWidth(this.getHeight()*0.03f);
        canvas.drawCircle(this.getWidth()/2, this.getHeight()/2, this.getHeight()*0.483f, mBorderPaint);
    }

    public void setAlias(String alias) {
        // API 10 and below get alpha_01 for any alias. Newer APIs rebuild the LetterAvatar on each
        // call and use "?" for an empty, non-null alias.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            setImageResource(R.drawable.alpha_01);
        } else {
            if (letterAvatar != null) {
                if (alias.length() == 0)
                    alias = "?";
                letterAvatar = new LetterAvatar(mContext,  Color. WHITE, mLayoutWidth);
                setImageDrawable(letterAvatar.createDrawable(alias));
            }
        }
    }
}
