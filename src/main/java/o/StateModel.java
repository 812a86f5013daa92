package o;

import android.net.Uri;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.bip.data.ChatProvider;

import unnamed.MessageDao;

/** The message counts the XMPP info overlay shows: messages sent and received (the messages table's directions). */
public final class StateModel {

    public String getMessageStats() {
        Uri messages = ChatProvider.MESSAGES_URI;
        int sent = MessageDao.count(AppContextHolder.getContext(), messages, "direction = 1");
        int received = MessageDao.count(AppContextHolder.getContext(), messages, "direction = 0");
        return sent + "/" + received;
    }
}
