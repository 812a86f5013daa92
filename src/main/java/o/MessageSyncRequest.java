package o;

import android.content.Context;

import com.sysabex.bip.ui.avatar.AvatarUploader;
import com.sysabex.bip.xmpp.client.MessagingPresenter;

import io.reactivex.Observable;

/** A chat's avatar change (type 0 = a group): the upload through AvatarUploader, or the clear. */
public final class MessageSyncRequest {
    public final Context context;
    public final String jid;
    public final int type;

    public MessageSyncRequest(Context context, String jid, int type) {
        this.context = context;
        this.jid = jid;
        this.type = type;
    }

    /** Uploads the picture and sends it as the chat's avatar; emits true once done. */
    public Observable<Boolean> uploadAvatar(MessagingPresenter presenter, String path) {
        return new AvatarUploader(context, jid, type).upload("GroupInfoActivity", path).map(url -> true);
    }

    /** The cleared avatar's address (none): what clearAvatar sends. */
    public String clear() {
        return "";
    }

    /** Sends the cleared avatar to the group; emits true once done. */
    public Observable<Boolean> clearAvatar(MessagingPresenter presenter, String avatar) {
        return ((Observable<?>) presenter.setGroupAvatar(jid, avatar, null)).map(answer -> true);
    }
}
