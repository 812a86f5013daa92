package common;

import com.sysabex.bip.ui.chat.forward.ForwardLimitException;

import java.util.HashMap;

/** Hears the forward's picked chats (jid to BiP flag) each time they change; it may refuse a pick. */
public interface ForwardManager {
    void onSelectionChanged(HashMap<String, Boolean> selectedItems) throws ForwardLimitException;
}
