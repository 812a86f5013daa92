package common;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.sysabex.bip.ui.chat.adapter.template.delegate.BaseTmmDelegateViewHolder;

/**
 * One kind of template (TMM) bubble in a chat row: the container of the row it fills, the holder of that container's
 * views, and the bind of a message's template body. The kinds name the bind bindViewHolder, bindView or bind; the
 * list calls bindViewHolder, which hands on in that order, so each kind's own form runs.
 */
public abstract class BaseTmmDelegate {

    public abstract int getContainerId();

    public abstract BaseTmmDelegateViewHolder createViewHolder(View container);

    public void bindViewHolder(Context context, BaseTmmDelegateViewHolder holder, String body, String localId,
                               String messageId, String conversationType, Cursor cursor) throws Exception {
        bindView(context, holder, body, localId, messageId, conversationType, cursor);
    }

    public void bindView(Context context, BaseTmmDelegateViewHolder holder, String body, String localId,
                         String messageId, String conversationType, Cursor cursor) throws Exception {
        bind(context, holder, body, localId, messageId, conversationType, cursor);
    }

    /** The last form of the bind; the base binds nothing of its own. */
    public void bind(Context context, BaseTmmDelegateViewHolder holder, String body, String localId,
                     String messageId, String conversationType, Cursor cursor) throws Exception {
    }
}
