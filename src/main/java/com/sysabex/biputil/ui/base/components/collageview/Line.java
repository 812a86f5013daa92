/*
 * Contract for a horizontal or vertical line: its endpoints, x extent, length and offset, links to
 * neighbouring lines, point hit-testing, copying, normalising and a linked line.
 */
package com.sysabex.biputil.ui.base.components.collageview;

import android.graphics.PointF;

public interface Line {

    PointF getEndPoint();

    PointF getStartPoint();

    boolean contains(float x, float y);

    float getMaxX();

    float getMinX();

    void setPrevious(Line line);

    void setNext(Line line);

    float getLength();

    void resetBounds();

    Line duplicate();

    void normalize();

    boolean isAtPosition(float position);

    Direction getDirection();

    float getOffset();

    Line getLinkedLine();

    public enum Direction {
        HORIZONTAL,
        VERTICAL
    }
}
