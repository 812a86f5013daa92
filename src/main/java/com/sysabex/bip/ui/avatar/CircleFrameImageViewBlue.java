/*
 * Shows an avatar image inside a ring in the profile_frame colour, with a letter drawable built
 * from an alias, either plain or in group form. The ring paint is set up by init for every
 * constructor, but the LetterAvatar only for XML inflation outside the layout editor. Both
 * setAlias overloads return without effect on API 11 and up when that object is missing. The ring
 * is redrawn after the image on every onDraw.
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

public class CircleFrameImageViewBlue extends ImageView{

    private Paint mBorderPaint = new Paint();
    private LetterAvatar letterAvatar;
    private Random colorRandomizer = new Random();
    private int mLayoutWidth;
    private Context mContext;

    public CircleFrameImageViewBlue(Context context) {
        super(context);
        init(context, null);
    }

    public CircleFrameImageViewBlue(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleFrameImageViewBlue(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context ctx, AttributeSet attrs) {

        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(getResources().getColor(R.color.profile_frame));

        if (attrs != null) {
            TypedArray a = ctx.obtainStyledAttributes(attrs, new int[] {
                    android.R.attr.layout_width
            });
            // When the attribute is absent getLayoutDimension returns the default -1, and it
            // returns negative constants for match_parent or wrap_content. The value is kept
            // unconverted in mLayoutWidth.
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
        // Both sizes follow the height only. At 80 px the stroke is 2.4 px and the radius 38.64
        // px, so the stroke's outer edge sits at 39.84 px, inside the 40 px half-height.
        mBorderPaint.setStrokeWidth(this.getHeight()*0.03f);
        canvas.drawCircle(this.getWidth()/2, this.getHeight()/2, this.getHeight()*0.483f, mBorderPaint);
    }

    public void setAlias(String alias) {
        // Devices at API 10 or lower show the fixed alpha_01 drawable. Newer devices need a
        // non-null alias, and an empty one is replaced by "?".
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

    public void setAlias(String alias, boolean isGroup) {
        if(!isGroup){
            setAlias(alias);
        }else{
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                setImageResource(R.drawable.alpha_01);
            } else {
                if (letterAvatar != null) {
                    if (alias.length() == 0)
                        alias = "?";
                    // isGroup is always true here. The four-argument constructor creates a new
                    // LetterAvatar each call, replacing the one from init or any earlier call.
                    letterAvatar = new LetterAvatar(mContext,  Color. WHITE, mLayoutWidth, isGroup);
                    setImageDrawable(letterAvatar.createDrawable(alias));
                }
            }
        }
    }
}
