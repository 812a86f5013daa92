package o;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;

/** The chat list's row holders, as the row delegates (common.BaseDelegate's row form) make and bind them. */
public final class ChatAdapter {
    private ChatAdapter() {
    }

    /** A chat row's common views: the bubble, its content container, the time and the side action. */
    public static class ViewHolder extends BipThemeRecyclerViewHolder {
        public View bubble;
        public ViewGroup contentLayout;
        public TextView timeView;
        public ImageView sideActionView;
        public ImageView statusView;
        /** The content container a row kind fills with its own layout. */
        public ViewGroup container;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
