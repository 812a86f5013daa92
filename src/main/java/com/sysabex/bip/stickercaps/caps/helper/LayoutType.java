package com.sysabex.bip.stickercaps.caps.helper;

/** How a caps list lays out its images: a half-height row, full width, or a grid. */
public enum LayoutType {
    HALF, FULL, GRID,
    /** A horizontal row (the half-height browser's), laid out as HALF. */
    HORIZONTAL
}
