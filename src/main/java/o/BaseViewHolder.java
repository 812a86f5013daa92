package o;

import android.view.View;

/**
 * A search row's views (kept as the row view's tag), themed through the themed holder's forms; a chat row's holder
 * has the chat row's common views and a media row's views too.
 */
public class BaseViewHolder extends ViewHolders.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
