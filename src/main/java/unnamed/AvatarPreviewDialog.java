/*
 * Builds its layout in code, with the name line above a full-width picture, then starts the
 * picture's load once the content view is set.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A contact's picture shown large, under the contact's name, from the contact list's avatar tap. */
public class AvatarPreviewDialog extends Dialog {

    public AvatarPreviewDialog(Context context, String imageUrl, String title, String jid) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(context);
        // Falls back to the jid when no title is given, so a contact without a display name still
        // shows something.
        name.setText(title != null ? title : jid);
        ImageView picture = new ImageView(context);
        // With full width and wrapped height, adjusting bounds lets the height follow the image's
        // aspect ratio.
        picture.setAdjustViewBounds(true);
        content.addView(name);
        content.addView(picture, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        ImageLoader.with(context).load(imageUrl).into(picture);
    }
}
