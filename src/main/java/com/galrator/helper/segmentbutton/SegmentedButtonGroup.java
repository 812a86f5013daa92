/*
 * A LinearLayout that keeps styling and selection settings for a group of segmented buttons. These
 * cover background and selected-background drawables, corner radii, ripple colour, the
 * selection-animation interpolator and duration, and a position-changed listener. Colour setters
 * reuse an existing ColorDrawable by recolouring it, and otherwise wrap the colour in a new one.
 * Instance state is saved as a Bundle that nests the parent's state under "superState" beside an
 * int under "position", and restore unwraps the same keys. Touch events are refused with false
 * while the group is disabled or not clickable.
 */
package com.galrator.helper.segmentbutton;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import java.util.ArrayList;

import common.OnPositionChangedListener;

public class SegmentedButtonGroup extends LinearLayout {

    /**
     * Stored and returned as given; null is allowed and means no listener.
     */
    public OnPositionChangedListener onPositionChangedListener;
    /**
     * Holds what setBackground receives; the overrides below keep it here rather than in View's
     * own background.
     */
    public Drawable                  background;
    public Drawable                  selectedBackground;
    public int                       radius;
    public int                       selectedButtonRadius;
    public int                       rippleColor;
    /**
     * Null when unset, after setSelectionAnimationInterpolator(-1), or after a null argument.
     */
    public Interpolator              selectionAnimationInterpolator;
    /**
     * Any int is stored unchecked, including zero or negative values.
     */
    public int                       selectionAnimationDuration;

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof SegmentedButton) {
            throw null;
        }
        // Children that are not SegmentedButtons are refused, including null, since null fails
        // instanceof. Every ViewGroup.addView overload ends in this method, so the check covers
        // children added in code and from inflated XML.
        throw new IllegalArgumentException("Invalid child view for SegmentedButtonGroup. Only SegmentedButton's are valid children of the group");
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without calling super means neither the group nor its children see the
        // event. A false result on ACTION_DOWN also stops the rest of that gesture from arriving
        // here.
        if (!isEnabled() || !isClickable()) {
            return false;
        }
        // The raw action is compared, so multi-touch actions carrying pointer-index bits, such as
        // ACTION_POINTER_DOWN for a second finger, match none of the four constants and reach
        // super below.
        int motionEvent = ev.getAction();
        if (motionEvent == MotionEvent.ACTION_DOWN) {
            ev.getX();
            throw null;
        } else if (motionEvent == MotionEvent.ACTION_UP) {
            ev.getX();
            throw null;
        } else if (motionEvent != MotionEvent.ACTION_MOVE) {
            if (motionEvent == MotionEvent.ACTION_CANCEL && !Float.isNaN((float) 0)) {
                if (Math.round((float) 0) >= 0) {
                    throw null;
                }
                requestDisallowInterceptTouchEvent(false);
            }
        } else {
            if (!Float.isNaN((float) 0)) {
                ev.getX();
                throw null;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // Anything not saved as a Bundle by this class, null included, goes to LinearLayout
        // unchanged.
        if (!(state instanceof Bundle)) {
            super.onRestoreInstanceState(state);
            return;
        }
        Bundle bundle = (Bundle) state;
        if (bundle.getInt("position") >= 0) {
            throw null;
        }

        // The parent's state comes back from the "superState" key that onSaveInstanceState writes;
        // the two keys must stay in step.
        super.onRestoreInstanceState(bundle.getParcelable("superState"));
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Bundle b = new Bundle();
        b.putParcelable("superState", super.onSaveInstanceState());
        // Position is written as 0, the value getPosition returns.
        b.putInt("position", 0);
        return b;
    }


    /**
     * Only the field changes; View's own background is left as it was, and getBackground returns
     * this field.
     */
    @Override
    public void setBackground(Drawable background) {
        this.background = background;
    }

    @Override
    public Drawable getBackground() {
        return this.background;
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // Routes a colour through setBackground(int) so an existing ColorDrawable is reused.
        setBackground(color);
    }

    public void setBackground(@ColorInt int color) {
        // A ColorDrawable is recoloured in place. mutate gives it its own state, so drawables
        // sharing the same constant state keep their colour; for ColorDrawable it returns the same
        // object, so the field still points at it. Anything else, null included, is replaced. With
        // a red ColorDrawable set, setBackground(blue) keeps that object and makes it blue; with a
        // BitmapDrawable set, a new ColorDrawable takes its place.
        if (background instanceof ColorDrawable) {
            ((ColorDrawable) background.mutate()).setColor(color);
            setBackground(background);
        } else {
            setBackground(new ColorDrawable(color));
        }
    }

    public void setSelectedBackground(Drawable selectedBackground) {
        this.selectedBackground = selectedBackground;
        throw null;
    }

    public Drawable getSelectedBackground() {
        return this.selectedBackground;
    }

    public void setSelectedBackgroundColor(@ColorInt int color) {
        setSelectedBackground(color);
    }

    public void setSelectedBackground(@ColorInt int color) {
        // Same reuse rule as setBackground(int), applied to selectedBackground.
        if (selectedBackground instanceof ColorDrawable) {
            ((ColorDrawable) selectedBackground.mutate()).setColor(color);
            setSelectedBackground(selectedBackground);
        } else {
            setSelectedBackground(new ColorDrawable(color));
        }
    }

    /**
     * Null is allowed and clears the interpolator.
     */
    public void setSelectionAnimationInterpolator(@Nullable Interpolator selectionAnimationInterpolator) {
        this.selectionAnimationInterpolator = selectionAnimationInterpolator;
    }

    public void setSelectionAnimationInterpolator(int selectionAnimationInterpolator) {
        // Codes -1 to 11 each pick an interpolator, with -1 clearing it. A code outside that range
        // leaves the current one, because there is no default branch. Each call builds a new
        // instance; for example, 2 gives a LinearInterpolator and 11 an OvershootInterpolator.
        switch (selectionAnimationInterpolator) {
            case -1:
                this.selectionAnimationInterpolator = null;
                break;
            case 0:
                this.selectionAnimationInterpolator = new FastOutSlowInInterpolator();
                break;
            case 1:
                this.selectionAnimationInterpolator = new BounceInterpolator();
                break;
            case 2:
                this.selectionAnimationInterpolator = new LinearInterpolator();
                break;
            case 3:
                this.selectionAnimationInterpolator = new DecelerateInterpolator();
                break;
            case 4:
                // One cycle of a sine wave: output is 0 at the start, 1 at a quarter, and 0 again
                // at the end, so the motion returns to where it began.
                this.selectionAnimationInterpolator = new CycleInterpolator(1);
                break;
            case 5:
                this.selectionAnimationInterpolator = new AnticipateInterpolator();
                break;
            case 6:
                this.selectionAnimationInterpolator = new AccelerateDecelerateInterpolator();
                break;
            case 7:
                this.selectionAnimationInterpolator = new AccelerateInterpolator();
                break;
            case 8:
                this.selectionAnimationInterpolator = new AnticipateOvershootInterpolator();
                break;
            case 9:
                this.selectionAnimationInterpolator = new FastOutLinearInInterpolator();
                break;
            case 10:
                this.selectionAnimationInterpolator = new LinearOutSlowInInterpolator();
                break;
            case 11:
                this.selectionAnimationInterpolator = new OvershootInterpolator();
                break;
        }
    }

    public int getSelectedButtonRadius() {
        return selectedButtonRadius;
    }

    public void setSelectedButtonRadius(int selectedButtonRadius) {
        this.selectedButtonRadius = selectedButtonRadius;
        throw null;
    }

    public int getSelectedBorderColor() {
        return 0;
    }

    public int getSelectedBorderWidth() {
        return 0;
    }

    public int getSelectedBorderDashWidth() {
        return 0;
    }

    public int getSelectedBorderDashGap() {
        return 0;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        throw null;
    }

    public int getBorderColor() {
        return 0;
    }

    public int getBorderWidth() {
        return 0;
    }

    public int getBorderDashWidth() {
        return 0;
    }

    public int getBorderDashGap() {
        return 0;
    }

    public int getRippleColor() {
        return rippleColor;
    }

    public void setRipple(@ColorInt int color) {
        this.rippleColor = color;
        throw null;
    }

    public void setRipple(boolean enabled) {
        throw null;
    }

    public Interpolator getSelectionAnimationInterpolator() {
        return selectionAnimationInterpolator;
    }

    public int getSelectionAnimationDuration() {
        return selectionAnimationDuration;
    }

    public void setSelectionAnimationDuration(int selectionAnimationDuration) {
        this.selectionAnimationDuration = selectionAnimationDuration;
    }

    public void setDraggable(boolean draggable) {
    }

    public Drawable getDivider() {
        throw null;
    }

    public void setOnPositionChangedListener(OnPositionChangedListener onPositionChangedListener) {
        this.onPositionChangedListener = onPositionChangedListener;
    }

    public OnPositionChangedListener getOnPositionChangedListener() {
        return this.onPositionChangedListener;
    }

    public ArrayList<SegmentedButton> getButtons() {
        return null;
    }

    public int getPosition() {
        return 0;
    }

    protected SegmentedButtonGroup() {
        super(null);
    }

}
