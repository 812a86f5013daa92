/*
 * build() copies the fields' current values into a new FaceConfig, so later changes to the builder
 * don't reach it; unset fields stay null.
 */
package zen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Collects a FaceConfig's views (none set: not dressed). */
public final class FaceConfigBuilder {
    public View cardView;
    public View icon;
    public View title;
    public View background;
    public View button;
    public ImageView gradient;
    public TextView sponsoredHeader;

    public FaceConfig build() {
        return new FaceConfig(this);
    }
}
