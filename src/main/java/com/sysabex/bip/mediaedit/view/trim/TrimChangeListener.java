package com.sysabex.bip.mediaedit.view.trim;

/** Takes the trim bar's range changes; the bar hands them to the video page it belongs to (VideoFragmentListener). */
public interface TrimChangeListener {
}
