package com.sysabex.bip.ui.search;

/** A row the user can select in a search or call list: whose it is (jid) and a key unique among the rows. */
public interface SearchItem {
    String getJid();

    String uniqueId();
}
