package o;

import android.content.Context;

import com.sysabex.bip.data.BipDatabaseHelper;

import common.ConversationsContract;

/** Drops a chat's thread (its conversations row) before its messages are cleared. */
public final class ContactHelper {
    private ContactHelper() {
    }

    public static void deleteThread(Context context, String jid) {
        BipDatabaseHelper.getInstance(context).getWritableDatabase().delete(ConversationsContract.TABLE_NAME, "jid = ?", new Object[]{jid});
        context.getContentResolver().notifyChange(ConversationsContract.ContractUri.CONTENT_URI, null);
    }

    /** The mark a channel's row shows on its picture. */
    public static int getChannelIndicator() {
        return com.sysabex.bip.R.drawable.ic_tab_channels;
    }
}
