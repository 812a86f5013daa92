package util;

import common.SelectableAdapter;

/** A home-screen list that drives the selection action mode (the older chat list's adapter): its selection is cleared when the mode closes. */
public interface HomeController extends SelectableAdapter {
    /** Turns the list's selection mode on while the action mode is open, and off (clearing the selection) when it closes. */
    void setSelectionMode(boolean on);
}
