package zen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Which views of an ad face its card dresses: the face itself, its icon, title, cover, button, gradient and header. */
public final class FaceConfig {
    public final View cardView;
    public final View icon;
    public final View title;
    public final View background;
    public final View button;
    public final ImageView gradient;
    public final TextView sponsoredHeader;

    FaceConfig(FaceConfigBuilder builder) {
        cardView = builder.cardView;
        icon = builder.icon;
        title = builder.title;
        background = builder.background;
        button = builder.button;
        gradient = builder.gradient;
        sponsoredHeader = builder.sponsoredHeader;
    }
}
