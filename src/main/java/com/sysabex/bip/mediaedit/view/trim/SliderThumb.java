package com.sysabex.bip.mediaedit.view.trim;

/**
 * One handle of a trim slider: its left edge ({@link #position}, px) kept between {@link #minPosition} and
 * {@link #maxPosition}, whether it shows, and whether it was placed ({@link #active}).
 */
public class SliderThumb {
    public float position;
    public float minPosition;
    public float maxPosition = Float.MAX_VALUE;
    public boolean visible = true;
    public boolean active;
    /** Where the thumb's range starts (its minimum position), which the playhead counts from. */
    public float offset;

    public void setPosition(float position) {
        this.position = Math.min(Math.max(position, minPosition), maxPosition);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** The range bar's name for {@link #setActive}. */
    public void setMoved(boolean moved) {
        setActive(moved);
    }

    boolean contains(float x, float width, float slop) {
        return visible && x >= position - slop && x <= position + width + slop;
    }
}
