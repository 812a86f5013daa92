package zen;

/** A source's own card colours (background, text); NONE: the theme's. */
public final class CardColors implements java.io.Serializable {
    public static final CardColors NONE = new CardColors(0, 0);
    /** The same "no colours of its own" under the name the feedback cards use. */
    public static final CardColors DEFAULT = NONE;

    public final int backgroundColor;
    /** The background colour, under the name the feedback cards read. */
    public final int background;
    public final int textColor;
    /** The colour of links in the text (the text colour unless given). */
    public final int linkColor;
    /** An ad face's button: its fill (the text colour) and its text (the background colour). */
    public final int accentColor;
    public final int accentTextColor;

    public CardColors(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.background = backgroundColor;
        this.textColor = textColor;
        this.linkColor = textColor;
        this.accentColor = textColor;
        this.accentTextColor = backgroundColor;
    }

    /** Background, text and link colours (0: the text colour), and a fourth colour that no card in the build reads. */
    public CardColors(int backgroundColor, int textColor, int linkColor, int thirdColor) {
        this.backgroundColor = backgroundColor;
        this.background = backgroundColor;
        this.textColor = textColor;
        this.linkColor = linkColor == 0 ? textColor : linkColor;
        this.accentColor = textColor;
        this.accentTextColor = backgroundColor;
    }
}
