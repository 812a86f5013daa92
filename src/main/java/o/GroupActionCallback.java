/*
 * Performs the group info action picked by the constructor id: 0 shows the avatar dialog, and any
 * other id leaves the group off the main thread, then closes the screen with RESULT_OK once left.
 */
package o;

import android.app.Activity;

import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.ui.dialogs.ContactAvatarDialog;
import com.sysabex.bip.ui.groupchat.GroupInfoActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Group info's actions, by number: 0 the avatar tapped (the picture shown large); 1 leaving confirmed (the own
 * membership given up, the group's chat row dropped, the screen closed).
 */
public final class GroupActionCallback implements Runnable {
    private final GroupInfoActivity activity;
    private final int id;

    public GroupActionCallback(GroupInfoActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        if (id == 0) {
            // groupInfo may still be null here; the dialog then gets a null name and avatar but
            // still the group jid.
            String name = activity.groupInfo != null ? activity.groupInfo.getGroupName() : null;
            String avatar = activity.groupInfo != null ? activity.groupInfo.getAvatar() : null;
            activity.avatarDialog = new ContactAvatarDialog(activity, name, activity.groupJid, avatar);
            activity.avatarDialog.show();
            return;
        }
        // Kept in the activity's disposables; a failed leave is only logged with the jid, so the
        // screen stays open.
        activity.getDisposables().add(activity.messagingPresenter.get().groupChatManager.leaveGroup(activity.groupJid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(left -> {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }, error -> AppLogger.error("GroupInfoActivity", "leave " + activity.groupJid, error)));
    }
}
