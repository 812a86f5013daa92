/*
 * Collects an ad face's views in public fields, which a caller sets one by one before build()
 * copies them into a CardStyle.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Gathers an ad face's coloured views (see CardStyle). */
public class CardStyleBuilder {
    public View card;
    public TextView title;
    public TextView description;
    public ImageView shadowLayer;
    public TextView sponsoredHeader;
    public TextView button;
    public TextView domain;
    public TextView caption;
    public TextView label;

    /**
     * Any field left unset stays null, so that view keeps its own colours.
     */
    public CardStyle build() {
        return new CardStyle(this);
    }
}
