package common;

/** A tab of the media editor's emoji list: its icon and its emoji (none for the recent tab, which is filled from use). */
public final class EmojiCategory {
    public final int iconRes;
    public final String[] emojis;

    public EmojiCategory(int iconRes, String[] emojis) {
        this.iconRes = iconRes;
        this.emojis = emojis;
    }
}
