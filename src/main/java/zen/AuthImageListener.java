package zen;

import android.graphics.Bitmap;

import com.yandex.zenkit.feed.views.AuthCardView;

/** The sign-in card's icon arrived: the card shows it. */
public class AuthImageListener implements ImageListener {
    private final AuthCardView card;

    public AuthImageListener(AuthCardView card) {
        this.card = card;
    }

    @Override
    public void onImageLoaded(ImageHolder holder, Bitmap bitmap, Bitmap previous) {
        ViewUtils.setImageBitmap(card.icon, bitmap);
    }
}
