package o;

import com.sysabex.bip.ui.main.ConversationsFragment;

/** The mute length the user chose for the selected chats. */
public final class ContextTaskCallback {
    private final ConversationsFragment fragment;

    public ContextTaskCallback(ConversationsFragment fragment) {
        this.fragment = fragment;
    }

    public void onChosen(int hours) {
        ConversationsFragment.muteSelectedChats(fragment, hours);
    }
}
