package com.yandex.zenkit.feed.anim;

// State of the card and its title at one end of the open/close transition
public final class StretchSimilarCardOpenAnimator$ViewParams
{

    float alpha;
    int backgroundColor;
    float cardScaleX;
    int height;
    /**
     * 0 or 1, multiplied by each header's height to give its offset.
     */
    int headerOffset;
    float scaleX;
    float scaleY;
    int scrollY;
    float titleAlpha;
    float titleX;
    float titleY;
    public float translationY;
    float viewX;
    int width;
    /** The card's horizontal offset (0: in place). */
    float offsetX;

    protected StretchSimilarCardOpenAnimator$ViewParams()
    {
        super();
    }
}
