package com.sysabex.bip.ui.search.delegates;

import com.sysabex.bip.ui.search.SearchItem;

/** A contact row of the call lists (not a call): hidden when it only stands in for a number. */
public interface SearchDelegateItem extends SearchItem {
    boolean isHidden();
}
