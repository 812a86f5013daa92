package o;

import android.os.Handler;
import android.os.Looper;

import com.sysabex.biputil.chat.BipChatState;

/** Keeps the typing/recording states of chats; updates are gathered and told to the lists a moment later. */
public interface TypingStateListener {
    void clearTypingStates();

    void clearTypingState(String jid, boolean isGroup);

    void setChatState(BipChatState chatState, String jid, String resource);

    void notifyTypingStates();

    /** Tells the collected states after a short pause, on the main thread. */
    default void scheduleTypingStatesUpdate() {
        new Handler(Looper.getMainLooper()).postDelayed(this::notifyTypingStates, 300L);
    }
}
