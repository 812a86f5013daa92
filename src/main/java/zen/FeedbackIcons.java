/*
 * Gives resource ids for the feedback buttons: four icon looks read from a styled attribute array
 * with built-in fallbacks, and like/dislike marks picked by a flag.
 */
package zen;

import android.content.res.TypedArray;

import com.sysabex.bip.R;

/** The feedback buttons' icons: four looks (plain, clicked, pinned, pinned and clicked), and the like/dislike marks. */
public final class FeedbackIcons {
    private FeedbackIcons() {
    }

    /** Indexed by (clicked ? 1 : 0) | (pinned ? 2 : 0). */
    public static int[] readIconIds(TypedArray attrs) {
        // An attribute the style lacks falls back, the clicked looks to the on drawable and the
        // others to off; clicked and pinned gives index 1 | 2 = 3, iconPinnedClicked.
        return new int[] {
                attrs.getResourceId(R.styleable.FeedbackIcons_iconDefault, R.drawable.zen_feedback_off),
                attrs.getResourceId(R.styleable.FeedbackIcons_iconClicked, R.drawable.zen_feedback_on),
                attrs.getResourceId(R.styleable.FeedbackIcons_iconPinned, R.drawable.zen_feedback_off),
                attrs.getResourceId(R.styleable.FeedbackIcons_iconPinnedClicked, R.drawable.zen_feedback_on),
        };
    }

    /**
     * Only liked is read here, and only disliked in getDislikeIcon.
     */
    public static int getLikeIcon(boolean liked, boolean disliked) {
        return liked ? R.drawable.zen_feedback_on : R.drawable.zen_feedback_off;
    }

    public static int getDislikeIcon(boolean liked, boolean disliked) {
        return disliked ? R.drawable.zen_feedback_on : R.drawable.zen_feedback_off;
    }
}
