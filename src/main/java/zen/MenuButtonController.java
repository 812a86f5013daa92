/*
 * The button opens a popup with one "less" entry for whatever content was last bound; picking it
 * marks the content dismissed and tells each shared model listener that the item changed. Before
 * any bind, taps do nothing.
 */
package zen;

import android.graphics.PorterDuff;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.sysabex.bip.R;

/** A card's menu button: a menu with "less like this" (hides the item) for the card's item. */
public class MenuButtonController {
    private final ImageView button;
    private final CardContext cardContext;
    private CardContent content;

    public MenuButtonController(ImageView button, CardContext cardContext) {
        this.button = button;
        this.cardContext = cardContext;
        button.setOnClickListener(v -> {
            if (content == null) return;
            PopupMenu menu = new PopupMenu(v.getContext(), v);
            menu.getMenu().add(R.string.zen_less);
            menu.setOnMenuItemClickListener(item -> {
                content.dismissed = true;
                for (ModelListener listener : cardContext.model.sharedListeners) listener.onItemChanged(content);
                return true;
            });
            menu.show();
        });
    }

    public void bind(CardContent value) {
        content = value;
    }

    /**
     * Zero alpha also disables the button so an invisible one takes no taps; any positive alpha
     * enables it again.
     */
    public void applyAlpha(float alpha) {
        button.setAlpha(alpha);
        button.setEnabled(alpha > 0);
    }

    /**
     * A 0–255 alpha is scaled to 0–1, e.g. 128 gives about 0.5.
     */
    public void applyAlpha(int alpha) {
        applyAlpha(alpha / 255f);
    }

    public void applyColors(CardColors colors) {
        button.setColorFilter(colors.textColor, PorterDuff.Mode.SRC_ATOP);
    }
}
