// Stand-in for Google Mobile Ads' AdSize (an ad service is not rebuilt): the banner sizes the app names, under the
// names it uses. They only travel to the banner view; no ad is drawn.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize ˏ = new AdSize("ˏ");
    public static final AdSize ˎ = new AdSize("ˎ");
    public static final AdSize ˊ = new AdSize("ˊ");
    public static final AdSize ʻ = new AdSize("ʻ");
    public static final AdSize ॱॱ = new AdSize("ॱॱ");
    public static final AdSize ॱ = new AdSize("ॱ");
    public static final AdSize ˋ = new AdSize("ˋ");
    public static final AdSize ᐝ = new AdSize("ᐝ");
    public static final AdSize ʼ = new AdSize("ʼ");

    /** The 300x250 banner. */
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final String name;
    private final int width;
    private final int height;

    private AdSize(String name) {
        this.name = name;
        this.width = 0;
        this.height = 0;
    }

    public AdSize(int width, int height) {
        this.name = width + "x" + height;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return name;
    }
}
