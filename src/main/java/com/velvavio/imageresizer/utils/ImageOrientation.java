/*
 * Classifies dimensions by width >= height, so a square such as 100x100 is LANDSCAPE.
 */
package com.velvavio.imageresizer.utils;

public enum ImageOrientation {

    PORTRAIT,
    LANDSCAPE;

    public static ImageOrientation getOrientation(int width, int height) {
        return width >= height ? LANDSCAPE : PORTRAIT;
    }

}
