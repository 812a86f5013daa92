package com.sysabex.bip.ui.main.conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Header rows come before the conversations and footer rows after them. Maps between an adapter
 * position and the index of a conversation in the list.
 */
public class HeaderFooterHelper {
    public final List<Integer> headers = new ArrayList<>();
    public final List<Integer> footers = new ArrayList<>();

    public int toAdapterPosition(int localIndex) {
        return localIndex + headers.size();
    }

    public int toItemIndex(int adapterPosition) {
        return adapterPosition - headers.size();
    }
}
