/*
 * Draws a title and an optional body as two stacked text layouts, with fonts, sizes and colors
 * read from XML attributes. The constructor turns the styled attributes into two paints and a
 * TextParams. setTexts and onLayout call rebuildLayouts, which takes layouts from the shared
 * TextLayoutCache when it has them and otherwise queues a LayoutTask on one background thread.
 * onDraw paints only once titleLayout is set, and shifts the block down when gravity is 1. The
 * color and gravity-coefficient setters only invalidate, because they change drawing and not
 * layout.
 */
package com.yandex.zenkit.feed.views.doubletextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.yandex.zenkit.R;

import java.util.concurrent.Executors;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Dimension;
import unnamed.Ad;
import unnamed.AdStatistics;
import unnamed.TextLayoutCache;
import unnamed.LayoutThreadFactory;
import unnamed.CachedLayouts;
import unnamed.LayoutTask;
import unnamed.DoubleTextViewStatesAdapter;
import unnamed.TextParams;

public class DoubleTextView extends View implements Ad {
    @NonNull
    private String titleText = "";
    @NonNull
    private String bodyText = "";

    @Nullable
    public Layout titleLayout;
    @Nullable
    public Layout bodyLayout;

    @NonNull
    public TextParams textParams;

    @NonNull
    private final DoubleTextViewStatesAdapter statesAdapter;

    /**
     * Share of the spare vertical space placed above the text when gravity is 1: 0 keeps it at the
     * top, 0.5 centers it, and the default 1 pushes it to the bottom.
     */
    private float gravityCoefficient = 1f;
    /**
     * Extra alpha on a 0 to 255 scale, multiplied into the color's own alpha at draw time.
     */
    private int titleAlpha = 255;
    private int bodyAlpha = 255;
    private int titleColor = Color.BLACK;
    private int bodyColor = Color.BLACK;

    /**
     * onDraw acts only on the value 1; any other value, including the default 0, draws from the
     * top.
     */
    private int gravity;

    /**
     * Only stops the rebuild triggered by onLayout; setTexts still rebuilds.
     */
    private boolean blockUpdates = false;
    @Dimension
    private int titleMarginRight;

    public DoubleTextView(Context context) {
        this(context, null);
    }

    public DoubleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Built before any attribute is parsed, and given the raw attrs.
        this.statesAdapter = new DoubleTextViewStatesAdapter(this, attrs);

        int titleSize = AdStatistics.getTextSize(context, android.R.style.TextAppearance_DeviceDefault_Large);
        int bodySize = AdStatistics.getTextSize(context, android.R.style.TextAppearance_DeviceDefault_Medium);
        int titleLineSpace = 0;
        String titleFontFamily = "sans-serif";
        String bodyFontFamily = "sans-serif";
        String titleFontPath = null;
        String bodyFontPath = null;
        // Stays -1 when the attribute is absent and is passed to TextParams unchanged.
        int titleLineHeight = -1;
        int bodyLineHeight = -1;
        titleColor = Color.BLACK;
        bodyColor = Color.BLACK;
        int titleTextStyle = 0;
        int bodyTextStyle = 0;
        int titleMaxLines = 0;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DoubleTextView);
        if (typedArray != null) {
            // getIndexCount and getIndex visit only attributes that are actually set, so every
            // other value keeps its default above.
            for (int i = 0, count = typedArray.getIndexCount(); i < count; ++i) {
                int index = typedArray.getIndex(i);

                if (index == R.styleable.DoubleTextView_zenTitleTextSize) {
                    titleSize = typedArray.getDimensionPixelSize(index, -1);

                } else if (index == R.styleable.DoubleTextView_zenTitleTextColor) {
                    titleColor = typedArray.getColor(index, Color.BLACK);

                } else if (index == R.styleable.DoubleTextView_zenTitleLineHeight) {
                    titleLineHeight = typedArray.getDimensionPixelSize(index, -1);

                } else if (index == R.styleable.DoubleTextView_zenTitleFontFamily) {
                    titleFontFamily = typedArray.getString(index);

                } else if (index == R.styleable.DoubleTextView_zenTitleFontPath) {
                    titleFontPath = typedArray.getString(index);

                } else if (index == R.styleable.DoubleTextView_zenTitleMaxLines) {
                    titleMaxLines = typedArray.getInteger(index, 0);

                } else if (index == R.styleable.DoubleTextView_zenTitleTextStyle) {
                    titleTextStyle = typedArray.getInteger(index, -1);

                } else if (index == R.styleable.DoubleTextView_zenTitleTextAlpha) {
                    // A fraction from 0 to 1, scaled and truncated: 0.5 gives 127.
                    titleAlpha = (int) (255 * typedArray.getFloat(index, 1f));

                } else if (index == R.styleable.DoubleTextView_zenSpacing) {
                    // The spacing attribute is stored as titleLineSpace and becomes the fifth
                    // TextParams argument.
                    titleLineSpace = typedArray.getDimensionPixelSize(index, -1);

                } else if (index == R.styleable.DoubleTextView_zenBodyTextSize) {
                    bodySize = typedArray.getDimensionPixelSize(index, -1);

                } else if (index == R.styleable.DoubleTextView_zenBodyTextColor) {
                    bodyColor = typedArray.getColor(index, Color.BLACK);

                } else if (index == R.styleable.DoubleTextView_zenBodyLineHeight) {
                    bodyLineHeight = typedArray.getDimensionPixelSize(index, -1);

                } else if (index == R.styleable.DoubleTextView_zenBodyFontFamily) {
                    bodyFontFamily = typedArray.getString(index);

                } else if (index == R.styleable.DoubleTextView_zenBodyFontPath) {
                    bodyFontPath = typedArray.getString(index);

                } else if (index == R.styleable.DoubleTextView_zenBodyTextStyle) {
                    bodyTextStyle = typedArray.getInteger(index, -1);

                } else if (index == R.styleable.DoubleTextView_zenBodyTextAlpha) {
                    bodyAlpha = (int) (255 * typedArray.getFloat(index, 1f));

                } else  if (index == R.styleable.DoubleTextView_zenGravity) {
                    gravity = typedArray.getInteger(index, 0);

                } else if (index == R.styleable.DoubleTextView_zenTitleMarginRight) {
                    titleMarginRight = typedArray.getDimensionPixelSize(index, 0);
                }
            }

            // Recycled after the loop, since no value is read from typedArray after this point.
            typedArray.recycle();
        }

        TextPaint titlePaint = AdStatistics.createTextPaint(context, titleColor, titleSize, titleFontFamily, titleFontPath, titleTextStyle);
        TextPaint bodyPaint = AdStatistics.createTextPaint(context, bodyColor, bodySize, bodyFontFamily, bodyFontPath, bodyTextStyle);
        // The argument order matters: title paint, max lines, title line height, body paint,
        // spacing, body line height.
        this.textParams = new TextParams(titlePaint, titleMaxLines, titleLineHeight, bodyPaint, titleLineSpace, bodyLineHeight);
    }

    /**
     * Returns early, leaving any existing layouts untouched, when the view has not been measured
     * or both texts are empty.
     */
    private void rebuildLayouts() {
        int availableHeight = getMeasuredHeight();
        int availableWidth = getMeasuredWidth();

        if (availableHeight == 0 || availableWidth == 0) {
            return;
        }
        else if (TextUtils.isEmpty(getTitleText()) && TextUtils.isEmpty(getBodyText())) {
            return;
        }

        // Cleared first so onDraw shows nothing instead of the old text until new layouts arrive.
        titleLayout = null;
        bodyLayout = null;
        // Created on first use and shared by every DoubleTextView.
        if (TextLayoutCache.instance == null) {
            TextLayoutCache.instance = new TextLayoutCache();
        }
        TextLayoutCache cache = TextLayoutCache.instance;
        // Removing and cancelling any earlier task for this view keeps at most one pending task
        // per view in pendingTasks.
        LayoutTask prevTask = (LayoutTask) cache.pendingTasks.remove(this);
        if (prevTask != null) {
            prevTask.cancel(true);
        }

        // On a hit the layouts are applied right away; on a miss a task is registered under this
        // view and run in the background.
        CachedLayouts result = cache.getCachedLayouts(this);
        if (result != null) {
            TextLayoutCache.applyLayouts(this, result);
        }
        else {
            LayoutTask task = new LayoutTask(this, cache);
            cache.pendingTasks.put(this, task);
            if (cache.executor == null) {
                // A single-thread executor, so the layout tasks of all views run one after
                // another.
                cache.executor = Executors.newSingleThreadExecutor(new LayoutThreadFactory());
            }
            task.executeOnExecutor(cache.executor);
        }
    }

    @Override
    public final void setTexts(@Nullable String title, @Nullable String body) {
        // Uses a right margin of 0 for the title.
        setTexts(title, body, 0);
    }

    @Override
    public final void setTexts(@Nullable String title, @Nullable String body, @Dimension int titleMarginRight) {
        // The margin is part of the check. Null does not equal the stored "", so setTexts(null,
        // null) on a new view still goes on, stores "" and then stops in rebuildLayouts because
        // both texts are empty.
        if (TextUtils.equals(title, this.titleText) && TextUtils.equals(body, this.bodyText) && this.titleMarginRight == titleMarginRight) {
            return;
        }

        this.titleText = title == null ? "" : title;
        this.bodyText = body == null ? "" : body;
        this.titleMarginRight = titleMarginRight;
        this.titleLayout = null;
        this.bodyLayout = null;

        // The layouts are cleared before the rebuild, and invalidate redraws at once so the old
        // text disappears.
        rebuildLayouts();
        invalidate();
    }

    @Override
    public final View getView() {
        return this;
    }

    @NonNull
    public String getBodyText() {
        return bodyText;
    }

    @NonNull
    public DoubleTextViewStatesAdapter getStatesAdapter() {
        return statesAdapter;
    }

    @NonNull
    public TextParams getTextParams() {
        return textParams;
    }

    @Dimension
    public int getTitleMarginRight() {
        return titleMarginRight;
    }

    @NonNull
    public String getTitleText() {
        return titleText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Without a title layout nothing is drawn, even when a body layout exists.
        if (this.titleLayout != null) {
            // save the matrix only
            canvas.save(1);
            // gravity 1 places the text block according to the gravity coefficient
            if (this.gravity == 1) {
                // Example: height 200, title 40, body 60 and spacing 10 give textHeight 70 and a
                // block of 110. A coefficient of 0.5 then gives a shift of 45, truncated to an
                // int.
                int textHeight = 0;

                if (this.bodyLayout != null) {
                    textHeight += textParams.spacing + bodyLayout.getHeight();
                }

                canvas.translate(0, (int) (gravityCoefficient * (getHeight() - (textHeight + titleLayout.getHeight()))));
            }

            // setColor also resets alpha, so the alpha is written after it as the product: color
            // alpha 255 with titleAlpha 128 gives 128.
            this.titleLayout.getPaint().setColor(titleColor);
            this.titleLayout.getPaint().setAlpha(Color.alpha(titleColor) * titleAlpha / 255);
            this.titleLayout.draw(canvas);

            if (this.bodyLayout != null) {
                // The translation is relative to the current offset, so the body starts spacing
                // pixels below the title's bottom.
                canvas.translate(0, textParams.spacing + this.titleLayout.getHeight());

                this.bodyLayout.getPaint().setColor(bodyColor);
                this.bodyLayout.getPaint().setAlpha(Color.alpha(bodyColor) * bodyAlpha / 255);
                this.bodyLayout.draw(canvas);
            }

            // Undoes both translations, so nothing carries over to later drawing on the canvas.
            canvas.restore();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Rebuilds only when the bounds actually changed and updates are not blocked.
        if (changed && !blockUpdates) {
            rebuildLayouts();
        }
    }

    public void setBlockUpdates(boolean blockUpdates) {
        this.blockUpdates = blockUpdates;
    }

    @Override
    public void setBodyColor(int bodyColor) {
        // The color is applied in onDraw, so a redraw is enough and no rebuild is needed.
        this.bodyColor = bodyColor;

        invalidate();
    }

    @Override
    public void setGravityCoefficient(float gravityCoefficient) {
        // Read only in onDraw when gravity is 1, so a redraw is enough.
        this.gravityCoefficient = gravityCoefficient;

        invalidate();
    }

    @Override
    public void setTitleColor(int titleColor) {
        // Same as setBodyColor: applied to the title paint at draw time.
        this.titleColor = titleColor;

        invalidate();
    }
}
