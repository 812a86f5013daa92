package zen;

import com.sysabex.bip.R;

/** What the floating "new posts" button says: its text, icon, paddings and text style. */
public enum NewPostsState {
    Hidden(0, 0),
    NewPosts(R.string.zen_new_posts, 0),
    Loading(R.string.zen_new_posts_loading, 0),
    Error(R.string.zen_new_posts_error, 0),
    ErrorMsg(0, 0),
    NoNet(R.string.zen_new_posts_no_net, 0);

    public final int textRes;
    public final int iconRes;
    public final int paddingStartRes = R.dimen.zen_new_posts_padding;
    public final int paddingEndRes = R.dimen.zen_new_posts_padding;
    public final int textAppearance = R.style.ZenNewPostsText;

    NewPostsState(int textRes, int iconRes) {
        this.textRes = textRes;
        this.iconRes = iconRes;
    }
}
