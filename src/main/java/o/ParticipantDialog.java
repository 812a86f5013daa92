/*
 * Group info creates this dialog for a tapped member, sets admin mode and the change listener,
 * then calls show. Choosing an option sends the new affiliation through the group chat manager on
 * an io thread, and the result comes back on the main thread. On success it tells the listener; on
 * failure it logs the error and shows a toast. The subscription is added to the activity's
 * disposables, so it is disposed with the screen.
 */
package o;

import android.app.AlertDialog;

import com.sysabex.bip.R;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.ui.groupchat.GroupInfoActivity;
import com.sysabex.bip.ui.groupchat.GroupParticipant;
import com.sysabex.data.util.JidUtils;

import common.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A group member's options on group info: the member's name; for an admin (admin mode), and a member other than
 * oneself, "Make admin" (unless already one) and "Remove from group". A done change tells onChangeListener.
 */
public final class ParticipantDialog {
    private final GroupInfoActivity activity;
    private final GroupParticipant participant;
    private boolean adminMode;
    public ParticipantsChangeListener onChangeListener;
    public AlertDialog dialog;

    public ParticipantDialog(GroupInfoActivity activity, GroupParticipant participant) {
        this.activity = activity;
        this.participant = participant;
    }

    public void setAdminMode(boolean adminMode) {
        this.adminMode = adminMode;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(participant.displayName);
        // Comparing the member with the user's own JID keeps these options off the user's own row.
        boolean self = participant.jid.equals(JidUtils.getJid());
        if (adminMode && !self) {
            // An owner counts as an admin too, so both get only the remove option.
            boolean admin = participant.isAdmin || participant.isOwner;
            String[] items = admin ? new String[]{activity.getString(R.string.group_info_remove_member)}
                    : new String[]{activity.getString(R.string.group_info_make_admin), activity.getString(R.string.group_info_remove_member)};
            // The item index maps to an affiliation. For a non-admin, index 0 is Make admin and
            // sends "admin", and index 1 is remove and sends "none". For an admin, the single item
            // 0 is remove and sends "none".
            builder.setItems(items, (d, which) -> change(!admin && which == 0 ? "admin" : "none"));
        }
        dialog = builder.show();
    }

    private void change(String affiliation) {
        activity.getDisposables().add(activity.messagingPresenter.get().groupChatManager
                .changeMember(activity.groupJid, participant.jid, affiliation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> {
                    if (onChangeListener != null) onChangeListener.onChange();
                }, error -> {
                    AppLogger.error("ParticipantDialog", affiliation + " " + participant.jid, error);
                    ToastHelper.show(R.string.group_info_error, activity, 0);
                }));
    }
}
