package com.sysabex.bip.stories.util;

/** A screen opened from a call notification tells which screen its action moves on to (the extra's value). */
public interface MoveToActionProvider {
    int getMoveToAction();
}
