package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Makes the letter avatars of contacts and groups shown while (or instead of) a photo: the first letter of the
 * alias on a disc coloured from the alias, at the view's size. Groups get the same kind of disc.
 */
public class LetterAvatar {

    private final Context context;
    private final int textColor;
    private final int sizePx;

    public LetterAvatar(Context context, int textColor) {
        this(context, textColor, 0);
    }

    public LetterAvatar(Context context, int textColor, int sizePx) {
        this.context = context;
        this.textColor = textColor;
        this.sizePx = sizePx;
    }

    public LetterAvatar(Context context, int textColor, int sizePx, boolean isGroup) {
        this(context, textColor, sizePx);
    }

    public Drawable createDrawable(String alias) {
        Drawable drawable = new LetterAvatarDrawable(context, textColor).withAlias(alias);
        if (sizePx > 0) {
            drawable.setBounds(0, 0, sizePx, sizePx);
        }
        return drawable;
    }
}
