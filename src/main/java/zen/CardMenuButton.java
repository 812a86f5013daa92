package zen;

import android.widget.ImageView;

/** A post card's menu button: the content card's menu button under the name the post card uses. */
public class CardMenuButton extends MenuButtonController {
    public CardMenuButton(ImageView button, CardContext cardContext) {
        super(button, cardContext);
    }

    public void setColors(CardColors colors) {
        applyColors(colors);
    }
}
