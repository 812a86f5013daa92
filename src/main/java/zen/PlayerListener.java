package zen;

import com.yandex.zenkit.feed.views.WebVideoCardView;

import unnamed.Ad;

/** What the web player tells while a card's video is in it: its state goes to the card, a tap on the page to the card's tap. */
public class PlayerListener implements Ad {
    private final WebVideoCardView card;

    public PlayerListener(WebVideoCardView card) {
        this.card = card;
    }

    @Override
    public void onStateChanged(PlayerState state, String videoId) {
        card.a(state, videoId);
    }

    @Override
    public void onVideoClick() {
        WebVideoCardView.getRootClickListener(card).onClick(card);
    }
}
