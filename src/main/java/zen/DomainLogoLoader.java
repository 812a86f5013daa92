package zen;

import android.widget.ImageView;

import com.yandex.zenkit.feed.views.ContentCardView;

import o.PhotoLoader;

/** The card's source logo (by the source's feed title image address), shown in the card's domain place. */
public class DomainLogoLoader extends PhotoLoader {
    private final ContentCardView card;

    public DomainLogoLoader(ContentCardView card, ImageCache cache, ImageView imageView, ImageView fallbackView) {
        super(cache, imageView != null ? imageView : fallbackView);
        this.card = card;
    }

    @Override
    public void load(String url, Object params) {
        super.load(url, params);
        imageView.setContentDescription(card.cardContent == null ? null : card.cardContent.getDomain());
    }
}
