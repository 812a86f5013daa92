package unnamed;

import com.yandex.zenkit.feed.views.WebVideoCardView;

import zen.PlayerState;

/** A pause that lasted: the card shows its play button (its spinner goes). */
public class PauseRunnable implements Runnable {
    private final WebVideoCardView card;

    public PauseRunnable(WebVideoCardView card) {
        this.card = card;
    }

    @Override
    public void run() {
        WebVideoCardView.hideProgress(card);
        WebVideoCardView.showPlayButton(card);
        WebVideoCardView.setPlayButtonState(card, PlayerState.PAUSED);
    }
}
