package o;

import java.util.ArrayList;

/** The chats whose typing states changed (posted on the event bus for the chat lists). */
public class ChatStatesEvent {
    public final ArrayList<String> changedChats;

    public ChatStatesEvent(ArrayList<String> changedChats) {
        this.changedChats = changedChats;
    }
}
