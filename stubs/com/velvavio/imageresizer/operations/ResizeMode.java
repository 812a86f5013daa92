// Stand-in for the image-resizer library's ResizeMode (com.velvavio.imageresizer, served by no registry): how a
// resize treats the aspect ratio. AUTOMATIC fits the image into the box keeping its ratio; FIT_EXACT stretches it.
package com.velvavio.imageresizer.operations;

public enum ResizeMode {
    AUTOMATIC, FIT_EXACT
}
