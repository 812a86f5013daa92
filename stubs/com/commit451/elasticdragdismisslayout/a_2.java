package com.commit451.elasticdragdismisslayout;

import android.view.View;

/**
 * Stand-in for the drag-dismiss layout library (not served by a registry here): the drag settings of an
 * ElasticDragDismissFrameLayout, as ElasticFrameLayout fills them from its attributes.
 */
public class a_2 {
    /** Drag distance (px) that counts as a dismiss. */
    public float a;
    /** Dismiss distance as a fraction of the height; used when above 0. */
    public float b;
    /** Scale the dragged view shrinks towards at the dismiss distance. */
    public float c;
    /** Whether the view scales while dragged (scale other than 1). */
    public boolean d;
    /** How far the view follows the finger: 1 all the way, less is stiffer. */
    public float e;
    /** Whether the width scales along with the height. */
    public boolean f;
    /** Dragging down (pulled from the top). */
    public boolean h;
    /** Dragging up (pulled from the bottom). */
    public boolean i;
    /** The layout these settings belong to. */
    public View k;
}
