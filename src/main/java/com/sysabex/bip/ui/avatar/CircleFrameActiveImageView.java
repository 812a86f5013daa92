/*
 * Shows an avatar image inside a ring drawn in the profile_frame colour, with a letter drawable
 * built from an alias. Each constructor runs init, which creates a LetterAvatar only when the view
 * is inflated from XML outside the layout editor. Both setAlias methods test for that object, so
 * without it they change nothing on API 11 and up. onDraw sizes the ring from the current height
 * on every pass.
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

public class CircleFrameActiveImageView extends ImageView{

    private Paint mBorderPaint = new Paint();
    private LetterAvatar letterAvatar;
    private Random colorRandomizer = new Random();
    private int mLayoutWidth;
    private Context mContext;

    public CircleFrameActiveImageView(Context context) {
        super(context);
        init(context, null);
    }

    public CircleFrameActiveImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleFrameActiveImageView(Context context, AttributeSet attrs,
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
            // A missing layout_width yields the default -1, and match_parent or wrap_content come
            // back as their negative constants rather than pixels. That raw value is what every
            // LetterAvatar receives.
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
        // Stroke is 3% and radius 48.3% of the height, centred using integer division. A 100 px
        // tall view gets a 3 px stroke and a 48.3 px radius, so the ring's outer edge reaches 49.8
        // px, just inside the 50 px half-height.
        mBorderPaint.setStrokeWidth(this.getHeight()*0.03f);
        canvas.drawCircle(this.getWidth()/2, this.getHeight()/2, this.getHeight()*0.483f, mBorderPaint);
    }

    public void setAlias(String alias) {
        // API 10 and below always get the fixed drawable alpha_01, whatever the alias. On newer
        // APIs the alias must be non-null, and an empty one is shown as "?".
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
                    // This branch always passes true for isGroup, and a fresh LetterAvatar
                    // replaces the previous one on every call.
                    letterAvatar = new LetterAvatar(mContext,  Color. WHITE, mLayoutWidth, isGroup);
                    setImageDrawable(letterAvatar.createDrawable(alias));
                }
            }
        }
    }
}
