package common;

import com.sysabex.bip.ui.chat.forward.ForwardLimitException;

import java.util.HashMap;

/** Hears the forward's picked chats (jid to whether it is an app user) each time they change; it may refuse a pick. */
public interface ForwardManager {
    void onSelectionChanged(HashMap<String, Boolean> selectedItems) throws ForwardLimitException;
}
