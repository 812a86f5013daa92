/*
 * Declares three layout kinds as enum constants: HALF, FULL and GRID.
 */
package com.selradex.caps.helper;

public enum  LayoutType {
    HALF, FULL, GRID;
}
