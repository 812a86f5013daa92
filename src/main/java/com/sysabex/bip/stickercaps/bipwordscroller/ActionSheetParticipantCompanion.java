package com.sysabex.bip.stickercaps.bipwordscroller;

/** What listens to a WordScroller (the caps editor's word row). */
public interface ActionSheetParticipantCompanion {
    /** The user picked this word of the row. */
    void onWordSelected(String word);
}
