package zen;

import com.yandex.zenkit.feed.anim.CardOpenAnim;

/** The card's open animation played to its end: the item opens, and the animation waits to close (state 2). */
public class CardOpenListener implements AnimationEndListener {
    private final CardOpenAnim anim;

    public CardOpenListener(CardOpenAnim anim) {
        this.anim = anim;
    }

    @Override
    public void onAnimationEnd() {
        if (anim.state == 1) {
            anim.state = 2;
            anim.callback.openItem(anim.card, null);
        }
    }
}
