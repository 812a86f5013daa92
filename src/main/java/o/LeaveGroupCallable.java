package o;

import com.sysabex.bip.ui.main.ConversationsFragment;

import java.util.concurrent.Callable;

/** Leaves a group the user confirmed leaving. */
public final class LeaveGroupCallable implements Callable<Boolean> {
    private final ConversationsFragment fragment;
    private final String jid;

    public LeaveGroupCallable(ConversationsFragment fragment, String jid) {
        this.fragment = fragment;
        this.jid = jid;
    }

    @Override
    public Boolean call() {
        return ConversationsFragment.leaveGroupNow(fragment, jid);
    }
}
