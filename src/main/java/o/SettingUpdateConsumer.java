package o;

import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.ui.groupchat.GroupInfoActivity;

import io.reactivex.functions.Consumer;

/** A group setting's answer on group info (5). Nothing shows what the screen does with it: it is logged. */
public final class SettingUpdateConsumer implements Consumer<Object> {
    private final GroupInfoActivity activity;
    private final int id;

    public SettingUpdateConsumer(GroupInfoActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void accept(Object answer) {
        AppLogger.info("GroupInfoActivity", "setting of " + activity.groupJid + " updated: " + answer);
    }
}
