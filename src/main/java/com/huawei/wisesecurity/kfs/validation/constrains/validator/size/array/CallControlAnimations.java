package com.huawei.wisesecurity.kfs.validation.constrains.validator.size.array;

import android.view.View;
import android.widget.ImageView;

/** The call control buttons' state animations. */
public final class CallControlAnimations {
    private static final long DURATION_MS = 200L;

    private CallControlAnimations() {
    }

    /** Alpha of an enabled button: selected or normal. */
    public static void selectionAlpha(View view, float normalAlpha, float selectedAlpha, boolean selected) {
        view.setAlpha(selected ? selectedAlpha : normalAlpha);
    }

    /** Alpha by enabled state. */
    public static void enabledAlpha(View view, float disabledAlpha, float enabledAlpha, boolean enabled) {
        view.setAlpha(enabled ? enabledAlpha : disabledAlpha);
    }

    /** The new icon blinks in: out, swapped, back in. */
    public static void blinkIcon(ImageView icon, int iconRes) {
        icon.animate().alpha(0f).setDuration(DURATION_MS / 2).withEndAction(() -> {
            icon.setImageResource(iconRes);
            icon.animate().alpha(1f).setDuration(DURATION_MS / 2).start();
        }).start();
    }

    /** The new icon turns in: a half turn, to the selected or normal position. */
    public static void turnIcon(ImageView icon, int iconRes, boolean selected) {
        icon.setImageResource(iconRes);
        icon.animate().rotation(selected ? 180f : 0f).setDuration(DURATION_MS).start();
    }
}
