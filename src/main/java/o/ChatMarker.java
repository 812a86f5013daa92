package o;

import android.content.Context;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.xmpp.client.MessagingPresenter;

import io.reactivex.schedulers.Schedulers;

/** Leaves a group chat (the messaging presenter's group chat manager gives up the membership and drops the chat). */
public final class ChatMarker {
    private ChatMarker() {
    }

    public static void leaveGroup(Context context, String groupJid) {
        MessagingPresenter presenter = (MessagingPresenter) BipApplication.getInstance().messagingPresenter.get();
        presenter.groupChatManager.leaveGroup(groupJid).subscribeOn(Schedulers.io())
                .subscribe(left -> { }, error -> common.Logger.error("ChatMarker", "leave " + groupJid + " failed", error));
    }
}
