/*
 * A seek bar that draws one marker per step across its track, with thumb images at the current
 * step. The constructor loads the tick image three times and the thumb twice, mutating most copies
 * so each can hold its own tint. applyTheme fills those tints from theme colors, onSizeChanged
 * centers every image's bounds on the origin, and onDraw calls drawTicks after normal drawing,
 * which moves the canvas from step to step. setTag with an in-range Integer moves the progress,
 * and setProgress hands the new value to setTag when the tag differs.
 */
package com.sysabex.bip.theme.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.content.ContextCompat;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeColors;
import com.sysabex.bip.theme.ThemeDrawables;
import com.sysabex.bip.theme.selectors.ColorSpec;
import com.sysabex.bip.theme.selectors.ColorStateListBuilder;

@StabilityInferred(parameters = 0)
public final class BipThemedTickedSeekBar extends AppCompatSeekBar {
    /**
     * thumbDrawableTinted is drawn first and thumbDrawable on top of it, both only at the step
     * equal to the progress.
     */
    public final Drawable thumbDrawable;
    public final Drawable thumbDrawableTinted;
    /**
     * Where each tick copy is drawn is decided in drawTicks by comparing a step with the progress,
     * not by these names.
     */
    public final Drawable tickMarkActive;
    public final Drawable tickMarkBackground;
    public final Drawable tickMarkDisabled;
    public final Drawable tickMarkInactive;

    public BipThemedTickedSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        NullChecks.checkNotNullParameter(context, "context");
        int tickMarkRes = ThemeDrawables.ic_tick_mark;
        Drawable inactiveTick = ContextCompat.getDrawable(context, tickMarkRes);
        // mutate() gives this copy its own state, so a tint set on it in applyTheme does not carry
        // over to the other tick copies from the same resource.
        this.tickMarkInactive = inactiveTick != null ? inactiveTick.mutate() : null;
        Drawable disabledTick = ContextCompat.getDrawable(context, tickMarkRes);
        this.tickMarkDisabled = disabledTick != null ? disabledTick.mutate() : null;
        Drawable activeTick = ContextCompat.getDrawable(context, tickMarkRes);
        this.tickMarkActive = activeTick != null ? activeTick.mutate() : null;
        this.tickMarkBackground = ContextCompat.getDrawable(context, ThemeDrawables.tick_mark_ext_bg);
        int thumbRes = ThemeDrawables.ic_thumb;
        this.thumbDrawable = ContextCompat.getDrawable(context, thumbRes);
        Drawable tintedThumb = ContextCompat.getDrawable(context, thumbRes);
        this.thumbDrawableTinted = tintedThumb != null ? tintedThumb.mutate() : null;
        // The seek bar's own thumb is a separate shadow image; the thumb images loaded above are
        // drawn only by drawTicks.
        setThumb(ContextCompat.getDrawable(context, ThemeDrawables.ic_thumb_shadow));
        // With the split track off, the track is drawn without a gap around the thumb, and the
        // background is then cleared.
        setSplitTrack(false);
        setBackground(null);
    }

    /**
     * Gives the active tick, the tick background and the tinted thumb one solid color; SRC tint
     * mode makes the tint replace the active tick's own colors instead of blending with them.
     */
    private final void setBackgroundOpaqueColor(int color) {
        Drawable activeTick = this.tickMarkActive;
        if (activeTick != null) {
            activeTick.setTint(color);
        }
        Drawable activeTickForMode = this.tickMarkActive;
        if (activeTickForMode != null) {
            activeTickForMode.setTintMode(PorterDuff.Mode.SRC);
        }
        Drawable background = this.tickMarkBackground;
        if (background != null) {
            background.setTint(color);
        }
        Drawable tintedThumb = this.thumbDrawableTinted;
        if (tintedThumb != null) {
            tintedThumb.setTint(color);
        }
    }

    /**
     * thumbColor and progressColorAlpha are resolved through theme.getColor, while backgroundColor
     * is passed unresolved to each ColorStateListBuilder as its secondary color, and to the tick
     * builder as its primary as well.
     */
    public final void applyTheme(Theme theme, int thumbColor, int backgroundColor, int progressColorAlpha) {
        NullChecks.checkNotNullParameter(theme, "theme");
        // One color for every state, so this tick copy ignores the enabled state.
        ColorStateList disabledTickColors = ColorStateList.valueOf(theme.getColor(thumbColor));
        ColorStateListBuilder tickBuilder = new ColorStateListBuilder(theme);
        Integer color = backgroundColor;
        tickBuilder.primarySpec.color = color;
        tickBuilder.secondarySpec.color = color;
        tickBuilder.setAlpha(0.6f);
        ColorStateList inactiveTickColors = tickBuilder.build();
        Drawable disabledTick = this.tickMarkDisabled;
        if (disabledTick != null) {
            disabledTick.setTintList(disabledTickColors);
        }
        Drawable disabledTickForMode = this.tickMarkDisabled;
        if (disabledTickForMode != null) {
            disabledTickForMode.setTintMode(PorterDuff.Mode.SRC);
        }
        Drawable inactiveTick = this.tickMarkInactive;
        if (inactiveTick != null) {
            inactiveTick.setTintList(inactiveTickColors);
        }
        ColorStateListBuilder thumbBuilder = new ColorStateListBuilder(theme);
        thumbBuilder.primarySpec.color = ThemeColors.themeThumbActiveColor;
        thumbBuilder.secondarySpec.color = color;
        thumbBuilder.setAlpha(0.1f);
        ColorStateList thumbColors = thumbBuilder.build();
        // The shadow list sets alpha 1.0 directly on its primary spec and 0.0 through setAlpha,
        // unlike the thumb list, which sets only 0.1 through setAlpha.
        ColorStateListBuilder shadowBuilder = new ColorStateListBuilder(theme);
        ColorSpec shadowSpec = shadowBuilder.primarySpec;
        shadowSpec.color = ThemeColors.themeThumbShadowActiveColor;
        shadowSpec.alpha = 1.0f;
        shadowBuilder.secondarySpec.color = color;
        shadowBuilder.setAlpha(0.0f);
        ColorStateList thumbShadowColors = shadowBuilder.build();
        Drawable thumb = this.thumbDrawable;
        if (thumb != null) {
            thumb.setTintList(thumbColors);
        }
        // getThumb() is the shadow image installed by the constructor, so the seek bar's own thumb
        // gets the shadow colors.
        getThumb().setTintList(thumbShadowColors);
        // Runs last, so the three images it tints end up with a solid progressColorAlpha color.
        setBackgroundOpaqueColor(theme.getColor(progressColorAlpha));
    }

    public final void drawTicks(Canvas canvas) {
        Drawable inactiveTick = this.tickMarkInactive;
        Drawable disabledTick = this.tickMarkDisabled;
        Drawable activeTick = this.tickMarkActive;
        Drawable tickBackground = this.tickMarkBackground;
        Drawable tintedThumb = this.thumbDrawableTinted;
        Drawable thumb = this.thumbDrawable;
        // Draws nothing unless all six images loaded.
        if (inactiveTick != null && disabledTick != null && activeTick != null && tickBackground != null && tintedThumb != null && thumb != null) {
            // Only the inactive tick and the thumb get a state here, so only their tint lists can
            // switch between enabled and disabled colors.
            if (isEnabled()) {
                inactiveTick.setState(new int[]{android.R.attr.state_enabled});
                thumb.setState(new int[]{android.R.attr.state_enabled});
            } else {
                inactiveTick.setState(new int[]{-android.R.attr.state_enabled});
                thumb.setState(new int[]{-16842910});
            }
            int max = getMax();
            // A max of 0 or 1 draws no markers; onSizeChanged applies the same limit.
            if (max > 1) {
                int halfThumbWidth = getThumb().getIntrinsicWidth() / 2;
                // Example: width 500, left and right padding 20, thumb 40 wide gives
                // halfThumbWidth 20 and width 500 - 20 - 20 - 40 = 420; thumbOffset 10 adds 20 for
                // 440, and max 4 gives tickSpacing 110.
                int width = ((getWidth() - getPaddingLeft()) - getPaddingRight()) - (halfThumbWidth * 2);
                int thumbOffset = getThumbOffset();
                float offsetSpan = (float) (thumbOffset * 2);
                float trackLength = width + offsetSpan;
                float tickSpacing = trackLength / max;
                int save = canvas.save();
                // Moves the origin to the first step's center at mid-height, where the
                // origin-centered bounds from onSizeChanged place each image. With the numbers
                // above, x is 20 - 10 + 20 = 30.
                canvas.translate((getPaddingLeft() - thumbOffset) + halfThumbWidth, getHeight() / 2.0f);
                if (max >= 0) {
                    int tick = 0;
                    while (true) {
                        // For max 4 and progress 2, steps 0 and 1 draw the tick background then
                        // disabledTick when enabled or inactiveTick when not; step 2 draws both
                        // thumbs; steps 3 and 4 draw activeTick with inactiveTick on top.
                        if (tick > getProgress()) {
                            activeTick.draw(canvas);
                            inactiveTick.draw(canvas);
                        } else if (tick < getProgress()) {
                            tickBackground.draw(canvas);
                            if (isEnabled()) {
                                disabledTick.draw(canvas);
                            } else {
                                inactiveTick.draw(canvas);
                            }
                        } else {
                            tintedThumb.draw(canvas);
                            thumb.draw(canvas);
                        }
                        // Steps run from 0 through max inclusive, so max 4 draws five markers; the
                        // shift after the last one is undone by restoreToCount.
                        canvas.translate(tickSpacing, 0.0f);
                        if (tick == max) {
                            break;
                        } else {
                            tick++;
                        }
                    }
                }
                canvas.restoreToCount(save);
            }
        }
    }

    @Override // androidx.appcompat.widget.AppCompatSeekBar
    public final synchronized void onDraw(Canvas canvas) {
        NullChecks.checkNotNullParameter(canvas, "canvas");
        // Ticks come after super so they are painted over the track and the shadow thumb.
        super.onDraw(canvas);
        drawTicks(canvas);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        int halfTickWidth;
        int halfTickHeight;
        int halfBackgroundWidth;
        int halfBackgroundHeight;
        int halfThumbWidth;
        // Starts at 1 as the fallback for a thumb with no intrinsic height.
        int halfThumbHeight = 1;
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        Drawable inactiveTick = this.tickMarkInactive;
        Drawable disabledTick = this.tickMarkDisabled;
        Drawable activeTick = this.tickMarkActive;
        Drawable tickBackground = this.tickMarkBackground;
        Drawable tintedThumb = this.thumbDrawableTinted;
        Drawable thumb = this.thumbDrawable;
        if (inactiveTick != null && disabledTick != null && activeTick != null && tickBackground != null && tintedThumb != null && thumb != null) {
            if (getMax() > 1) {
                int tickWidth = inactiveTick.getIntrinsicWidth();
                int tickHeight = inactiveTick.getIntrinsicHeight();
                int backgroundWidth = tickBackground.getIntrinsicWidth();
                int backgroundHeight = tickBackground.getIntrinsicHeight();
                int thumbWidth = thumb.getIntrinsicWidth();
                int thumbHeight = thumb.getIntrinsicHeight();
                // Intrinsic sizes are -1 when an image has none, and each half size then falls
                // back to 1; a 12 by 12 tick gets bounds -6, -6, 6, 6.
                if (tickWidth >= 0) {
                    halfTickWidth = tickWidth / 2;
                } else {
                    halfTickWidth = 1;
                }
                if (tickHeight >= 0) {
                    halfTickHeight = tickHeight / 2;
                } else {
                    halfTickHeight = 1;
                }
                if (backgroundWidth >= 0) {
                    halfBackgroundWidth = backgroundWidth / 2;
                } else {
                    halfBackgroundWidth = 1;
                }
                if (backgroundHeight >= 0) {
                    halfBackgroundHeight = backgroundHeight / 2;
                } else {
                    halfBackgroundHeight = 1;
                }
                if (thumbWidth >= 0) {
                    halfThumbWidth = thumbWidth / 2;
                } else {
                    halfThumbWidth = 1;
                }
                if (thumbHeight >= 0) {
                    halfThumbHeight = thumbHeight / 2;
                }
                int tickLeft = -halfTickWidth;
                int tickTop = -halfTickHeight;
                inactiveTick.setBounds(tickLeft, tickTop, halfTickWidth, halfTickHeight);
                disabledTick.setBounds(tickLeft, tickTop, halfTickWidth, halfTickHeight);
                activeTick.setBounds(tickLeft, tickTop, halfTickWidth, halfTickHeight);
                // The background uses its own size, so it can be larger than the tick drawn over
                // it while sharing the same center.
                tickBackground.setBounds(-halfBackgroundWidth, -halfBackgroundHeight, halfBackgroundWidth, halfBackgroundHeight);
                int thumbLeft = -halfThumbWidth;
                int thumbTop = -halfThumbHeight;
                tintedThumb.setBounds(thumbLeft, thumbTop, halfThumbWidth, halfThumbHeight);
                thumb.setBounds(thumbLeft, thumbTop, halfThumbWidth, halfThumbHeight);
            }
        }
    }

    @Override
    public void setProgress(int progress) {
        super.setProgress(progress);
        Object tag = getTag();
        // The tag is compared with the requested value, not with the value super stored, which may
        // have been clamped to the range.
        if (!(tag instanceof Integer) || progress != ((Number) tag).intValue()) {
            setTag(Integer.valueOf(progress));
        }
    }

    @Override // android.view.View
    public void setTag(Object tag) {
        // Only an Integer that differs from the current progress and lies between 0 and max is
        // stored and applied. Null and non-Integer tags are dropped with no error.
        if ((tag instanceof Integer) && !NullChecks.areEqual(tag, Integer.valueOf(getProgress())) && ((Number) tag).intValue() >= 0 && ((Number) tag).intValue() <= getMax()) {
            // The tag is stored before setProgress so that, when setProgress checks the tag, it
            // already equals the value and does not call setTag again.
            super.setTag(tag);
            setProgress(((Number) tag).intValue());
        }
    }
}
