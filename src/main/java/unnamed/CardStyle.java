package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of an ad face that take the ad's colours (any may be null: that view keeps its own). */
public class CardStyle {
    public final View card;
    public final TextView title;
    public final TextView description;
    public final ImageView shadowLayer;
    public final TextView sponsoredHeader;
    public final TextView button;
    public final TextView domain;
    public final TextView caption;
    public final TextView label;

    CardStyle(CardStyleBuilder builder) {
        card = builder.card;
        title = builder.title;
        description = builder.description;
        shadowLayer = builder.shadowLayer;
        sponsoredHeader = builder.sponsoredHeader;
        button = builder.button;
        domain = builder.domain;
        caption = builder.caption;
        label = builder.label;
    }
}
