package com.sysabex.bip.mediaedit.view.trim;

/** Takes the trim bar's seeks; the bar hands them to the video page it belongs to (GalleryItemMapper). */
public interface SeekListener {
}
