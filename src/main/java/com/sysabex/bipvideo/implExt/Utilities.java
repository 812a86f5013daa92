package com.sysabex.bipvideo.implExt;

import java.nio.ByteBuffer;

public class Utilities {
    /**
     * Calling this before the native library that holds it is loaded throws UnsatisfiedLinkError.
     */
    public native static int convertVideoFrame(ByteBuffer src, ByteBuffer dest, int destFormat, int width, int height, int padding, int swap);
}
