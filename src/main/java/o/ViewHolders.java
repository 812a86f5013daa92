package o;

import android.view.View;
import android.view.ViewGroup;

/** The chat list's media row holders (common.BaseDelegate's media row form). */
public final class ViewHolders {
    private ViewHolders() {
    }

    /**
     * A media row's views: the chat row's common views, the bubble's content container the media layout goes in, the
     * bubble itself (styled by the row) and the row's time and delivery line (hidden where the media draws its own).
     */
    public static class ViewHolder extends ChatAdapter.ViewHolder {
        public ViewGroup contentContainer;
        public View bubbleLayout;
        public View messageInfoView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
